/*
 * A RoomBase subtype adding no fields; its constructors take a state flag or a code but keep
 * neither.
 */
package bean;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class DataBean extends RoomBase {
    public DataBean() {
    }

    public DataBean(int code) {
        AppMethodBeat.i(2041);
        AppMethodBeat.o(2041);
    }

    public DataBean(boolean state, int code) {
        AppMethodBeat.i(2042);
        AppMethodBeat.o(2042);
    }

    public DataBean(boolean state) {
    }
}
