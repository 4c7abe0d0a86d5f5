package drawable;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * Badge background whose corners are rounded to half its height, so a badge is a dot or a pill.
 */
public class BadgeGradientDrawable extends GradientDrawable {
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        setCornerRadius(bounds.height() / 2f);
    }
}
