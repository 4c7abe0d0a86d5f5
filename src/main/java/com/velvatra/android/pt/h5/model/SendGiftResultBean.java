/*
 * Serializable holder of a gift name and two amounts, all kept as strings.
 */
package com.velvatra.android.pt.h5.model;

import java.io.Serializable;

public class SendGiftResultBean implements Serializable {
    public String giftName;
    public String diamondAmount;
    public String balanceAmount;
}
