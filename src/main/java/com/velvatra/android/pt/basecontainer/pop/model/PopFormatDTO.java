/*
 * Serializable content of one pop, an optional image URL and an optional scheme to open, either
 * possibly null.
 */
package com.velvatra.android.pt.basecontainer.pop.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PopFormatDTO implements Serializable {

    /**
     * 图片url
     */
    @Nullable
    public String imgUrl;

    /**
     * 跳转的scheme
     */
    @Nullable
    public String scheme;

}
