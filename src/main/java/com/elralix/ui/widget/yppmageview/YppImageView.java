/*
 * Loads drawables, resource ids, URIs, URLs or any other model through Glide into an AppCompat
 * image view, then shapes the result by clipping and by drawing a border. Chainable setters fill a
 * shared RequestOptions and a list of request listeners. applyRequest copies these onto every
 * Glide request, together with the placeholder, thumbnail or error image, override size and decode
 * format. Shape is handled in two places: on API 21 and above, updateOutline installs an outline
 * provider that clips the view and fills cornerRadii, and dispatchDraw reuses cornerRadii, radius
 * and shapeMode to paint a border ring over the image. onMeasure forces a square size for shape
 * modes 1 and 2 and feeds that size back into the override used by later loads, and each of the
 * five load methods first checks that the hosting Activity is still alive.
 */
package com.elralix.ui.widget.yppmageview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bx.calmelor.trace.core.AppMethodBeat;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.load.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import y3.ImageLoadMonitor;
import y3.MonitorRequestListener;

import yb.AnimationListener;
import yb.Colors;
import yb.Styleable;

/**
 * Image view that loads its content through Glide and can clip itself
 * to a circle, a square or rounded corners, optionally with a border.
 */
public class YppImageView extends AppCompatImageView {

    /**
     * Shape of the view: 0 none, 1 circle, 2 square.
     */
    @Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface RoundType {}

    /**
     * Corner radius in pixels, since readAttributes takes it from getDimension; any value above
     * zero makes isRounded true and enables outline clipping.
     */
    public float radius;
    // which corners are rounded, see updateOutline()
    public int cornerType;
    /**
     * isCircle compares this with 1 and isOval with 2; readAttributes defaults it to 0, which
     * neither method matches.
     */
    @RoundType
    public int shapeMode;
    public Drawable placeholder;
    public Drawable errorDrawable;
    public String thumbnailUrl;
    public boolean circleCrop;
    public int crossFadeDuration;
    public int loopCount;
    public float borderWidth;
    public int borderColor;

    /**
     * One options object is changed in place by the setters and by applyRequest, so each setting
     * (override size, transform, decode class, centerCrop) stays applied to all later loads from
     * this view.
     */
    public RequestOptions options;

    /**
     * Requested decode size; applyRequest uses it only when both values are nonzero, and onMeasure
     * overwrites both with the square side for shape modes 1 and 2.
     */
    public int overrideWidth,overrideHeight;
    /**
     * The loop listener built by the latest addLoopListener call, kept so setLoopCount can remove
     * it before adding a replacement.
     */
    public RequestListener<Drawable> lastListener;
    /**
     * Handed to every request in insertion order; setListener sets it to null for a moment, so the
     * code that adds to it recreates the list first.
     */
    public List<RequestListener<Drawable>> listeners = new ArrayList<>();
    public boolean preferArgb8888;
    /**
     * Per-corner radii as x,y pairs (top left, top right, bottom right, bottom left). It is
     * written only inside the outline provider, so it stays null until a rounded view has had its
     * outline computed, and until then drawShape falls back to radius.
     */
    public float[] cornerRadii;
    /**
     * Reused by drawRoundRect on every draw, so no Path is allocated per frame.
     */
    public Path clipPath = new Path();
    /**
     * CLEAR mode punches the inner shape out of the border layer in dispatchDraw.
     */
    public PorterDuffXfermode clearXfermode;
    public Paint paint;
    /**
     * Inner border rectangle, inset by borderWidth on each side; dispatchDraw rewrites it before
     * drawShape reads it.
     */
    public RectF bounds;
    /**
     * Forwards animation events of the loaded drawable to {@link #callback}.
     */
    public Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
        @Override
        public void onAnimationEnd(Drawable drawable) {
            AppMethodBeat.i(19648);
            // Runs the default implementation first, then forwards only when callback has been
            // set.
            super.onAnimationEnd(drawable);
            if (callback != null) {
                callback.onAnimationEnd(drawable);
            }
            AppMethodBeat.o(19648);
        }

