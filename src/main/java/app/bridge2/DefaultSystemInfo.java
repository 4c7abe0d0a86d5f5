/*
 * Supplies the environment, identity and version values the bridge layer reads through
 * BridgeConfig, fetching each on demand from process-wide singletons; the instance keeps no state.
 * getEnvType is the one source for both the numeric environment string and the env suffix of the
 * extra user agent, so a change to its codes shows up in both.
 */
package app.bridge2;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;

import app.util4.DeviceUtils;
import app.startup.AppStartup;

import app.user2.AppIdentity;

import app.user2.UserManager;

import app.bridge.BridgeConfig;

public class DefaultSystemInfo implements BridgeConfig {

    public int getEnvType() {
        // Every return path calls AppMethodBeat.o with the same number before returning, so the
        // entry and exit markers stay paired.
        AppMethodBeat.i(1159);
        // Trace is tested before debugging, so with both on the result is 2, not 1; with neither
        // it falls through to 0.
        if (DebugService.getInstance().isTraceEnabled()) {
            AppMethodBeat.o(1159);
            return 2;
        }
        if (DebugService.getInstance().isDebugging()) {
            AppMethodBeat.o(1159);
            return 1;
        }
        AppMethodBeat.o(1159);
        return 0;
    }

    @Override
    public String getDeviceId() {
        AppMethodBeat.i(1151);
        String deviceId = AppIdentity.getInstance().getDeviceId();
        AppMethodBeat.o(1151);
        return deviceId;
    }

    @Override
    public String getAccessToken() {
        AppMethodBeat.i(1149);
        String accessToken = UserManager.getInstance().getAccessToken();
        AppMethodBeat.o(1149);
        return accessToken;
    }

    @Override
    public String getChannel() {
        AppMethodBeat.i(1155);
        String channel = EnvironmentService.getInstance().getChannel();
        AppMethodBeat.o(1155);
        return channel;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getUid() {
        return UserManager.getInstance().getUid();
    }

    @Override
    public String getAppVersion() {
        return DeviceUtils.getAppVersion();
    }

    @Override
    public String getEnvTypeString() {
        AppMethodBeat.i(1157);
        // Decimal text of getEnvType, for example "1" while debugging.
        String valueOf = String.valueOf(getEnvType());
        AppMethodBeat.o(1157);
        return valueOf;
    }

    @Override
    public String getExtraUserAgent() {
        AppMethodBeat.i(1158);
        // Rebuilt on each call; with app version 3.1, token abc and debugging on, the tail reads
        // /3.1/abc yppenv/1.
        String userAgent = "velvatra/" + DeviceUtils.getAppVersion() + "/" + AppIdentity.getInstance().getToken() + " yppenv/" + getEnvType();
        AppMethodBeat.o(1158);
        return userAgent;
    }

    @Override
    public String getProcessName() {
        AppMethodBeat.i(1154);
        String processName = AppStartup.getProcessName(EnvironmentService.getInstance().getContext());
        AppMethodBeat.o(1154);
        return processName;
    }
}
