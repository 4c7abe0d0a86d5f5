/*
 * Adds one ACTIVITY route so that "/album/previewPicture" resolves to PtPicturePreviewActivity in
 * the caller's route map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velvatra.android.pt.album.preview.PtPicturePreviewActivity;

import java.util.Map;

public class ARouter$$Group$$album implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capital P but the stored path is lowercased, and String map keys match
    // case-sensitively, so these two spellings are different keys.
    atlas.put("/album/previewPicture", RouteMeta.build(RouteType.ACTIVITY, PtPicturePreviewActivity.class, "/album/previewpicture", "album", null, -1, Integer.MIN_VALUE));
  }
}
