/*
 * Shows text in an icon font whose Typeface comes either from an Android font resource or from an
 * asset path, with a bundled asset path as the default. A companion map caches each loaded
 * Typeface, so instances reuse one object per resource or path. setFont, or the fontPath XML
 * attribute at construction, picks the source, and a nonzero fontRes wins over assetsPath. The
 * typeface is loaded and applied on attach and dropped on detach, so the next attach takes it from
 * the cache again.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatTextView
import com.bx.calmelor.trace.core.AppMethodBeat
import app.dialog.IconFontStyleable
import androidx.core.content.res.ResourcesCompat

/**
 * Iconfont View
 *
 */
class PentaIconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    /**
     * Nonzero selects a font resource; setFont(String) resets it to 0 so the asset path is used
     * instead.
     */
    var fontRes = 0
    private var typeface: Typeface? = null
    private var assetsPath = "fonts/penta_iconfont.ttf"

    companion object {
        /**
         * Resource fonts are keyed by id plus the Penta suffix and asset fonts by their raw path,
         * so both share one map. Failed or null loads are never stored and are retried on the next
         * request.
         */
        private val fontCache: MutableMap<String, Typeface> = HashMap()
        private val fontLoader: FontLoader = FontLoader()

        /**
         * FontLoader for fontcache
         */
        class FontLoader {

            /**
             * 找不到会返回null
             */
            fun loadFontRes(context: Context, @FontRes font: Int): Typeface? {
                // Enter and exit markers share an id, and the exit marker is written before every
                // return, including the early one in the catch.
                AppMethodBeat.i(3486);

                val key = cacheKeyFor(font)
                val cached = fontCache[key]
                var typeface = cached
                if (cached == null) {
                    try {
                        // getFont throws when the id is not a font resource; that case returns
                        // null to the caller instead of propagating.
                        typeface = ResourcesCompat.getFont(context, font)
                        if (typeface != null) {
                            fontCache[key] = typeface
                        }
                    } catch (e: Exception) {
                        AppMethodBeat.o(3486);
                        return null
                    }
                }

                AppMethodBeat.o(3486);
                return typeface;
            }

            /**
             * 找不到会返回null
             */
            fun loadFontAsset(context: Context, path: String): Typeface? {
                AppMethodBeat.i(3484);

                val cached = fontCache[path]
                var font = cached
                if (cached == null) {
                    try {
                        font = Typeface.createFromAsset(context.assets, path)
                        font?.apply {
                            fontCache[path] = this
                        }
                    } catch (e: Exception) {
                        AppMethodBeat.o(3484);
                        return null
                    }
                }
                AppMethodBeat.o(3484);
                return font;
            }

            private fun cacheKeyFor(font: Int): String {
                AppMethodBeat.i(3489);
                // Font id 42 gives the key 42Penta.
                val res = "${font}Penta"
                AppMethodBeat.o(3489);
                return res
            }
        }
    }

    init {
        AppMethodBeat.i(3513);

        // Only a non-empty fontPath attribute replaces the default asset path.
        context.obtainStyledAttributes(attrs, IconFontStyleable.PtIconFontView).apply {
            getString(IconFontStyleable.PtIconFontView_fontPath)?.let {
                if (it.isNotEmpty()) {
                    setFont(it)
                }
            }
            recycle()
        }
        AppMethodBeat.o(3513);
    }

    override fun onAttachedToWindow() {
        AppMethodBeat.i(3500);

        super.onAttachedToWindow()
        if (typeface == null) {
            try {
                typeface = when {
                    fontRes != 0 -> {
                        fontLoader.loadFontRes(context, fontRes)
                    }
                    !TextUtils.isEmpty(assetsPath) -> {
                        fontLoader.loadFontAsset(context, assetsPath)
                    }
                    else -> null
                }
                // A null result leaves whatever typeface the TextView already had.
                applyTypeface(typeface)

            } catch (e: Exception) {
            }
        }
        AppMethodBeat.o(3500);
    }

    override fun onDetachedFromWindow() {
        AppMethodBeat.i(3506);

        // With the field cleared, the next onAttachedToWindow loads again, which is then a cache
        // hit.
        setTypeface(null)
        this.typeface = null

        super.onDetachedFromWindow()

        AppMethodBeat.o(3506);
    }

    private fun applyTypeface(sIconfont: Typeface?) {
        AppMethodBeat.i(3502);

        sIconfont?.let {
            setTypeface(it)
            includeFontPadding = false
        }
        AppMethodBeat.o(3502);
    }

    override fun setTypeface(tf: Typeface?) {
        AppMethodBeat.i(3504);

        try {
            // Exceptions from the platform setter are printed and not rethrown.
            super.setTypeface(tf)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppMethodBeat.o(3504);

    }

    override fun getTypeface(): Typeface? {
        AppMethodBeat.i(3509);

        // Loads lazily with the same precedence as onAttachedToWindow but only stores the result;
        // it does not apply it to the text.
        if (this.typeface == null) {
            try {
                when {
                    fontRes != 0 -> {
                        this.typeface = fontLoader.loadFontRes(context, fontRes)
                    }
                    !TextUtils.isEmpty(assetsPath) -> {
                        this.typeface = fontLoader.loadFontAsset(context, assetsPath)
                    }
                }
            } catch (e: Exception) {
            }
        }
        AppMethodBeat.o(3509);
        return typeface
    }

    fun setAssetsPath(path: String) {
        AppMethodBeat.i(3510);

        setFont(path)
        AppMethodBeat.o(3510);
    }

    fun setFont(path: String) {
        AppMethodBeat.i(3511);

        // The first load checks that the asset can be read and the second is a cache hit. An empty
        // path or a failed load leaves the current font and source unchanged.
        if (!TextUtils.isEmpty(path) && fontLoader.loadFontAsset(context, path) != null) {
            fontRes = 0
            assetsPath = path
            this.typeface = fontLoader.loadFontAsset(context, assetsPath)
            applyTypeface(this.typeface)
        }
        AppMethodBeat.o(3511);
    }

    fun setFont(@FontRes font: Int) {
        AppMethodBeat.i(3512);

        if (font != 0 && fontLoader.loadFontRes(context, font) != null) {
            fontRes = font
            // Emptying the asset path keeps a later reload from falling back to the previous
            // asset.
            assetsPath = ""
            this.typeface = fontLoader.loadFontRes(context, fontRes)
            applyTypeface(this.typeface)
        }
        AppMethodBeat.o(3512);
    }
}
