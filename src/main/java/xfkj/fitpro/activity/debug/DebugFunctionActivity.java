/*
 * Debug-only screen whose public handlers each take the clicked View and mostly either open
 * another debug activity, toast a cached record as JSON, or start OTA, export and share flows.
 * Creating it sets the global Constant.isDeubg flag. Results of started activities come back
 * through onActivityResult: request 1010 carries a picked file URI that opens the OTA page, and
 * request 2001 carries an upgrade outcome code. Besides that flag, the only state kept across
 * calls is the saved bluetooth address, which is carried over a preferences wipe after a
 * successful upgrade.
 */
package xfkj.fitpro.activity.debug;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.akexorcist.bluetotohspp.demo.Main;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;
import java.util.Locale;

import xfkj.fitpro.R;
import xfkj.fitpro.activity.clockDial.WatchThemeHelper;
import xfkj.fitpro.activity.log.SleepLogActivity;
import xfkj.fitpro.activity.speak.SpeakUserListActivity;
import xfkj.fitpro.activity.test.FileSendFilesActivity;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.bluetooth.SDKCmdMannager;
import xfkj.fitpro.bluetooth.revData.ReceiveData;
import xfkj.fitpro.databinding.ActivityDebugFunctionBinding;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.ProductInfoModel;
import xfkj.fitpro.model.sever.body.ClockDialInfoBody;
import xfkj.fitpro.model.sever.reponse.Weather2Response;
import xfkj.fitpro.utils.CommonUtils;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.NotificationUtil;
import xfkj.fitpro.utils.OTAProxyUtils;
import xfkj.fitpro.utils.PathUtils;
import xfkj.fitpro.utils.SaveLog2LocalUtils;
import xfkj.fitpro.utils.ShareUtils;
import xfkj.fitpro.utils.WeatherProxy;
import xfkj.fitpro.view.dialog.CashLogDialogFragment;

/**
 * 调试版的功能页面
 */
