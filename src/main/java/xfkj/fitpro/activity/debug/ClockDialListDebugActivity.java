package xfkj.fitpro.activity.debug;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the debug functions page; no content of its own.
 */
public class ClockDialListDebugActivity extends AppCompatActivity {
}
