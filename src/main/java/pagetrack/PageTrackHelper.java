package pagetrack;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.velvatra.tracker.annotation.IgnorePage;
import com.velvatra.tracker.annotation.PageId;

import java.util.Map;
import java.util.WeakHashMap;

import tracker.TrackerLog;

/**
 * Per-page tracking rules: @IgnorePage and @PageId on the page class, the enabled switch that
 * YppTracker sets per page, and pages already on their way out.
 */
public class PageTrackHelper {
    private static final Map<Object, Boolean> pageEnabled = new WeakHashMap<>();

    public static boolean isIgnoredPage(Object page) {
        return page.getClass().isAnnotationPresent(IgnorePage.class);
    }

    public static String getCustomPageName(Object page) {
        PageId pageId = page.getClass().getAnnotation(PageId.class);
        return pageId == null ? "" : pageId.name();
    }

    public static synchronized void setPageEnabled(Object page, Boolean enabled) {
        if (page == null) {
            return;
        }
        if (enabled == null) {
            pageEnabled.remove(page);
        } else {
            pageEnabled.put(page, enabled);
        }
    }

    /**
     * True once automatic tracking was switched off for this page.
     */
    public static synchronized boolean isTrackingDisabled(Object page) {
        return Boolean.FALSE.equals(pageEnabled.get(page));
    }

    public static void onTrackPage(Object page) {
        TrackerLog.logVerbose("PageTrackHelper", "track page " + page);
    }

    /**
     * A finishing activity or a fragment being removed is no longer a page the user sees.
     */
    public static boolean isPageExcluded(Object page) {
        if (page instanceof Activity) {
            return ((Activity) page).isFinishing();
        }
        if (page instanceof Fragment) {
            return ((Fragment) page).isRemoving();
        }
        return false;
    }
}
