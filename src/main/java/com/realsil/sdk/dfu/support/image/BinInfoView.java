/*
 * Shows what was parsed from a firmware file. The constructor inflates a layout, caches its
 * widgets and sets up a vertical RecyclerView backed by a SubFileAdapter. onSuccess writes the
 * status and name, then either the sub-file list for a pack file or the size and formatted version
 * for a single bin. onError and clearUi blank the fields and show a red status message, and a null
 * BinInfo passed to onSuccess ends in clearUi.
 */
package com.realsil.sdk.dfu.support.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;
import com.realsil.sdk.dfu.image.wrapper.BinImageWrapper;
import com.realsil.sdk.dfu.model.BinInfo;
import com.realsil.sdk.dfu.support.DfuHelperImpl;
import com.realsil.sdk.dfu.support.R;

import java.util.ArrayList;

public class BinInfoView extends RelativeLayout {
    public TextView fileNameView;

    public LinearLayout fileSizeLayout;
    public TextView fileSizeView;
    public LinearLayout imageVersionLayout;
    public TextView newFwVersionView;
    public TextView fileStatusView;
    public RecyclerView subFileList;
    public SubFileAdapter subFileAdapter;

    public BinInfoView(Context context) {
        this(context, null);
    }

    public BinInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View contentView = View.inflate(getContext(), R.layout.rtk_dfu_view_file_info, this);
        fileNameView = (TextView) contentView.findViewById(R.id.file_name);
        fileSizeLayout = (LinearLayout) contentView.findViewById(R.id.ll_file_size);
        fileSizeView = (TextView) contentView.findViewById(R.id.file_size);
        imageVersionLayout = (LinearLayout) contentView.findViewById(R.id.ll_image_version);
        newFwVersionView = (TextView) contentView.findViewById(R.id.newFwVersionTextView);
        fileStatusView = (TextView) contentView.findViewById(R.id.file_status);
        subFileList = (RecyclerView) contentView.findViewById(R.id.lv_subfile);

        // Runs after subFileList is found; onError and onSuccess both use subFileAdapter, so it
        // must exist before either is called.
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        subFileList.setLayoutManager(llm);

        subFileList.setHasFixedSize(true);
        this.subFileAdapter = new SubFileAdapter(getContext(), null);
        subFileList.setAdapter(this.subFileAdapter);
    }

    /*****************************************控件状态设置*********************************************************/

    public void clearUi() {
        // Having no file is shown as an error, with the no-file string in red.
        onError(getResources().getString(R.string.rtk_dfu_file_status_no_file));
    }

    /**
     * Text and the sub-file list are cleared, but row visibility is left as is, so rows a pack
     * file hid stay hidden.
     */
    public void onError(String error) {
        fileNameView.setText(null);
        fileSizeView.setText(null);
        newFwVersionView.setText(null);
        fileStatusView.setText(error);
        fileStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.material_red_500));
        subFileAdapter.setEntityList(null);
    }

    /**
     * Passes binInfo.updateBank; a null binInfo clears the view in the two-argument form.
     */
    public void onSuccess(BinInfo binInfo) {
        onSuccess(binInfo, binInfo != null ? binInfo.updateBank : 0);
    }

    /**
     * update file info view
     */
    public void onSuccess(BinInfo binInfo, int updateBank) {
        // A null binInfo only clears the view; updateBank is not used then.
        if (binInfo == null) {
            clearUi();
            return;
        }

        ZLogger.v("binInfo=" + binInfo.toString());

        // Status 4096 is shown as OK in green; any other value is turned into a message by
        // DfuHelperImpl.parseBinInfoError and shown in red.
        if (binInfo.status == 4096) {
            fileStatusView.setText(getContext().getString(R.string.rtk_dfu_file_status_ok));
            fileStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.material_green_500));
        } else {
            fileStatusView.setText(DfuHelperImpl.parseBinInfoError(getContext(), binInfo.status));
            fileStatusView.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.material_red_500));
        }
        fileNameView.setText(binInfo.fileName);

        // A pack file hides the size and version rows and lists its sub files for the given bank,
        // so onSuccess(info) lists those for info.updateBank. The hidden rows keep their old text.
        if (binInfo.isPackFile) {
            fileSizeLayout.setVisibility(GONE);
            imageVersionLayout.setVisibility(GONE);
            subFileAdapter.setEntityList((ArrayList) binInfo.getSubFileInfos(updateBank));
        } else {
            subFileAdapter.setEntityList(null);
            BaseBinInputStream subBinInputStream = binInfo.getSingleBinInputStream();
            // Without a single bin stream the version text is cleared, so no earlier file's
            // version stays.
            newFwVersionView.setText(null);
            if (null != subBinInputStream) {
                // The version text combines the stream's otaVersion, the file's version and the
                // icType with the stream's bin id, so it is formatted for that bin type.
                BinImageWrapper wrapper = new BinImageWrapper.Builder()
                        .setOtaVersion(subBinInputStream.otaVersion)
                        .setImageVersion(binInfo.version)
                        .setFormatWithBinId(binInfo.icType, subBinInputStream.getBinId())
                        .build();
                newFwVersionView.setText(wrapper.getFormatedVersion());
            }
            // Size and version rows are shown again here, undoing the hiding done for an earlier
            // pack file.
            fileSizeView.setText(getContext().getString(R.string.rtk_dfu_file_size, binInfo.fileSize));
            fileSizeLayout.setVisibility(VISIBLE);
            imageVersionLayout.setVisibility(VISIBLE);
        }
    }

}
