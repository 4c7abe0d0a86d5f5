package com.velvatra.lux.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.FontRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * Text view that draws icon-font glyphs: the font comes from a font resource or from a font file
 * in the assets (loaded once per path).
 */
public class LuxIconFont extends AppCompatTextView {
    private static final Map<String, Typeface> ASSET_FONTS = new HashMap<>();

    public LuxIconFont(Context context) {
        super(context);
    }

    public LuxIconFont(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuxIconFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFont(@FontRes int fontRes) {
        if (fontRes != 0) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), fontRes);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    /** Loads the font from this assets path, e.g. "fonts/penta_iconfont.ttf". */
    public void setFont(String assetsPath) {
        setAssetsPath(assetsPath);
    }

    public void setAssetsPath(String assetsPath) {
        if (TextUtils.isEmpty(assetsPath)) {
            return;
        }
        Typeface typeface;
        synchronized (ASSET_FONTS) {
            typeface = ASSET_FONTS.get(assetsPath);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(getContext().getAssets(), assetsPath);
                } catch (RuntimeException e) {
                    return;
                }
                ASSET_FONTS.put(assetsPath, typeface);
            }
        }
        setTypeface(typeface);
    }
}
