// Stand-in for the demo screen of the BluetoothSPP library (app.akexorcist.bluetotohspp), which no
// registry serves: a plain screen with no content.
package app.akexorcist.bluetotohspp.demo;

import android.app.Activity;

public class Main extends Activity {
}
