/*
 * Serializable pair of a payment channel name and an enabled flag.
 */
package com.velvatra.android.pt.h5.openapi.net;

import java.io.Serializable;

public class PayTypeMo implements Serializable {
    public boolean enable;
    public String payChannel;
}
