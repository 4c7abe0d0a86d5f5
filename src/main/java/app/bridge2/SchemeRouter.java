/*
 * Passes a scheme to ARouter for navigation from the given context only when it begins with one of
 * three fixed prefixes plus ://; others are ignored.
 */
package app.bridge2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import app.bridge.FileOpener;

public class SchemeRouter implements FileOpener {
    @Override
    public void open(Context context, String scheme) {
        AppMethodBeat.i(1192);
        if (scheme.startsWith("bixin://") || scheme.startsWith("velvatra://") || scheme.startsWith("penta://")) {
            ARouter.getInstance().build(scheme).navigation(context);
        }
        AppMethodBeat.o(1192);
    }
}
