/*
 * Lets the user doodle or mosaic over one image, crop it, and hand the result back to the caller.
 * initPresenters wires the listeners, builds the palette, turns paint mode on and slides the
 * panels in, then loadImage decodes the intent's image and pushes the same bitmap into both the
 * paint view and the crop view. Crop mode and paint mode swap which container is visible, and
 * confirming a crop feeds the cropped bitmap back into both views. The paint, tap and
 * panel-animation code share bottomHidden and tapped, and onPaintDone exports and saves on a
 * worker thread before closing with the saved Uri.
 */
package com.velvatra.android.luxalbum.ui.paint

import imageloader.BitmapLoadCallback
import imageloader.IoUtils
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.album2.SelectConfig
import app.callback.ResultCallback
import app.image.BitmapSaver
import app.util.UriPathResolver
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.luxalbum.crop.PhotoCropView
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.luxalbum.paint.PaintMode
import com.velvatra.android.luxalbum.paint.PhotoPaintView
import com.velvatra.environment.EnvironmentService
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.LuxIconFont
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import java.io.File
import java.util.concurrent.Executors
import ext.getColorCompat
import ext.getDrawableCompat
import ext.orDefault
import ext.setVisibleFlag
import ext.toFloatValue
import ext.toIntValue
import res.AlbumIds
import res.ColorRes2
import res.DrawableRes2
import res.LayoutRes2
import res.PreviewAnimations
import res.PreviewStrings

/**
 * getLayoutId returns layoutId, so the inflated layout must contain every AlbumIds view looked up
 * below; the default comes from LayoutRes2.defaultLayout.
 */
class PaintActivity constructor(private val layoutId: Int = LayoutRes2.defaultLayout) : BaseActivity() {
    private val TAG = "PaintActivity"
    /**
     * True while the toolbar and bottom panel are slid off screen; only initPanelsHidden and
     * applyBottomVisibility write it, and applyBottomVisibility reads it to skip moves to the
     * state the panels already have.
     */
    private var bottomHidden = false
    /**
     * Holds the last bitmap that was loaded or confirmed from the crop view; saving does not read
     * it and exports from the paint view instead.
     */
    private var currentBitmap: Bitmap? = null
    private var imageInputPath: String? = null
    /**
     * Thumb path reported by the loader, later passed as the output path when the edited image is
     * saved; it stays null if loading fails.
     */
    private var savePath: String? = null
    /**
     * Set when a tap hides panels that were showing, so a following onPaintEnd leaves them hidden;
     * cleared each time the panels are shown again.
     */
    private var tapped = false
    /**
     * Six doodle colors, resolved on first use, which needs the activity's context; palette child
     * n (n at least 1) maps to entry n - 1.
     */
    private val paintColors: ArrayList<Int> by lazy { arrayListOf(getColorCompat(ColorRes2.paletteColor1), getColorCompat(ColorRes2.accent), getColorCompat(ColorRes2.paletteColor3), getColorCompat(ColorRes2.paletteColor4), getColorCompat(ColorRes2.paletteColor5), getColorCompat(ColorRes2.paletteColor6)) }

    /**
     * The exit transition matches the enter transition chosen in onCreate: edit mode plays its own
     * close animation, and other modes use the regular close pair.
     */
    public override fun finish() {
        AppMethodBeat.i(15615)
        super.finish()
        if (SelectConfig.getInstance().isEditMode) {
            overridePendingTransition(PreviewAnimations.holdStatic, PreviewAnimations.closeEditExit)
        } else {
            overridePendingTransition(PreviewAnimations.openEnter, PreviewAnimations.closeExit)
        }
        AppMethodBeat.o(15615)
    }

