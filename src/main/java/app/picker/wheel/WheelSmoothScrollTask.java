/*
 * Runs repeatedly as a TimerTask to settle the wheel by a fixed offset. Each run moves
 * totalScrollY by a tenth of the remaining offset, at least 1 px toward it, and posts 1000 to
 * redraw. Once at most 1 px remains, it posts 3000 instead.
 */
package app.picker.wheel;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.picker.wheelview.view.LuxPickerWheelView;

import java.util.TimerTask;

/**
 * 滚动任务，长距离执行，逐步缩小
 */
public final class WheelSmoothScrollTask extends TimerTask {
    public final LuxPickerWheelView wheelView;
    public int realTotalOffset;
    public int realOffset;
    public int offset;

    @Override
    public final void run() {
        AppMethodBeat.i(20860);
        // Integer.MAX_VALUE marks the first run, which loads the requested offset.
        if (this.realTotalOffset == Integer.MAX_VALUE) {
            this.realTotalOffset = this.offset;
        }

        // 逐步缩小偏移值
        this.realOffset = (int) ((float) this.realTotalOffset * 0.1F);
        // Truncation gives zero once the remainder is under 10, so the step becomes ±1. Offset 25
        // moves 2, 2, 2, then 1 per run until 1 remains.
        if (this.realOffset == 0) {
            if (this.realTotalOffset < 0) {
                this.realOffset = -1;
            } else {
                this.realOffset = 1;
            }
        }

        // 剩余偏移足够小时停止滚动
        if (Math.abs(this.realTotalOffset) <= 1) {
            this.wheelView.cancelScroll();
            this.wheelView.getHandler().sendEmptyMessage(3000);
        } else {
            wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() + (float)this.realOffset);

            // 这里没有循环滚动
            if (!this.wheelView.isLoop()) {
                float itemHeight = this.wheelView.getItemHeight();// item 高度
                float top = (float)(-this.wheelView.getInitPosition()) * itemHeight;// 顶部Y值
                float bottom = (float)(this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;// 底部Y值
                // Without looping, a step that reaches either end is undone, and the scroll ends
                // with 3000 instead of 1000.
                if (this.wheelView.getTotalScrollY() <= top || this.wheelView.getTotalScrollY() >= bottom) {
                  this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - (float)this.realOffset);
                  this.wheelView.cancelScroll();
                  this.wheelView.getHandler().sendEmptyMessage(3000);

                  AppMethodBeat.o(20860);
                  return;
                }
            }

            this.wheelView.getHandler().sendEmptyMessage(1000);
            // The remainder shrinks only after a step that was kept.
            this.realTotalOffset -= this.realOffset;
        }
        AppMethodBeat.o(20860);
    }

    public WheelSmoothScrollTask(LuxPickerWheelView wheelView, int offset) {
        super();
        this.wheelView = wheelView;
        this.offset = offset;
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }
}
