/*
 * String codes for payment channels. The nested annotation has SOURCE retention, so the compiler
 * discards it and nothing can read it at runtime.
 */
package com.elralix.pay.entity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayChannel {
    public static final String ALIPAY = "ALIPAY";
    public static final String BALANCE = "BALANCE";
    public static final String PCREDIT = "PCREDIT";
    /**
     * The value "QQ" differs from the constant's name.
     */
    public static final String QQ_WALLET = "QQ";
    public static final String UNION_ALIPAY = "UNION_ALIPAY";
    public static final String UNION_PAY = "UNION_PAY";
    public static final String UNION_WEIXIN = "UNION_WEIXIN";
    public static final String WEIXIN = "WEIXIN";

    @Retention(RetentionPolicy.SOURCE)
    public @interface payChannel {
    }
}
