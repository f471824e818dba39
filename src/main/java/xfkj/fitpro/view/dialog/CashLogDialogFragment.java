/*
 * Shows the file names of one folder, the crash log folder unless another is given, in a list
 * dialog titled with the folder path. Tapping a name shares that one file through ShareUtils.
 */
package xfkj.fitpro.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import xfkj.fitpro.utils.SaveLog2LocalUtils;
import xfkj.fitpro.utils.ShareUtils;

/**
 * Lists the files of a folder (the crash logs by default); the one tapped is shared.
 */
public class CashLogDialogFragment extends DialogFragment {
    private final String mDir;

    public CashLogDialogFragment() {
        // The system recreates fragments through this no-argument constructor, so a recreated
        // dialog lists the crash folder.
        this(SaveLog2LocalUtils.CRASH_PATH);
    }

    public CashLogDialogFragment(String dir) {
        mDir = dir;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<File> files = FileUtils.listFilesInDir(mDir);
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            // names keeps the order of files, so the tapped index which picks the matching file.
            names[i] = files.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(mDir)
                .setItems(names, (dialog, which) -> ShareUtils.shareFile(Collections.singletonList(files.get(which))))
                .create();
    }
}
