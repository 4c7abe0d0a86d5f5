package com.bx.jrich.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class ButterflyTextInfo extends ButterflyContentInfo {

    //文字内容
    public String text;

    //文字大小
    public Double textsize;

    //字体名称
    public String fontname;

    //字体间距
    public Double kerning;

    // 字体类型，0-粗 1-细 2-斜体 3-普通标准
    public String textstyle;

    //文字颜色
    public String textcolor;

    //文字背景色
    public String backgroundcolor;

    //是否添加下划线
    public Boolean underline;

    //是否添加删除线
    public Boolean strikethrough;

    public ButterflyTextInfo() {
        AppMethodBeat.i(3765);
        // Marks this as a text item, code 0 in the base type field. Note that textstyle holds its
        // codes as a String.
        type = 0;
        AppMethodBeat.o(3765);
    }

}
