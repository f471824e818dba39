/*
 * Shows a status message, a progress bar with a percentage label and a throughput row, all
 * inflated from one layout. The setters store progress and throughput in fields, push the value
 * into the bar, then call scheduleRefresh. That posts one message to updateHandler, whose handler
 * reads the bar and the throughput field to rewrite the labels. The timed setMessage overload also
 * posts a hide of the whole view on delayHandler.
 */
package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.support.R;

import java.util.Locale;

public class MessageView extends RelativeLayout {

    public TextView messageView;
    public ProgressBar progressBar;
    public TextView progressNumberView;
    public LinearLayout throughputLayout;
    public TextView averageSpeedView, realSpeedView;
    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs this view; every label refresh goes through it.
     */
    public Handler updateHandler;
    // handle for message view auto hide
    public Handler delayHandler;

    /**
     * Hold the last non-null message, the last progress value and the last throughput; the refresh
     * handler reads throughput from here when it runs, not when it was posted.
     */
    public CharSequence message;
    public int progress;
    public Throughput throughput;

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // add the actual contents of the view
        View view = View.inflate(getContext(), R.layout.rtk_dfu_support_view_upgrade_info, this);

        messageView = (TextView) view.findViewById(R.id.message);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        progressNumberView = (TextView) view.findViewById(R.id.progress_number);
        throughputLayout = (LinearLayout) view.findViewById(R.id.ll_throughput);
        averageSpeedView = (TextView) view.findViewById(R.id.text_aver_speed);
        realSpeedView = (TextView) view.findViewById(R.id.text_real_speed);

        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // update progress number
                int pg = progressBar.getProgress();
                if (pg > 0) {
                    progressNumberView.setText(String.format(Locale.US, "%1d%%", pg));
                } else {
                    progressNumberView.setText("--");
                }

                //update throughput
                if (throughput != null) {
                    // Speeds are divided by 1000, so a speed of 12500 shows as "12.50 KB/s";
                    // without throughput both labels read "--" and the row is hidden.
                    throughputLayout.setVisibility(View.VISIBLE);
                    averageSpeedView.setText(String.format(Locale.US, "%.2f KB/s", throughput.speed / 1000f));
                    realSpeedView.setText(String.format(Locale.US, "%.2f KB/s", throughput.realSpeed / 1000f));
                } else {
                    averageSpeedView.setText("--");
                    realSpeedView.setText("--");
                    throughputLayout.setVisibility(View.GONE);
                }
            }
        };

        delayHandler = new Handler();

        // force update default contents
        if (progress > 0) {
            scheduleRefresh();
        }

        // update message
        if (message != null) {
            setMessage(message);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    /**
     * A null message hides the label but leaves the previous text in the message field.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
            this.message = message;
        } else {
            messageView.setVisibility(GONE);
        }
    }

    /**
     * A null info resets to -1 with no throughput, which the refresh shows as "--" everywhere;
     * otherwise the total progress across all files is used.
     */
    public void setProgress(DfuProgressInfo dfuProgressInfo) {
        if (dfuProgressInfo == null) {
            progress = -1;
            throughput = null;
        } else {
            progress = dfuProgressInfo.getTotalProgress();
            throughput = dfuProgressInfo.getThroughput();
        }
        progressBar.setProgress(progress);
        scheduleRefresh();
    }

    /**
     * Sends what=0 only when none is already queued, so a burst of updates collapses into one
     * refresh that shows the latest state.
     */
    public final void scheduleRefresh() {
        if (updateHandler != null) {
            if (!updateHandler.hasMessages(0)) {
                updateHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Display a message and hide this view after the given delay in milliseconds
     */
    public void setMessage(CharSequence msg, long delayMillis) {
        setMessage(msg);
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        // An earlier pending hide is cancelled, so only the latest message's delay hides the view.
        delayHandler.removeCallbacksAndMessages(null);
        delayHandler.postDelayed(() -> setVisibility(GONE), delayMillis);
    }

    /**
     * Clears throughput, so after this call the speed labels read "--" and the throughput row is
     * hidden.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        this.throughput = null;
        progressBar.setProgress(progress);
        scheduleRefresh();
    }
}
