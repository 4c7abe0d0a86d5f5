package com.elralix.net.lift;

import com.bx.calmelor.trace.core.AppMethodBeat;

import et.e_2;
import et.i_2;

import gt.a;

public class RxSchedulers {
    /**
     * A single shared instance serves every element type. ioToMain only casts it to the caller's
     * type.
     */
    public static final i_2<?, ?> ioToMainTransformer;

    static {
        AppMethodBeat.i(1287);
        // Subscribe on the io scheduler, observe on the main thread.
        ioToMainTransformer = source -> {
            AppMethodBeat.i(1285);
            e_2 result = source.L(tu.a.b()).x(a.a());
            AppMethodBeat.o(1285);
            return result;
        };
        AppMethodBeat.o(1287);
    }

    public static <T> i_2<T, T> ioToMain() {
        return (i_2<T, T>) ioToMainTransformer;
    }
}
