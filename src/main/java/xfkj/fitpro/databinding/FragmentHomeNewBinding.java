/*
 * Wraps the view tree of the R.layout.fragment_home_new layout in one object that holds a typed,
 * non-null reference to each of 79 views found by id beneath a ScrollView root. Callers get an
 * instance in one of two ways: either inflate overload inflates the layout and hands its root to
 * bind, or they call bind directly on a root they already hold. bind looks up every id in a fixed
 * order inside one labeled block. Only when all lookups succeed does it call the private
 * constructor, which stores each view in a public final field. If any id is absent, no instance is
 * created and a NullPointerException names the first id that was not found.
 */
package xfkj.fitpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import xfkj.fitpro.R;
import xfkj.fitpro.view.CircleProgress;
import xfkj.fitpro.view.FangDaFontsTextView;
import xfkj.fitpro.view.HealthScoreRadios;
import xfkj.fitpro.view.MySportView;
import xfkj.fitpro.view.RxRunTextView;

/**
 * Instances come only from bind, so any instance a caller holds has all 79 public fields set to
 * views found beneath its root. The fields are final and are never reassigned after construction.
 */
public final class FragmentHomeNewBinding implements ViewBinding {
    /**
     * Kept private and typed as ScrollView, and exposed through getRoot. bind casts whatever root
     * it was given, so a root of another type fails with a ClassCastException only after all 79
     * lookups have passed.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field holds the view whose id is the field name in snake case, for example
     * cardview_blood for cardviewBlood. bannerContainer, lineChart, lineChart2, lineChart3,
     * sprotView and templineChart keep the exact spelling of their ids instead.
     */
    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final CardView cardviewBlood;

    /**
     * Typed RelativeLayout, unlike the CardView fields next to it. Code using this field gets
     * RelativeLayout methods, and bind requires the view under cardview_health to be a
     * RelativeLayout or a subclass of it.
     */
    @NonNull
    public final RelativeLayout cardviewHealth;

    @NonNull
    public final CardView cardviewHealthHabit;

    @NonNull
    public final CardView cardviewHeart;

    @NonNull
    public final CardView cardviewHeart2;

    @NonNull
    public final CardView cardviewSleep;

    @NonNull
    public final CardView cardviewSpo;

    @NonNull
    public final CardView cardviewSport;

    @NonNull
    public final CardView cardviewTemp;

    @NonNull
    public final CardView cardviewVoiceChat;

    @NonNull
    public final CardView cardviewXindian;

    @NonNull
    public final CircleProgress circlePbSteps;

    /**
     * Bound to R.id.grade, which is a separate id from the tv_grade behind tvGrade, so the two
     * fields hold different views.
     */
    @NonNull
    public final TextView grade;

    @NonNull
    public final HealthScoreRadios healthScore;

    @NonNull
    public final TextView homeCardSleepTitle;

    @NonNull
    public final ImageView imgCup;

    @NonNull
    public final ImageView imgDefBld;

    @NonNull
    public final ImageView imgDefHr;

    @NonNull
    public final ImageView imgDefSpo;

    @NonNull
    public final ImageView imgSpoArrow;

    @NonNull
    public final ImageView imgSpoBar;

    @NonNull
    public final ImageButton imgbtnRefresh;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final LineChart lineChart2;

    @NonNull
    public final LineChart lineChart3;

    @NonNull
    public final LinearLayout llBloodTop;

    @NonNull
    public final LinearLayout llHeart2;

    @NonNull
    public final LinearLayout llSleepTime;

    @NonNull
    public final LinearLayout llSpoTop;

    @NonNull
    public final LinearLayout llSteps;

    @NonNull
    public final TextView mDeepSleepBgview;

    @NonNull
    public final TextView mSoberSleepBgview;

    @NonNull
    public final TextView mSomnolenceSleepBgview;

    @NonNull
    public final RelativeLayout rlTargetContainer;

