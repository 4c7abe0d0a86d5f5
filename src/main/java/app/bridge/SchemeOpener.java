package app.bridge;

import android.content.Context;

public interface SchemeOpener {
    void open(Context context, String scheme);
}
