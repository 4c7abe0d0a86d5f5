/*
 * Chooses which backend hosts the network layer uses, then initializes the shared
 * ApiServiceManager. applyEnvironmentHosts reads the environment and debug flags and sets the CMS
 * and H5 hosts. In the trace and debugging branches it also fills the ApiDebugService with pairs
 * of host replacements. applyProdHosts sets the CMS and H5 hosts and empties that mapping. Every
 * path through applyEnvironmentHosts ends by initializing the manager and its cache config and
 * setting the Staticweb and PANDORA hosts, so the hosts chosen above are in place before init
 * runs.
 */
package app.api;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.ApiDebugService;
import com.elralix.net.ApiServiceManager;
import com.velvatra.android.pt.commonbiz.net.ApiConstants;
import com.velvatra.android.pt.container.api.ApiConfig;
import com.velvatra.android.pt.container.cache.BxCacheConfig;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;

public class ApiHostInitializer {

    /**
     * Branches are tried in order: isProduction false, then isTraceEnabled, then isDebugging, else
     * the production set. The trace and debugging sets are used only when isProduction returns
     * true.
     */
    public static void applyEnvironmentHosts() {
        AppMethodBeat.i(22752);

        // 切换为生产环境
        if (!EnvironmentService.getInstance().isProduction()) {
            applyProdHosts();
        }

        // 切换为测试环境
        else if (DebugService.getInstance().isTraceEnabled()) {
            ApiDebugService debugService = ApiServiceManager.getInstance().getApiDebugService();
            // Clearing first drops pairs left by an earlier call, so only the pairs below stay
            // registered.
            debugService.clear();

            ApiConstants.CMS.setHost(ApiConstants.TEST_CMS_HOST);
            ApiConstants.H5.setHost("https://test-h5.site-three.example");

            // Each call pairs a host, such as the one AppConfigApi declares in @Host, with the
            // host to use in its place. Several different gateways share one replacement.
            debugService.putHost("https://prod-room.site-one.example", "http://test-room-service.site-one.example");
            debugService.putHost("https://content-api.site-four.example", "http://test-contentapi.site-four.example");
            debugService.putHost("https://trade-api.site-three.example", "http://test-tradeapi.site-four.example");
            debugService.putHost("https://api.site-three.example", "https://test-api.site-three.example");
            debugService.putHost("https://gateway.site-three.example", "https://test-gateway.site-two.example");
            debugService.putHost("https://gateway.site-five.example", "https://test-gateway.site-two.example");
            debugService.putHost("https://gateway.site-six.example", "https://test-gateway.site-two.example");
            debugService.putHost("https://mat-broker.site-four.example", "https://test-mat-broker.site-four.example");
            debugService.putHost("https://gateway.site-seven.example", "https://test-gateway.site-two.example");
            debugService.putHost("https://api.site-five.example", "http://test-api.site-five.example");
        }

        // 切换为UAT环境
        else if (DebugService.getInstance().isDebugging()) {
            ApiDebugService debugService = ApiServiceManager.getInstance().getApiDebugService();
            debugService.clear();


            // The CMS host here is the same as in applyProdHosts; only H5 and the mapped pairs
            // differ.
            ApiConstants.CMS.setHost("https://cms.site-one.example");
            ApiConstants.H5.setHost("https://uat-h5.site-three.example");

            debugService.putHost("https://prod-room.site-one.example", "http://uat-room.site-one.example:10012");
            debugService.putHost("https://content-api.site-four.example", "https://uat-content-api.site-four.example");
            debugService.putHost("https://trade-api.site-three.example", "https://uat-trade-api.site-four.example");
            debugService.putHost("https://api.site-three.example", "https://uat-api.site-three.example");
            debugService.putHost("https://gateway.site-three.example", "https://uat-gateway.site-two.example");
            debugService.putHost("https://gateway.site-five.example", "https://uat-gateway.site-two.example");
            debugService.putHost("https://gateway.site-six.example", "https://uat-gateway.site-two.example");
            debugService.putHost("https://mat-broker.site-four.example", "https://uat-mat-broker.site-four.example");
            debugService.putHost("https://gateway.site-seven.example", "https://uat-gateway.site-two.example");
            debugService.putHost("https://api.site-five.example", "https://uat-api.site-five.example");
        }

        // 切换为生产环境
        else {
            applyProdHosts();
        }

        ApiServiceManager.getInstance().init(new ApiConfig());
        ApiServiceManager.getInstance().initCacheConfig(new BxCacheConfig());
        // These two hosts are set the same way whichever branch ran.
        ApiConstants.Staticweb.setHost("https://staticweb.site-eight.example");
        ApiConstants.PANDORA.setHost("https://h5.site-nine.example");
        AppMethodBeat.o(22752);
    }

    public static void applyProdHosts() {
        AppMethodBeat.i(22753);
        ApiConstants.CMS.setHost("https://cms.site-one.example");
        ApiConstants.H5.setHost("https://h5.site-three.example");

        // Emptying the debug mapping removes any trace or debugging pairs, so a later production
        // call undoes them.
        ApiServiceManager.getInstance().getApiDebugService().clear();
        AppMethodBeat.o(22753);
    }


}
