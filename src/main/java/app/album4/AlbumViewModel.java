/*
 * ViewModel that queries the media store for one album and publishes the resulting Cursor through
 * albumCursor for observers.
 */
package app.album4;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.Album;

import app.album2.SelectConfig;
import app.viewmodel2.CoreViewModel;
import androidx.lifecycle.MutableLiveData;
import app.loader.MediaQueryHelper;

/**
 * description: 相册
 *
 */
public class AlbumViewModel extends CoreViewModel {

    public MutableLiveData<Cursor> albumCursor;

    public AlbumViewModel(@NonNull Application application) {
        super(application);

        AppMethodBeat.i(13262);
        albumCursor = new MutableLiveData<>();
        AppMethodBeat.o(13262);
    }

    public void loadAlbum(Album album) {

        AppMethodBeat.i(13263);
        // The query is limited to SelectConfig's mime types. A null cursor is dropped, so
        // observers keep the previous value. setValue requires that loadAlbum run on the main
        // thread.
        Cursor cursor = MediaQueryHelper.create(getApplication(), album, false, SelectConfig.getInstance().mimeTypes).query();
        if (cursor != null) {
            this.albumCursor.setValue(cursor);
        }
        AppMethodBeat.o(13263);
    }
}
