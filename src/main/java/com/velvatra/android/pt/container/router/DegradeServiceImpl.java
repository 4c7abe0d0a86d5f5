package com.velvatra.android.pt.container.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;

import app.calmelor.CalmelorMonitor;

/**
 * ARouter's fallback for a route that no table holds. "/bixin/route?raw=<link>" is what
 * PathReplaceServiceImpl makes of a scheme link (penta://, bixin://...): the link's path names the
 * route, and it is opened in the form that PathReplaceServiceImpl passes through,
 * bixin://npage&lt;path&gt;?&lt;query&gt;; an http(s) link opens in the web container (/webpage/entry).
 * Any other lost path is logged.
 */
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        Uri route = postcard.getUri() != null ? postcard.getUri() : Uri.parse(String.valueOf(postcard.getPath()));
        String raw = "/bixin/route".equals(route.getPath()) ? route.getQueryParameter("raw") : null;
        Uri link = TextUtils.isEmpty(raw) ? null : Uri.parse(raw);
        if (link != null && ("http".equals(link.getScheme()) || "https".equals(link.getScheme()))) {
            ARouter.getInstance().build("/webpage/entry").with(postcard.getExtras()).withString("url", raw).navigation(context);
            return;
        }
        if (link != null && !TextUtils.isEmpty(link.getPath()) && link.getPath().lastIndexOf('/') > 0) {
            ARouter.getInstance().build(new Uri.Builder().scheme("bixin").authority("npage")
                    .encodedPath(link.getEncodedPath()).encodedQuery(link.getEncodedQuery()).build())
                    .with(postcard.getExtras()).navigation(context);
            return;
        }
        CalmelorMonitor.INSTANCE.logWarn("Router", "RouteLost", postcard.getPath(), null, null);
    }

    @Override
    public void init(Context context) {
    }
}
