package com.elralix.pay.entity;

import java.io.Serializable;

/**
 * UnionPay prepay order carried in a pay result; the app reads none of its fields.
 */
public class UnionPayItem implements Serializable {
}
