package com.bx.jrich.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * Image content item: the constructor sets type to 1, the image code in the base type comment, and
 * adds URL, size and local name fields.
 */
public class ButterflyImageInfo extends ButterflyContentInfo {

    //图片地址
    public String url;

    //图片宽度
    public Double width;

    //图片高度
    public Double height;

    /**
     * 本地图资源名称
     */
    public String imagename;

    public ButterflyImageInfo() {
        AppMethodBeat.i(3763);
        type = 1;
        AppMethodBeat.o(3763);
    }

}
