/*
 * Drives the debug page through its buttons, found by their visible text, and checks what each one
 * does: the activity or settings intent it starts, the OTA start and both result paths, log
 * exports shared through the system chooser, frame parsing logs, the watch-dial query over a
 * simulated GATT link, stored-info toasts, language switching and the signature file. Toasts are
 * read through TestWatch. Models are seeded by inserting rows straight into the app's SQLite
 * database or into SPUtils. Every click idles the main looper, so posted work has run before the
 * test asserts.
 */
package xfkj.fitpro.activity.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.realsil.sdk.dfu.support.ota.OtaActivity;

import com.fenrozo.bluetooth.notify.TestWatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.akexorcist.bluetotohspp.demo.Main;
import xfkj.fitpro.R;
import xfkj.fitpro.activity.clockDial.WatchThemeHelper;
import xfkj.fitpro.activity.log.SleepLogActivity;
import xfkj.fitpro.activity.speak.SpeakUserListActivity;
import xfkj.fitpro.activity.test.FileSendFilesActivity;
import xfkj.fitpro.bluetooth.revData.ReceiveData;
import xfkj.fitpro.service.BleService;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.SaveLog2LocalUtils;

@RunWith(RobolectricTestRunner.class)
public class DebugFunctionActivityTest {
    private static final String WATCH = "00:11:22:33:44:55";

