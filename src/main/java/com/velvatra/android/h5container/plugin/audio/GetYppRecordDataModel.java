/*
 * Models a recording command parsed from JSON; the only field is actionType, and the TYPE_RECORD_*
 * constants hold the string codes "1" to "5" defined for it.
 */
package com.velvatra.android.h5container.plugin.audio;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetYppRecordDataModel implements Serializable {

    /**
     * 启动录音
     */
    public final static String TYPE_RECORD_START = "1";

    /**
     * 完成录音
     */
    public static final String TYPE_RECORD_FINISH = "2";

    /**
     * 重新录音
     */
    public static final String TYPE_RECORD_RESTART = "3";

    /**
     * 暂停录音
     */
    public static final String TYPE_RECORD_TOGGLE_PAUSE = "4";
    /**
     * 上传
     */
    public static final String TYPE_RECORD_UPLOAD = "5";

    @SerializedName("actionType")
    public String actionType;

    /**
     * Gson fills actionType from the JSON key "actionType" and ignores other keys; a null or empty
     * string gives null, and malformed JSON throws before AppMethodBeat.o runs.
     */
    public static GetYppRecordDataModel objectFromData(String str) {

        AppMethodBeat.i(6038);
        GetYppRecordDataModel readValue = new Gson().fromJson(str, GetYppRecordDataModel.class);
        AppMethodBeat.o(6038);
        return readValue;
    }

}
