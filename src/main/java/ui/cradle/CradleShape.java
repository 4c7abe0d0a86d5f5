/*
 * Draws an edge that runs straight along the top and dips into a cut-out cradle around a round
 * button of fabDiameter. The cradle is a circular arc when cutoutDiameter is unset (-1) or about
 * half the button diameter, and otherwise two arcs joined by a straight segment. The interpolation
 * argument blends the shape in: at 0 the cut-out is as deep as its radius and the edge stays flat,
 * and at 1 the configured vertical offset and corner radius apply in full.
 */
package ui.cradle;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

/**
 * 在边缘上为FAB切出托架的EdgeTreatment
 */
public class CradleShape extends EdgeTreatment implements Cloneable {
    /**
     * -1 marks the diameter as unset, which selects the circular cradle in getEdgePath.
     */
    public float cutoutDiameter = -1;
    public float cradleMargin;
    public float cornerRadius;
    public float verticalOffset;
    public float horizontalOffset;
    /**
     * While this is 0, getEdgePath draws a straight edge with no cradle.
     */
    public float fabDiameter;

    public CradleShape(
            float fabCradleMargin,
            float roundedCornerRadius,
            float fabVerticalOffset) {
        cradleMargin = fabCradleMargin;
        cornerRadius = roundedCornerRadius;
        setVerticalOffset(fabVerticalOffset);
        horizontalOffset = 0f;
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath edgePath) {
        if (fabDiameter == 0) {
            edgePath.lineTo(length, 0);
            return;
        }
        // The cradle radius is the button radius plus the margin: margin 5 and diameter 56 give
        // (10 + 56) / 2 = 33.
        float cutoutRadius = (cradleMargin * 2 + fabDiameter) / 2f;
        float roundedCornerRadius = interpolation * cornerRadius;
        float fabCenter = center + horizontalOffset;
        // At interpolation 0 this equals cutoutRadius, giving a ratio of 1 and the straight edge
        // below; at 1 it equals verticalOffset.
        float cutoutEdgeVerticalOffset =
                (1 - interpolation) * cutoutRadius + interpolation * verticalOffset;
        //测量竖直偏移/半径
        float verticalOffsetRatio = cutoutEdgeVerticalOffset / cutoutRadius;
        // Bailing out at a ratio of 1 or more also keeps the square root below real, because
        // extraFromCenter then stays smaller than distanceTouchPointToCradleCenter.
        if (verticalOffsetRatio >= 1) {
            edgePath.lineTo(length, 0);
            return;
        }
        float actualCutoutDiameter = interpolation * cutoutDiameter;
        // True when no diameter is set or twice the diameter is within 0.1 of fabDiameter; either
        // case selects the circular arc.
        boolean noFab = cutoutDiameter == -1 || Math.abs(cutoutDiameter * 2 - fabDiameter) < 0.1f;
        float cradleVerticalOffsetAngle = 0f;
        if (!noFab) {
            // 非圆形托架时，竖直偏移为0
            cradleVerticalOffsetAngle = 1.75f;
            cutoutEdgeVerticalOffset = 0;
        }

        // Centre-to-centre distance between a corner arc and the cradle circle when they touch.
        float distanceTouchPointToCradleCenter = cutoutRadius + roundedCornerRadius;
        float extraFromCenter = cutoutEdgeVerticalOffset + roundedCornerRadius;
        // With cutoutRadius 33, corner radius 8 and offset 0, this is sqrt(41 * 41 - 8 * 8) =
        // sqrt(1617), about 40.2.
        float horizontalDistanceTouchPoints =
                (float) Math.sqrt(
                        distanceTouchPointToCradleCenter * distanceTouchPointToCradleCenter
                                - extraFromCenter * extraFromCenter);
        float x1 = fabCenter - horizontalDistanceTouchPoints;
        float x2 = fabCenter + horizontalDistanceTouchPoints;
        // For the numbers above, atan(40.2 / 8) is about 78.7 degrees, so startCradleAngle is
        // about 11.3 (plus 1.75 when the cradle is not circular).
        float tangentAngle = (float) Math.toDegrees(Math.atan(horizontalDistanceTouchPoints / extraFromCenter));
        float startCradleAngle = 90 - tangentAngle + cradleVerticalOffsetAngle;
        edgePath.lineTo(x1, 0);
        float bounds = roundedCornerRadius * 2;
        //创建切角的转角
        edgePath.addArc(x1 - roundedCornerRadius, 0, x1 + roundedCornerRadius,
                bounds, 270, tangentAngle);
        if (noFab) {
            //创建圆形托架
            edgePath.addArc(fabCenter - cutoutRadius, -cutoutRadius - cutoutEdgeVerticalOffset,
                    fabCenter + cutoutRadius, cutoutRadius - cutoutEdgeVerticalOffset,
                    180 - startCradleAngle, startCradleAngle * 2 - 180);
        } else {
            //创建带圆角的托架
            edgePath.addArc(fabCenter - cutoutRadius, -(actualCutoutDiameter + cradleMargin),
                    (fabCenter - cutoutRadius) + (actualCutoutDiameter * 2 + cradleMargin),
                    actualCutoutDiameter + cradleMargin, 180 - startCradleAngle,
                    (startCradleAngle * 2 - 180) / 2.0f);
            // A straight segment joins the two half arcs of the non-circular cradle.
            edgePath.lineTo((fabCenter + cutoutRadius) - (actualCutoutDiameter + cradleMargin / 2.0f),
                    actualCutoutDiameter + cradleMargin);
            edgePath.addArc((fabCenter + cutoutRadius) - (actualCutoutDiameter * 2 + cradleMargin),
                    -(actualCutoutDiameter + cradleMargin),
                    fabCenter + cutoutRadius,
                    actualCutoutDiameter + cradleMargin, 90,
                    startCradleAngle + (-90));
        }
        // The mirror corner ends at 270 degrees, leaving the path on the edge line at x2.
        edgePath.addArc(x2 - roundedCornerRadius, 0, x2 + roundedCornerRadius, bounds,
                270 - tangentAngle, tangentAngle);
        edgePath.lineTo(length, 0);
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public float getCutoutDiameter() {
        return cutoutDiameter;
    }

    public float getCradleMargin() {
        return cradleMargin;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    /** 获取关联的FAB直径 */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getFabDiameter() {
        return fabDiameter;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setVerticalOffset(@FloatRange(from = 0) float verticalOffset) {
        // The constructor goes through this check too, so a negative offset passed there throws as
        // well.
        if (verticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.verticalOffset = verticalOffset;
    }

    public void setCutoutDiameter(float cutoutDiameter) {
        this.cutoutDiameter = cutoutDiameter;
    }

    public void setCradleMargin(float cradleMargin) {
        this.cradleMargin = cradleMargin;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /** 设置关联的FAB直径 */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setFabDiameter(float fabDiameter) {
        this.fabDiameter = fabDiameter;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }
}
