/*
 * A registration panel that first offers two gender buttons, then, once one is tapped, runs a 320
 * ms animation that fades them out and reveals an avatar card and a pill-shaped switch with the
 * gender labels and icons moved beside it. After that, taps on the switch flip the gender with a
 * shorter 300 ms animation of the knob and colours. The animating flag is shared by both paths so
 * a new change is ignored while either animation runs. Each change, and each avatar tap, is
 * reported to regInfoListener. All child views are reached through getCachedView, and updateAvatar
 * picks its fallback image from the current gender, so it gives a gendered placeholder only after
 * a gender is chosen.
 */
package com.velvatra.android.pt.login.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.utils.LuxShapeBuilder
import java.io.Serializable
import res.ids.ColorRes2
import res.ids.DrawableRes2
import res.ids.IdRes2
import res.ids.LayoutRes2
import ui.util.ScreenUtils
import util.getColorCompat

class RegInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Optional receiver of gender changes and avatar taps; while it is null those events are
     * simply dropped.
     */
    var regInfoListener: RegInfoListener? = null
    // 1 为男，0 为女，-1 为未选择
    private var gender = -1
    /**
     * Created on first use by getCachedView; maps a view id to the view found in the inflated
     * layout.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private val maleSelectedColor = getColorCompat(ColorRes2.iconMaleSelected)
    private val femaleSelectedColor = Color.parseColor("#FF5E76")
    /**
     * Used as the unselected icon colour for both the male and the female icon in selectGender and
     * toggleGender.
     */
    private val maleUnselectedColor = getColorCompat(ColorRes2.iconUnselected)

    /**
     * Recomputed on each read: gender 1 gives the male avatar, 0 the female one, and -1 or any
     * other value the default avatar.
     */
    private val avatarErrorDrawable: Int
        get() = when (gender) {
            1 -> DrawableRes2.avatarMale
            0 -> DrawableRes2.avatarFemale
            else -> DrawableRes2.avatarDefault
        }

    /**
     * True from the start of either gender animation until it ends or is cancelled; selectGender
     * and toggleGender return at once while it is set.
     */
    internal var animating = false

    /**
     * The label of the chosen gender is animated to textColorMale and the other label to
     * textColorFemale, so these act as selected and unselected text colours rather than per-gender
     * colours.
     */
    private val textColorMale = getColorCompat(ColorRes2.textSelected)
    private val textColorFemale = getColorCompat(ColorRes2.textUnselected)

    /**
     * inflate must run before any lookup, because every getCachedView call searches the inflated
     * layout; the lookups followed by !! or a non-null cast throw if that id is missing.
     */
    init {
        inflate(context, LayoutRes2.viewRegInfo, this)
        getCachedView(IdRes2.viewMale)!!.background = LuxShapeBuilder().apply {
            setSolidColor(Color.parseColor("#f4faff"))
            setShape(1)
        }.build()
        // Tapping the male button chooses gender 1; the female button below chooses 0.
        getCachedView(IdRes2.viewMale)!!.setOnClickListener {
            selectGender(1)
        }
        getCachedView(IdRes2.viewFemale)!!.background = LuxShapeBuilder().apply {
            setSolidColor(Color.parseColor("#fff3f6"))
            setShape(1)
        }.build()
        getCachedView(IdRes2.viewFemale)!!.setOnClickListener {
            selectGender(0)
        }
        (getCachedView(IdRes2.ivAvatar) as YppImageView?)?.setOnClickListener {
            notifyAvatarClicked()
        }
        (getCachedView(IdRes2.tvAdd) as PentaIconFontView).background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.avatarAddBg))
            setShape(1)
        }.build()

        // Rounded background of the switch; tapping it flips between the two genders.
        getCachedView(IdRes2.viewSwitchBg)!!.background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.switchBg))
            setCornerRadius(255, ScreenUtils.dpToPx(15f).toFloat())
        }.build()
        getCachedView(IdRes2.viewSwitchBg)!!.setOnClickListener {
            toggleGender()
        }
        getCachedView(IdRes2.viewSwitchSelected)!!.background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.switchSelectedBg))
            setCornerRadius(255, ScreenUtils.dpToPx(13f).toFloat())
        }.build()
        // An empty listener makes the knob clickable, so taps landing on it are consumed there
        // instead of reaching the switch background beneath it.
        getCachedView(IdRes2.viewSwitchSelected)!!.setOnClickListener { }
        (getCachedView(IdRes2.tvUpload) as TextView).background = LuxShapeBuilder().apply {
            setGradientColors(intArrayOf(
                getColorCompat(ColorRes2.avatarAddBg), getColorCompat(ColorRes2.avatarUploadGradientEnd)
            ))
            setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
        }.build()
    }

    /**
     * With a single value, ObjectAnimator starts from the property's current value, so each of
     * these helpers animates from wherever the view is now to the given target.
     */
    private fun alphaAnimator(view: View, value: Float) = ObjectAnimator.ofFloat(view, "alpha", value)

    /**
     * ofArgb blends the alpha, red, green and blue channels separately, which a plain int
     * animation would not; the start is read from currentTextColor when the animator is created.
     * The suppression covers ofArgb's API-level check.
     */
    @SuppressLint("NewApi")
    private fun textColorAnimator(textView: TextView, @ColorInt toColor: Int) = ObjectAnimator.ofArgb(
        textView, "textColor",
        textView.currentTextColor, toColor
    )
    private fun scaleXAnimator(view: View, value: Float) = ObjectAnimator.ofFloat(view, "scaleX", value)
    private fun scaleYAnimator(view: View, value: Float) = ObjectAnimator.ofFloat(view, "scaleY", value)
    private fun translationXAnimator(view: View, value: Float) = ObjectAnimator.ofFloat(view, "translationX", value)
    private fun translationYAnimator(view: View, value: Float) = ObjectAnimator.ofFloat(view, "translationY", value)

    /**
     * Called with 1 or 0 from the two gender buttons.
     */
    @SuppressLint("NewApi")
    private fun selectGender(gender: Int) {
        if (animating) return
        this.gender = gender
        val layout = getCachedView(IdRes2.avatarFl) as CardView
        layout.visibility = View.VISIBLE
        getCachedView(IdRes2.viewSwitchBg)?.visibility = View.VISIBLE
        // The knob is placed at once, not animated: -34 dp for male, +34 dp for female, and it
        // then fades in from its current alpha.
        getCachedView(IdRes2.viewSwitchSelected)?.run {
            translationX = ScreenUtils.dpToPx(if (1 == gender) -34f else 34f).toFloat()
            visibility = View.VISIBLE
        }
        // Set before start so a second tap during the 320 ms run is ignored by the check above.
        animating = true
        val animator = AnimatorSet().setDuration(320)
        animator.playTogether(

            // 性别按钮：变淡、移开，结束后隐藏
            alphaAnimator(getCachedView(IdRes2.viewMale)!!, 0f).setDuration(160),
            translationXAnimator(getCachedView(IdRes2.viewMale)!!, 0f),
            alphaAnimator(getCachedView(IdRes2.viewFemale)!!, 0f).setDuration(160),
            translationXAnimator(getCachedView(IdRes2.viewFemale)!!, 0f),

            // 头像与性别切换开关：显示、放大
            alphaAnimator(getCachedView(IdRes2.avatarFl) as CardView, 1f),
            scaleXAnimator(getCachedView(IdRes2.avatarFl) as CardView, 1f),
            scaleYAnimator(getCachedView(IdRes2.avatarFl) as CardView, 1f),
            alphaAnimator(getCachedView(IdRes2.viewSwitchBg)!!, 1f),
            alphaAnimator(getCachedView(IdRes2.viewSwitchSelected)!!, 1f),
            translationXAnimator(
                getCachedView(IdRes2.tvMale) as TextView,
                ScreenUtils.dpToPx(-26f).toFloat()
            ),
            translationYAnimator(
                getCachedView(IdRes2.tvMale) as TextView,
                ScreenUtils.dpToPx(22f).toFloat()
            ),
            textColorAnimator(
                getCachedView(IdRes2.tvMale) as TextView,
                if (1 == gender) textColorMale else textColorFemale
            ),

            translationXAnimator(getCachedView(IdRes2.tvFemale) as TextView,
                ScreenUtils.dpToPx(42f).toFloat()
            ),
            translationYAnimator(
                getCachedView(IdRes2.tvFemale) as TextView,
                ScreenUtils.dpToPx(22f).toFloat()
            ),
            textColorAnimator(
                getCachedView(IdRes2.tvFemale) as TextView,
                if (1 == gender) textColorFemale else textColorMale
            ),

            scaleXAnimator(getCachedView(IdRes2.itvMale) as PentaIconFontView, .3f),
            scaleYAnimator(getCachedView(IdRes2.itvMale) as PentaIconFontView, .3f),
            translationXAnimator(
                getCachedView(IdRes2.itvMale) as PentaIconFontView,
                ScreenUtils.dpToPx(-52f).toFloat()
            ),
            translationYAnimator(
                getCachedView(IdRes2.itvMale) as PentaIconFontView,
                ScreenUtils.dpToPx(83f).toFloat()
            ),
            textColorAnimator(
                getCachedView(IdRes2.itvMale) as PentaIconFontView,
                if (1 == gender) maleSelectedColor else maleUnselectedColor
            ),

            scaleXAnimator(getCachedView(IdRes2.itvFemale) as PentaIconFontView, .3f),
            scaleYAnimator(getCachedView(IdRes2.itvFemale) as PentaIconFontView, .3f),
            translationXAnimator(getCachedView(IdRes2.itvFemale) as PentaIconFontView, ScreenUtils.dpToPx(18f).toFloat()),
            translationYAnimator(
                getCachedView(IdRes2.itvFemale) as PentaIconFontView,
                ScreenUtils.dpToPx(83f).toFloat()
            ),
            textColorAnimator(
                getCachedView(IdRes2.itvFemale) as PentaIconFontView,
                if (1 == gender) maleUnselectedColor else femaleSelectedColor
            )

        )
        // The buttons are set to GONE only when the animation ends; after a cancel only the flag
        // is cleared and they stay as they are.
        animator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animator?) {
                    animating = false
                    getCachedView(IdRes2.viewMale)?.visibility = View.GONE
                    getCachedView(IdRes2.viewFemale)?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    animating = false
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        animator.start()
        // The listener is told right after start, before the animation has run, and gets the new
        // gender.
        regInfoListener?.onGenderChanged(this.gender)
    }

    private fun notifyAvatarClicked() {
        regInfoListener?.onAvatarClick()
    }

    /**
     * Flips 0 to 1 and any other value, including -1, to 0.
     */
    private fun toggleGender() {
        if (animating) return
        gender = if (gender == 0) 1 else 0
        animating = true
        getCachedView(IdRes2.viewSwitchSelected)?.run {
            // The knob stays disabled for the whole animation and is enabled again on end or
            // cancel.
            isEnabled = false
            // Slides the knob to -34 dp for male or +34 dp for female, the same positions
            // selectGender uses, so the two paths agree.
            val swapAnim = translationXAnimator(this,
                ScreenUtils.dpToPx(if (1 == gender) -34f else 34f).toFloat()
            )
            val iconMaleAnim = textColorAnimator(
                (getCachedView(IdRes2.itvMale) as PentaIconFontView),
                if (1 == gender) maleSelectedColor else maleUnselectedColor
            )
            val iconFemaleAnim = textColorAnimator(
                (getCachedView(IdRes2.itvFemale) as PentaIconFontView),
                if (1 == gender) maleUnselectedColor else femaleSelectedColor
            )
            val mTextMaleAnim = textColorAnimator(
                (getCachedView(IdRes2.tvMale) as TextView),
                if (1 == gender) textColorMale else textColorFemale
            )
            val mTextFemaleAnim = textColorAnimator(
                (getCachedView(IdRes2.tvFemale) as TextView),
                if (1 == gender) textColorFemale else textColorMale
            )
            AnimatorSet().setDuration(300).apply {
                playTogether(swapAnim, iconMaleAnim, iconFemaleAnim, mTextMaleAnim, mTextFemaleAnim)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                        animating = true
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        getCachedView(IdRes2.viewSwitchSelected)?.isEnabled = true
                        animating = false
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        getCachedView(IdRes2.viewSwitchSelected)?.isEnabled = true
                        animating = false
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }

                })
            }.start()
            // As in selectGender, the listener receives the new gender as soon as the animation
            // starts.
            regInfoListener?.onGenderChanged(gender)
        }
    }

    /**
     * The error image is set before loadUrl so a failed or missing load shows the placeholder for
     * the current gender. recommendAvatar true shows the add icon and hides the upload label;
     * false does the reverse.
     */
    fun updateAvatar(bxAvatar: String?, recommendAvatar: Boolean) {
        (getCachedView(IdRes2.ivAvatar) as YppImageView?)?.run {
            setErrorResource(avatarErrorDrawable)
            loadUrl(bxAvatar)
        }
        if (recommendAvatar) {
            (getCachedView(IdRes2.tvAdd) as PentaIconFontView).visibility = View.VISIBLE
            (getCachedView(IdRes2.tvUpload) as TextView).visibility = View.GONE
        } else {
            (getCachedView(IdRes2.tvAdd) as PentaIconFontView).visibility = View.GONE
            (getCachedView(IdRes2.tvUpload) as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * Serializable, so it can be stored in a Bundle or Intent extra; both fields are mutable and
     * may be null.
     */
    data class RegInfo(
        var gender: Int?,
        var avatar: String?
    ) : Serializable

    /**
     * onGenderChanged gets 1 or 0 from the paths in this class; onAvatarClick fires on each avatar
     * tap.
     */
    interface RegInfoListener {
        fun onGenderChanged(gender: Int)
        fun onAvatarClick()
    }

    /**
     * getOrPut treats a stored null as absent, so an id that findViewById could not resolve is
     * searched for again on each call, while found views are returned from the map.
     */
    fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap<Int, View?>()
        }
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }
}
