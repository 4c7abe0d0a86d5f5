package com.velvatra.android.pt.container.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import app.calmelor.CalmelorMonitor;

/**
 * ARouter's fallback for a route that no table holds: the lost path is logged.
 */
public class DegradeServiceImpl implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        CalmelorMonitor.INSTANCE.logWarn("Router", "RouteLost", postcard.getPath(), null, null);
    }

    @Override
    public void init(Context context) {
    }
}
