/*
 * Runs repeatedly as a TimerTask to animate a fling on a picker wheel. Each run moves totalScrollY
 * by a step derived from velocity, slows velocity by 20 and posts message 1000 to redraw. When
 * speed falls to 20 or less, it cancels scrolling and posts 2000, which WheelMessageHandler turns
 * into a smooth scroll.
 */
package app.picker.wheel;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.picker.wheelview.view.LuxPickerWheelView;

import java.util.TimerTask;

/**
 * 抛物线滚动任务
 */
public final class WheelFlingTask extends TimerTask {
    public final LuxPickerWheelView wheelView;
    public float velocity;
    public final float initialVelocity;

    @Override
    public final void run() {
        AppMethodBeat.i(20858);
        // 先确定滚动速度在最快与最慢之间
        if (this.velocity == 2.147483647E9F) {
            // The constructor's sentinel marks the first run, when initialVelocity is clamped to
            // ±2000: -3500 becomes -2000, and 800 stays 800.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                this.velocity = this.initialVelocity > 0.0F ? 2000.0F : -2000.0F;
            } else {
                this.velocity = this.initialVelocity;
            }
        }

        // 滚动速度过慢时，跳出,滚动停止
        if (!(Math.abs(this.velocity) >= 0.0F) || !(Math.abs(this.velocity) <= 20.0F)) {
            // Reached while |velocity| exceeds 20. The step is velocity/100 truncated and
            // subtracted, so 2000 moves 20 px and 150 moves 1.
            int currPos = (int) (this.velocity / (float) 100);
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - (float) currPos);

            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();
                float top = (float)(-this.wheelView.getInitPosition()) * itemHeight;
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;
                // Within a quarter item of an end, that end moves to the position before this
                // step. With itemHeight 100, initPosition 2 and 5 items, the ends are -200 and
                // 200.
                if (this.wheelView.getTotalScrollY() - itemHeight * 0.25D < (double)top) {
                    top = this.wheelView.getTotalScrollY() + (float) currPos;
                } else if (this.wheelView.getTotalScrollY() + itemHeight * 0.25D > (double)bottom) {
                    bottom = this.wheelView.getTotalScrollY() + (float) currPos;
                }

                if (this.wheelView.getTotalScrollY() <= top) {
                    // Hitting an end snaps to it and sets speed 40. The decay below cuts that to
                    // 20, so the next run stops the fling.
                    this.velocity = 40.0F;
                    this.wheelView.setTotalScrollY((int) (top));
                } else if (this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int) (bottom));
                    this.velocity = -40.0F;
                }
            }

            // 减速滚动
            if (this.velocity < 0.0F) {
                this.velocity += 20.0F;
            } else {
                this.velocity -= 20.0F;
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
        } else {
            this.wheelView.cancelScroll();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        }
        AppMethodBeat.o(20858);
    }

    public WheelFlingTask(LuxPickerWheelView wheelView, float initialVelocity) {
        super();
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        this.velocity = 2.147483647E9F;
    }
}
