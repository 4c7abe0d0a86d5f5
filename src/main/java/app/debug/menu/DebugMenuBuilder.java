package app.debug.menu;

import android.content.Context;

import app.debugenv.ApiEnvConfig;
import app.layout.LayoutResources;

import com.velvatra.debug.bean.DebugItem;
import com.velvatra.debug.config.ApiEnv;
import com.velvatra.debug.config.MockStatus;
import com.velvatra.environment.EnvironmentService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the debug menu. The refresh methods rely on list positions, not on request codes, for
 * items 0 and 1.
 */
public class DebugMenuBuilder {

    public static List<DebugItem> buildDebugItems(Context paramContext) {
        List<DebugItem> localArrayList = new ArrayList<>();
        Iterator<String> iterator = Arrays.asList(paramContext.getResources().getStringArray(LayoutResources.debugMenuItems)).iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            DebugItem debugItem = new DebugItem();
            // 条目格式：标题#请求码[#路由]
            if (str.contains("#")) {
                String[] parts = str.split("#");
                debugItem.title = parts[0];
                debugItem.requestCode = Integer.valueOf(parts[1]);
                if (parts.length >= 3) {
                    debugItem.route = parts[2];
                }
            } else {
                debugItem.title = str;
            }
            debugItem.status = "";
            localArrayList.add(debugItem);
        }
        // Outside production the first entry is dropped, so positions 0 and 1 then hold the second
        // and third entries.
        if (!EnvironmentService.getInstance().isProduction()) {
            localArrayList.remove(0);
        }
        // The list must hold at least two items, because the next calls read positions 0 and 1.
        refreshApiEnvStatus(localArrayList);
        refreshMockStatus(localArrayList);
        refreshImageMonitorStatus(localArrayList);
        return localArrayList;
    }

    /**
     * Updates only the first item with requestCode 4 and returns its state; returns false when
     * there is no such item.
     */
    public static boolean refreshImageMonitorStatus(List<DebugItem> paramList) {
        Iterator<DebugItem> iterator = paramList.iterator();
        while (iterator.hasNext()) {
            DebugItem localMockItem = iterator.next();
            if (localMockItem.requestCode == 4) {
                // When nothing is stored, the image monitor defaults to the debug flag.
                boolean enabled = ApiEnvConfig.get("key_image_monitor", EnvironmentService.getInstance().isDebug()).booleanValue();
                localMockItem.status = ((enabled ? MockStatus.OPEN : MockStatus.CLOSE).getValue());
                return enabled;
            }
        }
        return false;
    }

    public static void refreshApiEnvStatus(List<DebugItem> paramList) {
        paramList.get(0).status = ApiEnvConfig.get("key_api_env", ApiEnv.PRO.getValue());
    }

    public static void refreshMockStatus(List<DebugItem> paramList) {
        boolean bool = ApiEnvConfig.get("key_mock", Boolean.FALSE).booleanValue();
        DebugItem dataListener = paramList.get(1);
        dataListener.status = (bool ? MockStatus.OPEN : MockStatus.CLOSE).getValue();
    }
}
