/*
 * Each constant names one font: LUX gives an asset path string, and the others give Android font
 * resource ids.
 */
package com.velvatra.lux.utils

/**
 * 字体：资源路径或字体资源 id
 */
enum class LuxFonts {

    LUX {
        override fun valueOf(): String = "fonts/luxiconfont.ttf"
    },

    GILROY_BOLD {
        override fun valueOf(): Int = R.font.gilroybold
    },

    GILROY_EXTRA_BOLD_ITALIC {
        override fun valueOf(): Int = R.font.gilroyextrabolditalic
    },

    GILROY_MEDIUM {
        override fun valueOf(): Int = R.font.gilroymedium
    },

    GILROY_REGULAR {
        override fun valueOf(): Int = R.font.gilroyregular
    },

    DIN_ALTERNATE_BOLD {
        override fun valueOf(): Int = R.font.din_alternate_bold
    };

    /**
     * Returns Any, so callers must check whether they got a String path or an Int resource id.
     */
    abstract fun valueOf(): Any

}
