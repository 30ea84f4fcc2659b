// Stand-in for FileProvider7 (com.zhy.base.fileprovider.FileProvider7): a content:// Uri for a file through
// androidx FileProvider with the authority "<packageName>.fileprovider" (declared in the app's manifest).
package com.zhy.base.fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Always gives a FileProvider content Uri, even below Android 7, where FileProvider7 returns a
 * file Uri.
 */
public final class FileProvider7 {
    private FileProvider7() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
