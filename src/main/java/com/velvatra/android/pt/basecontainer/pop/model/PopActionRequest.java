/*
 * Serializable request naming which pop scene ended and the index within it; either key may be
 * null.
 */
package com.velvatra.android.pt.basecontainer.pop.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PopActionRequest implements Serializable {


    /*
     *  指定pop 结束场景
     */
    @Nullable
    public String popSceneKeyId;


    /*
     *  指定pop 结束场景的索引
     */
    @Nullable
    public String popIndexKey;


}
