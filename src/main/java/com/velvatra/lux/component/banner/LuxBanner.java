/*
 * Shows a ViewPager carousel with a page indicator, rounded corners and timed auto-play,
 * configured from XML attributes. The constructor reads the attributes first, then inflates the
 * layout, applies the outline and indicator styling, and swaps in an 800 ms scroller. In loop mode
 * pager positions 0 and count+1 act as wrap-around copies. toRealPosition maps every pager
 * position to 0..count-1 before the indicator, the single listener and the listener list are told
 * of it. An idle pager that rests on either copy is snapped without animation to its twin.
 * Auto-play runs on one Handler: a touch, pause, detach or destroy stops it, and releasing the
 * touch or resuming starts it again.
 */
package com.velvatra.lux.component.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.lux.component.indicator.LuxIndicator;
import com.velvatra.lux.widget.LuxViewPager;

import app.indicator.ColorDimenRes;
import app.indicator.LayoutIds;
import app.indicator.StyleableAttrs;
import app.indicator.ViewIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ui.scroll.DurationScroller;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class LuxBanner extends FrameLayout implements ViewPager.OnPageChangeListener, LifecycleObserver {
    public LuxViewPager viewPager;
    public LuxIndicator indicator;
    public YppImageView imageView;
    public LinearLayout indicatorContainer;
    /**
     * 1 selects the alternate colours with no stroke; any other value uses the stroked default
     * look, see updateIndicator.
     */
    public int indicatorStyle;
    public int indicatorHeight;
    public int indicatorShape;
    public int indicatorWidth;
    public int indicatorRadius;
    /**
     * Holds the code 10, 11 or 12 produced by convertGravity, not a Gravity flag; setGravity turns
     * it into one.
     */
    @Position
    public int indicatorGravity;
    /**
     * Paddings of the indicator container in pixels, 5 dp below and 8 dp on each side unless XML
     * sets them.
     */
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public Drawable defaultDrawable;
    public ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Auto-play delay in milliseconds between page advances, 5000 unless XML sets it.
     */
    public int interval;
    public boolean autoPlay;
    public boolean infiniteLoop;
    public boolean hideIndicator;
    public boolean showIndicatorOnlyOne;
    public int roundRadius;
    /**
     * Number of real pages, read by toRealPosition, auto-play, indicator visibility and the
     * wrap-around snap; a value of 0 or less makes the page callbacks return early.
     */
    public int count;
    public List<ViewPager.OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    /**
     * Raw pager position, starting at 1, which is the first real page in loop mode; auto-play
     * advances from it.
     */
    public int currentPosition = 1;
    /**
     * Starts at -1 so the first onPageSelected always notifies, since no real position equals it.
     */
    public int realPosition = -1;
    /**
     * Created on the constructing thread's looper; every auto-play post goes through it.
     */
    public Handler handler = new Handler();
    public DurationScroller scroller;

    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            AppMethodBeat.i(20546);
            // Stops rescheduling itself when there is at most one page or auto-play is off; a
            // later startAutoPlay posts it again.
            if (LuxBanner.this.count > 1 && LuxBanner.this.autoPlay) {
                // Advances the raw position, so in loop mode it can reach count+1, which
                // onPageScrollStateChanged snaps back to 1 once the pager is idle.
                LuxBanner.this.currentPosition = LuxBanner.this.currentPosition + 1;
                LuxBanner.this.viewPager.setCurrentItem(LuxBanner.this.currentPosition);
                LuxBanner.this.handler.postDelayed(LuxBanner.this.autoPlayRunnable, (long) LuxBanner.this.interval);
            }
            AppMethodBeat.o(20546);
        }
    };

    static {
        AppMethodBeat.i(20620);
        AppMethodBeat.o(20620);
    }

    public LuxBanner(@NonNull Context context) {
        this(context, null);
    }

    public LuxBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(20571);
        new ArrayList<>();
        // Set before initAttributes because it serves as the default for the round-radius
        // attribute.
        this.roundRadius = ScreenUtils.dp2px(8.0f);
        // Attributes are read first because initView uses defaultDrawable and the indicator
        // settings they fill.
        initAttributes(context, attrs, defStyleAttr);
        initView(context);
        AppMethodBeat.o(20571);
    }

    /**
     * These lifecycle hooks fire only while this view is registered as an observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        AppMethodBeat.i(20589);
        startAutoPlay();
        AppMethodBeat.o(20589);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        AppMethodBeat.i(20590);
        stopAutoPlay();
        AppMethodBeat.o(20590);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        AppMethodBeat.i(20591);
        stopAutoPlay();
        // Also drops any other callbacks or messages posted on this handler.
        clearHandler();
        AppMethodBeat.o(20591);
    }

    @Override
    public void onDetachedFromWindow() {
        AppMethodBeat.i(20588);
        super.onDetachedFromWindow();
        stopAutoPlay();
        AppMethodBeat.o(20588);
    }

    /**
     * Maps the stored code: 11 to start, 12 to end, and anything else, including 10, to centre.
     */
    private void setGravity(int indicatorGravity) {
        AppMethodBeat.i(20575);
        if (indicatorGravity == 11) {
            this.indicatorContainer.setGravity(Gravity.START);
        } else if (indicatorGravity == 12) {
            this.indicatorContainer.setGravity(Gravity.END);
        } else {
            this.indicatorContainer.setGravity(Gravity.CENTER);
        }
        AppMethodBeat.o(20575);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        AppMethodBeat.i(20577);
        // Each early return repeats AppMethodBeat.o, so every i call stays paired on every exit
        // path.
        if (this.count <= 0) {
            AppMethodBeat.o(20577);
            return;
        }
        this.indicator.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        if (this.onPageChangeListener != null) {
            this.onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
        // These listeners get the real position here, like the indicator and the single
        // listener.
        int len = this.onPageChangeListeners.size();
        for (int i = 0; i < len; i++) {
            this.onPageChangeListeners.get(i).onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
        AppMethodBeat.o(20577);
    }

    @Override
    public void onPageSelected(int position) {
        AppMethodBeat.i(20578);
        if (this.count <= 0) {
            AppMethodBeat.o(20578);
            return;
        }
        // Kept raw so auto-play continues from the page the pager actually reached.
        this.currentPosition = position;
        int realPosition = toRealPosition(position);
        // Skips a repeat notice for the same real page: with count 3 the snap from position 4 to 1
        // maps both to real page 0, so listeners hear of it once.
        if (this.realPosition == realPosition) {
            AppMethodBeat.o(20578);
            return;
        }
        this.realPosition = realPosition;
        this.indicator.onPageSelected(this.realPosition);
        if (this.onPageChangeListener != null) {
            this.onPageChangeListener.onPageSelected(this.realPosition);
        }
        int len = this.onPageChangeListeners.size();
        for (int i = 0; i < len; i++) {
            this.onPageChangeListeners.get(i).onPageSelected(this.realPosition);
        }
        AppMethodBeat.o(20578);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        AppMethodBeat.i(20579);
        this.indicator.onPageScrollStateChanged(state);
        if (this.onPageChangeListener != null) {
            this.onPageChangeListener.onPageScrollStateChanged(state);
        }
        int len = this.onPageChangeListeners.size();
        for (int i = 0; i < len; i++) {
            this.onPageChangeListeners.get(i).onPageScrollStateChanged(state);
        }
        // Listeners are told first; the wrap-around snap below applies only in loop mode.
        if (!this.infiniteLoop) {
            AppMethodBeat.o(20579);
            return;
        }
        // 0 is the idle state. With count 3, resting on 0 jumps to 3 and resting on 4 jumps to 1,
        // both without animation, so the loop looks seamless.
        if (state == 0) {
            if (this.currentPosition == 0) {
                this.viewPager.setCurrentItem(this.count, false);
            } else if (this.currentPosition == this.count + 1) {
                this.viewPager.setCurrentItem(1, false);
            }
        }
        AppMethodBeat.o(20579);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        AppMethodBeat.i(20619);
        // Delegates to the pager, so its pages decide whether the banner can still scroll in the
        // given direction.
        boolean canScroll = this.viewPager.canScrollHorizontally(direction);
        AppMethodBeat.o(20619);
        return canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        AppMethodBeat.i(20587);
        // While a finger is down the timer is cancelled; lifting, cancelling or an outside touch
        // restarts a full interval. The event reaches the children either way.
        if (this.autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
            }
        }
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        AppMethodBeat.o(20587);
        return dispatchTouchEvent;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Maps the XML enum to a scale type; 0 or any unknown value gives CENTER_CROP.
     */
    public final ImageView.ScaleType getScaleType(int enumInt) {
        switch (enumInt) {
            case 1:
                return ImageView.ScaleType.CENTER;
            case 2:
                return ImageView.ScaleType.CENTER_INSIDE;
            case 3:
                return ImageView.ScaleType.FIT_CENTER;
            case 4:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.FIT_START;
            case 6:
                return ImageView.ScaleType.FIT_XY;
            case 7:
                return ImageView.ScaleType.MATRIX;
            default:
                return ImageView.ScaleType.CENTER_CROP;
        }
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    public final void applyRoundOutline() {
        AppMethodBeat.i(20582);
        // Outline clipping needs API 21, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    AppMethodBeat.i(20545);
                    int width = view.getWidth();
                    int height = view.getHeight();
                    // A zero width or height leaves the outline unset until the view has a size.
                    if (!(width == 0 || height == 0)) {
                        outline.setRoundRect(0, 0, width, height, (float) LuxBanner.this.roundRadius);
                    }
                    AppMethodBeat.o(20545);
                }
            });
            setClipToOutline(true);
            // Redraws so the new clip takes effect at once.
            invalidate();
        }
        AppMethodBeat.o(20582);
    }

    public final void updateIndicator() {
        AppMethodBeat.i(20574);
        // hideIndicator takes priority; otherwise, with one page or none, the indicator shows only
        // when showIndicatorOnlyOne is set.
        this.indicatorContainer.setVisibility(this.hideIndicator ? View.GONE : View.VISIBLE);
        if (this.count <= 1 && !this.hideIndicator) {
            if (this.showIndicatorOnlyOne) {
                this.indicatorContainer.setVisibility(View.VISIBLE);
            } else {
                this.indicatorContainer.setVisibility(View.GONE);
            }
        }
        // The top padding comes from the indicator view itself; the other three come from the
        // fields filled from XML.
        this.indicatorContainer.setPadding(this.paddingLeft, this.indicator.getPaddingTop(), this.paddingRight, this.paddingBottom);
        setGravity(this.indicatorGravity);
        if (this.indicatorStyle == 1) {
            this.indicator.setNormalColor(ResourcesKt.getColorCompat(ColorDimenRes.NORMAL_COLOR_ALT));
            this.indicator.setSelectedColor(ResourcesKt.getColorCompat(ColorDimenRes.SELECTED_COLOR_ALT));
            this.indicator.setStrokeWidth(0.0f);
        } else {
            this.indicator.setNormalColor(ResourcesKt.getColorCompat(ColorDimenRes.NORMAL_COLOR));
            this.indicator.setSelectedColor(ResourcesKt.getColorCompat(ColorDimenRes.SELECTED_COLOR));
            this.indicator.setStrokeWidth(ScreenUtils.dp2pxFloat(0.5f));
            this.indicator.setStrokeEndColor(ResourcesKt.getColorCompat(ColorDimenRes.STROKE_COLOR));
            this.indicator.setStrokeColor(ResourcesKt.getColorCompat(ColorDimenRes.STROKE_COLOR));
        }
        // -1 means the attribute was absent, so the indicator keeps its own value for that
        // setting.
        if (this.indicatorWidth != -1) {
            this.indicator.setNormalSize(this.indicatorWidth);
        }
        if (this.indicatorHeight != -1) {
            this.indicator.setSelectedSize(this.indicatorHeight);
        }
        if (this.indicatorRadius != -1) {
            this.indicator.setSpace(this.indicatorRadius);
        }
        if (this.indicatorShape != -1) {
            this.indicator.setIndicatorShape(this.indicatorShape);
        }
        AppMethodBeat.o(20574);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        AppMethodBeat.i(20572);
        // Resolved against defStyleAttr; each read below supplies the default used when the
        // attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ATTRS, defStyleAttr, 0);
        this.indicatorWidth = (int) typedArray.getDimension(StyleableAttrs.INDICATOR_WIDTH, -1.0f);
        this.indicatorHeight = (int) typedArray.getDimension(StyleableAttrs.INDICATOR_HEIGHT, -1.0f);
        this.indicatorStyle = typedArray.getInt(StyleableAttrs.INDICATOR_STYLE, 0);
        this.indicatorRadius = (int) typedArray.getDimension(StyleableAttrs.INDICATOR_RADIUS, -1.0f);
        this.indicatorShape = typedArray.getInt(StyleableAttrs.INDICATOR_SHAPE, -1);
        // Converted at once to the code used by setGravity; for example, XML value 2 becomes 12
        // and ends as Gravity.END.
        this.indicatorGravity = convertGravity(typedArray.getInt(StyleableAttrs.INDICATOR_GRAVITY, 0));
        this.paddingBottom = (int) typedArray.getDimension(StyleableAttrs.PADDING_BOTTOM, (float) ScreenUtils.dp2px(5.0f));
        this.paddingLeft = (int) typedArray.getDimension(StyleableAttrs.PADDING_LEFT, (float) ScreenUtils.dp2px(8.0f));
        this.paddingRight = (int) typedArray.getDimension(StyleableAttrs.PADDING_RIGHT, (float) ScreenUtils.dp2px(8.0f));
        this.interval = typedArray.getInt(StyleableAttrs.INTERVAL, 5000);
        this.autoPlay = typedArray.getBoolean(StyleableAttrs.AUTO_PLAY, true);
        this.infiniteLoop = typedArray.getBoolean(StyleableAttrs.INFINITE_LOOP, true);
        // Defaults to the 8 dp value the constructor set just before this call.
        this.roundRadius = (int) typedArray.getDimension(StyleableAttrs.ROUND_RADIUS, (float) this.roundRadius);
        this.hideIndicator = typedArray.getBoolean(StyleableAttrs.HIDE_INDICATOR, false);
        this.showIndicatorOnlyOne = typedArray.getBoolean(StyleableAttrs.SHOW_INDICATOR_ONLY_ONE, false);
        this.defaultDrawable = typedArray.getDrawable(StyleableAttrs.DEFAULT_DRAWABLE);
        typedArray.getBoolean(StyleableAttrs.SCROLL_ANIMATION, true);
        getScaleType(typedArray.getInt(StyleableAttrs.SCALE_TYPE, 0));
        // Recycled only after the last read, because a recycled TypedArray must not be read again.
        typedArray.recycle();
        // Without a drawable from XML, the placeholder image falls back to a solid colour.
        if (this.defaultDrawable == null) {
            this.defaultDrawable = new ColorDrawable(ResourcesKt.getColorCompat(ColorDimenRes.DEFAULT_BACKGROUND));
        }
        AppMethodBeat.o(20572);
    }

    public void setAdapter(PagerAdapter adapter) {
        AppMethodBeat.i(20583);
        // Removing first keeps the banner registered only once however often setAdapter is called,
        // so callbacks are not doubled.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setAdapter(adapter);
        AppMethodBeat.o(20583);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Replaces the single extra listener; the listener list is still notified alongside it.
        this.onPageChangeListener = onPageChangeListener;
    }

    public final void replaceScroller() {
        AppMethodBeat.i(20576);
        try {
            // Uses reflection on ViewPager's field named k; if the lookup or the assignment
            // throws, the exception is dropped and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("k");
            scrollerField.setAccessible(true);
            this.scroller = new DurationScroller(this.viewPager.getContext());
            this.scroller.setDuration(800);
            scrollerField.set(this.viewPager, this.scroller);
        } catch (Exception e) {
        }
        AppMethodBeat.o(20576);
    }

    public final void initView(Context context) {
        AppMethodBeat.i(20573);
        // Inflates into this view, so the lookups below find the banner's own children.
        inflate(context, LayoutIds.BANNER_LAYOUT, this);
        RelativeLayout rootLayout = (RelativeLayout) findViewById(ViewIds.ROOT_LAYOUT);
        this.viewPager = (LuxViewPager) findViewById(ViewIds.VIEW_PAGER);
        this.indicator = (LuxIndicator) findViewById(ViewIds.INDICATOR);
        this.imageView = (YppImageView) findViewById(ViewIds.IMAGE_VIEW);
        this.indicatorContainer = (LinearLayout) findViewById(ViewIds.INDICATOR_CONTAINER);
        // Shows the placeholder drawable resolved in initAttributes.
        this.imageView.setImageDrawable(this.defaultDrawable);
        this.viewPager.setFocusable(true);
        // Runs after the fields are bound, because updateIndicator uses the container and the
        // indicator.
        applyRoundOutline();
        updateIndicator();
        replaceScroller();
        AppMethodBeat.o(20573);
    }

    public void clearHandler() {
        AppMethodBeat.i(20617);
        this.handler.removeCallbacksAndMessages(null);
        AppMethodBeat.o(20617);
    }

    public void startAutoPlay() {
        AppMethodBeat.i(20585);
        // Removing first keeps runnables from stacking up, which would advance the pages more than
        // once per interval.
        this.handler.removeCallbacks(this.autoPlayRunnable);
        this.handler.postDelayed(this.autoPlayRunnable, (long) this.interval);
        AppMethodBeat.o(20585);
    }

    public void stopAutoPlay() {
        AppMethodBeat.i(20586);
        this.handler.removeCallbacks(this.autoPlayRunnable);
        AppMethodBeat.o(20586);
    }

    /**
     * Returns the position unchanged outside loop mode or when there are no pages. In loop mode it
     * subtracts the leading copy and wraps: with count 3, 0 gives 2, 1 gives 0 and 4 gives 0;
     * adding count fixes Java's negative remainder for position 0.
     */
    public int toRealPosition(int position) {
        if (this.infiniteLoop && this.count > 0) {
            position = (position - 1) % this.count;
            if (position < 0) {
                position += this.count;
            }
        }
        return position;
    }

    /**
     * Turns the XML gravity into the stored code: 1 gives 11, 2 gives 12, and anything else gives
     * 10.
     */
    public final int convertGravity(int gravity) {
        if (gravity == 1) {
            return 11;
        }
        if (gravity == 2) {
            return 12;
        }
        return 10;
    }

    /**
     * Marker annotation on indicatorGravity; it declares no members and no retention.
     */
    public @interface Position {}

    public @interface Type {}
}
