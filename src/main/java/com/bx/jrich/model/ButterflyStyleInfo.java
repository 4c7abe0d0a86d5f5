package com.bx.jrich.model;

import richtext.RichTextSerializer;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are boxed so an absent value stays null. That way a real 0, such as left alignment,
 * differs from unset.
 */
public class ButterflyStyleInfo implements Serializable {


    //富文本（1)
    public List<ButterflyContentInfo> richtextlist;

    //label最小宽度 Float
    public Double firstlineheadindent;
    //行距 Float
    public Double linespacing;
    //对齐方式 NSInteger, left:0, justified:1, center:2, right:3
    public Integer alignment;

    //富文本（2）
    //文字颜色 String
    public String labelcolor;
    // 对齐类型：0-居中 1-顶部(多行文字)
    public Integer verticalalignment;

    // 渐变方向： 0--垂直 1--水平
    public Integer gradientorientation;
    // 渐变开始色
    public String startcolor;
    // 渐变结束色
    public String endcolor;
    // 内间距 Float p1<=1 里面表示图片和背景边距，同padding四个值相同
    public Double padding;

    /**
     * These per-side insets sit beside the single padding value. Nothing here decides which one
     * wins.
     */
    public Double paddingtop;
    public Double paddingbottom;
    public Double paddingleft;
    public Double paddingright;
    // 圆角属性 NSInteger, 0-无 3-左上 6-右上 9-左下 12-右下
    public Integer rectcorner;
    // 圆角弧度 Float
    public Double cornerradius;
    // 边框宽度 Float
    public Double borderwidth;
    // 边框颜色 String
    public String bordercolor;

    /**
     * 富文本字段转化为RichTextString
     */
    public String toRichTextString() {
        AppMethodBeat.i(3764);
        String richTextString = RichTextSerializer.serialize(this);

        AppMethodBeat.o(3764);
        return richTextString;
    }
}