    /**
     * Wires the crop panel's rotate, cancel, confirm and reset controls and the crop view's change
     * delegate; the rotate control is shown only when SelectConfig.showTitle is set.
     */
    private fun initCropListeners() {
        AppMethodBeat.i(15620)
        findViewById<View>(AlbumIds.viewRotate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(15556)
                this@PaintActivity.findViewById<PhotoCropView>(AlbumIds.cropView).rotate()
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(15556)
            }
        })
        findViewById<View>(AlbumIds.cropCancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(15559)
                // Cancel returns to paint mode without touching currentBitmap or the paint view,
                // so the pending crop is dropped.
                this@PaintActivity.showPaintModeView()
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(15559)
            }
        })
        findViewById<View>(AlbumIds.cropConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(15560)
                // Confirm replaces currentBitmap with the crop view's result, switches to paint
                // mode and reloads that bitmap into both views, so later painting and a second
                // crop start from the cropped image; a null result only shows a toast and leaves
                // the paint view on its old bitmap.
                this@PaintActivity.currentBitmap = this@PaintActivity.findViewById<PhotoCropView>(AlbumIds.cropView).bitmap
                this@PaintActivity.showPaintModeView()
                if (this@PaintActivity.currentBitmap == null) {
                    ToastUtils2.showIconFont("图片不存在")
                } else {
                    this@PaintActivity.showPaintBitmapView(this@PaintActivity.currentBitmap!!)
                    this@PaintActivity.showCropBitmapView(this@PaintActivity.currentBitmap!!)
                }
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(15560)
            }
        })
        findViewById<TextView>(AlbumIds.tvReset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(15572)
                this@PaintActivity.findViewById<PhotoCropView>(AlbumIds.cropView).reset()
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(15572)
            }
        })
        findViewById<PhotoCropView>(AlbumIds.cropView).setDelegate(object : PhotoCropView.CropDelegate {
            override fun onCropStateChanged(isChanged: Boolean) {
                AppMethodBeat.i(15576)
                // The reset button's enabled state is set to the inverse of isChanged, as reported
                // by the crop view.
                this@PaintActivity.findViewById<TextView>(AlbumIds.tvReset).setEnabled(!isChanged)
                AppMethodBeat.o(15576)
            }
        })
        if (SelectConfig.getInstance().showTitle) {
            findViewById<View>(AlbumIds.viewRotate).visibility = View.VISIBLE
            findViewById<ImageView>(AlbumIds.ivRotate).visibility = View.VISIBLE
        } else {
            findViewById<View>(AlbumIds.viewRotate).visibility = View.GONE
            findViewById<ImageView>(AlbumIds.ivRotate).visibility = View.GONE
        }
        AppMethodBeat.o(15620)
    }

    /**
     * Links paint gestures to the panel animation: the panels hide while a stroke is drawn and
     * come back when it ends, and a tap toggles them.
     */
    private fun initPaintListeners() {
        AppMethodBeat.i(15619)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setDelegate(object : PhotoPaintView.PaintDelegate {
            override fun onPaintStart() {
                AppMethodBeat.i(15579)
                this@PaintActivity.applyBottomVisibility(true)
                AppMethodBeat.o(15579)
            }

            override fun onPaintEnd() {
                AppMethodBeat.i(15580)
                // If a tap hid the panels, they stay hidden when the stroke ends; otherwise they
                // slide back in.
                if (this@PaintActivity.tapped) {
                    AppMethodBeat.o(15580)
                    return
                }
                this@PaintActivity.applyBottomVisibility(false)
                AppMethodBeat.o(15580)
            }

            override fun onPaintChanged() {
                AppMethodBeat.i(15581)
                // Undo is enabled and tinted accent only while isEditorBusy() returns true; a
                // missing paint view counts as false, which disables undo and greys it out.
                val enabled = orDefault(this@PaintActivity.findViewById<PhotoPaintView>(AlbumIds.photoPaintView)?.isEditorBusy(), false)
                this@PaintActivity.findViewById<LuxIconFont>(AlbumIds.paintUndo).setEnabled(enabled)
                this@PaintActivity.findViewById<LuxIconFont>(AlbumIds.paintUndo).setTextColor(getColorCompat(if (enabled) ColorRes2.accent else ColorRes2.textDisabled))
                AppMethodBeat.o(15581)
            }
        })
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setOnTapListener(object : PhotoPaintView.OnTapListener {

            override fun onTap() {
                AppMethodBeat.i(15588)
                // Example: with the panels showing (bottomHidden false), tapped becomes true and
                // they slide out; with them hidden, tapped is left alone and they slide in, which
                // clears it.
                if (!this@PaintActivity.bottomHidden) {
                    this@PaintActivity.tapped = true
                }
                this@PaintActivity.applyBottomVisibility(this@PaintActivity.bottomHidden.not())
                AppMethodBeat.o(15588)
            }
        })
        // Swallows clicks on the bottom panel
        findViewById<ConstraintLayout>(AlbumIds.paintBottomView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(15589)
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(15589)
            }
        })
        AppMethodBeat.o(15619)
    }

    /**
     * Moves the toolbar above and the bottom panel below their resting spots, then marks them
     * hidden so that applyBottomVisibility(false) passes its guard and animates both back to 0,
     * which gives an entrance slide.
     */
    private fun initPanelsHidden() {
        AppMethodBeat.i(15622)
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).translationY = (-100).toFloatValue()
        findViewById<ConstraintLayout>(AlbumIds.paintBottomView).translationY = 200.toFloatValue()
        bottomHidden = true
        applyBottomVisibility(false)
        AppMethodBeat.o(15622)
    }

    private fun loadImage(intent: Intent) {
        AppMethodBeat.i(15633)
        // An AlbumItem extra takes precedence over a plain Uri extra, and within the AlbumItem
        // cropUri is preferred over uri.
        val cropUri = (if (intent.getParcelableExtra<Parcelable>("input_albumitem") == null) intent.getParcelableExtra<Uri>("input_uri") else {
            val albumItem = intent.getParcelableExtra<Parcelable>("input_albumitem") as AlbumItem
            albumItem.cropUri ?: albumItem.uri
        })
        // The decoder writes into a fresh cache file from createCropUri; if the source or the
        // destination is missing, a toast is shown and nothing loads.
        val dstUri = createCropUri()
        if (cropUri == null || dstUri == null) {
            ToastUtils2.showIconFont("图片不能为空。")
            AppMethodBeat.o(15633)
            return
        }
        IoUtils.loadBitmap(EnvironmentService.getInstance().context, cropUri, dstUri, object : BitmapLoadCallback {
            override fun onLoaded(bitmap: Bitmap, imageInputPath: String, thumbPath: String?) {
                AppMethodBeat.i(15551)
                // The loader's thumbPath becomes savePath, which onPaintDone later uses as the
                // save target.
                this@PaintActivity.imageInputPath = imageInputPath
                this@PaintActivity.savePath = thumbPath
                this@PaintActivity.currentBitmap = bitmap
                this@PaintActivity.currentBitmap?.also { currentBitmap ->
                    this@PaintActivity.showPaintBitmapView(currentBitmap)
                    this@PaintActivity.showCropBitmapView(currentBitmap)
                }
                AppMethodBeat.o(15551)
            }

            // Failure is only logged: no toast appears and both views stay without an image.
            override fun onFailure(bitmapWorkerException: Exception) {
                AppMethodBeat.i(15552)
                Log.e(this@PaintActivity.TAG, "onFailure: setImageUri", bitmapWorkerException)
                AppMethodBeat.o(15552)
            }
        })
        AppMethodBeat.o(15633)
    }

    /**
     * Each call creates a new single-thread executor and shuts it down right after submitting, so
     * its thread ends once the export and save finish; pressing done twice starts two independent
     * saves.
     */
    private fun savePaintedImage(outputPath: String?) {
        AppMethodBeat.i(15635)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(object : Runnable {
            override fun run() {
                AppMethodBeat.i(15612)
                // The paint view's exportBitmap output is what gets saved, not currentBitmap; a
                // null result shows a toast and stops.
                val bitmap = this@PaintActivity.findViewById<PhotoPaintView>(AlbumIds.photoPaintView)?.exportBitmap()
                if (bitmap == null) {
                    ToastUtils2.showIconFont("图片不存在")
                    AppMethodBeat.o(15612)
                    return
                }
                BitmapSaver.saveBitmap(bitmap, outputPath, object : ResultCallback {
                    // Success with a Uri returns result code -1 (Activity.RESULT_OK) with
                    // output_uri and its resolved file path as output_path, then leaves through
                    // onBackPressed; a null Uri does nothing and the screen stays open.
                    override fun onSuccess(outputUri: Uri?) {
                        AppMethodBeat.i(15602)
                        if (outputUri != null) {
                            val intent = Intent()
                            val bundle = Bundle()
                            bundle.putParcelable("output_uri", outputUri)
                            bundle.putString("output_path", UriPathResolver.getFilePath(this@PaintActivity, outputUri))
                            intent.putExtras(bundle)
                            this@PaintActivity.setResult(-1, intent)
                            this@PaintActivity.onBackPressed()
                        }
                        AppMethodBeat.o(15602)
                    }

                    // Save errors are only logged and the screen stays open.
                    override fun onFailure(exception: Exception?) {
                        AppMethodBeat.i(15603)
                        Log.e(this@PaintActivity.TAG, "onError: " + exception?.message)
                        AppMethodBeat.o(15603)
                    }
                })
                AppMethodBeat.o(15612)
            }
        })
        executor.shutdown()
        AppMethodBeat.o(15635)
    }

    /**
     * Loads the bitmap into the crop view, centers it, makes the view fully visible and refreshes
     * the crop frame; it runs at load time, after a confirmed crop and when crop mode opens.
     */
    private fun showCropBitmapView(bitmap: Bitmap?) {
        AppMethodBeat.i(15617)
        findViewById<PhotoCropView>(AlbumIds.cropView).setBitmap(bitmap, 0, true, false)
        findViewById<PhotoCropView>(AlbumIds.cropView).centerCrop()
        findViewById<PhotoCropView>(AlbumIds.cropView).visibility = View.VISIBLE
        findViewById<PhotoCropView>(AlbumIds.cropView).alpha = 1f
        findViewById<PhotoCropView>(AlbumIds.cropView).refreshCrop()
        AppMethodBeat.o(15617)
    }

    /**
     * Crop mode shows only the crop container and hides the paint view, bottom panel and toolbar;
     * showPaintModeView does the exact inverse.
     */
    private fun showCropMode() {
        AppMethodBeat.i(15624)
        findViewById<View>(AlbumIds.paintCropContainer).setVisibleFlag(true)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setVisibleFlag(false)
        findViewById<ConstraintLayout>(AlbumIds.paintBottomView).setVisibleFlag(false)
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).setVisibleFlag(false)
        AppMethodBeat.o(15624)
    }

    private fun showPaintModeView() {
        AppMethodBeat.i(15623)
        findViewById<View>(AlbumIds.paintCropContainer).setVisibleFlag(false)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setVisibleFlag(true)
        findViewById<ConstraintLayout>(AlbumIds.paintBottomView).setVisibleFlag(true)
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).setVisibleFlag(true)
        AppMethodBeat.o(15623)
    }

    // Slides the toolbar and bottom panel out of view when any is true, back in otherwise
    private fun applyBottomVisibility(any: Boolean) {
        AppMethodBeat.i(15625)
        // The two guards make the call a no-op when the panels are already in the requested state:
        // hidden with any true, or shown with any false. Example: bottomHidden true and any false
        // make the first test true (any != true) and the second true (bottomHidden), so both
        // panels slide to 0.
        if (!this.bottomHidden || any != true) {
            if (this.bottomHidden || any != false) {
                // The hidden offsets come from measuredHeight, so the bottom panel moves down and
                // the toolbar up by exactly their own heights; before layout both heights are 0
                // and nothing visibly moves.
                findViewById<ConstraintLayout>(AlbumIds.paintBottomView).animate().setInterpolator(FastOutSlowInInterpolator()).translationY(if (any) findViewById<ConstraintLayout>(AlbumIds.paintBottomView).measuredHeight.toFloat() else 0.toFloat()).start()
                findViewById<LuxToolbar>(AlbumIds.paintToolbar).animate().setInterpolator(FastOutSlowInInterpolator()).translationY(if (any) -findViewById<LuxToolbar>(AlbumIds.paintToolbar).measuredHeight.toFloat() else 0.toFloat()).start()
                // Clearing tapped on show means the next stroke end may bring the panels back
                // after onPaintStart hides them.
                if (any == false) {
                    this.tapped = false
                }
                this.bottomHidden = any
                AppMethodBeat.o(15625)
                return
            }
            AppMethodBeat.o(15625)
            return
        }
        AppMethodBeat.o(15625)
    }

    /**
     * Builds one palette swatch: a wrap-content frame around a width-by-width image of
     * colorDrawable, with a stroke that follows the selected state, in toolbarColor when selected
     * and strokeUnselected otherwise.
     */
    private fun createColorItem(colorDrawable: Drawable, width: Int, margin: Int, padding: Int): View {
        AppMethodBeat.i(15632)
        val itemLayout = FrameLayout(findViewById<LinearLayout>(AlbumIds.paintColorLl).context).apply {
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply { marginEnd = margin }
            setPadding(padding, padding, padding, padding)
            setBackground(StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_selected), LuxShapeBuilder().apply {
                    setStroke(2.toIntValue(), SelectConfig.getInstance().toolbarColor)
                    setCornerRadius(255, 2.toFloatValue())
                }.build())
                addState(intArrayOf(-android.R.attr.state_selected), LuxShapeBuilder().apply {
                    setStroke(2.toIntValue(), getColorCompat(ColorRes2.strokeUnselected))
                    setCornerRadius(255, 2.toFloatValue())
                }.build())
            })
            addView(YppImageView(this@PaintActivity.findViewById<LinearLayout>(AlbumIds.paintColorLl).context).apply {
                layoutParams = FrameLayout.LayoutParams(width, width)
                setRadius(2.toIntValue())
                setBorderWidth(1.toIntValue())
                loadDrawable(colorDrawable)
            })
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AppMethodBeat.i(15546)
                    // A click marks only the clicked swatch as selected. Index 0 switches to
                    // MOSAIC, and any other index switches to DOODLE with paint color index - 1;
                    // for example, index 2 picks paintColors[1], the accent color.
                    for (index in 0 until this@PaintActivity.findViewById<LinearLayout>(AlbumIds.paintColorLl).childCount) {
                        this@PaintActivity.findViewById<LinearLayout>(AlbumIds.paintColorLl).getChildAt(index).isSelected = this@PaintActivity.findViewById<LinearLayout>(AlbumIds.paintColorLl).getChildAt(index) == v
                        if (this@PaintActivity.findViewById<LinearLayout>(AlbumIds.paintColorLl).getChildAt(index) == v) {
                            if (index == 0) {
                                this@PaintActivity.findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setMode(PaintMode.MOSAIC)
                            } else {
                                this@PaintActivity.findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setMode(PaintMode.DOODLE)
                                this@PaintActivity.findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setCurrentColor(this@PaintActivity.getPaintColorList()[index - 1])
                            }
                        }
                    }
                    AutoTrackerHelper.onViewClick(v)
                    AppMethodBeat.o(15546)
                }
            })
        }
        AppMethodBeat.o(15632)
        return itemLayout
    }

    /**
     * Reads the mode back from the palette: if the first selected swatch is at index 0 the result
     * is MOSAIC, any other index gives DOODLE, and no selection gives NONE; no color is set here.
     */
    private fun getPaintMode(): PaintMode {
        AppMethodBeat.i(15631)
        var paintMode: PaintMode = PaintMode.NONE
        for (index in 0 until findViewById<LinearLayout>(AlbumIds.paintColorLl).childCount) {
            if (findViewById<LinearLayout>(AlbumIds.paintColorLl).getChildAt(index).isSelected) {
                paintMode = if (index == 0) {
                    PaintMode.MOSAIC
                } else {
                    PaintMode.DOODLE
                }
                break
            }
        }
        AppMethodBeat.o(15631)
        return paintMode
    }

    /**
     * Each call builds a new file name under cacheDir/tmpcrop from the current time in
     * milliseconds, and creates the folder when it is absent.
     */
    private fun createCropUri(): Uri? {
        AppMethodBeat.i(15634)
        val fileName = "imagecrop${System.currentTimeMillis()}.jpg"
        val filePath = cacheDir.path + File.separator + "tmpcrop"
        File(filePath).apply { if (!exists()) mkdirs() }
        val uri = Uri.fromFile(File(filePath, fileName))
        AppMethodBeat.o(15634)
        return uri
    }

    /**
     * Adds the mosaic swatch first and then one swatch per paint color, so the child order matches
     * the index mapping in createColorItem and getPaintMode; the first child is preselected, so
     * the starting mode is MOSAIC when setPaintMode(true) runs.
     */
    private fun initColorPalette() {
        AppMethodBeat.i(15621)
        findViewById<LinearLayout>(AlbumIds.paintColorLl).setPadding(7.toIntValue(), 8.toIntValue(), 7.toIntValue(), 8.toIntValue())
        val width = 20.toIntValue()
        val margin = 10.toIntValue()
        val padding = 4.toIntValue()
        val mosaicIcon = getDrawableCompat(DrawableRes2.mosaicIcon)
        if (mosaicIcon != null) {
            findViewById<LinearLayout>(AlbumIds.paintColorLl).addView(this@PaintActivity.createColorItem(mosaicIcon, width, margin, padding))
        }
        for (color in getPaintColorList()) {
            findViewById<LinearLayout>(AlbumIds.paintColorLl).addView(this@PaintActivity.createColorItem(ColorDrawable(color), width, margin, padding))
        }
        if (findViewById<LinearLayout>(AlbumIds.paintColorLl).childCount > 0) {
            findViewById<LinearLayout>(AlbumIds.paintColorLl).getChildAt(0).isSelected = true
        }
        AppMethodBeat.o(15621)
    }

    /**
     * Toggles the paint tool: the paint button's selected state, the palette group's visibility,
     * and the icon and label color (toolbarColor when on, accent when off). Turning it on restores
     * the mode from the palette selection, but the doodle color is whatever was last set on the
     * paint view.
     */
    private fun setPaintMode(enabled: Boolean) {
        AppMethodBeat.i(15626)
        val color = if (enabled) SelectConfig.getInstance().toolbarColor else getColorCompat(ColorRes2.accent)
        findViewById<LinearLayout>(AlbumIds.paintBtn).isSelected = enabled
        findViewById<Group>(AlbumIds.paintColorGroup).setVisibleFlag(enabled)
        findViewById<LuxIconFont>(AlbumIds.paintIcon).setTextColor(color)
        findViewById<TextView>(AlbumIds.paintText).setTextColor(color)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setMode(if (enabled) this.getPaintMode() else PaintMode.NONE)
        AppMethodBeat.o(15626)
    }

    /**
     * Replaces the paint view's image and makes the view visible.
     */
    private fun showPaintBitmapView(bitmap: Bitmap?) {
        AppMethodBeat.i(15618)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).setImageBitmap(bitmap)
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).visibility = View.VISIBLE
        AppMethodBeat.o(15618)
    }

    /**
     * Returns the lazy list itself, not a copy, so every caller shares one list.
     */
    private fun getPaintColorList(): ArrayList<Int> {
        AppMethodBeat.i(15613)
        val colors = paintColors
        AppMethodBeat.o(15613)
        return colors
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(15614)
        super.onCreate(savedInstanceState)
        // FLAG_FULLSCREEN hides the status bar for this screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // These enter transitions mirror the ones in finish: edit mode uses its own open
        // animation, and the previous screen holds still in both cases.
        if (SelectConfig.getInstance().isEditMode) {
            overridePendingTransition(PreviewAnimations.openEditEnter, PreviewAnimations.holdStatic)
        } else {
            overridePendingTransition(PreviewAnimations.openEnter, PreviewAnimations.holdStatic)
        }
        AppMethodBeat.o(15614)
    }

    /**
     * Order matters here: the palette must exist before setPaintMode(true) reads its selection,
     * and the panels are set up hidden before the image load starts.
     */
    override fun initPresenters() {
        AppMethodBeat.i(15616)
        super.initPresenters()
        // The back item goes through onBackPressed, the same exit a successful save uses.
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).addLeftItem(ToolbarItem(1, PreviewStrings.BACK_ICON).apply {
            setClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    AppMethodBeat.i(15597)
                    this@PaintActivity.onBackPressed()
                    AutoTrackerHelper.onViewClick(v)
                    AppMethodBeat.o(15597)
                }
            })
        })
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).setImmersionType(1)
        findViewById<LuxToolbar>(AlbumIds.paintToolbar).setBackgroundColor(getColorCompat(ColorRes2.toolbarBackground))
        initPaintListeners()
        initCropListeners()
        initColorPalette()
        setPaintMode(true)
        initPanelsHidden()
        loadImage(getIntent())
        // The action button's style is overridden from SelectConfig only when a leftIcon or a
        // tintList is configured.
        if (!(SelectConfig.getInstance().leftIcon == null)) {
            findViewById<LuxButton>(AlbumIds.actionButton)?.setBackground(SelectConfig.getInstance().copyLeftIcon())
        }
        if (!(SelectConfig.getInstance().tintList == null)) {
            findViewById<LuxButton>(AlbumIds.actionButton)?.setTextColor(SelectConfig.getInstance().tintList)
        }
        AppMethodBeat.o(15616)
    }

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    /**
     * The base toolbar is always reported as hidden and the setter has no effect; this screen
     * draws its own LuxToolbar.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) {}

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    public fun onCropBtnClick(view: View) {
        AppMethodBeat.i(15628)
        // The crop starts from the paint view's exported bitmap, so whatever that export contains
        // carries into the crop; paint mode is switched off as the crop panel appears.
        showCropBitmapView(findViewById<PhotoPaintView>(AlbumIds.photoPaintView).exportBitmap())
        showCropMode()
        setPaintMode(false)
        AppMethodBeat.o(15628)
    }

    public fun onPaintBtnClick(view: View) {
        AppMethodBeat.i(15627)
        // Flips paint mode based on the paint button's selected state, which setPaintMode keeps in
        // sync.
        setPaintMode(findViewById<LinearLayout>(AlbumIds.paintBtn).isSelected.not())
        AppMethodBeat.o(15627)
    }

    public fun onPaintDone(view: View) {
        AppMethodBeat.i(15630)
        // Saves to savePath, the thumbPath the loader reported; it is null if loading never
        // succeeded.
        savePaintedImage(savePath)
        AppMethodBeat.o(15630)
    }

    public fun onPaintUndo(view: View) {
        AppMethodBeat.i(15629)
        // Undo calls resetPaint on the paint view, and onPaintChanged keeps the undo button's
        // enabled state current.
        findViewById<PhotoPaintView>(AlbumIds.photoPaintView).resetPaint()
        AppMethodBeat.o(15629)
    }

}
