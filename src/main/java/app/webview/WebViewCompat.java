/*
 * Clears WebView GPU cache state on Android N and later. clearGpuCache wipes the
 * WebViewChromiumPrefs preferences and deletes the app_webview/GPUCache folder under the data
 * directory through deleteRecursively, logging each deletion and any exception under one tag.
 */
package app.webview;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;

public final class WebViewCompat {


    /**
     * 清除webview的GPUCaches文件夹下的缓存
     */
    public static void clearGpuCache(Application mContext) {
        AppMethodBeat.i(5136);
        // Context.getDataDir exists only from API 24, so older versions return without touching
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            AppMethodBeat.o(5136);
            return;
        }

        try {
            mContext.getSharedPreferences(
                    "WebViewChromiumPrefs", Context.MODE_PRIVATE)
                    .edit().clear().apply();
            File cacheDir = new File(mContext.getDataDir() + File.separator
                    + "app_webview" + File.separator + "GPUCache");
            deleteRecursively(cacheDir);
        } catch (Exception e) {
            logInfo(e.getMessage());
        }
        AppMethodBeat.o(5136);
    }

    /**
     * 递归删除Webview缓存文件
     */
    public static void deleteRecursively(File file) {
        AppMethodBeat.i(5137);
        if (file.isDirectory()) {
            // Children are deleted first because File.delete fails on a directory that is not
            // empty.
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        // A missing file is not a directory, so it only reaches this delete, which returns false
        // and is logged.
        boolean isSuccessDelete = file.delete();
        logInfo("delete isSuccessDelete: " + isSuccessDelete + " fileName: " + file);
        AppMethodBeat.o(5137);
    }

    public static void logInfo(String info) {
        AppMethodBeat.i(5138);
        Log.i("Abi64WebViewCompat", info);
        AppMethodBeat.o(5138);
    }

}
