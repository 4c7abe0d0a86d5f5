package app.bridge;

public interface OnAlbumSelectListener {
    void onAlbumSelected(AlbumItem2 albumItem);
}
