/*
 * Custom attachment of type 0 that carries a name, an avatar and a message text.
 */
package com.velvatra.nimlib.attachment;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;

public class DefaultCustomAttachment extends CustomAttachment {

    private String avatar;
    private String name;
    private String msg;
    /**
     * Holds the full JSON text last parsed, including any keys besides the three named ones.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public DefaultCustomAttachment() {
        super(0);
    }

    /**
     * content is not written back; only name, avatar and msg are packed.
     */
    @Override
    public JSONObject packData() {
        AppMethodBeat.i(17326);
        JSONObject object = new JSONObject();
        object.put("name", name);
        object.put("avatar", avatar);
        object.put("msg", msg);
        AppMethodBeat.o(17326);
        return object;
    }

    @Override
    public void parseData(JSONObject data) {
        AppMethodBeat.i(17325);
        // A null payload leaves every field unchanged.
        if (data == null) {
            AppMethodBeat.o(17325);
            return;
        }
        content = data.toJSONString();
        name = data.getString("name");
        avatar = data.getString("avatar");
        msg = data.getString("msg");
        AppMethodBeat.o(17325);
    }
}
