/*
 * Draws a filled down-pointing arrow stretched to its bounds with the inherited paint, rebuilding
 * the outline only when the bounds size changes.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ArrowDrawable extends PaintDrawable2 {

    // 缓存的尺寸
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    /**
     * Reused outline; cachedWidth and cachedHeight start at 0, so the first draw with a nonzero
     * size builds it.
     */
    public Path path;

    public ArrowDrawable() {
        super();
        AppMethodBeat.i(3457);
        path = new Path();
        AppMethodBeat.o(3457);
    }

    /**
     * 绘制箭头的路径
     *
     * @param canvas 画布对象
     */

    @Override
    public void draw(@NonNull Canvas canvas) {
        AppMethodBeat.i(3458);
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();
        if (cachedWidth != width || cachedHeight != height) {
            // Shaft thickness is 30/225 of the width in integer math, so a 225-pixel width gives d
            // = 30; r = d·cos45° ≈ 21.2 insets the wing edge and h = d/cos45° ≈ 42.4 places the
            // shaft's lower end, here at y = 225 − 42.4 − 15 ≈ 167.6 for a 225 height, giving
            // 45-degree inner wing edges.
            int d = width * 30 / 225;

            path.reset();

            float r = d * 0.70710677f;
            float h = d / 0.70710677f;
            // 箭头左侧尖角
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(r, height / 2f - r);

            // 箭杆与右侧尖角
            path.lineTo(width / 2f - d / 2f, height - h - d / 2f);
            path.lineTo(width / 2f - d / 2f, 0);
            path.lineTo(width / 2f + d / 2f, 0);
            path.lineTo(width / 2f + d / 2f, height - h - d / 2f);
            path.lineTo(width - r, height / 2f - r);
            path.lineTo(width, height / 2f);

            path.close();


            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.drawPath(path, paint);
        AppMethodBeat.o(3458);
    }
}
