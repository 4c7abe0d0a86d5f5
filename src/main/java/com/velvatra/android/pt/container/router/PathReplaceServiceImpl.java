package com.velvatra.android.pt.container.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

import text.StringUtils;

@Route(path = "/bixin/pathreplace")
public class PathReplaceServiceImpl implements PathReplaceService {

    public final String stripActionPrefix(String path) {
        AppMethodBeat.i(22995);
        if (path == null) {
            AppMethodBeat.o(22995);
            return "";
        }
        path = path.startsWith("bixin://action") && ("bixin://action".length() <= path.length() - 1) ? path.substring("bixin://action".length()) : "";
        AppMethodBeat.o(22995);
        return path;

    }

    // 通过反射把 _ARouter 的 debuggable 置为 false
    public final void disableArouterDebug() {
        AppMethodBeat.i(22993);
        try {
            Class clazz = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field field = clazz.getDeclaredField("debuggable");
            field.setAccessible(true);
            // If debuggable is static, the first argument to set is ignored. Any lookup or access
            // failure is printed and swallowed, which leaves the flag as it was.
            field.set(clazz, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(22993);
    }

    @Override
    public String forString(String path) {
        AppMethodBeat.i(22992);
        String actionPath = stripActionPrefix(path);
        // A non-blank remainder means the action prefix was present, so the remainder is returned
        // and no wrapping happens.
        if (!StringUtils.isNullOrBlank(actionPath)) {
            AppMethodBeat.o(22992);
            return actionPath;
        }
        if (!path.startsWith("/")) {
            Uri.Builder builder = Uri.parse("/bixin/route").buildUpon();
            String rawStr = builder.appendQueryParameter("raw", echo(path)).appendQueryParameter("debuggable", String.valueOf(ARouter.debuggable())).toString();
            if (ARouter.debuggable()) {
                disableArouterDebug();
            }
            AppMethodBeat.o(22992);
            return rawStr;
        } else {
            AppMethodBeat.o(22992);
            return echo(path);
        }


    }

    public final String echo(String uri) {
        return uri;
    }

    @Override
    public Uri forUri(Uri uri) {
        AppMethodBeat.i(22994);
        try {
            String uriString = uri.toString();
            uriString = echo(uriString);
            if (!TextUtils.isEmpty(uriString)) {
                uri = Uri.parse(uriString);
            }
        } catch (Exception ignored) {

        }
        String scheme = uri.getScheme();
        String host = uri.getHost();

        if ("bixin".equals(scheme) && "npage".equals(host)) {
            AppMethodBeat.o(22994);
            return uri;
        }

        // Any other URI with a scheme becomes /bixin/route with the whole URI in raw and no
        // debuggable parameter. Scheme-less URIs such as plain paths fall through and are returned
        // unchanged.
        if (!TextUtils.isEmpty(scheme)) {
            if (ARouter.debuggable()) {
                disableArouterDebug();
            }
            Uri routeUri = Uri.parse("/bixin/route").buildUpon().appendQueryParameter("raw", uri.toString()).build();
            AppMethodBeat.o(22994);
            return routeUri;
        }
        AppMethodBeat.o(22994);
        return uri;
    }

    @Override
    public void init(Context context) {

    }
}
