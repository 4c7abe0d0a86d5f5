/*
 * Looks up the IShareService implementation through ARouter by interface type on every call;
 * nothing is cached here.
 */
package app.share5;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.share.share.callback.IShareService;

public class ShareServices {

    public static IShareService getShareService() {
        AppMethodBeat.i(4711);
        IShareService shareService = ARouter.getInstance().navigation(IShareService.class);
        AppMethodBeat.o(4711);
        return shareService;
    }
}
