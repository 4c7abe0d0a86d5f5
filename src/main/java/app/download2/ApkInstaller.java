/*
 * Turns a finished DownloadManager row into a file URI, checks whether a MIME type is the APK
 * type, and opens the system installer for an APK URI.
 */
package app.download2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;

public class ApkInstaller {

    /**
     * 打开APK程序代码
     *
     * @param context 上下文
     * @param uri     uri
     */
    public static void openApk(Context context, Uri uri) throws Exception {
        AppMethodBeat.i(1093);
        // A null URI, for example when getDownloadedUri found no local file, returns quietly
        // without starting anything.
        if (uri == null) {
            AppMethodBeat.o(1093);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file: address may not leave the app: the installer reads the APK
        // through the app's FileProvider instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(uri.getScheme())) {
            // The authority must match a provider that the app declares as its package name plus
            // ".fileprovider". Otherwise getUriForFile throws, and the exception leaves openApk.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the context here can be a non-Activity one, such as the one passed to a
        // broadcast receiver.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(install);
        AppMethodBeat.o(1093);
    }

    public static Uri getDownloadedUri(Cursor c) {
        AppMethodBeat.i(1095);
        // COLUMN_LOCAL_URI may be null when the download has no local file, and the method then
        // returns null.
        String downloadFileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
        Uri uri = null;
        if (downloadFileName != null) {
            // Only the path of the stored URI is kept, and it is rebuilt as a plain file: URI for
            // openApk to convert.
            uri = Uri.parse("file://" + (
                    new File(Uri.parse(downloadFileName).getPath())).getAbsolutePath());
        }
        AppMethodBeat.o(1095);

        return uri;
    }

    public static boolean isApkMime(String mimeType) {
        AppMethodBeat.i(1094);
        // Exact string match, so null or any other type gives false.
        boolean result = "application/vnd.android.package-archive".equals(mimeType);
        AppMethodBeat.o(1094);
        return result;
    }
}