        @Override
        public void onAnimationStart(Drawable drawable) {
            AppMethodBeat.i(19647);
            super.onAnimationStart(drawable);
            if (callback != null) {
                callback.onAnimationStart(drawable);
            }
            AppMethodBeat.o(19647);
        }
    };
    /**
     * Receiver of the forwarded animation events; while it is null, events go no further than
     * animationCallback.
     */
    public AnimationListener callback;

    public YppImageView(Context context) {
        this(context, null);
    }

    public YppImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YppImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(19652);
        // Paint, xfermode and bounds are created before readAttributes, and readAttributes ends
        // with updateOutline, so the radius, corner type and shape from XML clip the view from
        // construction on.
        bounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        readAttributes(attrs,context);
        // Runs after readAttributes. No XML value goes into options: placeholder, error image and
        // cross-fade are applied per request in applyRequest.
        initRequestOptions(context);
        AppMethodBeat.o(19652);

    }

    public final void readAttributes(AttributeSet attrs,Context context) {
        AppMethodBeat.i(19653);
        // Attributes missing from XML fall back to the defaults given below: radius 0, corner type
        // 0, shape 0, no circle crop, 500 ms cross-fade and no border.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.YppImageView);
        radius = typedArray.getDimension(Styleable.YppImageView_radius, 0);
        cornerType = typedArray.getInt(Styleable.YppImageView_cornerType, 0);
        shapeMode = typedArray.getInt(Styleable.YppImageView_shapeMode, 0);
        placeholder = typedArray.getDrawable(Styleable.YppImageView_placeholder);
        errorDrawable = typedArray.getDrawable(Styleable.YppImageView_errorDrawable);
        circleCrop = typedArray.getBoolean(Styleable.YppImageView_circleCrop, false);
        crossFadeDuration = typedArray.getInt(Styleable.YppImageView_crossFadeDuration, 500);
        borderWidth = typedArray.getDimension(Styleable.YppImageView_borderWidth, 0f);
        borderColor = typedArray.getColor(Styleable.YppImageView_borderColor, getResources().getColor(Colors.defaultBorderColor));
        typedArray.recycle();
        updateOutline();
        AppMethodBeat.o(19653);
     }

    public final void initRequestOptions(Context context) {
        AppMethodBeat.i(19654);
        options = new RequestOptions();
        AppMethodBeat.o(19654);
    }


    @Nullable
    public void loadDrawable(@Nullable Drawable source) {
        AppMethodBeat.i(19657);
        // Each load method returns before calling Glide.with when the hosting Activity is
        // destroyed or finishing, because Glide rejects loads for a destroyed Activity with an
        // exception.
        if (isContextDestroyed(getContext())) {
            AppMethodBeat.o(19657);
            return;
        }
        applyRequest(Glide.with(getContext()).load(source), source);
        AppMethodBeat.o(19657);
    }

    @Nullable
    public void loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        AppMethodBeat.i(19658);
        if (isContextDestroyed(getContext())) {
            AppMethodBeat.o(19658);
            return;
        }
        // flag starts as the id itself and becomes the resource type name, such as drawable or
        // raw, when the id resolves. getResourceTypeName throws for an unknown id; that is caught
        // and logged, so the load still goes ahead.
        Object flag = resourceId;
        if (resourceId != null) {
            try {
                flag = getResources().getResourceTypeName(resourceId);
            } catch (Exception ex) {
                Log.i("YppImageView","can not get resourceName from id");
            }
        }
        applyRequest(Glide.with(getContext()).load(resourceId), flag);
        AppMethodBeat.o(19658);
    }

    @Nullable
    public void loadUri(@Nullable Uri uri) {
        AppMethodBeat.i(19660);
        if (isContextDestroyed(getContext())) {
            AppMethodBeat.o(19660);
            return;
        }
        applyRequest(Glide.with(getContext()).load(uri), uri);
        AppMethodBeat.o(19660);
    }

    @Nullable
    public void loadModel(@Nullable Object model) {
        AppMethodBeat.i(19661);
        if (isContextDestroyed(getContext())) {
            AppMethodBeat.o(19661);
            return;
        }
        applyRequest(Glide.with(getContext()).load(model), model);
        AppMethodBeat.o(19661);
    }

    @Nullable
    public void loadUrl(@Nullable String url) {
        AppMethodBeat.i(19656);
        if (isContextDestroyed(getContext())) {
            AppMethodBeat.o(19656);
            return;
        }
        applyRequest(Glide.with(getContext()).load(url), url);
        AppMethodBeat.o(19656);
    }

    // true when a border has to be drawn
    public final boolean hasRadius() {
        // Tests only borderWidth and not radius, so dispatchDraw skips all border work when the
        // width is zero or negative.
        return borderWidth > 0;
    }

    public final boolean isRounded() {
        AppMethodBeat.i(19693);
        // Square mode 2 is not included, so a square with radius 0 gets no outline clip.
        boolean isRounded = radius > 0 || isCircle();
        AppMethodBeat.o(19693);
        return isRounded;
    }

    @CheckResult
    public YppImageView setShapeMode( @RoundType int shapeMode) {
        AppMethodBeat.i(19684);
        // Returning on an unchanged value avoids reinstalling the outline provider and redrawing.
        if(shapeMode == this.shapeMode){
            AppMethodBeat.o(19684);
            return this;
        }
        this.shapeMode = shapeMode;
        updateOutline();
        AppMethodBeat.o(19684);
        return this;
    }

    @CheckResult
    public YppImageView setErrorResource(@DrawableRes int resId){
        AppMethodBeat.i(19679);
        errorDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), resId);
        // applyRequest checks thumbnailUrl first and uses errorDrawable only when that is empty,
        // so emptying it here lets the error image apply.
        thumbnailUrl = "";//errorDrawable is higher proprity over Thumbnail
        AppMethodBeat.o(19679);
        return this;
    }

    @CheckResult
    public YppImageView setCircleCrop(boolean circleCrop) {
        // Read only by applyRequest, where it turns on the cross-fade transition; it adds no crop
        // transform there.
        this.circleCrop = circleCrop;
        return this;
    }


    @CheckResult
    public YppImageView setCrossFadeDuration(int duration) {
        // Milliseconds passed to withCrossFade, which is used only when circleCrop is true.
        crossFadeDuration = duration;
        return  this;
    }


    @CheckResult
    public YppImageView setLoopCount(int loopCount) {
        AppMethodBeat.i(19666);
        ensureOptions();
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Skips the rebuild when the count is unchanged and its listener is still registered. The
        // contains check matters after setListener, which replaces the list and so drops the old
        // loop listener.
        if (this.loopCount == loopCount && lastListener != null && listeners.contains(lastListener)) {
            AppMethodBeat.o(19666);
            return this;
        }
        this.loopCount = loopCount;
        // The previous loop listener captured the old count, so it is removed before
        // addLoopListener adds one with the new count. Example: setLoopCount(2) followed by
        // setLoopCount(3) leaves a single listener whose GIFs loop 3 times.
        if (lastListener != null) {
            listeners.remove(lastListener);
        }
        addLoopListener(loopCount);
        AppMethodBeat.o(19666);
        return this;
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setResourceClass(@NonNull Class<?> resourceClass) {
         AppMethodBeat.i(19675);
        ensureOptions();
        // Changes options in place, so the decode class also applies to later loads from this
        // view.
        options.decode(resourceClass);
        AppMethodBeat.o(19675);
        return this;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @CheckResult
    public YppImageView setTransformation(@NonNull Transformation<android.graphics.Bitmap> transformation) {
        AppMethodBeat.i(19670);
        ensureOptions();
        // Stored on the shared options, so it applies to every later load from this view.
        options.transform(transformation);
        AppMethodBeat.o(19670);
        return this;
    }

    /**
     * Clips the view to its shape through an outline provider (API 21 and above).
     */
    public final void updateOutline() {
        AppMethodBeat.i(19692);
        // With radius 0 and a shape other than circle, it returns without installing a provider or
        // changing clipToOutline.
        if(!isRounded()){
           AppMethodBeat.o(19692);
           return;
        }
        // Outline providers and clipToOutline exist only from API 21. On older versions nothing is
        // clipped here, and only the border from dispatchDraw shapes the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    AppMethodBeat.i(19649);
                    // The provider reads radius, cornerType and shapeMode each time the outline is
                    // computed, not when it was installed.
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Before layout the size is zero. Returning leaves the outline empty for that
                    // pass, and it is computed again once the view has a size.
                    if (width == 0 || height == 0) {
                        AppMethodBeat.o(19649);
                        return;
                    }
                    if(isCircle()) {
                        // The largest circle that fits, anchored at the top-left corner; for a
                        // 200x100 view it is the oval (0,0,100,100).
                        int diameter = Math.min(width,height);
                        outline.setOval(0, 0, diameter, diameter);
                    }else{
                        // corners that stay square are pushed outside the view bounds
                        int left = 0, top = 0, right = width, bottom = height;
                        // An outline takes one radius for all corners, so each corner that should
                        // stay square is moved radius pixels outside the view, where clipping to
                        // the view bounds cuts it off. Example: cornerType 1 with radius 20 on a
                        // 200x100 view gives the rect (0,-20,200,100); its top corners lie above
                        // the view, so only the bottom ones show as rounded.
                        if (cornerType == 0) {
                            // cornerRadii is filled next to the rect so that drawShape can trace
                            // the same corners when it cuts out the border.
                            cornerRadii = new float[]{
                                    radius, radius,     // top left radius in px
                                    radius, radius,     // top right radius in px
                                    radius, radius,     // bottom right radius in px
                                    radius, radius}; // bottom left radius in px
                        } else if (cornerType == 1) {
                            top = (int) (0 - radius);
                            cornerRadii = new float[]{
                                    0, 0,     // top left radius in px
                                    0, 0,     // top right radius in px
                                    radius, radius,     // bottom right radius in px
                                    radius, radius}; // bottom left radius in px
                        } else if (cornerType == 2) {
                            // Types 2, 3 and 4 round the left, top and right pairs of corners by
                            // pushing out the opposite edge.
                            right = (int) (width + radius);
                            cornerRadii = new float[]{
                                    radius, radius,     // top left radius in px
                                    0, 0,     // top right radius in px
                                    0, 0,     // bottom right radius in px
                                    radius, radius}; // bottom left radius in px
                        } else if (cornerType == 3) {
                            bottom = (int) (height + radius);
                            cornerRadii = new float[]{
                                    radius, radius,     // top left radius in px
                                    radius, radius,     // top right radius in px
                                    0, 0,     // bottom right radius in px
                                    0, 0}; // bottom left radius in px
                        } else if (cornerType == 4) {
                            left = (int) (0 - radius);
                            cornerRadii = new float[]{
                                    0, 0,     // top left radius in px
                                    radius, radius,     // top right radius in px
                                    radius, radius,     // bottom right radius in px
                                    0, 0}; // bottom left radius in px
                        } else if (cornerType == 5) {
                            // Types 5 to 8 keep a single rounded corner by pushing out two edges:
                            // 5 top left, 6 top right, 7 bottom right, 8 bottom left.
                            right = (int) (width + radius);
                            bottom = (int) (height + radius);
                            cornerRadii = new float[]{
                                    radius, radius,     // top left radius in px
                                    0, 0,     // top right radius in px
                                    0, 0,     // bottom right radius in px
                                    0, 0}; // bottom left radius in px
                        } else if (cornerType == 6) {
                            left = (int) (0 - radius);
                            bottom = (int) (height + radius);
                            cornerRadii = new float[]{
                                    0, 0,     // top left radius in px
                                    radius, radius,     // top right radius in px
                                    0, 0,     // bottom right radius in px
                                    0, 0}; // bottom left radius in px
                        } else if (cornerType == 7) {
                            left = (int) (0 - radius);
                            top = (int) (0 - radius);
                            cornerRadii = new float[]{
                                    0, 0,     // top left radius in px
                                    0, 0,     // top right radius in px
                                    radius, radius,     // bottom right radius in px
                                    0, 0}; // bottom left radius in px
                        } else if (cornerType == 8) {
                            top = (int) (0 - radius);
                            right = (int) (width + radius);
                            cornerRadii = new float[]{
                                    0, 0,     // top left radius in px
                                    0, 0,     // top right radius in px
                                    0, 0,     // bottom right radius in px
                                    radius, radius}; // bottom left radius in px
                        }
                        // A cornerType outside 0 to 8 matches no branch: the rect stays the size
                        // of the view, all four corners are rounded, and cornerRadii keeps
                        // whatever it held before.
                        outline.setRoundRect(left, top, right, bottom, radius);
                    }
                    AppMethodBeat.o(19649);
                }
            });
            // Makes the outline clip the drawing itself and not only the shadow; invalidate
            // redraws with the new shape.
            setClipToOutline(true);
            invalidate();
        }
        AppMethodBeat.o(19692);
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setPlaceholderResource(@DrawableRes int resId) {
        AppMethodBeat.i(19680);
        // Resolved through AppCompatResources so that vector drawables also load on older API
        // levels.
        placeholder = androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), resId);
        AppMethodBeat.o(19680);
        return this;
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setPlaceholder(@Nullable Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    @CheckResult
    public YppImageView setCorners(float radius,int cornerType) {
        AppMethodBeat.i(19686);
        if (radius == this.radius && cornerType == this.cornerType) {
            AppMethodBeat.o(19686);
            return this;
        }
        this.radius = radius;
        this.cornerType = cornerType;
        updateOutline();
        AppMethodBeat.o(19686);
        return this;
    }

    @CheckResult
    public YppImageView setRadius(int radius) {
        AppMethodBeat.i(19685);
        if (radius == this.radius) {
            AppMethodBeat.o(19685);
            return this;
        }
        this.radius = radius;
        updateOutline();
        AppMethodBeat.o(19685);
        return this;
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setOverrideSize(int width,int height) {
        // A zero width or height leaves the previous override in place, since applyRequest needs
        // both sides to be nonzero.
        if (width == 0 || height == 0) {
           return this;
        }
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    @CheckResult
    public YppImageView setBorder(int width,@ColorRes int colorId) {
        AppMethodBeat.i(19687);
        this.borderWidth = width;
        // The colour id is resolved now; the new border appears on the next draw, since no
        // invalidate is issued here.
        this.borderColor = getResources().getColor(colorId);
        AppMethodBeat.o(19687);
        return this;
    }

    @CheckResult
    public YppImageView setBorderWidth(int  width) {
        this.borderWidth = width;
        return this;
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setAnimationEnabled(boolean enabled) {
        AppMethodBeat.i(19674);
        ensureOptions();
        // Stored on the shared options, so it carries into every later request.
        options.useAnimationPool(enabled);
        AppMethodBeat.o(19674);
        return this;
    }

    @SuppressLint("CheckResult")
    public final void applyRequest(RequestBuilder<Drawable> requestBuilder, Object flag) {
        AppMethodBeat.i(19655);
        ensureOptions();
        if (overrideWidth!= 0 && overrideHeight != 0) {
            // Writes the size into the shared options, where it stays for later loads.
            options.override(overrideWidth, overrideHeight);
        }
        // Options are applied before the per-request settings below, so the placeholder and error
        // image set here take precedence over any held in options.
        requestBuilder.apply(options);
        if (placeholder != null) {
            requestBuilder.placeholder(placeholder);
        }
        // A nonempty thumbnailUrl starts a second request whose result is shown until the main
        // image arrives; in that case errorDrawable is not set.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            requestBuilder.thumbnail(Glide.with(this).load(thumbnailUrl));
        }else if (this.errorDrawable != null) {
            requestBuilder.error(errorDrawable);
        }
        if (circleCrop) {
            requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(crossFadeDuration));
        }
        // Listeners are added in list order, so a loop listener rebuilt by setListener runs before
        // the caller's listener.
        if (!listeners.isEmpty()) {
            for (RequestListener<Drawable> listener : listeners) {
                requestBuilder.addListener(listener);
            }
        }

        if (ImageLoadMonitor.isEnabled()) {
            requestBuilder.addListener(new MonitorRequestListener(this));
        }

        if (preferArgb8888) {
            requestBuilder.format(DecodeFormat.PREFER_ARGB_8888);
        }

        // into(this) cancels any earlier request on this view before this one starts.
        requestBuilder.into(this);
        AppMethodBeat.o(19655);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        AppMethodBeat.i(19689);
        // The border is painted after super.dispatchDraw so it lies on top of the image.
        super.dispatchDraw(canvas);
        if (hasRadius()) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // Example: a 100x100 canvas with borderWidth 4 gives the bounds (4,4,96,96).
            bounds.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            // A separate layer keeps the CLEAR step from erasing the image below. The layer is
            // filled with borderColor, the inner shape is cleared, and restoring the layer
            // composites only the remaining ring over the image.
            int sc = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(borderColor);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setXfermode(clearXfermode);
            drawShape(canvas, width, height, borderWidth);
            // The xfermode is removed again so the paint is left in its normal mode.
            paint.setXfermode(null);
            canvas.restoreToCount(sc);
        }
        AppMethodBeat.o(19689);
    }

    public final void drawShape(Canvas canvas, int width, int height, float inset) {
        AppMethodBeat.i(19690);
        // Circle mode comes before the corner settings; the other cases use cornerRadii first,
        // then a plain rect when radius is 0 or less, then one uniform radius.
        if (isCircle()) {
            final float radius = Math.min(width, height) / 2f;
            // Centred like the outline oval, in the top-left square; with the 100x100 example and
            // inset 4, the cleared circle has radius 46 and leaves a 4 px ring.
            canvas.drawCircle(radius, radius, radius - inset, paint);
        } else if (cornerRadii != null) {
            drawRoundRect(canvas, bounds, cornerRadii, paint);
        } else if (radius <= 0) {
            canvas.drawRect(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        AppMethodBeat.o(19690);
    }

    public final void drawRoundRect(Canvas canvas, RectF rect, float[] radii, Paint paint) {
        AppMethodBeat.i(19691);
        clipPath.reset();
        // The path is rebuilt on each call because the rect and radii can change between draws.
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(clipPath, paint);
        AppMethodBeat.o(19691);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(19682);
        if (isOval() || isCircle()) {
            // getSize gives the pixel size of each spec and the mode is never consulted, so an
            // UNSPECIFIED spec counts only by its size, which is often 0.
            int widthMode = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getSize(heightMeasureSpec);
            int wh;
            // When both sizes are nonzero the smaller one is used; otherwise the larger, so a zero
            // side falls back to the other. Example: 300 and 200 give 200x200, and 0 and 200 also
            // give 200x200.
            if (widthMode != 0 && heightMode != 0) {
                wh = Math.min(widthMode, heightMode);
            } else {
                wh = Math.max(widthMode, heightMode);
            }
            setMeasuredDimension(wh, wh);
            // Storing the side as the override makes the next applyRequest ask Glide for an image
            // of exactly this square size.
            this.overrideHeight = wh;
            this.overrideWidth = wh;
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        AppMethodBeat.o(19682);
    }

    public final boolean isCircle() {
        return 1 == shapeMode;
    }

    public final boolean isOval() {
        return 2 == shapeMode;
    }

    public final void ensureOptions() {
        AppMethodBeat.i(19681);
        // Setters call this first so they still work if options was never created.
        if (options == null) {
            options = new RequestOptions();
        }
        AppMethodBeat.o(19681);
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView setListener(RequestListener<Drawable> requestListener) {
        AppMethodBeat.i(19664);
        ensureOptions();
        // The list is emptied and then dropped, so the only loop listener left is the one rebuilt
        // below when loopCount is above zero, and it comes ahead of the new listener.
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        if (loopCount > 0) {
            // setLoopCount finds a null list and creates a fresh one; because lastListener is not
            // in that list, it rebuilds the loop listener.
            setLoopCount(loopCount);
        }
        addListener(requestListener);
        AppMethodBeat.o(19664);
        return this;
    }

    @SuppressLint("CheckResult")
     @CheckResult
     public YppImageView addListener(RequestListener<Drawable> requestListener) {
         AppMethodBeat.i(19665);
         ensureOptions();
         if (listeners == null) {
             listeners = new ArrayList<>();
         }
         // Duplicates are not filtered, so adding the same listener twice makes it run twice per
         // request.
         listeners.add(requestListener);
         AppMethodBeat.o(19665);
         return this;
     }


    public final void addLoopListener(int loopCount) {
        AppMethodBeat.i(19667);
        // The new listener captures loopCount when it is created, which is why setLoopCount
        // replaces it whenever the count changes.
        lastListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its usual failure handling, such as
                // showing the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                AppMethodBeat.i(19645);
                // Because this method returns true, Glide does not hand the resource to the view
                // itself, so the listener sets it here before starting any animation.
                setImageDrawable(resource);
                // Registering animationCallback routes the drawable's start and end events on to
                // callback.
                if(resource instanceof Animatable2Compat){
                    ((Animatable2Compat)resource).registerAnimationCallback(animationCallback);
                }
                if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                    com.bumptech.glide.load.resource.gif.GifDrawable gifDrawable = (com.bumptech.glide.load.resource.gif.GifDrawable) resource;
                    gifDrawable.setLoopCount(loopCount);
                    animationCallback.onAnimationStart(resource);
                    gifDrawable.start();
                } else if (resource instanceof anim.AnimatedIcon) {
                    anim.AnimatedIcon frameAnimation = (anim.AnimatedIcon) resource;
                    frameAnimation.reset();
                    frameAnimation.setLoopLimit(loopCount);
                    frameAnimation.start();
                } else if (resource instanceof anim.AnimatedIcon) {
                    anim.AnimatedIcon frameAnimation = (anim.AnimatedIcon) resource;
                    frameAnimation.reset();
                    frameAnimation.setLoopLimit(loopCount);
                    frameAnimation.start();
                } else if (resource instanceof anim.AnimatedIcon) {
                    anim.AnimatedIcon frameAnimation = (anim.AnimatedIcon) resource;
                    frameAnimation.reset();
                    frameAnimation.setLoopLimit(loopCount);
                    frameAnimation.start();
                }
                AppMethodBeat.o(19645);
                return true;
            }
        };
        listeners.add(lastListener);
        AppMethodBeat.o(19667);
    }

    @SuppressLint("CheckResult")
    @CheckResult
    public YppImageView reset() {
        AppMethodBeat.i(19676);
        ensureOptions();
        // Adds centerCrop to the shared options, which then applies to every later load; earlier
        // settings stay in place.
        options.centerCrop();
        AppMethodBeat.o(19676);
        return this;
    }

    @CheckResult
    public YppImageView useArgb8888() {
        // applyRequest reads this flag and asks Glide to prefer ARGB_8888 decoding; nothing in
        // this class sets it back to false.
        preferArgb8888 = true;
        return this;
    }

    public final boolean isContextDestroyed(Context context) {
        AppMethodBeat.i(19663);
        // A null context counts as destroyed, so no load is attempted.
        if (context == null) {
            AppMethodBeat.o(19663);
            return true;
        }
        // Unwraps ContextWrapper layers until an Activity is found, since a view may hold a
        // wrapper around its Activity. A chain with no Activity in it, such as the application
        // context, reports false.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing Activity also counts, so loads stop as soon as finish() has been
                // called.
                boolean isDestroyed = activity.isDestroyed() || activity.isFinishing();
                AppMethodBeat.o(19663);
                return isDestroyed;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        AppMethodBeat.o(19663);
        return false;
    }

}
