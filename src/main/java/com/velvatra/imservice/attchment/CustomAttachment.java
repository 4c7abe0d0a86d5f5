/*
 * Base for custom message attachments. Subclasses build their payload in packData, and toJson
 * wraps it as JSON with the integer type and, when the payload is non-null, the payload under
 * data. fromJson passes non-null input to parseData.
 */
package com.velvatra.imservice.attchment;

import com.alibaba.fastjson.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {
  private static final String KEY_TYPE = "type";
  private static final String KEY_DATA = "data";

  /**
   * 消息类型
   */
  private int type;

  public CustomAttachment(int type) {
    this.type = type;
  }

  private static String packData(int type, JSONObject data) {
    JSONObject json = new JSONObject();
    json.put(KEY_TYPE, type);
    if (data != null) {
      json.put(KEY_DATA, data);
    }

    return json.toJSONString();
  }

  public int getType() {
    return this.type;
  }

  public abstract void parseData(JSONObject jsonObject);

  public abstract JSONObject packData();

  @Override
  public String toJson(boolean send) {
    return packData(this.type, this.packData());
  }

  /**
   * Null input is ignored here, so parseData is never called with null from this path.
   */
  public void fromJson(JSONObject jsonObject) {
    if (jsonObject != null) {
      this.parseData(jsonObject);
    }

  }
}
