/*
 * Payment response with every field kept as an unconverted public String, amounts included.
 * hasPaySuccess is true only when state equals exactly "COMPLETE", so null or lowercase values
 * count as unpaid.
 */
package com.elralix.pay.reposity.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class UnifyPayResponseBean implements Serializable {
    public String app;
    public String orderNo;
    public String payAmount;
    public String payChannel;
    public String payNo;
    public String payTime;
    public String productId;
    public String state;
    public String targetAmount;
    public String targetCurrency;
    public String userId;

    public boolean hasPaySuccess() {
        AppMethodBeat.i(12274);
        boolean equals = "COMPLETE".equals(this.state);
        AppMethodBeat.o(12274);
        return equals;
    }
}
