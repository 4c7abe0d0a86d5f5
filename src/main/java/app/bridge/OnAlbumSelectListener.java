/*
 * Callback that receives the album item the user selected.
 */
package app.bridge;

import com.velvatra.android.luxalbum.model.AlbumItem;

public interface OnAlbumSelectListener {
    void onAlbumSelected(AlbumItem albumItem);
}
