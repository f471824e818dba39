package xfkj.fitpro.activity.log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the debug functions page; no content of its own.
 */
public class SleepLogActivity extends AppCompatActivity {
}
