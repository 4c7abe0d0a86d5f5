/*
 * Records page views and clicks for analytics, keyed by registered page objects held in a weak
 * map. Tracking a page makes its PageInfo the currentPage, carrying over the previous refer page,
 * and sends a PV event. Shown DialogFragments sit on pageStack: pushing one sets the refer page
 * from the page beneath it, and popping the top one re-tracks the page that is then visible.
 * sendEvent drops every event until YppTracker.enabled is set.
 */
package tracker;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import analytic.tracker.AnalyticTracker;
import app.tracker.AutoTrackerHelper;
import com.velvatra.tracker.model.EventBean;
import com.velvatra.tracker.model.EventType;
import debuglog.DebugLogWriter;
import pagetrack.PageTrackHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

/**
 * 简化调用
 * 基于 YppTracker
 */
public class Tracker {

  public static class InstanceHolder {
    public static Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
      return INSTANCE;
    }
  }

  public static Tracker getInstance() {
    return InstanceHolder.getInstance();
  }

  // DialogFragments that are currently shown
  public Stack<Object> pageStack;

  /**
   * Info of the last tracked page, the same object stored in pageInfos for that page; its
   * referPage feeds the next page view, clicks and arg1.
   */
  public PageInfo currentPage;
  public WeakHashMap<Object, PageInfo> pageInfos;
  /**
   * Last tracked page that is not a DialogFragment, which is the page under the bottom dialog.
   */
  public WeakReference<Object> currentRef;

  public Tracker() {
    currentPage = new PageInfo();
    pageInfos = new WeakHashMap<Object, PageInfo>();
    pageStack = new Stack<>();
  }

  /**
   * The custom page name is used first, with AutoTrackerHelper as fallback; registering a page
   * again replaces its info and drops its earlier ext.
   */
  public void registerPage(Object page) {
    if (page == null) {
      return;
    }

    if (PageTrackHelper.isIgnoredPage(page)) {
      return;
    }

    PageInfo info = new PageInfo();
    String path = PageTrackHelper.getCustomPageName(page);
    if(TextUtils.isEmpty(path)){
      path = AutoTrackerHelper.getPageName(page);
    }
    info.page = path;
    pageInfos.put(page, info);

    if (page instanceof DialogFragment) {
      pushPage(page);
    }
  }

  public void unregisterPage(Object page) {
    if (page == null) {
      return;
    }

    if (PageTrackHelper.isIgnoredPage(page)) {
      return;
    }

    if (page instanceof DialogFragment) {
      popPage(page);
    }

    pageInfos.remove(page);
  }

  /**
   * Since currentPage is the last tracked page's own PageInfo, this also overwrites that page's
   * referPage.
   */
  public void updateReferPage(Object page) {
    if (page == null) {
      return;
    }

    PageInfo info = pageInfos.get(page);
    if (info == null || TextUtils.isEmpty(info.page)) {
      return;
    }

    if(PageTrackHelper.isTrackingDisabled(page)){
      return;
    }

    if(PageTrackHelper.isPageExcluded(page)){
      return;
    }

    currentPage.referPage = info.page;
  }

  public void trackPageView(Object page) {
    trackPageViewInternal(page, false, false);
  }

  public void trackPageViewInternal(Object page, boolean isReport, boolean forceTrack) {
    if (page == null) {
      return;
    }

    PageInfo info = pageInfos.get(page);
    if (info == null || TextUtils.isEmpty(info.page)) {
      return;
    }

    if(!forceTrack && PageTrackHelper.isTrackingDisabled(page)){
      return;
    }

    // Called before the exclusion check, so an excluded page still reaches onTrackPage but sends
    // no event.
    PageTrackHelper.onTrackPage(page);

    if(PageTrackHelper.isPageExcluded(page)){
      return;
    }

    // Example: page A is tracked, then dialog D is pushed, which sets currentPage.referPage to A's
    // name, so D's PV event carries A as its refer page.
    info.referPage = currentPage.referPage;
    currentPage = info;
    EventBean event = buildEvent(info, EventType.PV);
    sendEvent(event, isReport);

    // 统计完 DialogFragment ,将不进行记录
    if(page instanceof DialogFragment){
      return;
    }

    // Dialogs are skipped so that currentRef keeps the page to return to when the dialog stack
    // empties.
    currentRef = new WeakReference<>(page);
  }

  public void forceTrackPageView(Object page) {
    trackPageViewInternal(page, false, true);
  }

  public void trackEventWithArg(Map<String, String> params, boolean isReport) {
    if (params == null) {
      return;
    }

    // Fills arg1 with the current refer page when it is missing or empty; this changes the
    // caller's map, which must be mutable.
    if(params.containsKey("arg1")){
      if(TextUtils.isEmpty(params.get("arg1"))){
        params.put("arg1", currentPage.referPage);
      }
    }else{
      params.put("arg1", currentPage.referPage);
    }

    TrackerLog.logVerbose("YppTracker", params.toString());
    DebugLogWriter.write(params.toString(), 2);
    AnalyticTracker.uploadParams(params, isReport);
  }

  public void trackClick(String clickId, Map<String, String> params, String referMock, boolean isReport) {
    if (TextUtils.isEmpty(clickId)) {
      return;
    }

    // Page, refer page and ext come from the last tracked page; params are merged over that ext.
    EventBean event = buildEvent(currentPage, EventType.CLICK);
    if (params != null) {
      event.ext.putAll(params);
    }

    event.elementId = clickId;

    if (!TextUtils.isEmpty(referMock)) {
      event.page = referMock;
    }

    sendEvent(event, isReport);
  }

  public void setPageParams(Object page, Map<String, String> params) {
    PageInfo info = pageInfos.get(page);
    if (params == null) {
      return;
    }

    if (info != null) {
      info.ext.putAll(params);
    }
  }

  public void setPageName(Object page, String pageName) {
    if (page == null) {
      return;
    }

    PageInfo info = pageInfos.get(page);
    if (info != null) {
      info.page = pageName;
    }
  }

  public void setPageEnabled(Object page, Boolean pageEnabled){
    PageTrackHelper.setPageEnabled(page, pageEnabled);
  }

  public final EventBean buildEvent(PageInfo info, EventType type) {
    EventBean event = new EventBean();
    event.page = info.page;
    event.refer_page = info.referPage;
    event.time = System.currentTimeMillis();
    event.type = type;
    // A fresh copy, so params added to an event leave the page's own ext unchanged.
    event.ext = new HashMap<>();
    event.ext.putAll(info.ext);
    return event;
  }

  public final void sendEvent(EventBean event, boolean isReport) {
    if (!YppTracker.enabled) {
      return;
    }

    if (event == null) {
      return;
    }

    switch (event.type) {
      case PV:
        TrackerLog.logVerbose("YppTracker", event.toString());
        DebugLogWriter.write(event.toString(), 2);
        AnalyticTracker.trackEventSync(event.page, event.refer_page, event.ext, isReport);
        break;
      case CLICK:
        if (TextUtils.isEmpty(event.elementId)) {
          return;
        }

        TrackerLog.logVerbose("YppTracker", event.toString());
        DebugLogWriter.write(event.toString(), 2);
        AnalyticTracker.track(event.elementId, event.page, event.refer_page, event.ext, isReport);
        break;
    }
  }

  public static class PageInfo {
    public String page = "";
    public String referPage = "";
    public Map<String, String> ext;

    public PageInfo() {
      ext = new HashMap<>();
    }
  }

  /**
   * The refer page is the page beneath the new dialog: the dialog on top, or currentRef when the
   * stack is empty.
   */
  public final void pushPage(Object page) {
    if (pageStack.empty()) {
      updateReferPage(currentRef == null ? null : currentRef.get());
    } else {
      updateReferPage(pageStack.peek());
    }
    pageStack.push(page);
  }

  public final void popPage(Object page) {
    if (!pageStack.isEmpty()) {
      if (pageStack.peek() == page) {
        pageStack.pop();
      } else {
        // search gives the 1-based distance from the top, or -1 when the page is absent, which
        // pops nothing. Example: with X, Y, Z and Z on top, dismissing Y gives 2, so Z is popped
        // and kept, Y is popped and dropped, and Z is pushed back; no view is sent because the top
        // is unchanged.
        int sp = pageStack.search(page);
        LinkedList<Object> tmps = new LinkedList<>();
        for (int i = 1; i <= sp; ++i) {
          Object a = pageStack.pop();
          if (i != sp) {
            tmps.addFirst(a);
          }
        }

        for (Object tmp : tmps) {
          pageStack.push(tmp);
        }

        return;
      }
    }

    // Once the top dialog closes, the page now visible is tracked again, which counts the return
    // to it as a view.
    if (pageStack.isEmpty()) {
      trackPageView(currentRef == null ? null : currentRef.get());
    } else {
      trackPageView(pageStack.peek());
    }
  }
}
