/*
 * Exercises BtScanActivity, the page that discovers nearby Bluetooth devices, lists them and links
 * the watch the user taps. The helpers build the page with a chosen GPS state, deliver
 * ACTION_FOUND broadcasts and lay out the list so its first row can be clicked. Each helper runs
 * TestWatch.idle so that posted work completes. The tests cover the GPS prompt and de-duplicated
 * rows, connecting a bonded device, bonding an unbonded one before connecting, and the failure
 * toasts for a bond timeout, a refused bond and a failed socket connect.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.TestWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BtScanActivityTest {

    @After
    public void tearDown() {
        TestWatch.reset();
    }

    /**
     * The GPS provider state is set before setup so the page sees it when it opens; start(false)
     * leads to the GPS prompt, start(true) to none.
     */
    private BtScanActivity start(boolean gpsOn) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        BtScanActivity scan = Robolectric.buildActivity(BtScanActivity.class).setup().get();
        TestWatch.idle();
        return scan;
    }

    private static void found(BtScanActivity scan, BluetoothDevice dev) {
        // Sent through the page itself, so the receiver it registered gets the found device.
        scan.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dev));
        TestWatch.idle();
    }

    private static void tapFirstRow(BtScanActivity scan) {
        RecyclerView rv = scan.findViewById(R.id.rv_bt);
        // RecyclerView creates no child views until it is measured and laid out; 1000 by 1000
        // leaves room for the first row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.getChildAt(0).performClick();
        TestWatch.idle();
    }

    @Test
    public void scansListsFoundDevicesOnceAndPromptsForGps() {
        BtScanActivity scan = start(false);
        // Discovery starts as the page opens.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(scan.getString(R.string.gps_no_open), shadowOf(gps).getTitle().toString());
        // The positive button sends the user to the location source settings.
        gps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestWatch.idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        BluetoothDevice dev = TestWatch.device(BluetoothDevice.BOND_NONE);
        shadowOf(dev).setName("Watch");
        found(scan, dev);
        // The same device found twice must still make only one row.
        found(scan, dev);
        RecyclerView rv = scan.findViewById(R.id.rv_bt);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("Watch", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(TestWatch.ADDRESS, ((TextView) rv.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void tapOnABondedWatchConnectsSavesItAndCloses() {
        BtScanActivity scan = start(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        found(scan, TestWatch.device(BluetoothDevice.BOND_BONDED));
        tapFirstRow(scan);

        TestWatch.waitUntilConnected();
        // The tapped address is saved under LINKED_DEVICE_KEY in the disk cache, which the failed
        // connect below leaves empty.
        assertEquals(TestWatch.ADDRESS, CacheDiskUtils.getInstance().getString("LINKED_DEVICE_KEY"));
        assertTrue(scan.isFinishing());
        assertEquals(scan.getString(R.string.connect_success), TestWatch.toast());
    }

    @Test
    public void tapOnANewWatchBondsThenConnects() {
        BtScanActivity scan = start(true);
        BluetoothDevice dev = TestWatch.device(BluetoothDevice.BOND_NONE);
        // Lets createBond on this device report success, so the tap starts a bond rather than a
        // connect.
        shadowOf(dev).setCreatedBond(true);
        found(scan, dev);
        tapFirstRow(scan);
        // While the bond is pending, the page stays open.
        assertFalse(scan.isFinishing());
        // The system stops discovery for the bond; the page does not start it again meanwhile.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        scan.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        TestWatch.idle();
        // The page must not restart discovery while a bond is pending.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // The system reports the bond.
        TestWatch.device(BluetoothDevice.BOND_BONDED);
        // The connect starts only once the bonded state arrives, and the page then finishes.
        scan.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, dev)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        TestWatch.idle();
        TestWatch.waitUntilConnected();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void failuresToast() throws IOException {
        // No bond within 30 s.
        BtScanActivity scan = start(true);
        found(scan, TestWatch.device(BluetoothDevice.BOND_NONE));
        tapFirstRow(scan);
        // No toast up to 29 s after the tap; 29 + 1.5 = 30.5 s passes the 30 s bond limit, which
        // ends in connect_failed.
        TestWatch.idleFor(29000);
        assertNull(TestWatch.toast());
        TestWatch.idleFor(1500);
        assertEquals(scan.getString(R.string.connect_failed), TestWatch.toast());

        // A refused bond.
        scan.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        TestWatch.idle();
        assertEquals(2, ShadowToast.shownToastCount());

        // A connect that fails: Robolectric's socket refuses once closed.
        TestWatch.socket().close();
        found(scan, TestWatch.device(BluetoothDevice.BOND_BONDED));
        tapFirstRow(scan);
        // The connect runs off the main thread, so the looper is idled up to 100 times until the
        // third toast appears.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 3; i++) {
            TestWatch.idle();
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(scan.getString(R.string.connect_failed), TestWatch.toast());
        assertFalse(scan.isFinishing());
        // A failed connect saves no address.
        assertNull(CacheDiskUtils.getInstance().getString("LINKED_DEVICE_KEY"));
    }
}
