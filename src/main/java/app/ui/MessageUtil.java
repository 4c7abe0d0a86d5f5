/*
 * Builds pooled android.os.Message objects carrying a given what code, and declares a callback
 * type that receives Messages.
 */
package app.ui;

import android.os.Message;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class MessageUtil {

    public static Message obtainMessage(int what) {
        AppMethodBeat.i(1461);
        Message m = Message.obtain();
        m.what = what;
        AppMethodBeat.o(1461);
        return m;
    }

    public interface MessageConsumer {
        void accept(Message msg);
    }
}
