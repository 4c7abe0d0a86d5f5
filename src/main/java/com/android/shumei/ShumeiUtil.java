/*
 * Fills an SmAntiFraud option with the given organization and channel, then creates the SDK for
 * the context in one static call.
 */
package com.android.shumei;

import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.ishumei.smantifraud.SmAntiFraud;

public class ShumeiUtil {
    public static void init(Context context, String organization,String channel){
        AppMethodBeat.i(9466);
        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setChannel(channel);
        option.setOrganization(organization);
        SmAntiFraud.create(context,option);
        AppMethodBeat.o(9466);
    }
}
