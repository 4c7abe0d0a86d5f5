package app.ui.album;

import com.velvatra.android.luxalbum.helper.MimeType;
import com.velvatra.android.luxalbum.model.AlbumItem;

import java.util.Set;

/**
 * 相册数据过滤器接口
 */
public interface AlbumFilter {

    /**
     * 指定支持相册界面的哪些类型
     *
     * @return 包含所有支持类型的集合
     */
    Set<MimeType> getSupportedTypes();

    /**
     * @param albumItem 待过滤的相册条目
     * @return {{@code true}: 保留, {@code false}: 过滤}
     */
    boolean accept(AlbumItem albumItem);

}
