/*
 * Holds an activity and an optional fragment that the media picker is launched from, and hands
 * itself to each PickerBuilder it creates so the builder can reach that host later. Both are held
 * weakly, so the getters return null once the host is collected; for the activity-only factory
 * getTopFragment is always null.
 */
package app.album2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velvatra.android.luxalbum.helper.MimeType;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Starts picker builders for one activity or fragment; the picker is launched from that host, and
 * a fragment host gets the result itself.
 */
public class MediaPickerFactory {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private MediaPickerFactory(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static MediaPickerFactory of(Activity activity) {
        return new MediaPickerFactory(activity, null);
    }

    public static MediaPickerFactory of(Fragment fragment) {
        // The fragment's activity is read now; if the fragment is not yet attached this is null.
        return new MediaPickerFactory(fragment.getActivity(), fragment);
    }

    public PickerBuilder createBuilder(@NonNull Set<MimeType> mimeTypes, boolean onlyGif) {
        return new PickerBuilder(this, mimeTypes, onlyGif);
    }

    @Nullable
    public Activity getTopActivity() {
        return activity.get();
    }

    @Nullable
    public Fragment getTopFragment() {
        return fragment.get();
    }
}
