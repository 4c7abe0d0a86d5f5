/*
 * Serializable payment result holding an order number, one prepay field for each channel type (two
 * are library entity objects, one a string), a pay id, the user balance and a state string.
 */
package com.velvatra.android.pt.h5.openapi.net;

import com.elralix.pay.entity.QQWalletPayItem;
import com.elralix.pay.entity.UnionPayItem;
import com.elralix.pay.entity.WxPackage;

import java.io.Serializable;

public class PayResultMo implements Serializable {
    public String orderNo;
    public WxPackage weixinPrepay;
    public String alipayPrepay;
    public UnionPayItem unionPayPrepay;
    public QQWalletPayItem qqPayPrepay;
    public String payId;
    public String userBalance;
    public String state;
}
