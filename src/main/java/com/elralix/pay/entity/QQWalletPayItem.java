package com.elralix.pay.entity;

import java.io.Serializable;

/**
 * QQ Wallet prepay order carried in a pay result; the app reads none of its fields.
 */
public class QQWalletPayItem implements Serializable {
}
