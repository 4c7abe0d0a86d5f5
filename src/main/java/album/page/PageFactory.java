package album.page;

import com.velvatra.android.luxalbum.helper.dispatcher.PageWrapper;
import com.velvatra.android.luxalbum.model.AlbumItem;

/**
 * The argument is a full AlbumItem, despite being named tabId.
 */
public interface PageFactory {

    /**
     * 创建每个拍照tab页相关资源包
     *
     * @param tabId 资源id
     * @return 拍照相关资源包
     */
    PageWrapper createPage(AlbumItem tabId);
}
