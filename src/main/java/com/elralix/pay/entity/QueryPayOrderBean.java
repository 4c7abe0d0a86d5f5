/*
 * Query result whose isSuccess is true only for payState exactly "PAID"; null or other casing
 * counts as unpaid.
 */
package com.elralix.pay.entity;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class QueryPayOrderBean implements Serializable {
    public String payState;

    public boolean isSuccess() {
        AppMethodBeat.i(12212);
        boolean equals = "PAID".equals(this.payState);
        AppMethodBeat.o(12212);
        return equals;
    }
}
