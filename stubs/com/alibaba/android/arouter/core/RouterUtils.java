/*
 * Stand-in for a route helper that the served arouter-api 1.5.2 lacks: the parameter types
 * (TypeKind ordinals by name) of the route at a path, read from ARouter's own route table. The
 * route's group is loaded into that table first when it isn't yet, as ARouter does on navigation.
 * Sits in ARouter's package to reach that table.
 */
package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public final class RouterUtils {
    private RouterUtils() {
    }

    /** null when no route is registered at the path. */
    public static Map<String, Integer> getParamsType(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return null;
        }
        synchronized (LogisticsCenter.class) {
            RouteMeta meta = Warehouse.routes.get(path);
            if (meta == null) {
                String group = path.substring(1, path.indexOf('/', 1));
                Class<? extends IRouteGroup> groupClass = Warehouse.groupsIndex.get(group);
                if (groupClass == null) {
                    return null;
                }
                try {
                    groupClass.getConstructor().newInstance().loadInto(Warehouse.routes);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
                Warehouse.groupsIndex.remove(group);
                meta = Warehouse.routes.get(path);
            }
            return meta == null ? null : meta.getParamsType();
        }
    }
}
