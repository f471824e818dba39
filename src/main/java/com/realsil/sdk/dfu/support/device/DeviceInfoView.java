/*
 * Shows a connected device's name, address and OTA device info. The constructor inflates a layout,
 * caches each widget in a public field and wires a vertical RecyclerView to an
 * ImageVersionAdapter. setDevice fills the name and address rows. showTargetInfo keeps the info
 * object and picks which rows show from its BAS support, icType and specVersion. With specVersion
 * 0 the versions go into fixed text rows; otherwise the adapter lists the image versions the
 * device reports, and clearUi or a null info blanks the text so the view can be reused.
 */
package com.realsil.sdk.dfu.support.device;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.dfu.DfuConstants;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.support.R;
import com.realsil.sdk.dfu.utils.DfuUtils;

import java.util.ArrayList;

public class DeviceInfoView extends RelativeLayout {
    public TextView deviceNameView;
    public TextView deviceAddressView;
    public TextView batteryLevelView;
    public ImageView batteryIconView;
    public LinearLayout imageVersion0Layout;
    public TextView oldFwVersionView;
    public TextView oldPatchVersionView;
    public RecyclerView imageVersionList;
    public ImageVersionAdapter imageVersionAdapter;
    public LinearLayout appData0Layout;
    public LinearLayout appData1Layout;
    public LinearLayout appData2Layout;
    public LinearLayout appData3Layout;
    public TextView bankInfoView;
    public TextView patchExtendInfoView;
    public TextView patchBankInfoView;
    public LinearLayout patchBankInfoLayout;
    public TextView appData0View;
    public TextView appData1View;
    public TextView appData2View;
    public TextView appData3View;

    /**
     * Last values written by setDevice; both become null when it is given a null device.
     */
    public String deviceName;
    public String deviceAddress;
    /**
     * The info last passed to showTargetInfo, stored even when that argument is null.
     */
    public OtaDeviceInfo targetInfo;

    public DeviceInfoView(Context context) {
        this(context, null);
    }

    public DeviceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as root attaches the layout's children here, so every
        // findViewById below searches that inflated tree.
        View contentView = View.inflate(getContext(), R.layout.rtk_dfu_view_device_info, this);
        deviceNameView = (TextView) contentView.findViewById(R.id.target_device_name);
        deviceAddressView = (TextView) contentView.findViewById(R.id.target_device_bd_addr);

        batteryLevelView = (TextView) contentView.findViewById(R.id.tv_battery_level);
        batteryIconView = (ImageView) contentView.findViewById(R.id.iv_battery_level);
        imageVersion0Layout = (LinearLayout) contentView.findViewById(R.id.ll_image_version_0);
        oldFwVersionView = (TextView) contentView.findViewById(R.id.oldFwVersionTextView);
        oldPatchVersionView = (TextView) contentView.findViewById(R.id.oldPatchVersionTextView);
        patchBankInfoLayout = (LinearLayout) contentView.findViewById(R.id.trTargetPatchBankInfo);
        imageVersionList = (RecyclerView) contentView.findViewById(R.id.image_version_list);
        // Must run after imageVersionList is found, since it gives the list its layout manager and
        // creates imageVersionAdapter, which showTargetInfo calls on every path.
        setupRecyclerView();

        appData0Layout = (LinearLayout) contentView.findViewById(R.id.trTargetAppData0Version);
        appData1Layout = (LinearLayout) contentView.findViewById(R.id.trTargetAppData1Version);
        appData2Layout = (LinearLayout) contentView.findViewById(R.id.trTargetAppData2Version);
        appData3Layout = (LinearLayout) contentView.findViewById(R.id.trTargetAppData3Version);

