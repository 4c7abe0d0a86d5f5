/*
 * Receives the codes posted by the wheel tasks and acts on the wheel view on this Handler's
 * thread. 1000 redraws, 2000 starts a smooth scroll, 3000 reports the scroll finished, and other
 * codes are ignored.
 */
package app.picker.wheel;

import android.os.Handler;
import android.os.Message;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.picker.wheelview.view.LuxPickerWheelView;

public final class WheelMessageHandler extends Handler {
    public final LuxPickerWheelView wheelView;

    @Override
    public final void handleMessage(Message msg) {
        AppMethodBeat.i(20859);
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;
            case 2000:
                wheelView.smoothScroll(1);
                break;
            case 3000:
                wheelView.onScrollFinished();
                break;
            default:
                break;
        }
        AppMethodBeat.o(20859);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread.
     */
    public WheelMessageHandler(LuxPickerWheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }
}
