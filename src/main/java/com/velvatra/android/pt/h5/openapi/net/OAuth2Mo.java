/*
 * Serializable holder for a single string field, code.
 */
package com.velvatra.android.pt.h5.openapi.net;

import java.io.Serializable;

public class OAuth2Mo implements Serializable {
    public String code;
}
