/*
 * Static entry points that forward to the Tracker singleton; init runs the tracker setup once and
 * sets the enabled flag that Tracker.sendEvent checks before sending anything.
 */
package tracker;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import analytics.event.AppInfoParams;
import trackersetup.TrackerSetup;

import java.util.Map;

/**
 * 手动 上报埋点
 */
public class YppTracker {

  /**
   * Events built before init are dropped, not queued.
   */
  public static boolean enabled = false;

  /**
   * uploadDebug 参数不生效，直接转发到 {@link #init(Application, AppInfoParams)}
   */
  public static void initWithFlag(Application application, AppInfoParams appInfoParams, boolean uploadDebug) {
    init(application, appInfoParams);
  }

  /**
   * 此为真实的初始化方法
   */
  public static void init(Application application, AppInfoParams appInfoParams) {
    // A second call only logs an error; setup is not repeated.
    if(enabled){
      TrackerLog.logError("YppTracker", "YppTracker已经初始化");
      return;
    }
    TrackerSetup.init(application, appInfoParams);
    // Set after setup, so if setup throws, the flag stays false.
    enabled = true;
  }

  /**
   * 关闭该页面的自动统计，并强制统计一次该页面
   *
   * @param page 页面对象
   */
  public static void trackPageStart(Object page) {
    //先停止自动trackPage
    Tracker.getInstance().setPageEnabled(page, Boolean.FALSE);

    //再手动trackPage
    Tracker.getInstance().forceTrackPageView(page);
  }

  /**
   * 手动 点击元素上报
   *
   * @param clickId 元素 id
   * @param referMock 不为空时替换事件的 page
   * @param params 用户自定义参数
   */
  public static void trackClickWithPage(String clickId, String referMock, Map<String, String> params) {
    // isReport is always false here.
    Tracker.getInstance().trackClick(clickId, params, referMock, false);
  }

  /**
   * 手动 上报限定参数
   */
  public static void trackEvent(Map<String, String> arg, boolean isReport) {
    // The map may be changed, since a missing or empty arg1 is filled in with the current refer
    // page.
    Tracker.getInstance().trackEventWithArg(arg, isReport);
  }

  @Deprecated
  public static void trackClickLegacy(String clickId, Map<String, String> params) {
    // Same as trackClickWithPage with no referMock.
    Tracker.getInstance().trackClick(clickId, params, null, false);
  }

  public static void setPageParams(Fragment fragment, Map<String, String> params) {
    Tracker.getInstance().setPageParams(fragment, params);
  }

  public static void setPageName(Activity activity, String pageName) {
    // Activities and fragments share one page map, so both name setters end in the same
    // Tracker.setPageName.
    Tracker.getInstance().setPageName(activity, pageName);
  }

  public static void setFragmentPageName(Fragment fragment, String pageName) {
    Tracker.getInstance().setPageName(fragment, pageName);
  }

  public static void setPageEnabled(Object page, Boolean pageEnabled) {
    Tracker.getInstance().setPageEnabled(page, pageEnabled);
  }
}
