package xfkj.fitpro.activity.test;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the debug functions page; no content of its own.
 */
public class FileSendFilesActivity extends AppCompatActivity {
}
