/*
 * Serializable base for models that carry a custom icon and text, with a helper that parses JSON
 * into any subclass through Gson.
 */
package com.velvatra.android.luxalbum.video.capture;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;

import java.io.Serializable;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String customIcon;
    public String customText;

    public String getCustomIcon() {
        return customIcon;
    }

    public String getCustomText() {
        return customText;
    }

    public void setCustomIcon(String customIcon) {
        this.customIcon = customIcon;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    /**
     * Returns null both for null or empty input and for any exception Gson throws, so bad JSON and
     * missing JSON look the same; "{}" gives an instance whose fields are null.
     */
    public static <T extends BaseModel> T fromJson(String json, Class<T> clazz) {
        AppMethodBeat.i(14448);
        if (TextUtils.isEmpty(json)) {
            AppMethodBeat.o(14448);return null;
        }
        T result;
        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, clazz);
        } catch (Exception e) {
            AppMethodBeat.o(14448);
            return null;
        }
        AppMethodBeat.o(14448);return result;
    }
}