        LinearLayout bankInfoLayout = (LinearLayout) contentView.findViewById(R.id.trTargetBankInfo);
        bankInfoView = (TextView) contentView.findViewById(R.id.tvTargetBankInfo);
        patchExtendInfoView = (TextView) contentView.findViewById(R.id.tvTargetPatchExtendInfo);
        patchBankInfoView = (TextView) contentView.findViewById(R.id.tvTargetPatchBankInfo);
        appData0View = (TextView) contentView.findViewById(R.id.tvTargetAppData0Version);
        appData1View = (TextView) contentView.findViewById(R.id.tvTargetAppData1Version);
        appData2View = (TextView) contentView.findViewById(R.id.tvTargetAppData2Version);
        appData3View = (TextView) contentView.findViewById(R.id.tvTargetAppData3Version);
    }

    public final void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        imageVersionList.setLayoutManager(llm);

        // The adapter starts with a null list and is filled later through setEntityList from
        // showTargetInfo.
        imageVersionList.setHasFixedSize(true);
        this.imageVersionAdapter = new ImageVersionAdapter(getContext(), null);
        imageVersionList.setAdapter(this.imageVersionAdapter);
    }

    /*********************************************控件状态设置*************************************************************/

    public void clearUi() {
        // Only text is blanked here; name, address, battery, row visibility and the adapter's list
        // keep their current state.
        oldFwVersionView.setText(null);
        oldPatchVersionView.setText(null);
        patchExtendInfoView.setText(null);
        bankInfoView.setText(null);
        patchBankInfoView.setText(null);
        appData0View.setText(null);
        appData1View.setText(null);
        appData2View.setText(null);
        appData3View.setText(null);
    }

    public void setDevice(BluetoothDevice device) {
        // A null device clears both stored values, so the name and address views are set to null
        // text too.
        if (device == null) {
            deviceName = null;
            deviceAddress = null;
        } else {
            deviceName = device.getName();
            deviceAddress = device.getAddress();
        }

        deviceNameView.setText(deviceName);
        deviceAddressView.setText(deviceAddress);
    }

    public void showTargetInfo(OtaDeviceInfo deviceInfo) {
        this.targetInfo = deviceInfo;

        if (targetInfo != null) {
            // Battery rows are filled only when the device supports BAS; otherwise just the level
            // text is hidden and the icon keeps its last level.
            if (targetInfo.isBasSupported()) {
                batteryLevelView.setText(DfuUtils.formatBatteryLevel(targetInfo.getBatteryLevel()));
                // DfuUtils.getBatteryLevel maps the raw level to the drawable level used to pick
                // the icon state.
                batteryIconView.setImageLevel(DfuUtils.getBatteryLevel(targetInfo.getBatteryLevel()));
                batteryLevelView.setVisibility(View.VISIBLE);
            } else {
                batteryLevelView.setVisibility(View.GONE);
            }

            // An icType above 3 shows the patch bank row and four app data rows with the raw
            // numbers; 3 or below hides them, and their old text stays in the hidden views.
            if (this.targetInfo.icType > 3) {
                appData0View.setText(String.valueOf(targetInfo.appData0));
                appData1View.setText(String.valueOf(targetInfo.appData1));
                appData2View.setText(String.valueOf(targetInfo.appData2));
                appData3View.setText(String.valueOf(targetInfo.appData3));
                patchBankInfoLayout.setVisibility(View.VISIBLE);
                appData0Layout.setVisibility(View.VISIBLE);
                appData1Layout.setVisibility(View.VISIBLE);
                appData2Layout.setVisibility(View.VISIBLE);
                appData3Layout.setVisibility(View.VISIBLE);
            } else {
                patchBankInfoLayout.setVisibility(View.GONE);
                appData0Layout.setVisibility(View.GONE);
                appData1Layout.setVisibility(View.GONE);
                appData2Layout.setVisibility(View.GONE);
                appData3Layout.setVisibility(View.GONE);
            }

            // specVersion 0 uses the fixed rows: patch, app and patch extension versions are each
            // formatted with their own bin id (512, 768, and -1 for the extension). The adapter
            // list is emptied so only one style of version display shows at a time.
            if (targetInfo.specVersion == 0) {
                imageVersion0Layout.setVisibility(VISIBLE);
                oldPatchVersionView.setText(DfuUtils.formatImageVersionWithBinId(
                        targetInfo.icType,
                        512, deviceInfo.specVersion, deviceInfo.getPatchVersion()
                ));
                oldFwVersionView.setText(DfuUtils.formatImageVersionWithBinId(
                        targetInfo.icType,
                        768, deviceInfo.specVersion, deviceInfo.getAppVersion()
                ));
                patchExtendInfoView.setText(DfuUtils.formatImageVersionWithBinId(
                        targetInfo.icType,
                        -1, deviceInfo.specVersion, deviceInfo.getPatchExtensionVersion()
                ));

                // Free bank values are turned into text by DfuConstants, for the app bank and the
                // patch bank separately.
                bankInfoView.setText(DfuConstants.parseAppBankInfo(targetInfo.appFreeBank));
                patchBankInfoView.setText(DfuConstants.parsePatchBankInfo(targetInfo.patchFreeBank));
                imageVersionAdapter.setEntityList(null);
            } else {
                // Any other specVersion hides the fixed rows; the adapter gets the device info
                // through updateConfig first and then the list of existing image versions.
                imageVersion0Layout.setVisibility(GONE);
                imageVersionAdapter.updateConfig(deviceInfo);
                imageVersionAdapter.setEntityList((ArrayList) targetInfo.getExistImageVersionInfos());
            }
        } else {
            // A null info clears the battery and all version and data text, and shows the fixed
            // version rows again; the app data and patch bank rows keep whatever visibility they
            // had.
            batteryLevelView.setText(null);
            batteryIconView.setImageLevel(0);
            batteryLevelView.setVisibility(View.GONE);
            imageVersion0Layout.setVisibility(VISIBLE);
            oldFwVersionView.setText(null);
            oldPatchVersionView.setText(null);
            patchExtendInfoView.setText(null);
            imageVersionAdapter.setEntityList(null);
            bankInfoView.setText(null);
            patchBankInfoView.setText(null);
            appData0View.setText(null);
            appData1View.setText(null);
            appData2View.setText(null);
            appData3View.setText(null);
        }
    }
}
