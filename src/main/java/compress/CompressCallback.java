package compress;

import androidx.annotation.NonNull;

import com.velvatra.android.luxalbum.model.AlbumItem;

import java.util.ArrayList;

/**
 * Receives the picked items once their images are compressed, on the main thread.
 */
public interface CompressCallback {
    void onCompressed(@NonNull ArrayList<AlbumItem> compressedList);
}
