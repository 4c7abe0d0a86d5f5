package app.album4;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.luxalbum.model.Album;

import app.album2.SelectConfig;
import app.viewmodel2.CoreViewModel;
import j1.o_2;
import media.AlbumQueryHelper;

/**
 * description: 相册
 *
 */
public class AlbumViewModel extends CoreViewModel {

    public o_2<Cursor> albumCursor;

    public AlbumViewModel(@NonNull Application application) {
        super(application);

        AppMethodBeat.i(13262);
        albumCursor = new o_2<>();
        AppMethodBeat.o(13262);
    }

    public void loadAlbum(Album album) {

        AppMethodBeat.i(13263);
        // The cursor is obtained within this call and is filtered by the configured mime types.
        Cursor cursor = AlbumQueryHelper.newLoader(g(), album, false, SelectConfig.getInstance().mimeTypes).loadCursor();
        // A null cursor leaves albumCursor unchanged.
        if (cursor != null) {
            this.albumCursor.l(cursor);
        }
        AppMethodBeat.o(13263);
    }
}
