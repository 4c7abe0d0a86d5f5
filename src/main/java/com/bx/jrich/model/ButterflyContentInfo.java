package com.bx.jrich.model;

import richtext.RichTextSerializer;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * Serializable base of rich-text content items. It holds a type code that subclasses set in their
 * constructors and two link fields, and it turns itself into a string through RichTextSerializer.
 */
public class ButterflyContentInfo implements Serializable {

    //蝶变标识类型 0:文本、1:图片
    public Integer type;

    //交互类型，0:无跳转（文本），1:跳转
    public String link;

    // 文本跳转模版
    public String linkaction;

    /**
     * 富文本字段转化为RichTextString
     */
    public String toRichTextString() {
        AppMethodBeat.i(3762);
        String richTextString = RichTextSerializer.serialize(this);

        AppMethodBeat.o(3762);
        return richTextString;
    }

}
