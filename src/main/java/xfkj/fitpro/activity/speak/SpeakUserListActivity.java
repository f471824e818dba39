package xfkj.fitpro.activity.speak;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the debug functions page; no content of its own.
 */
public class SpeakUserListActivity extends AppCompatActivity {
}
