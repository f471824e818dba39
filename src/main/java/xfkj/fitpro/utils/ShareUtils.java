/*
 * Sends a list of files to another app through the system chooser.
 */
package xfkj.fitpro.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * Shares the files in one intent, their uris given through utilcode's file provider.
     */
    public static void shareFile(List<File> files) {
        if (files == null || files.isEmpty()) {
            Log.i(TAG, "shareFile: no files");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // Content URIs from utilcode's file provider, which the read grant added below lets
            // the chosen app open.
            uris.add(UriUtils.file2Uri(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The wildcard type is used because the files may be of any type.
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ActivityUtils.startActivity(Intent.createChooser(intent, null));
    }
}
