/*
 * A single shared listener for the MdidSdkHelper identifier callback. initDeviceIds starts the SDK
 * with this object as the listener and logs the returned code. OnSupport later stores the three
 * ids in fields and saves a non-empty OAID under "miit_oaid" in ConfigManager. getOaid prefers the
 * field and falls back to that saved value, so an OAID stored earlier can be returned before the
 * callback fires.
 */
package app.init;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.velvatra.environment.EnvironmentService;

import config.ConfigManager;
import log.Logger2;

public class MiitIdListener implements IIdentifierListener {


    public static MiitIdListener getInstance() {
        return Holder.get();
    }

    public String oaid;

    public String vaid;

    public String aaid;

    @Override
    public void OnSupport(boolean support, IdSupplier idSupplier) {
        // Ignores the callback when the ids are unsupported or no supplier is given, and the
        // previous values stay in place.
        if (idSupplier == null || !support) {
            return;
        }
        // If one getter throws, the ids read before it keep their new values and those after it
        // keep their old ones. A failing getVAID leaves oaid updated but vaid and aaid unchanged.
        try {
            oaid = idSupplier.getOAID();
            vaid = idSupplier.getVAID();
            aaid = idSupplier.getAAID();
        } catch (Throwable t) {
        }
        if (!TextUtils.isEmpty(oaid)) {
            ConfigManager.getInstance().put("miit_oaid", oaid);
        }

        // Ids are logged only when EnvironmentService.getInstance().isProduction() is true.
        if (EnvironmentService.getInstance().isProduction()) {
            StringBuilder sb = new StringBuilder();
            sb.append("support: ").append(support ? "true" : "false").append("\n");
            sb.append("OAID: ").append(oaid).append("\n");
            sb.append("VAID: ").append(vaid).append("\n");
            sb.append("AAID: ").append(aaid).append("\n");
            Logger2.info("MiitHelper", sb.toString());
        }
    }


    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            // Loads from ConfigManager only when the field is empty, then keeps the loaded value
            // in the field.
            oaid = ConfigManager.getInstance().getString("miit_oaid", "");
        }
        return oaid;
    }

    public final int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void initDeviceIds(Context context) {
        int initResult = initSdk(context);
        Logger2.debug("MiitHelper", "initDeviceIds: " + initResult);
    }

    //holder
    public static class Holder {
        public static final MiitIdListener instance = new MiitIdListener();

        public static MiitIdListener get() {
            return instance;
        }
    }

}
