package badge;

import android.text.TextUtils;

import com.velvatra.lib.reddot.view.BadgeView;

/**
 * The badge of a toolbar item: its red-dot id, or a fixed type and text, applied to the item's
 * badge view.
 */
public class BadgeHelper {
    public String badgeId;
    public int badgeType;
    public String badgeText;

    public void applyTo(BadgeView badgeView) {
        if (badgeView == null) {
            return;
        }
        if (!TextUtils.isEmpty(badgeId)) {
            badgeView.setBadgeId(badgeId);
            return;
        }
        badgeView.setBadgeType(badgeType);
        if (badgeText != null) {
            badgeView.setBadgeText(badgeText);
        }
        badgeView.setVisibility(android.view.View.VISIBLE);
    }
}
