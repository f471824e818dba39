/*
 * Drives the local-function page by button position: the first six are unbond variants, 6 to 8
 * send media keys, and 9 and 10 start and stop the find-phone sound and its dialog. setUp grants
 * the Bluetooth permissions. It also clears the MusicControl and FindPhone singletons and
 * Constant.mediaPlayer through reflection, because they are static and each test must start
 * without an instance or player.
 */
package xfkj.fitpro.activity.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

import xfkj.fitpro.bluetooth.BleManager;
import xfkj.fitpro.service.BleService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.FindPhone;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.music.MusicControl;

@RunWith(RobolectricTestRunner.class)
public class LocalFunctionTestActivityTest {

    private static final String WATCH = "00:11:22:33:44:55";

    private Application mApp;
    private ViewGroup mButtons;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        shadowOf(mApp).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
        for (Class<?> single : new Class<?>[]{MusicControl.class, FindPhone.class}) {
            Field instance = single.getDeclaredField("ourInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Constant.mediaPlayer = null;
        LocalFunctionTestActivity page = Robolectric.buildActivity(LocalFunctionTestActivity.class).setup().get();
        // Content's first child is a scroll container whose first child holds the buttons in
        // order, so changing the layout shifts every index used below.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        mButtons = (ViewGroup) scroll.getChildAt(0);
    }

    @Test
    public void eachUnbondVariantUnpairsTheWatchAndFourToSixCloseTheBleLink() {
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(WATCH);
        MySPUtils.setBluetoothAddress(WATCH);
        // Each pass bonds the watch, starts a fresh BleService and reports the GATT link up, so
        // every variant starts from the same bonded, linked state. Destroying the service at the
        // end of the pass keeps passes apart.
        for (int variant = 1; variant <= 6; variant++) {
            shadowOf(watch).setCreatedBond(true);
            shadowOf(watch).setBondState(BluetoothDevice.BOND_BONDED);
            ServiceController<BleService> ble = Robolectric.buildService(BleService.class).create().startCommand(0, 1);
            shadowOf(watch).simulateGattConnectionChange(0, BluetoothProfile.STATE_CONNECTED);
            assertTrue(BleManager.getInstance().getConnetedBleState());

            mButtons.getChildAt(variant - 1).performClick();

            assertEquals("variant " + variant, BluetoothDevice.BOND_NONE, watch.getBondState());
            assertEquals("variant " + variant, variant <= 3, BleManager.getInstance().getConnetedBleState());
            ble.destroy();
        }
    }

    @Test
    public void musicAndFindPhoneButtons() {
        // Gives every media source a 60 s duration, so the find-phone player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));

        // Without notification access (and so without a player session) media keys go to AudioManager.
        mButtons.getChildAt(6).performClick();
        mButtons.getChildAt(7).performClick();
        mButtons.getChildAt(8).performClick();
        List<KeyEvent> keys = shadowOf((AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // Three presses give six events, two per press. The even indexes check the first event of
        // each button.
        assertEquals(6, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(2).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(4).getKeyCode());

        mButtons.getChildAt(9).performClick();
        // Idles so posted work from the click runs before the player and the dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Constant.mediaPlayer.isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        mButtons.getChildAt(10).performClick();
        assertFalse(Constant.mediaPlayer.isPlaying());
        assertFalse(dialog.isShowing());
    }
}
