/*
 * Serializable payment request: available pay types, a double amount, a pay id and product detail
 * text.
 */
package com.velvatra.android.pt.h5.openapi.net;

import java.io.Serializable;
import java.util.List;

public class PayMessageMo implements Serializable {
    public List<PayTypeMo> payTypes;
    public double payAmount;
    public String payId;
    public String productDetail;
}
