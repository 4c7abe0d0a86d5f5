/*
 * setRichText parses the JSON and treats a single object as a one-item list. It skips items that
 * are not text, maps each remaining object onto ButterflyTextInfo, and lets appendText add it with
 * spans covering just that item. Link taps come back through onLinkClick, which passes them to the
 * listener that setOnTextClickListener last stored.
 */
package com.bx.jrich;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bx.jrich.model.ButterflyTextInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import richtext.LinkClickListener;

/**
 * Shows a rich-text string (the JSON that RichTextSerializer writes: one item or a list of them).
 * Text items (type 0) keep their colour, size, style, background, underline and strike-through;
 * an item with link "1" becomes a LinkActionSpan whose taps reach the text click listener with its
 * linkaction. Image items (type 1) are not shown.
 */
public class JRichTextView extends AppCompatTextView implements LinkClickListener {

    /** Receives the tapped link's action (the jump template) and its text. */
    public interface OnTextClickListener {
        void onTextClick(String url, String text);
    }

    private static final Gson GSON = new Gson();

    /**
     * Null until a listener is set; link taps are dropped until then.
     */
    private OnTextClickListener textClickListener;

    public JRichTextView(Context context) {
        super(context);
    }

    public JRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        textClickListener = listener;
    }

    /**
     * Rebuilds the text from scratch on each call, so a null or empty string clears the view.
     */
    public void setRichText(String richText) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean hasLink = false;
        if (!TextUtils.isEmpty(richText)) {
            JsonElement root;
            try {
                root = JsonParser.parseString(richText);
            } catch (RuntimeException e) {
                root = null;
            }
            // A primitive such as 42 also parses, but it is shown as the raw string "42".
            if (root == null || !(root.isJsonArray() || root.isJsonObject())) {
                builder.append(richText);
            } else {
                JsonArray items = new JsonArray();
                if (root.isJsonArray()) {
                    items = root.getAsJsonArray();
                } else {
                    items.add(root);
                }
                for (JsonElement item : items) {
                    if (!item.isJsonObject()) {
                        continue;
                    }
                    JsonObject object = item.getAsJsonObject();
                    // An item with no type counts as text; any other type, such as 1, is skipped.
                    if (object.has("type") && object.get("type").getAsInt() != 0) {
                        continue;
                    }
                    hasLink |= appendText(builder, GSON.fromJson(object, ButterflyTextInfo.class));
                }
            }
        }
        // Link movement routes touches to clickable spans. It is only ever set here and never
        // reset, so a later call without links keeps it.
        if (hasLink) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        setText(builder);
    }

    private boolean appendText(SpannableStringBuilder builder, ButterflyTextInfo info) {
        // Empty text appends nothing and returns false, even when the item is marked as a link.
        if (TextUtils.isEmpty(info.text)) {
            return false;
        }
        // Spans cover only this item: with "ab" already appended, "cd" gets start 2 and end 4, and
        // the exclusive edges keep later text out of the spans.
        int start = builder.length();
        builder.append(info.text);
        int end = builder.length();
        Integer textColor = parseColor(info.textcolor);
        if (textColor != null) {
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        Integer backgroundColor = parseColor(info.backgroundcolor);
        if (backgroundColor != null) {
            builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Sizes are in dp; a missing, zero or negative size keeps the view's own size.
        if (info.textsize != null && info.textsize > 0) {
            builder.setSpan(new AbsoluteSizeSpan(info.textsize.intValue(), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only "0" (bold) and "2" (italic) add a style span; any other value adds none.
        if ("0".equals(info.textstyle)) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("2".equals(info.textstyle)) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (Boolean.TRUE.equals(info.underline)) {
            builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (Boolean.TRUE.equals(info.strikethrough)) {
            builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Only link "1" adds a link span and makes the method return true.
        if (!"1".equals(info.link)) {
            return false;
        }
        builder.setSpan(new LinkActionSpan(info.linkaction, info.link, textColor != null, false,
                info.text), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    /**
     * Adds "#" when it is absent, so "ff0000" and "#ff0000" give the same colour; "red" becomes
     * "#red", fails to parse and yields null, so no span is set.
     */
    private static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The action argument is not passed on; the listener gets only the url and the text.
     */
    @Override
    public void onLinkClick(String url, String action, String text) {
        if (textClickListener != null) {
            textClickListener.onTextClick(url, text);
        }
    }
}
