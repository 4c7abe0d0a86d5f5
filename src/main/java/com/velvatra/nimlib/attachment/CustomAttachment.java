/*
 * Base for custom message attachments. Subclasses supply a JSON payload through packData and read
 * one back in parseData, while this class adds the numeric type around the payload.
 */
package com.velvatra.nimlib.attachment;

import com.alibaba.fastjson.JSONObject;
import com.velvatra.imservice.attchment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    private int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored. With type 0 and a null payload the result is {"type":0};
        // otherwise the payload sits under "data".
        return packData(type, packData());
    }

    private static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }

    public abstract JSONObject packData();

    public abstract void parseData(JSONObject data);

    /**
     * The whole object goes to parseData as given, without unwrapping "data"; null input is
     * ignored.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            parseData(json);
        }
    }
}
