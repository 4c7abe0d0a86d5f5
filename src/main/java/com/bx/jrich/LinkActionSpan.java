/*
 * URL span that passes clicks to the hosting view when that view implements LinkClickListener,
 * sending the URL, an action string and optional text. By default it draws the link blue and
 * underlined, and two flags can suppress either style.
 */
package com.bx.jrich;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import richtext.LinkClickListener;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class LinkActionSpan extends URLSpan{
    public String mAction;
    private String mText;
    private boolean mIsSetTextColor;
    private boolean mIsSetUnderline;

    public LinkActionSpan(String url,String action) {
        super(url);
        mAction = action;
        // Constructors without flags leave both false, so updateDrawState applies both the blue
        // color and the underline.
        mIsSetTextColor = false;
        mIsSetUnderline = false;
    }

    public LinkActionSpan(String url,String action, String text) {
        this(url, action);
        this.mText = text;
    }

    public LinkActionSpan(String url,String action, boolean isSetTextColor, boolean isSetUnderline) {
        super(url);
        mAction = action;
        mIsSetTextColor = isSetTextColor;
        mIsSetUnderline = isSetUnderline;
    }

    public LinkActionSpan(String url,String action, boolean isSetTextColor, boolean isSetUnderline,
                          String text) {
        this(url, action, isSetTextColor, isSetUnderline);
        this.mText = text;
    }

    @Override
    public void onClick(View widget)
    {
        AppMethodBeat.i(3514);
        // Clicks from other views are ignored. mText is null when a constructor without text was
        // used.
        if(widget instanceof LinkClickListener){
            ((LinkClickListener)widget).onLinkClick(getURL(),mAction,mText);
        }
        AppMethodBeat.o(3514);

    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        AppMethodBeat.i(3515);
        // A true flag skips the color change and keeps the paint's existing color.
        if (!mIsSetTextColor) {
            ds.setColor(Color.argb(255, 51, 136, 187));          //Blue
        }
        // A true flag only skips setUnderlineText(true); it does not remove an underline the paint
        // already has.
        if (!mIsSetUnderline) {
            ds.setUnderlineText(true);                         //Underline
        }
        AppMethodBeat.o(3515);
    }
}