    @NonNull
    public final RelativeLayout rlTop;

    @NonNull
    public final RelativeLayout rlTopContainer;

    /**
     * Typed as plain View, so only View methods are available without a cast. In exchange, bind
     * accepts any view class the layout places under R.id.space.
     */
    @NonNull
    public final View space;

    @NonNull
    public final MySportView sprotView;

    @NonNull
    public final LineChart templineChart;

    @NonNull
    public final TextView tvBlood;

    @NonNull
    public final TextView tvBloodStatus;

    @NonNull
    public final RxRunTextView tvBloodTitle;

    @NonNull
    public final TextView tvConsume;

    @NonNull
    public final TextView tvConsumeTitle;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvDistanceTitle;

    @NonNull
    public final TextView tvGrade;

    @NonNull
    public final TextView tvHealthGrade;

    @NonNull
    public final TextView tvHeart;

    @NonNull
    public final TextView tvHeart2;

    @NonNull
    public final TextView tvHeartMax;

    @NonNull
    public final TextView tvHeartMax2;

    @NonNull
    public final TextView tvHeartMin;

    @NonNull
    public final TextView tvHeartMin2;

    @NonNull
    public final RxRunTextView tvHeartTitle;

    @NonNull
    public final RxRunTextView tvHeartTitle2;

    @NonNull
    public final TextView tvKm;

    @NonNull
    public final TextView tvLastHrEl;

    @NonNull
    public final RxRunTextView tvSleepAwake;

    @NonNull
    public final RxRunTextView tvSleepDeep;

    @NonNull
    public final TextView tvSleepHour;

    @NonNull
    public final TextView tvSleepMin;

    @NonNull
    public final RxRunTextView tvSleepSomeone;

    @NonNull
    public final TextView tvSleepStatus;

    @NonNull
    public final TextView tvSpo;

    @NonNull
    public final TextView tvSpoStatus;

    @NonNull
    public final RxRunTextView tvSpoTitle;

    @NonNull
    public final FangDaFontsTextView tvSteps;

    @NonNull
    public final TextView tvStepsToday;

    @NonNull
    public final TextView tvTarget;

    @NonNull
    public final TextView tvTarget2;

    @NonNull
    public final TextView tvTargetTitle;

    @NonNull
    public final TextView tvTemp;

    @NonNull
    public final TextView tvTempLabel;

    @NonNull
    public final TextView tvTempMax;

    @NonNull
    public final TextView tvTempMin;

    @NonNull
    public final RxRunTextView tvTempTitle;

