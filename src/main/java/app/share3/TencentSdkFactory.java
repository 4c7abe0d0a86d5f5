/*
 * Builds a Tencent SDK instance from three parts: the QQ app id from the share service after
 * passing it through IdEncoder.decode, the application context, and a file provider authority.
 */
package app.share3;

import util.IdEncoder;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.tencent.tauth.Tencent;
import com.velvatra.environment.EnvironmentService;

import app.share5.ShareServices;

public class TencentSdkFactory {

    public static Tencent createTencent() {
        AppMethodBeat.i(20893);
        String decode = IdEncoder.decode(ShareServices.getShareService().getQqAppId());
        String packageName = EnvironmentService.getInstance().getContext().getPackageName();
        // The authority is the package name plus ".fileprovider", for example
        // com.example.app.fileprovider. It must match a provider that the app declares.
        Tencent tencent = Tencent.createInstance(decode, EnvironmentService.getInstance().getContext(), packageName + ".fileprovider");
        AppMethodBeat.o(20893);
        return tencent;
    }

}
