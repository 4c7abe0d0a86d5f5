package com.elralix.pay.entity;

import java.io.Serializable;

/**
 * WeChat Pay prepay order carried in a pay result; the app reads none of its fields.
 */
public class WxPackage implements Serializable {
}