    /**
     * Private, so the call at the end of bind is the only caller. The parameters are positional
     * and many share the type TextView or RxRunTextView, so swapping two arguments of the same
     * type in that call would still compile and would put one view into another's field. The
     * argument order in bind must keep matching this list.
     */
    private FragmentHomeNewBinding(@NonNull ScrollView rootView, @NonNull FrameLayout bannerContainer,
            @NonNull CardView cardviewBlood, @NonNull RelativeLayout cardviewHealth,
            @NonNull CardView cardviewHealthHabit, @NonNull CardView cardviewHeart,
            @NonNull CardView cardviewHeart2, @NonNull CardView cardviewSleep, @NonNull CardView cardviewSpo,
            @NonNull CardView cardviewSport, @NonNull CardView cardviewTemp, @NonNull CardView cardviewVoiceChat,
            @NonNull CardView cardviewXindian, @NonNull CircleProgress circlePbSteps, @NonNull TextView grade,
            @NonNull HealthScoreRadios healthScore, @NonNull TextView homeCardSleepTitle, @NonNull ImageView imgCup,
            @NonNull ImageView imgDefBld, @NonNull ImageView imgDefHr, @NonNull ImageView imgDefSpo,
            @NonNull ImageView imgSpoArrow, @NonNull ImageView imgSpoBar, @NonNull ImageButton imgbtnRefresh,
            @NonNull LineChart lineChart, @NonNull LineChart lineChart2, @NonNull LineChart lineChart3,
            @NonNull LinearLayout llBloodTop, @NonNull LinearLayout llHeart2, @NonNull LinearLayout llSleepTime,
            @NonNull LinearLayout llSpoTop, @NonNull LinearLayout llSteps, @NonNull TextView mDeepSleepBgview,
            @NonNull TextView mSoberSleepBgview, @NonNull TextView mSomnolenceSleepBgview,
            @NonNull RelativeLayout rlTargetContainer, @NonNull RelativeLayout rlTop,
            @NonNull RelativeLayout rlTopContainer, @NonNull View space, @NonNull MySportView sprotView,
            @NonNull LineChart templineChart, @NonNull TextView tvBlood, @NonNull TextView tvBloodStatus,
            @NonNull RxRunTextView tvBloodTitle, @NonNull TextView tvConsume, @NonNull TextView tvConsumeTitle,
            @NonNull TextView tvDate, @NonNull TextView tvDistance, @NonNull TextView tvDistanceTitle,
            @NonNull TextView tvGrade, @NonNull TextView tvHealthGrade, @NonNull TextView tvHeart,
            @NonNull TextView tvHeart2, @NonNull TextView tvHeartMax, @NonNull TextView tvHeartMax2,
            @NonNull TextView tvHeartMin, @NonNull TextView tvHeartMin2, @NonNull RxRunTextView tvHeartTitle,
            @NonNull RxRunTextView tvHeartTitle2, @NonNull TextView tvKm, @NonNull TextView tvLastHrEl,
            @NonNull RxRunTextView tvSleepAwake, @NonNull RxRunTextView tvSleepDeep, @NonNull TextView tvSleepHour,
            @NonNull TextView tvSleepMin, @NonNull RxRunTextView tvSleepSomeone, @NonNull TextView tvSleepStatus,
            @NonNull TextView tvSpo, @NonNull TextView tvSpoStatus, @NonNull RxRunTextView tvSpoTitle,
            @NonNull FangDaFontsTextView tvSteps, @NonNull TextView tvStepsToday, @NonNull TextView tvTarget,
            @NonNull TextView tvTarget2, @NonNull TextView tvTargetTitle, @NonNull TextView tvTemp,
            @NonNull TextView tvTempLabel, @NonNull TextView tvTempMax, @NonNull TextView tvTempMin,
            @NonNull RxRunTextView tvTempTitle) {
        // These are plain assignments with no null checks. The non-null guarantee comes from bind,
        // which never reaches this constructor once a lookup has returned null.
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.cardviewBlood = cardviewBlood;
        this.cardviewHealth = cardviewHealth;
        this.cardviewHealthHabit = cardviewHealthHabit;
        this.cardviewHeart = cardviewHeart;
        this.cardviewHeart2 = cardviewHeart2;
        this.cardviewSleep = cardviewSleep;
        this.cardviewSpo = cardviewSpo;
        this.cardviewSport = cardviewSport;
        this.cardviewTemp = cardviewTemp;
        this.cardviewVoiceChat = cardviewVoiceChat;
        this.cardviewXindian = cardviewXindian;
        this.circlePbSteps = circlePbSteps;
        this.grade = grade;
        this.healthScore = healthScore;
        this.homeCardSleepTitle = homeCardSleepTitle;
        this.imgCup = imgCup;
        this.imgDefBld = imgDefBld;
        this.imgDefHr = imgDefHr;
        this.imgDefSpo = imgDefSpo;
        this.imgSpoArrow = imgSpoArrow;
        this.imgSpoBar = imgSpoBar;
        this.imgbtnRefresh = imgbtnRefresh;
        this.lineChart = lineChart;
        this.lineChart2 = lineChart2;
        this.lineChart3 = lineChart3;
        this.llBloodTop = llBloodTop;
        this.llHeart2 = llHeart2;
        this.llSleepTime = llSleepTime;
        this.llSpoTop = llSpoTop;
        this.llSteps = llSteps;
        this.mDeepSleepBgview = mDeepSleepBgview;
        this.mSoberSleepBgview = mSoberSleepBgview;
        this.mSomnolenceSleepBgview = mSomnolenceSleepBgview;
        this.rlTargetContainer = rlTargetContainer;
        this.rlTop = rlTop;
        this.rlTopContainer = rlTopContainer;
        this.space = space;
        this.sprotView = sprotView;
        this.templineChart = templineChart;
        this.tvBlood = tvBlood;
        this.tvBloodStatus = tvBloodStatus;
        this.tvBloodTitle = tvBloodTitle;
        this.tvConsume = tvConsume;
        this.tvConsumeTitle = tvConsumeTitle;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDistanceTitle = tvDistanceTitle;
        this.tvGrade = tvGrade;
        this.tvHealthGrade = tvHealthGrade;
        this.tvHeart = tvHeart;
        this.tvHeart2 = tvHeart2;
        this.tvHeartMax = tvHeartMax;
        this.tvHeartMax2 = tvHeartMax2;
        this.tvHeartMin = tvHeartMin;
        this.tvHeartMin2 = tvHeartMin2;
        this.tvHeartTitle = tvHeartTitle;
        this.tvHeartTitle2 = tvHeartTitle2;
        this.tvKm = tvKm;
        this.tvLastHrEl = tvLastHrEl;
        this.tvSleepAwake = tvSleepAwake;
        this.tvSleepDeep = tvSleepDeep;
        this.tvSleepHour = tvSleepHour;
        this.tvSleepMin = tvSleepMin;
        this.tvSleepSomeone = tvSleepSomeone;
        this.tvSleepStatus = tvSleepStatus;
        this.tvSpo = tvSpo;
        this.tvSpoStatus = tvSpoStatus;
        this.tvSpoTitle = tvSpoTitle;
        this.tvSteps = tvSteps;
        this.tvStepsToday = tvStepsToday;
        this.tvTarget = tvTarget;
        this.tvTarget2 = tvTarget2;
        this.tvTargetTitle = tvTargetTitle;
        this.tvTemp = tvTemp;
        this.tvTempLabel = tvTempLabel;
        this.tvTempMax = tvTempMax;
        this.tvTempMin = tvTempMin;
        this.tvTempTitle = tvTempTitle;
    }

