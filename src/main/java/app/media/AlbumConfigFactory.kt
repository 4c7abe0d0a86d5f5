/*
 * Builds a new album picker builder with camera, crop, rotate, edit, original-image and numbered
 * selection turned on and GIFs hidden. Its theme colour, drawables, next-step colours and send
 * button height come from app resources. The builder is returned unbuilt, so a caller can change
 * more options before building it. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o calls that share one number.
 */
package app.media

import app.res.ids.ColorIds
import app.res.ids.DrawableIds
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig
import ui.util.ColorStateListBuilder
import ui.util.dp2px
import ui.util.getColorCompat
import ui.util.getDrawableCompat

/**
 * 相册配置
 */
object AlbumConfigFactory {

    init {
        AppMethodBeat.i(27475);
        AppMethodBeat.o(27475);
    }

    fun createAlbumConfig(): LuxAlbumConfig.Builder {
        AppMethodBeat.i(27474);
        val builder = LuxAlbumConfig.Builder()
        // 开启拍摄
        builder.setUseCamera(true)
        // 单选指定裁剪
        builder.setCrop(true)
        builder.setShowGif(false)
        // 拍摄时可旋转
        builder.setRotate(true)
        // 单选可编辑
        builder.setEdit(true)
        // 是否开启查看原图
        builder.setOriginal(true)
        // 是否用数字表示当前条目点击顺序
        builder.setCountable(true)
        // 设置主题色
        builder.setThemeColor(getColorCompat(ColorIds.theme))
        // 发送按钮图片
        builder.setSendBtnDrawable(getDrawableCompat(DrawableIds.sendButton))
        // 选中按钮图片
        builder.setCheckDrawable(getDrawableCompat(DrawableIds.checkButton))
        // 选中按钮文字颜色
        builder.setCheckNumColor(getColorCompat(ColorIds.checkNum))
        // 原图选中-下一步按钮颜色
        val colorList = ColorStateListBuilder().apply {
            // In a ColorStateList a negated state attribute matches when that state is absent, so
            // the second entry gives a disabled next-step button its colour.
            put2(android.R.attr.state_enabled, getColorCompat(ColorIds.nextStepEnabled))
            put2(-android.R.attr.state_enabled, getColorCompat(ColorIds.nextStepDisabled))
        }.toColorStateList()
        builder.setNextStepColor(colorList)
        // 发送按钮高度
        builder.setSendBtnHeight(28.dp2px)

        AppMethodBeat.o(27474);
        return builder
    }

}
