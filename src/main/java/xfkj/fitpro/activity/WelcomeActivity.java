package xfkj.fitpro.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that FitPro's notifications open; it shows nothing of its own.
 */
public class WelcomeActivity extends AppCompatActivity {
}
