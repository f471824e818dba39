/*
 * Builds one row per package that has a launcher activity. The order of mPkgNames matches the
 * adapter's labels, so a row position indexes both. The initial checks come from
 * NotificationUtil.getPkgNames(), and each tap adds the package to, or removes it from, the list
 * that call returns.
 */
package com.fenrozo.bluetooth.notify.ui.activity.notification;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrozo.bluetooth.notify.R;
import com.fenrozo.bluetooth.notify.base.BaseActvity;
import com.fenrozo.bluetooth.notify.util.NotificationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps whose notifications go to the watch: every app with a launcher entry, checked when its
 * package is in NotificationUtil's list; a tap adds it to or removes it from that list.
 */
public class NotificationAppListActivity extends BaseActvity {
    /**
     * Package names in row order: entry i belongs to row i of the ListView and to label i of the
     * adapter.
     */
    private final List<String> mPkgNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.notifi_app_title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        PackageManager pm = getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> labels = new ArrayList<>();
        // A package with several launcher activities gets only one row. Only the first activity
        // resolved for that package adds a name and a label, which keeps both lists the same
        // length and order.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkgName = info.activityInfo.packageName;
            if (!mPkgNames.contains(pkgName)) {
                mPkgNames.add(pkgName);
                labels.add(info.loadLabel(pm).toString());
            }
        }

        ListView lvApps = findViewById(R.id.lv_apps);
        // In multiple-choice mode the ListView keeps each row's checked state itself.
        // setItemChecked seeds that state below, and the click listener reads it.
        lvApps.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mPkgNames.size(); i++) {
            lvApps.setItemChecked(i, NotificationUtil.getPkgNames().contains(mPkgNames.get(i)));
        }
        lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this listener runs, the ListView has already toggled the row's
                // check, so isItemChecked gives the state the user just chose.
                String pkgName = mPkgNames.get(position);
                List<String> selected = NotificationUtil.getPkgNames();
                if (((ListView) parent).isItemChecked(position)) {
                    // The contains check stops a package that is already selected from being added
                    // a second time.
                    if (!selected.contains(pkgName)) {
                        selected.add(pkgName);
                    }
                } else {
                    // remove(Object) drops the first matching entry. A package that is not in the
                    // list leaves it unchanged.
                    selected.remove(pkgName);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notification_app_list;
    }
}
