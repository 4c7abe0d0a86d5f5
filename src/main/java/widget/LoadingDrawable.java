/*
 * Draws a twelve-segment spinner that turns in 30-degree steps while running. The animator's
 * values are snapped into angle by onAnimationUpdate, which then calls invalidateSelf, and draw
 * rotates the whole ring by that angle; the segment outline is cached per bounds size. start and
 * stop attach and detach this drawable as the animator's listener.
 */
package widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class LoadingDrawable extends PaintDrawable2 implements Animatable, ValueAnimator.AnimatorUpdateListener {
    // 缓存的尺寸
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public ValueAnimator animator;

    // 当前旋转角度
    public int    angle = 0;
    public Path  path;

    public LoadingDrawable() {
        super();
        AppMethodBeat.i(3549);
        path = new Path();

        // Counting 30 to 3600 linearly over 10 seconds makes ten turns, so the ring advances one
        // 30-degree step about every 83 ms.
        animator = ValueAnimator.ofInt(30, 360 * 10);
        // 动画时长
        animator.setDuration(10000L);
        // 设置加速器
        animator.setInterpolator(null);
        // 设置动画循环次数，-1 表示一直循环
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 循环的模式 RESTART 为重新开始，REVERSE 为动画执行完整个动画之后倒序执行
        animator.setRepeatMode(ValueAnimator.RESTART);
        AppMethodBeat.o(3549);
    }

    /**
     * 绘制圆形加载图标。原理是两圆和一个矩形相互合并成一个圆角形成 spinner 组件上的一段，
     * 再通过 Canvas 旋转一定角度然后绘制，依次累加 12 个图形便可以组成完整的 spinner
     *
     * @param canvas 画布对象
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        AppMethodBeat.i(3552);
        Rect rect = getBounds();
        final int width = rect.width();
        final int height = rect.height();

        // Segment thickness scales with width and never drops below 1 pixel; a 220-pixel width
        // gives r = 10.
        final float r = Math.max(1, width / 22f);

        if (cachedWidth != width || cachedHeight != height) {
            path.reset();
            // Two circles joined by a rectangle form a capsule touching the right edge, here x
            // from 160 to 220 and 20 pixels tall at mid-height.
            path.addCircle(width - r, height / 2f, r, Path.Direction.CW);
            path.addRect(width - 5 * r, height / 2f - r, width - r, height / 2f + r, Path.Direction.CW);
            path.addCircle(width - 5 * r, height / 2f, r, Path.Direction.CW);

            cachedWidth = width;
            cachedHeight = height;
        }

        canvas.save();
        canvas.rotate(angle, width / 2f, height / 2f);
        // Rotations add up inside the save/restore pair, so segment i sits at angle + 30·(i+1)
        // degrees around the centre.
        for (int i = 0; i < 12; i++) {
            // 需要保持的透明度
            paint.setAlpha(Math.min(255, (i + 5) * 17));
            canvas.rotate(30f, width / 2f, height / 2f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
        AppMethodBeat.o(3552);
    }

    /**
     * 判断动画是否正在运行
     *
     * @return true 表示动画已在运行
     */
    @Override
    public boolean isRunning() {
        AppMethodBeat.i(3555);
        boolean ret = animator.isRunning();
        AppMethodBeat.o(3555);
        return ret;
    }

    @Override
    public void start() {
        AppMethodBeat.i(3553);
        // The listener is added only when idle, so repeated start calls do not register it twice.
        if (!animator.isRunning()) {
            // 开始动画
            animator.addUpdateListener(this);
            animator.start();
        }
        AppMethodBeat.o(3553);
    }

    @Override
    public void stop() {
        AppMethodBeat.i(3554);
        if (animator.isRunning()) {
            // 停止动画
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        AppMethodBeat.o(3554);
    }


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppMethodBeat.i(3551);
        // 角度按 30 度步进
        angle = ((int) valueAnimator.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
        AppMethodBeat.o(3551);
    }
}
