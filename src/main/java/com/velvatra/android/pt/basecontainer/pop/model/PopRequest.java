/*
 * Serializable client request carrying one nullable key meant to identify the request uniquely.
 */
package com.velvatra.android.pt.basecontainer.pop.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PopRequest implements Serializable {


    /*
     * 客户端请求的唯一标识
     */
    @Nullable
    public String popIndexKey;


}
