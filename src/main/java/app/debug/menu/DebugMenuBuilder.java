/*
 * Builds the debug menu list from a string-array resource and fills each item's status from
 * ApiEnvConfig. Items are found in two ways: the API environment and mock statuses are written by
 * position 0 and 1, and the image monitor status by requestCode 4. The resource order and codes
 * must therefore match these methods.
 */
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

public class DebugMenuBuilder {

    public static List<DebugItem> buildDebugItems(Context context) {
        List<DebugItem> debugItems = new ArrayList<>();
        Iterator<String> iterator = Arrays.asList(context.getResources().getStringArray(LayoutResources.debugMenuItems)).iterator();
        while (iterator.hasNext()) {
            String entry = iterator.next();
            DebugItem debugItem = new DebugItem();
            // 条目格式：标题#请求码[#路由]
            if (entry.contains("#")) {
                // An entry like "Mock#2#/route" gives title Mock, requestCode 2 and route /route.
                // A second part that is missing or not numeric throws, because parts[1] is parsed
                // unchecked.
                String[] parts = entry.split("#");
                debugItem.title = parts[0];
                debugItem.requestCode = Integer.valueOf(parts[1]);
                if (parts.length >= 3) {
                    debugItem.route = parts[2];
                }
            } else {
                debugItem.title = entry;
            }
            // Status starts empty and stays so unless a refresh call below matches the item.
            debugItem.status = "";
            debugItems.add(debugItem);
        }
        // Outside production the first resource entry is dropped, so positions 0 and 1 used by the
        // refresh methods then hold the second and third entries.
        if (!EnvironmentService.getInstance().isProduction()) {
            debugItems.remove(0);
        }
        refreshApiEnvStatus(debugItems);
        refreshMockStatus(debugItems);
        refreshImageMonitorStatus(debugItems);
        return debugItems;
    }

    public static boolean refreshImageMonitorStatus(List<DebugItem> debugItems) {
        Iterator<DebugItem> iterator = debugItems.iterator();
        while (iterator.hasNext()) {
            DebugItem imageMonitorItem = iterator.next();
            // Only the first item with requestCode 4 is updated. The stored flag defaults to
            // isDebug(), and false is returned when no item matches.
            if (imageMonitorItem.requestCode == 4) {
                boolean enabled = ApiEnvConfig.get("key_image_monitor", EnvironmentService.getInstance().isDebug()).booleanValue();
                imageMonitorItem.status = ((enabled ? MockStatus.OPEN : MockStatus.CLOSE).getValue());
                return enabled;
            }
        }
        return false;
    }

    public static void refreshApiEnvStatus(List<DebugItem> debugItems) {
        debugItems.get(0).status = ApiEnvConfig.get("key_api_env", ApiEnv.PRO.getValue());
    }

    public static void refreshMockStatus(List<DebugItem> debugItems) {
        boolean mockOpen = ApiEnvConfig.get("key_mock", Boolean.FALSE).booleanValue();
        DebugItem mockItem = debugItems.get(1);
        mockItem.status = (mockOpen ? MockStatus.OPEN : MockStatus.CLOSE).getValue();
    }
}