    private Application mApp;
    private DebugFunctionActivity mActivity;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        // the system's share chooser
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        // Gives ACTION_CHOOSER a resolvable target, so the share intents the page starts are
        // recorded; sharedUris reads them back.
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        mActivity = Robolectric.buildActivity(DebugFunctionActivity.class).setup().get();
    }

    /**
     * Looks for the button among the siblings of the language field, so all the page's buttons
     * must share that parent. An unknown label fails with an AssertionError.
     */
    private void click(int label) {
        ViewGroup list = (ViewGroup) mActivity.<EditText>findViewById(R.id.edt_lang).getParent();
        String text = mActivity.getString(label);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private Intent nextStarted() {
        // Pops the next intent the application started. It returns null once the queue is empty,
        // which the mini-program test relies on.
        return shadowOf(mApp).getNextStartedActivity();
    }

    private void assertOpens(int label, Class<?> page) {
        click(label);
        Intent intent = nextStarted();
        // The label text is the assertion message, so a button that starts nothing is named in the
        // failure.
        assertNotNull(mActivity.getString(label), intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
    }

    private List<Uri> sharedUris() {
        // Takes one started intent, checks that it is a chooser, and unwraps the SEND_MULTIPLE it
        // carries in EXTRA_INTENT. The file URIs are in that intent's EXTRA_STREAM list.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /** Stores a model row as the app would have; the table exists once a handler has read it. */
    private void store(String kind, String json) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("json", json);
        // Opens the existing file read-write without creating it, so the info table must already
        // exist. insertOrThrow makes a failed insert throw instead of returning -1.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mApp.getDatabasePath("fitpro.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.insertOrThrow("info", null, values);
        db.close();
    }

    @Test
    public void buttonsOpenTheirPages() {
        // The test expects the debug flag in Constant to be set, and stops here if it is not.
        assertTrue(Constant.isDeubg);
        assertOpens(R.string.debug_sleep_log, SleepLogActivity.class);
        assertOpens(R.string.debug_spp, Main.class);
        assertOpens(R.string.debug_voice_chat, SpeakUserListActivity.class);
        assertOpens(R.string.debug_log, DebugLogActivity.class);
        assertOpens(R.string.debug_api, ApiDebugActivity.class);
        assertOpens(R.string.debug_command, BluetoothCommandActivity.class);
        assertOpens(R.string.debug_image_crop, PictureCropTestActivity.class);
        assertOpens(R.string.debug_local_watch_theme, WatchTimeCheckActivity.class);
        assertOpens(R.string.debug_local_function, LocalFunctionTestActivity.class);
        assertOpens(R.string.debug_other_bluetooth, OtherBluetoothDebugActivity.class);
        assertOpens(R.string.debug_message_notifications, MessageNotificationTestActivity.class);
        assertOpens(R.string.debug_common_file, FileSendFilesActivity.class);

        // This button starts a system settings action rather than an app class, so it is checked
        // by action and by the package extra.
        click(R.string.debug_notification_settings);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(mApp.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Runs AsyncTask work on the calling thread, so both log lines counted below exist as soon
        // as click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(R.string.debug_async_task);
        assertEquals(2, ShadowLog.getLogsForTag("DebugFunctionActivity").size());
    }

    @Test
    public void otaStartsThePageAndHandlesBothResults() {
        // Empties the OTA directory so the first click finds no firmware and only shows a toast.
        FileUtils.delete(PathUtils.getOTADir());
        click(R.string.debug_ota);
        assertEquals("OTA文件不存在", TestWatch.toast());

        File firmware = new File(PathUtils.getOTADir() + "fw.bin");
        FileIOUtils.writeFileFromBytesByStream(firmware, new byte[]{1, 2, 3});
        click(R.string.debug_ota);
        // With a file present, the page starts OtaActivity for result with request code 2001,
        // passes the absolute path, and sets Constant.otaState to 1.
        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(2001, started.requestCode);
        assertEquals(OtaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(firmware.getAbsolutePath(), started.intent.getStringExtra(OtaActivity.EXTRA_FILE_PATH));
        assertEquals(1, Constant.otaState);

        // the stand-in OTA page has no watch to upgrade: it fails with 18
        ActivityController<OtaActivity> ota = Robolectric.buildActivity(OtaActivity.class, started.intent).setup();
        // After 3 s of main-looper time the OTA page has finished with result 18. Feeding that
        // result back to the debug page produces the failure toast and sets otaState back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ota.get().isFinishing());
        assertEquals(18, shadowOf(ota.get()).getResultCode());
        shadowOf(mActivity).receiveResult(started.intent, 18, null);
        assertEquals("升级失败", TestWatch.toast());
        assertEquals(0, Constant.otaState);

        // success clears the saved values but keeps the watch address
        MySPUtils.setBluetoothAddress(WATCH);
        SPUtils.getInstance().put("other", "x");
        // otaState is set to 1 again so that the reset by result 17 can be observed.
        Constant.otaState = 1;
        shadowOf(mActivity).receiveResult(started.intent, 17, null);
        assertEquals(0, Constant.otaState);
        assertEquals(WATCH, MySPUtils.getBluetoothAddress());
        assertFalse(SPUtils.getInstance().contains("other"));
    }

    @Test
    public void exportsShareTheLogFiles() {
        File cacheLog = new File(SaveLog2LocalUtils.CACHE_PATH + "cache.log");
        // The single cache log is shared directly as a content URI, not as a file path.
        FileIOUtils.writeFileFromString(cacheLog, "cache");
        click(R.string.debug_export_cache_log);
        List<Uri> uris = sharedUris();
        assertEquals(1, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertTrue(uris.get(0).getPath().endsWith("cache.log"));

        File crashLog = new File(SaveLog2LocalUtils.CRASH_PATH + "crash.log");
        FileIOUtils.writeFileFromString(crashLog, "crash");
        // Crash logs are first listed by name in a dialog. Clicking an item shares only that file.
        click(R.string.debug_export_crash_log);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getCount());
        assertEquals("crash.log", dialog.getListView().getItemAtPosition(0));
        shadowOf(dialog).clickOnItem(0);
        assertTrue(sharedUris().get(0).getPath().endsWith("crash.log"));

        // Watch-theme export uses the same pick-from-a-list dialog, built over the debug watch
        // directory.
        FileIOUtils.writeFileFromString(WatchThemeHelper.getDebugWatchOriginalDir() + "theme.bin", "t");
        click(R.string.debug_export_watch_theme);
        AlertDialog themes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("theme.bin", themes.getListView().getItemAtPosition(0));
    }

    @Test
    public void simulatedFrameIsParsedAndBadFramesLogged() {
        click(R.string.debug_simulate_frame);
        assertTrue(hasLog("cmd=36 version=1 key=1 value=40B6"));

        // testParse2 takes frames directly, without Bluetooth. A rejected frame throws nothing and
        // leaves only a log line under the ReceiveData tag, so that line is all the test can
        // check.
        ReceiveData.getInstance().testParse2(ConvertUtils.hexString2Bytes("AB0007240101000240B6"));
        assertTrue(hasLog("bad header"));
        ReceiveData.getInstance().testParse2(ConvertUtils.hexString2Bytes("CD0009240101000240B6"));
        assertTrue(hasLog("bad length: 9, frame has 7"));
    }

    private static boolean hasLog(String msg) {
        // Matches the exact message. ShadowLog keeps every log line of the test, so lines from
        // earlier clicks also count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReceiveData")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void watchThemeQueriesTheWatchOrOpensTheList() {
        // no info, no link
        click(R.string.debug_watch_theme);
        assertEquals(mActivity.getString(R.string.unconnected), TestWatch.toast());

        // no info, link up: the query frame goes out and the dialog closes after 4 s
        MySPUtils.setBluetoothAddress(WATCH);
        // Starting BleService with the saved address makes it open a GATT client to the watch. The
        // test takes that connection from the device shadow, gives it one writable characteristic
        // and reports it connected, so the page's write can go out.
        Robolectric.buildService(BleService.class).create().startCommand(0, 1);
        BluetoothGatt gatt = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(WATCH))
                .getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(
                java.util.UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(java.util.UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(WATCH);
        click(R.string.debug_watch_theme);
        // With no stored dial info, the button writes the query frame, compared here byte for
        // byte.
        assertArrayEquals(ConvertUtils.hexString2Bytes("CD00052401020000"), shadowOf(gatt).getLatestWrittenBytes());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No answer ever arrives, yet after 4 s of looper time the waiting dialog has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(dialog.isShowing());

        // info stored: the list opens, and the info is shown
        click(R.string.debug_watch_info);
        assertEquals("表盘信息不存在", TestWatch.toast());
        // Once a row of this kind is stored, the theme button opens the list page. The info toast
        // then shows the JSON re-serialised, with shape and maxSize set to 0 because the stored
        // row lacks them.
        store("clock_dial_info", "{\"width\":240,\"height\":280}");
        assertOpens(R.string.debug_watch_theme, ClockDialListDebugActivity.class);
        click(R.string.debug_watch_info);
        assertEquals("{\"width\":240,\"height\":280,\"shape\":0,\"maxSize\":0}", TestWatch.toast());

        click(R.string.debug_watch_theme_debug);
        assertEquals("设置成功!", TestWatch.toast());
        // The debug-mode button saves watch_theme_debug as true in SPUtils.
        assertTrue(SPUtils.getInstance().getBoolean("watch_theme_debug"));
    }

    @Test
    public void storedInfoIsShownOrNotFound() {
        click(R.string.debug_product_info);
        assertEquals("产品图信息没发现", TestWatch.toast());
        store("product_info", "{\"productId\":\"p1\"}");
        click(R.string.debug_product_info);
        assertEquals("{\"productId\":\"p1\"}", TestWatch.toast());

        click(R.string.debug_weather);
        assertEquals("天气信息为空", TestWatch.toast());
        // Weather is read from the weather2_response key and shown re-serialised, so the missing
        // updateTime appears as 0.
        SPUtils.getInstance().put("weather2_response", "{\"city\":\"Wuhan\",\"temperature\":20}");
        click(R.string.debug_weather);
        assertEquals("{\"city\":\"Wuhan\",\"temperature\":20,\"updateTime\":0}", TestWatch.toast());
    }

    @Test
    public void miniProgramRequestGoesToTheWeChatSdk() {
        // no WeChat on this phone: the SDK takes the request and refuses it, nothing opens
        click(R.string.debug_mini_program);
        // No activity is started. The refusal is found by scanning every log line, of any tag, and
        // the |= keeps the flag true once any line matches.
        assertNull(nextStarted());
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
    }

    @Test
    public void languageIsApplied() {
        // The typed language code is checked both as the applied language and on the application
        // context.
        mActivity.<EditText>findViewById(R.id.edt_lang).setText("zh");
        click(R.string.debug_change_lang);
        assertEquals("zh", LanguageUtils.getAppliedLanguage().getLanguage());
        assertEquals("zh", LanguageUtils.getAppContextLanguage().getLanguage());
    }

    @Test
    public void signaturesAreWrittenToAFile() {
        // Gives the app's own package info a signing block with one signature, so the button has
        // something to write.
        PackageInfo info = shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName());
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[]{new Signature("0a0b")});
        // Empties the directory so exactly one file can result.
        FileUtils.delete(PathUtils.getOtherDir());
        click(R.string.debug_app_signature);
        List<File> files = FileUtils.listFilesInDir(PathUtils.getOtherDir());
        assertEquals(1, files.size());
        assertTrue(files.get(0).getName().startsWith("sign"));
        // The file holds the app name, a colon, the signature's character string and a newline.
        assertEquals(mApp.getString(R.string.app_name) + ":0a0b\n", FileIOUtils.readFile2String(files.get(0)));
    }
}
