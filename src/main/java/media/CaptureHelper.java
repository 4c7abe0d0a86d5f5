/*
 * Starts the system camera with a FileProvider URI for a new JPEG file, and keeps that URI so the
 * caller can read the photo when the result comes back. setCaptureConfig must be called first,
 * because the config supplies the provider authority, a choice between public and app-private
 * Pictures storage, and an optional subdirectory. The result goes to the fragment when one was
 * given, and otherwise to the activity passed in.
 */
package media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.album2.CaptureConfig;

/**
 * Takes a photo with the camera app into a new file and keeps its URI, so the album can crop and
 * pick it when the camera returns.
 */
public class CaptureHelper {
    private final Activity activity;
    private final Fragment fragment;
    private CaptureConfig captureConfig;
    private Uri currentPhotoUri;

    public CaptureHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public void setCaptureConfig(CaptureConfig captureConfig) {
        this.captureConfig = captureConfig;
    }

    public Uri getCurrentPhotoUri() {
        return currentPhotoUri;
    }

    /**
     * Starts the camera app for requestCode; nothing happens when no camera app is installed or
     * the file can't be made.
     */
    public void dispatchCaptureIntent(Activity context, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a config there is no authority for the URI, and with no app to handle the intent
        // the launch could not succeed, so both cases return quietly.
        if (captureConfig == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return;
        }
        File photo;
        try {
            photo = createImageFile(context);
        } catch (IOException e) {
            return;
        }
        // The URI is stored before launch so getCurrentPhotoUri can report it after the camera
        // returns, and each call replaces it.
        currentPhotoUri = FileProvider.getUriForFile(context, captureConfig.authority, photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentPhotoUri);
        // These flags let the camera app write the photo through this app's provider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            context.startActivityForResult(intent, requestCode);
        }
    }

    private File createImageFile(Activity context) throws IOException {
        File base = captureConfig.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir can return null when shared storage is unavailable, so the internal
        // files dir is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = captureConfig.directory == null ? base : new File(base, captureConfig.directory);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        // Names follow JPEG_yyyyMMdd_HHmmss.jpg, to the second. Only the path is built here and no
        // file is created.
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }
}
