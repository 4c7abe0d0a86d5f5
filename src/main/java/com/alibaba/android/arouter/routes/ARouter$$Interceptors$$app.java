/*
 * Gives ARouter the app module's one interceptor, SchemeWatchInterceptor; during navigation it
 * runs at the place its key gives it among all modules' interceptors.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.velvatra.debug.schemewatch.SchemeWatchInterceptor;

import java.util.Map;

/**
 * Interceptors of the app, keyed by their @Interceptor priority.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(100, SchemeWatchInterceptor.class);
  }
}
