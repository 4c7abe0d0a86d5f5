/*
 * Loads the device's albums and media cursors for the album picker and exposes them as LiveData.
 * loadAlbums queries the albums on the io scheduler, publishes the list on the main thread, and
 * then loads media for the first album only. loadMedia loads videos when SelectConfig enables
 * square mode and images otherwise. queryCursor runs the media query on the io scheduler and hands
 * each cursor to a callback that posts it to imageCursor or videoCursor. Each subscription is
 * passed to addListener.
 */
package app.viewmodel;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.album2.SelectConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.lifecycle.MutableLiveData;
import app.loader.AlbumQueryHelper;
import app.loader.MediaQueryHelper;
import app.log.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import app.viewmodel2.CoreViewModel;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.model.Album;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AlbumViewModel extends CoreViewModel {
    /**
     * 相册列表数据
     */
    @SuppressWarnings("WeakerAccess")
    public MutableLiveData<List<Album>> albums = new MutableLiveData<>();

    /**
     * 图片游标
     */
    @SuppressWarnings("WeakerAccess")
    public MutableLiveData<Cursor> imageCursor = new MutableLiveData<>();

    /**
     * 视频游标
     */
    @SuppressWarnings("WeakerAccess")
    public MutableLiveData<Cursor> videoCursor = new MutableLiveData<>();

    public AlbumViewModel(@NonNull Application application) {
        super(application);
        AppMethodBeat.i(12988);
        AppMethodBeat.o(12988);
    }

    /**
     * 加载相册列表
     */
    public void loadAlbums() {
        AppMethodBeat.i(12989);
        // The error handler only logs, so albums keeps its previous value.
        addListener(Observable.create(this::queryAlbums)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumsLoaded, t -> {
                    AppMethodBeat.i(12999);
                    Logger2.log("查询图片/视频相册发生异常：" + t.getMessage());
                    AppMethodBeat.o(12999);
                }));
        AppMethodBeat.o(12989);
    }

    private void queryAlbums(ObservableEmitter<List<Album>> emitter) throws Exception {
        AppMethodBeat.i(13001);
        Cursor cursor = null;
        try {
            cursor = AlbumQueryHelper.create(getApplication(), true).query();
            List<Album> albums = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row becomes one Album, and all rows are read before the finally block
                    // closes the cursor.
                    albums.add(Album.valueOf(cursor));
                } while (cursor.moveToNext());
            }

            emitter.onNext(albums);
            emitter.onComplete();
        } catch (Exception ignore) {
            Logger2.log("", "" + ignore.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            AppMethodBeat.o(13001);
        }
    }

    private void onAlbumsLoaded(List<Album> albums) throws Exception {
        AppMethodBeat.i(13000);
        // setValue works here because observeOn delivers this call on the main thread.
        this.albums.setValue(albums);
        // The loop breaks after its first pass, so only the first album's media loads; an empty
        // list loads nothing.
        for (Album album : albums) {
            loadMedia(album);
            break;
        }
        AppMethodBeat.o(13000);
    }

    /**
     * 加载图片和视频
     */
    @SuppressWarnings("WeakerAccess")
    public void loadMedia(Album album) {
        AppMethodBeat.i(12990);
        if (SelectConfig.getInstance().enableSquare) {
            loadVideos(album);
        } else {
            loadImages(album);
        }
        AppMethodBeat.o(12990);
    }

    public final void loadImages(Album album) {
        AppMethodBeat.i(12991);
        // Uses the configured mime types, while loadVideos always uses the video types.
        queryCursor(album, SelectConfig.getInstance().mimeTypes, SelectConfig.getInstance().fullScreen, this::setImageCursor);
        AppMethodBeat.o(12991);
    }

    public final void loadVideos(Album album) {
        AppMethodBeat.i(12992);
        queryCursor(album, MimeType.ofVideo(), SelectConfig.getInstance().fullScreen, this::setVideoCursor);
        AppMethodBeat.o(12992);
    }

    public final void queryCursor(Album album, Set<MimeType> mimeTypes, boolean isFullScreen, CursorCallback callback) {
        AppMethodBeat.i(12993);
        addListener(Observable.<Cursor>create(emitter -> queryMedia(album, isFullScreen, mimeTypes, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(cursor -> {
                    AppMethodBeat.i(12995);
                    if (cursor != null) {
                        callback.onCursor(cursor);
                    }
                    AppMethodBeat.o(12995);
                }, e -> {
                    AppMethodBeat.i(12994);
                    Logger2.log("查询图片/视频发生异常：" + e.getMessage());
                    AppMethodBeat.o(12994);
                }));
        AppMethodBeat.o(12993);
    }

    private void queryMedia(Album album, boolean isFullScreen, Set<MimeType> mimeTypes, ObservableEmitter<Cursor> emitter) throws Exception {
        AppMethodBeat.i(12996);
        try {
            MediaQueryHelper helper = MediaQueryHelper.create(getApplication(), album, isFullScreen, mimeTypes);
            Cursor cursor = helper.query();
            // A null cursor emits nothing, so the callback is not called and the stream never
            // completes.
            if (cursor != null) {
                emitter.onNext(cursor);
                emitter.onComplete();
            }
        } catch (Exception e) {
            Logger2.log("查询图片/视频发生异常1：" + e.getMessage());
        }
        AppMethodBeat.o(12996);
    }

    private void setImageCursor(Cursor cursor) {
        AppMethodBeat.i(12998);
        // The cursor stays open and passes to the observers of imageCursor.
        imageCursor.postValue(cursor);
        AppMethodBeat.o(12998);
    }

    private void setVideoCursor(Cursor cursor) {
        AppMethodBeat.i(12997);
        videoCursor.postValue(cursor);
        AppMethodBeat.o(12997);
    }

    /**
     * 游标查询完成的回调
     */
    public interface CursorCallback {
        void onCursor(Cursor cursor);
    }
}
