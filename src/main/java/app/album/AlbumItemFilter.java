/*
 * Abstract rule for chosen album media: subclasses implement checkItem, which returns an
 * IncapableCause for the given item.
 */
package app.album;

import android.content.Context;

import com.velvatra.android.luxalbum.model.AlbumItem;
import com.velvatra.android.luxalbum.utils.IncapableCause;

/**
 * 选择的媒体资源规则
 */
public abstract class AlbumItemFilter {
    public abstract IncapableCause checkItem(Context context, AlbumItem item);
}