public class DebugFunctionActivity extends NewBaseActivity<ActivityDebugFunctionBinding> {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and never set back to false on this screen, so it stays true
        // once this page has been opened.
        Constant.isDeubg = true;//标记在调试版运行
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }




    public void onClickSleepLog(View view) {
        ActivityUtils.startActivity(SleepLogActivity.class);
    }

    //发送OTA升级操作
    public void onClickOTAForLY(View view) {
        //获取OTA文件
        List<File> list = FileUtils.listFilesInDir(PathUtils.getOTADir());
        // Only the first entry of the listing is used, and its order comes from
        // FileUtils.listFilesInDir, so with several files in the OTA directory the one sent is not
        // chosen here.
        if (!CollectionUtils.isEmpty(list)) {


            OTAProxyUtils.startOTAPage(this, list.get(0).getAbsolutePath());
        } else {
            ToastUtils.showShort("OTA文件不存在");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1010 is the code to pass to showFileChooser for this branch; a null Intent, as when the
        // picker returns nothing, skips it entirely.
        if (requestCode == 1010 && data != null) {
            //代表是通过文件管理选择的
            //将文件对应的URI转换为文件
            File file = UriUtils.uri2File(data.getData());
            // uri2File gives null when the returned URI cannot be resolved to a file, and the user
            // then gets a toast instead of the OTA page.
            if (file != null) {
                //打开OTA升级页面
                OTAProxyUtils.startOTAPage(this, file.getAbsolutePath());
            } else {
                ToastUtils.showLong("文件不存在");
            }

        } else if (requestCode == 2001) {
            Log.e(TAG, "REQUEST_CODE_REATEK");
            // Cleared before the result code is checked, so the OTA state resets on success,
            // failure and any other code.
            Constant.otaState = 0;
            // Read before the branches because clearSaveKeyValues below would otherwise wipe it.
            String address = MySPUtils.getBluetoothAddress();
            //realtek ota结果返回
            if (resultCode == 17) {
                Log.e(TAG, "update success");
                //升级成功
                //需要切换回地址
                MySPUtils.clearSaveKeyValues();
                // Writes back the address read above, so it survives the wipe on the previous
                // line.
                MySPUtils.setBluetoothAddress(address);
            } else if (resultCode == 18) {
                // Codes other than 17 and 18 fall through with only the otaState reset and the
                // first log line.
                Log.e(TAG, "update fialed");
                ToastUtils.showShort("升级失败");
                //升级失败
            }
        }
    }




    /**
     * 打开系统文件选择器
     *
     * @param requestCode
     */
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//无类型限制
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // The chooser wrapper shows a picker list; the chosen URI returns in onActivityResult
            // under requestCode, and when no app can handle the intent the exception is caught
            // below with a toast.
            startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickExportCrashLog(View view) {
        CashLogDialogFragment fragment = new CashLogDialogFragment();
        // Built with the no-argument constructor, unlike onClickExportWatchTheme, which passes a
        // directory; "ddddd" is only the fragment manager tag.
        fragment.show(this.getSupportFragmentManager(), "ddddd");
    }

    public void onClickExportCacheLog(View view) {
        // Whatever the log cache listing returns is passed unfiltered to shareFile.
        List<File> list = FileUtils.listFilesInDir(SaveLog2LocalUtils.CACHE_PATH);
        ShareUtils.shareFile(list);
    }

    /**
     * 模拟接收一条蓝牙数据并解析
     *
     * @param view
     */
    public void onClickMoni(View view) {
        // Feeds one fixed hex frame into the receive parser as if the device had sent it, so
        // parsing can be exercised without a connection.
        ReceiveData.getInstance().testParse2(ConvertUtils.hexString2Bytes("CD0007240101000240B6"));
    }

    public void onClickSPP(View view) {
        ActivityUtils.startActivity(Main.class);
    }

    public void onClickVoiceChat(View view) {
        ActivityUtils.startActivity(SpeakUserListActivity.class);
    }

    public void startWatchTheme(View view) {
        // Cached dial info decides the path: with it the list opens at once; without it a query
        // command is sent and a dialog with a 4000 ms argument is shown, and this handler does not
        // open the list itself after the query.
        if (DBHelper.getClockDialInfo() != null) {
            //有表盘信息了 跳转下一个页面
            ActivityUtils.startActivity(ClockDialListDebugActivity.class);

        } else {
            //表盘信息不存在 ，检查表盘信息 的指令
            if (SDKCmdMannager.getClockDialInfo()) {
                //查询表盘信息
                DialogHelper.showDialog(mContext, getString(R.string.query_clock_dial_info), 4000, false);
            } else {
                // A false return from the query command is treated as the device not being
                // connected.
                ToastUtils.showShort(R.string.unconnected);
            }

        }

    }


    public void watchInfo(View view) {
        // This, onClickProductInf and onClickWeather share one pattern: read a cached object,
        // toast it as JSON, or toast a message when it is null.
        ClockDialInfoBody watchTheme = DBHelper.getClockDialInfo();
        if (watchTheme != null) {
            ToastUtils.showLong(CommonUtils.convertJson(watchTheme));
        } else {
            ToastUtils.showShort("表盘信息不存在");
        }
    }

    public void onClickProductInf(View view) {
        ProductInfoModel productInfoModel = DBHelper.getProductInfo();
        if (productInfoModel != null) {
            ToastUtils.showLong(CommonUtils.convertJson(productInfoModel));
        } else {
            ToastUtils.showShort("产品图信息没发现");
        }


    }

    public void onClickWeather(View view) {
        Weather2Response weather2Response = WeatherProxy.getWeather2Response();
        if (weather2Response != null) {
            ToastUtils.showLong(CommonUtils.convertJson(weather2Response));
        } else {
            ToastUtils.showShort("天气信息为空");
        }
    }

    public void onClickDebugLog(View view) {
        //跳转到日志展示的页面
        ActivityUtils.startActivity(DebugLogActivity.class);

    }

    public void onClickDebugApi(View view) {
        ActivityUtils.startActivity(ApiDebugActivity.class);

    }


    public void onClickDebugCommand(View view) {
        ActivityUtils.startActivity(BluetoothCommandActivity.class);

    }

    public void onImageCrop(View view) {
        ActivityUtils.startActivity(PictureCropTestActivity.class);
    }

    public void onJumpXiaoChengXu(View view) {
        String WECHAT_APPID = StringUtils.getString(R.string.wx_appid);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WECHAT_APPID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
        // 拉起小程序页面的路径，必须是已经发布的小程序存在的页面
        req.path = "pages/index/index";
        // 0 表示正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The boolean result of sendReq is not checked, so a launch that is refused shows nothing
        // on this screen.
        api.sendReq(req);
    }

    public void localWatchTheme(View view) {
        ActivityUtils.startActivity(WatchTimeCheckActivity.class);
    }

    public void onJumpLocalFunction(View view) {
        ActivityUtils.startActivity(LocalFunctionTestActivity.class);
    }


    /**
     * Both callbacks only log; doInBackground runs on a worker thread and onPostExecute back on
     * the main thread, so the two log lines show the thread switch.
     */
    private class NotificationTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i(TAG, "doInBackground: ");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.i(TAG, "onPostExecute: ");

        }
    }

    NotificationTask task = new NotificationTask();

    public void onAsyncTask(View view) {
        // A fresh instance on each tap, because an AsyncTask instance can be executed only once.
        NotificationTask notificationTask = new NotificationTask();
        notificationTask.execute();
    }

    /**
     * 跳转到其他蓝牙调试页面
     *
     * @param view
     */
    public void onClickOfSleepBegin(View view) {

        ActivityUtils.startActivity(OtherBluetoothDebugActivity.class);


    }


    public void onClickWatchThemeDebug(View view) {
        // Switches on the watch-theme debug mode through WatchThemeHelper; nothing on this screen
        // switches it off.
        WatchThemeHelper.setWatchThemeDebug(true);
        ToastUtils.showShort("设置成功!");
    }

    public void onClickExportWatchTheme(View view) {
        // Same dialog as the crash log export, pointed at the debug watch-theme source directory
        // instead.
        CashLogDialogFragment fragment = new CashLogDialogFragment(WatchThemeHelper.getDebugWatchOriginalDir());
        fragment.show(this.getSupportFragmentManager(), "watch theme");

    }

    public void onClickChangeLang(View view) {

        try {
            // The edit text is used directly as the Locale language, e.g. "en" or "zh"; any
            // exception from applying it is swallowed without a message.
            LanguageUtils.applyLanguage(new Locale(binding.edtLang.getText().toString()));
        } catch (Exception e) {

        }

    }

    public void onClickMessageNotifications(View view) {

        ActivityUtils.startActivity(MessageNotificationTestActivity.class);


    }

    public void onClickCommonFile(View view){
        ActivityUtils.startActivity(FileSendFilesActivity.class);

    }



    /**
     * 打开通知设置页面
     * @param view
     */
    public void onGoMessageNotifications(View view) {
        NotificationUtil.openPush(this);
    }

    public void onGetAppPrivateKey(View view) {
        // Each signature goes to its own file named after the current millisecond time, as app
        // name, a colon and the hex text from toCharsString; append mode keeps both lines if two
        // signatures land in the same millisecond.
        Signature[] appSignatures = AppUtils.getAppSignatures();
        for (Signature appSignature : appSignatures) {
            String app_sha = appSignature.toCharsString();
            Log.i(TAG, "=====sign:" + app_sha);
            String fileName = "sign" + TimeUtils.getNowMills() + ".txt";
            FileIOUtils.writeFileFromString(PathUtils.getOtherDir() + fileName, AppUtils.getAppName()+":"+app_sha + "\n", true);
        }
    }
}
