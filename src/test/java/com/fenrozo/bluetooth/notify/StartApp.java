/*
 * Robolectric test that boots the app headless, with the main looper paused so queued work runs
 * only when the test idles it. start grants permissions and starts CoreService. It then opens
 * either SplashActivity, following the activity that one starts, or the class named by the screen
 * property. Finally it prints the visible texts and writes a PNG of the decor view. launch builds
 * and sets up an activity, and printTexts walks the view tree.
 */
package com.fenrozo.bluetooth.notify;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrozo.bluetooth.notify.service.CoreService;
import com.fenrozo.bluetooth.notify.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README.md): runs the app in Robolectric, doing only the host's part. App is
 * created from the manifest; this runs CoreService, launches SplashActivity (or the screen named by
 * -Dscreen=...), lets the splash end with the permissions granted, then prints the texts on the
 * screen it lands on and saves a PNG of it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Granted before any activity starts, so the splash's permission checks see them as
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECEIVE_SMS);
        Robolectric.buildService(CoreService.class).create().startCommand(0, 1);

        String screen = System.getProperty("screen", "");
        Activity activity;
        if (screen.isEmpty()) {
            activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // With the looper paused, posted work runs only when idled; this advances simulated
            // time by 3500 ms so that delayed tasks due by then run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The started intent is reused so the next screen receives its extras. If the
                // splash started nothing, the splash itself stays the captured screen.
                activity = launch(Class.forName(next.getComponent().getClassName()), next);
            }
        } else {
            // The property must be a fully qualified activity class name, or Class.forName throws.
            activity = launch(Class.forName(screen), null);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // createBitmap rejects zero sizes, so a view that has not been laid out still gets a 1x1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Class.forName yields Class<?>, hence the unchecked cast. setup drives the activity through
     * create, start and resume, and makes it visible.
     */
    @SuppressWarnings("unchecked")
    private static Activity launch(Class<?> cls, Intent intent) {
        return Robolectric.buildActivity((Class<Activity>) cls, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with its whole subtree, so texts inside
        // hidden or gone groups are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
