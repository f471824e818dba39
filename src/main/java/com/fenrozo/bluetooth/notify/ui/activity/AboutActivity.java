/*
 * Shows the app's version name and code on the about screen and closes when the back icon is
 * tapped.
 */
package com.fenrozo.bluetooth.notify.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.base.BaseActvity;

public class AboutActivity extends BaseActvity {
    @BindView(R.id.tv_version_info)
    TextView mTvVersionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A version name of "1.2" with code 5 is shown as "V1.2(5)".
        mTvVersionInfo.setText(String.format("V%1$s(%2$d)", AppUtils.getAppVersionName(), AppUtils.getAppVersionCode()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @OnClick(R.id.img_back)
    public void onMImgBackClicked() {
        finish();
    }

}
