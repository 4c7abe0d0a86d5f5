/*
 * Serializable set of prepay fields: prepay id, package, partner, nonce, timestamp, app id, sign
 * type, sign and mweb, each kept as a string.
 */
package com.velvatra.android.pt.h5.openapi.net;

import java.io.Serializable;

public class WexinPrePayMo implements Serializable {
    public String prepayId;
    public String packageValue;
    public String partnerId;
    public String noncestr;
    public String timestamp;
    public String appId;
    public String signType;
    public String sign;
    public String mweb;
}
