/*
 * Generic paged list result holding the items, total count, next-page anchor, end and refresh
 * flags, and text for an empty view.
 */
package com.velvatra.android.pt.chatroom.detail.model;

import java.io.Serializable;
import java.util.List;

public class PageModel<T> implements Serializable {

    //是否为刷新
    public boolean isRefresh;
    //是否结束
    public boolean end;
    //下一页的标识
    public String anchor;
    //数据总数
    public long count;
    //空视图下显示的文案
    public String emptyMsg;
    //数据列表
    public List<T> list;

}
