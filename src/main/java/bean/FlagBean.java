/*
 * A RoomBase subtype carrying one public flag, false by default; no constructor stores its
 * arguments, so flag changes only by direct assignment, and Config2 is empty.
 */
package bean;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class FlagBean extends RoomBase {
    public static class Config2{

    }

    public boolean flag = false;

    public FlagBean() {
    }

    public FlagBean(int code) {
        AppMethodBeat.i(1903);
        AppMethodBeat.o(1903);
    }

    public FlagBean(boolean state, int code) {
        AppMethodBeat.i(1904);
        AppMethodBeat.o(1904);
    }

    public FlagBean(boolean state) {
    }

    public boolean getFlag() {
        return flag;
    }
}