    /**
     * Satisfies ViewBinding with a covariant ScrollView return type, so callers need no cast. The
     * value is the same view bind was given, never a parent that the root may have been added to.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with no parent and no attaching.
     */
    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no container from which to build layout params.
        // The layout_ attributes on the layout's root element are therefore not applied to the
        // inflated root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout against parent and binds the result. The returned binding's root is
     * always the inflated ScrollView, whether or not it was attached.
     */
    @NonNull
    public static FragmentHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot set to false. With true, LayoutInflater would return
        // the parent instead of the inflated root, and bind would then search from the wrong view.
        // Passing parent still lets the inflater create layout params of the parent's type for the
        // root.
        View root = inflater.inflate(R.layout.fragment_home_new, parent, false);
        // Attaching is done by hand here instead. Passing true together with a null parent reaches
        // addView on null and ends in a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a view turns out to be missing, the exception is thrown
        // while the inflated root is already a child of parent.
        return bind(root);
    }

    /**
     * Works on any root, including one inflated elsewhere, and neither inflates nor attaches
     * anything; it only reads views by id. Each call builds a new instance, so calling it twice on
     * the same root gives two bindings that refer to the same view objects.
     */
    @NonNull
    public static FragmentHomeNewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported in the exception below.
        int id;
        // The label lets each failed check jump past the return straight to the throw, without
        // nesting 79 ifs. Control can leave the block only through a break, because the block ends
        // with a return.
        missingId: {
            // id is set before each lookup, so at any break it holds the id of the view that was
            // just found missing. Moving an assignment below its lookup would make the message
            // name the previous id instead.
            id = R.id.bannerContainer;
            // findChildViewById is generic and takes its view type from this local variable. A
            // view of an unrelated class under this id therefore fails here with a
            // ClassCastException rather than producing null.
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            // Lookups run in field order and stop at the first null. When several ids are absent,
            // only the earliest one in this sequence is reported, and none of the later lookups
            // run.
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.cardview_blood;
            CardView cardviewBlood = ViewBindings.findChildViewById(rootView, id);
            if (cardviewBlood == null) {
                break missingId;
            }

            // The local is declared as RelativeLayout to match its field. A view under
            // cardview_health that is not a RelativeLayout or subclass fails the cast at this
            // assignment.
            id = R.id.cardview_health;
            RelativeLayout cardviewHealth = ViewBindings.findChildViewById(rootView, id);
            if (cardviewHealth == null) {
                break missingId;
            }

            id = R.id.cardview_health_habit;
            CardView cardviewHealthHabit = ViewBindings.findChildViewById(rootView, id);
            if (cardviewHealthHabit == null) {
                break missingId;
            }

            id = R.id.cardview_heart;
            CardView cardviewHeart = ViewBindings.findChildViewById(rootView, id);
            if (cardviewHeart == null) {
                break missingId;
            }

            id = R.id.cardview_heart2;
            CardView cardviewHeart2 = ViewBindings.findChildViewById(rootView, id);
            if (cardviewHeart2 == null) {
                break missingId;
            }

            id = R.id.cardview_sleep;
            CardView cardviewSleep = ViewBindings.findChildViewById(rootView, id);
            if (cardviewSleep == null) {
                break missingId;
            }

            id = R.id.cardview_spo;
            CardView cardviewSpo = ViewBindings.findChildViewById(rootView, id);
            if (cardviewSpo == null) {
                break missingId;
            }

            id = R.id.cardview_sport;
            CardView cardviewSport = ViewBindings.findChildViewById(rootView, id);
            if (cardviewSport == null) {
                break missingId;
            }

            id = R.id.cardview_temp;
            CardView cardviewTemp = ViewBindings.findChildViewById(rootView, id);
            if (cardviewTemp == null) {
                break missingId;
            }

            id = R.id.cardview_voice_chat;
            CardView cardviewVoiceChat = ViewBindings.findChildViewById(rootView, id);
            if (cardviewVoiceChat == null) {
                break missingId;
            }

            id = R.id.cardview_xindian;
            CardView cardviewXindian = ViewBindings.findChildViewById(rootView, id);
            if (cardviewXindian == null) {
                break missingId;
            }

            // The type check here needs only that the view under circle_pb_steps be a
            // CircleProgress or a subclass of it. Nothing about the view's state is examined
            // during binding.
            id = R.id.circle_pb_steps;
            CircleProgress circlePbSteps = ViewBindings.findChildViewById(rootView, id);
            if (circlePbSteps == null) {
                break missingId;
            }

            id = R.id.grade;
            TextView grade = ViewBindings.findChildViewById(rootView, id);
            if (grade == null) {
                break missingId;
            }

            id = R.id.health_score;
            HealthScoreRadios healthScore = ViewBindings.findChildViewById(rootView, id);
            if (healthScore == null) {
                break missingId;
            }

            id = R.id.home_card_sleep_title;
            TextView homeCardSleepTitle = ViewBindings.findChildViewById(rootView, id);
            if (homeCardSleepTitle == null) {
                break missingId;
            }

            id = R.id.img_cup;
            ImageView imgCup = ViewBindings.findChildViewById(rootView, id);
            if (imgCup == null) {
                break missingId;
            }

            id = R.id.img_def_bld;
            ImageView imgDefBld = ViewBindings.findChildViewById(rootView, id);
            if (imgDefBld == null) {
                break missingId;
            }

            id = R.id.img_def_hr;
            ImageView imgDefHr = ViewBindings.findChildViewById(rootView, id);
            if (imgDefHr == null) {
                break missingId;
            }

            id = R.id.img_def_spo;
            ImageView imgDefSpo = ViewBindings.findChildViewById(rootView, id);
            if (imgDefSpo == null) {
                break missingId;
            }

            id = R.id.img_spo_arrow;
            ImageView imgSpoArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgSpoArrow == null) {
                break missingId;
            }

            id = R.id.img_spo_bar;
            ImageView imgSpoBar = ViewBindings.findChildViewById(rootView, id);
            if (imgSpoBar == null) {
                break missingId;
            }

            id = R.id.imgbtn_refresh;
            ImageButton imgbtnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (imgbtnRefresh == null) {
                break missingId;
            }

            // This lookup and the two after it, together with templineChart further down, are four
            // separate required LineChart views. Any one of them missing stops the bind, even if
            // the other three are present.
            id = R.id.lineChart;
            LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
            if (lineChart == null) {
                break missingId;
            }

            id = R.id.lineChart2;
            LineChart lineChart2 = ViewBindings.findChildViewById(rootView, id);
            if (lineChart2 == null) {
                break missingId;
            }

            id = R.id.lineChart3;
            LineChart lineChart3 = ViewBindings.findChildViewById(rootView, id);
            if (lineChart3 == null) {
                break missingId;
            }

            id = R.id.ll_blood_top;
            LinearLayout llBloodTop = ViewBindings.findChildViewById(rootView, id);
            if (llBloodTop == null) {
                break missingId;
            }

            id = R.id.ll_heart2;
            LinearLayout llHeart2 = ViewBindings.findChildViewById(rootView, id);
            if (llHeart2 == null) {
                break missingId;
            }

            id = R.id.ll_sleep_time;
            LinearLayout llSleepTime = ViewBindings.findChildViewById(rootView, id);
            if (llSleepTime == null) {
                break missingId;
            }

            id = R.id.ll_spo_top;
            LinearLayout llSpoTop = ViewBindings.findChildViewById(rootView, id);
            if (llSpoTop == null) {
                break missingId;
            }

            id = R.id.ll_steps;
            LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
            if (llSteps == null) {
                break missingId;
            }

            id = R.id.m_deep_sleep_bgview;
            TextView mDeepSleepBgview = ViewBindings.findChildViewById(rootView, id);
            if (mDeepSleepBgview == null) {
                break missingId;
            }

            id = R.id.m_sober_sleep_bgview;
            TextView mSoberSleepBgview = ViewBindings.findChildViewById(rootView, id);
            if (mSoberSleepBgview == null) {
                break missingId;
            }

            id = R.id.m_somnolence_sleep_bgview;
            TextView mSomnolenceSleepBgview = ViewBindings.findChildViewById(rootView, id);
            if (mSomnolenceSleepBgview == null) {
                break missingId;
            }

            id = R.id.rl_target_container;
            RelativeLayout rlTargetContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTargetContainer == null) {
                break missingId;
            }

            id = R.id.rl_top;
            RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
            if (rlTop == null) {
                break missingId;
            }

            id = R.id.rl_top_container;
            RelativeLayout rlTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlTopContainer == null) {
                break missingId;
            }

            // Looked up as plain View, so the type check always passes when a view exists under
            // R.id.space. Only its absence can stop the bind at this step.
            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.sprotView;
            MySportView sprotView = ViewBindings.findChildViewById(rootView, id);
            if (sprotView == null) {
                break missingId;
            }

            id = R.id.templineChart;
            LineChart templineChart = ViewBindings.findChildViewById(rootView, id);
            if (templineChart == null) {
                break missingId;
            }

            id = R.id.tv_blood;
            TextView tvBlood = ViewBindings.findChildViewById(rootView, id);
            if (tvBlood == null) {
                break missingId;
            }

            id = R.id.tv_blood_status;
            TextView tvBloodStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodStatus == null) {
                break missingId;
            }

            // Fields of type RxRunTextView need a view of that class or a subclass. A plain
            // TextView under tv_blood_title would be found but would fail the cast, which throws a
            // ClassCastException and not the missing-view exception.
            id = R.id.tv_blood_title;
            RxRunTextView tvBloodTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBloodTitle == null) {
                break missingId;
            }

            id = R.id.tv_consume;
            TextView tvConsume = ViewBindings.findChildViewById(rootView, id);
            if (tvConsume == null) {
                break missingId;
            }

            id = R.id.tv_consume_title;
            TextView tvConsumeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvConsumeTitle == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_distance_title;
            TextView tvDistanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDistanceTitle == null) {
                break missingId;
            }

            id = R.id.tv_grade;
            TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvGrade == null) {
                break missingId;
            }

            id = R.id.tv_health_grade;
            TextView tvHealthGrade = ViewBindings.findChildViewById(rootView, id);
            if (tvHealthGrade == null) {
                break missingId;
            }

            id = R.id.tv_heart;
            TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
            // A null here is the only way to leave the block at this step. Views that exist but
            // are empty, hidden or not yet laid out still bind normally.
            if (tvHeart == null) {
                break missingId;
            }

            id = R.id.tv_heart2;
            TextView tvHeart2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHeart2 == null) {
                break missingId;
            }

            id = R.id.tv_heart_max;
            TextView tvHeartMax = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartMax == null) {
                break missingId;
            }

            id = R.id.tv_heart_max2;
            TextView tvHeartMax2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartMax2 == null) {
                break missingId;
            }

            id = R.id.tv_heart_min;
            TextView tvHeartMin = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartMin == null) {
                break missingId;
            }

            id = R.id.tv_heart_min2;
            TextView tvHeartMin2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartMin2 == null) {
                break missingId;
            }

            id = R.id.tv_heart_title;
            RxRunTextView tvHeartTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartTitle == null) {
                break missingId;
            }

            id = R.id.tv_heart_title2;
            RxRunTextView tvHeartTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHeartTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_km;
            TextView tvKm = ViewBindings.findChildViewById(rootView, id);
            if (tvKm == null) {
                break missingId;
            }

            id = R.id.tv_last_hr_el;
            TextView tvLastHrEl = ViewBindings.findChildViewById(rootView, id);
            if (tvLastHrEl == null) {
                break missingId;
            }

            id = R.id.tv_sleep_awake;
            RxRunTextView tvSleepAwake = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepAwake == null) {
                break missingId;
            }

            id = R.id.tv_sleep_deep;
            RxRunTextView tvSleepDeep = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepDeep == null) {
                break missingId;
            }

            id = R.id.tv_sleep_hour;
            TextView tvSleepHour = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepHour == null) {
                break missingId;
            }

            id = R.id.tv_sleep_min;
            TextView tvSleepMin = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepMin == null) {
                break missingId;
            }

            id = R.id.tv_sleep_someone;
            RxRunTextView tvSleepSomeone = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepSomeone == null) {
                break missingId;
            }

            id = R.id.tv_sleep_status;
            TextView tvSleepStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSleepStatus == null) {
                break missingId;
            }

            // Worked case: if tv_spo were the only absent id, the 66 lookups before it would
            // succeed. id would be left at R.id.tv_spo when this check breaks, the 12 lookups
            // after it would never run, and the exception message would name tv_spo.
            id = R.id.tv_spo;
            TextView tvSpo = ViewBindings.findChildViewById(rootView, id);
            if (tvSpo == null) {
                break missingId;
            }

            id = R.id.tv_spo_status;
            TextView tvSpoStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoStatus == null) {
                break missingId;
            }

            id = R.id.tv_spo_title;
            RxRunTextView tvSpoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpoTitle == null) {
                break missingId;
            }

            // tvSteps is the one field typed FangDaFontsTextView, so the view under tv_steps must
            // be of that class or a subclass of it.
            id = R.id.tv_steps;
            FangDaFontsTextView tvSteps = ViewBindings.findChildViewById(rootView, id);
            if (tvSteps == null) {
                break missingId;
            }

            id = R.id.tv_steps_today;
            TextView tvStepsToday = ViewBindings.findChildViewById(rootView, id);
            if (tvStepsToday == null) {
                break missingId;
            }

            id = R.id.tv_target;
            TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget == null) {
                break missingId;
            }

            id = R.id.tv_target2;
            TextView tvTarget2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTarget2 == null) {
                break missingId;
            }

            id = R.id.tv_target_title;
            TextView tvTargetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetTitle == null) {
                break missingId;
            }

            id = R.id.tv_temp;
            TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
            if (tvTemp == null) {
                break missingId;
            }

            id = R.id.tv_temp_label;
            TextView tvTempLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvTempLabel == null) {
                break missingId;
            }

            id = R.id.tv_temp_max;
            TextView tvTempMax = ViewBindings.findChildViewById(rootView, id);
            if (tvTempMax == null) {
                break missingId;
            }

            id = R.id.tv_temp_min;
            TextView tvTempMin = ViewBindings.findChildViewById(rootView, id);
            if (tvTempMin == null) {
                break missingId;
            }

            // This is the last of the 79 checks. Once it passes, every local is non-null and the
            // constructor call below is reached.
            id = R.id.tv_temp_title;
            RxRunTextView tvTempTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTempTitle == null) {
                break missingId;
            }

            // The cast is the final check. A root that is not a ScrollView throws a
            // ClassCastException here, after every lookup has passed, rather than the missing-view
            // NullPointerException. The arguments follow the constructor's parameter order one for
            // one.
            return new FragmentHomeNewBinding((ScrollView) rootView, bannerContainer, cardviewBlood, cardviewHealth,
                    cardviewHealthHabit, cardviewHeart, cardviewHeart2, cardviewSleep, cardviewSpo, cardviewSport,
                    cardviewTemp, cardviewVoiceChat, cardviewXindian, circlePbSteps, grade, healthScore,
                    homeCardSleepTitle, imgCup, imgDefBld, imgDefHr, imgDefSpo, imgSpoArrow, imgSpoBar, imgbtnRefresh,
                    lineChart, lineChart2, lineChart3, llBloodTop, llHeart2, llSleepTime, llSpoTop, llSteps,
                    mDeepSleepBgview, mSoberSleepBgview, mSomnolenceSleepBgview, rlTargetContainer, rlTop,
                    rlTopContainer, space, sprotView, templineChart, tvBlood, tvBloodStatus, tvBloodTitle, tvConsume,
                    tvConsumeTitle, tvDate, tvDistance, tvDistanceTitle, tvGrade, tvHealthGrade, tvHeart, tvHeart2,
                    tvHeartMax, tvHeartMax2, tvHeartMin, tvHeartMin2, tvHeartTitle, tvHeartTitle2, tvKm, tvLastHrEl,
                    tvSleepAwake, tvSleepDeep, tvSleepHour, tvSleepMin, tvSleepSomeone, tvSleepStatus, tvSpo,
                    tvSpoStatus, tvSpoTitle, tvSteps, tvStepsToday, tvTarget, tvTarget2, tvTargetTitle, tvTemp,
                    tvTempLabel, tvTempMax, tvTempMin, tvTempTitle);
        }
        // Reached only by a break out of missingId. getResourceName turns the int id into its full
        // name of the form package:type/entry, so the worked case above yields a name ending in
        // id/tv_spo. An id unknown to rootView's resources would raise Resources.NotFoundException
        // instead of this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
