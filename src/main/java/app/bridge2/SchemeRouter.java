package app.bridge2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import app.bridge.FileOpener;

public class SchemeRouter implements FileOpener {
    @Override
    public void open(Context context, String str) {
        AppMethodBeat.i(1192);
        if (str.startsWith("bixin://") || str.startsWith("velvatra://") || str.startsWith("penta://")) {
            ARouter.getInstance().build(str).navigation(context);
        }
        AppMethodBeat.o(1192);
    }
}
