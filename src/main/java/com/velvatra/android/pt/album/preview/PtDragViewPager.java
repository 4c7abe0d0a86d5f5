/*
 * ViewPager that lets the user drag the current content downward to dismiss it, alongside normal
 * horizontal paging. onInterceptTouchEvent claims gestures that go down by more than 50 px while
 * staying within 50 px sideways. onTouchEvent then moves and scales dragView and fades
 * backgroundView toward transparent black. On release it either calls closeListener.onClose for a
 * fast or long drag, or animates the view back. dragState goes from idle to dragging on the first
 * applied offset, to settling during the return animation, and back to idle when that animation
 * reaches the touch-down point.
 */
package com.velvatra.android.pt.album.preview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ui.util.ScreenUtils;

public class PtDragViewPager extends ViewPager {

    private static final int DRAG_STATE_IDLE=0;
    private static final int DRAG_STATE_DRAGGING=1;
    private static final int DRAG_STATE_SETTLING=2;

    public float downX;
    public float downY;
    public VelocityTracker velocityTracker;
    /**
     * Screen height from ScreenUtils, captured once in init. The close distance, the scale and the
     * fade are all fractions of it.
     */
    public float screenHeight;
    public int currentPage;
    private int pageScrollState=ViewPager.SCROLL_STATE_IDLE;
    public int dragState=DRAG_STATE_IDLE;
    /**
     * Reset on up or cancel. On the first move that drives a drag, onDragMove is called twice; on
     * later moves it is called once.
     */
    public boolean firstMove=true;

    public IAnimClose closeListener;
    public View dragView;
    public View backgroundView;

    public PtDragViewPager(Context context) {
        super(context);
        init(context);
    }

    public PtDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        screenHeight= ScreenUtils.getScreenHeight();
        // currentPage and the paging scroll state are updated from this callback; onTouchEvent reads the scroll state.
        this.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }
        });
    }

    public void setDragViews(View dragView,View backgroundView){
        this.dragView=dragView;
        this.backgroundView=backgroundView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            /*
             * 仅对下滑屏幕处理
             * 若为左右滑动切换页面,则把touch事件交给super处理
             *
             */
            if(dragView!=null){
                // Uses getAction rather than getActionMasked, so secondary-pointer events fall to
                // the default case.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getRawX();
                        downY = ev.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int diffX = (int) (ev.getRawX() - downX);
                        int diffY = (int) (ev.getRawY() - downY);
                        // For example, a move from (200,300) to (230,380) gives diffY 80 and diffX
                        // 30, so the gesture is intercepted and the rest goes to onTouchEvent.
                        // Upward moves never pass this test.
                        if(diffY>50 && Math.abs(diffX)<=50){
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is printed and the event is treated as not intercepted.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //如果正在进行恢复动画直接拦截事件
        if(dragState==DRAG_STATE_SETTLING){
            // While the return animation runs, all touches are refused, so no new gesture can
            // start until settling resets dragState.
            return false;
        }
        try {
            switch(ev.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    // The tracker is created on first use and fed every down and move event, so
                    // the release velocity covers the whole gesture.
                    trackVelocity(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    trackVelocity(ev);
                    int diffY = (int) (ev.getRawY() - downY);
                    // Once dragging has begun, the drag continues even if the finger goes back
                    // above the 50 px threshold. The offset can then turn negative, and scale and
                    // fade stay at 1.
                    if(diffY>50 || dragState==DRAG_STATE_DRAGGING){
                        // While the pager is being dragged sideways no drag starts; the move falls through to normal paging.
                        if(pageScrollState==ViewPager.SCROLL_STATE_DRAGGING) {
                            break;
                        }
                        if(firstMove){
                            firstMove=false;
                            closeListener.onDragMove();
                        }
                        closeListener.onDragMove();
                        // Returning true here keeps the ViewPager from also scrolling pages with
                        // this move.
                        applyDragOffset(ev.getRawX(),ev.getRawY());
                        return true;
                    } else {
                        break;
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    firstMove=true;
                    // If no drag started, the release is treated as an ordinary paging gesture.
                    if(dragState!=DRAG_STATE_DRAGGING){
                        return super.onTouchEvent(ev);
                    }
                    float endX=ev.getRawX();
                    float endY=ev.getRawY();
                    //快速滑动或者拖动超过屏幕五分之一则直接关闭
                    if(computeYVelocity()>=1200 || endY-downY>screenHeight/5){
                        if(closeListener!=null) {
                            // On close, dragState stays dragging and the view keeps its offset.
                            // Removing or hiding it is left to the listener.
                            closeListener.onClose();
                        }
                    }else{ //否则恢复原状
                        closeListener.onRestore();
                        settleDrag(endX,endY);
                    }
                    break;
            }
            // After the drag is handled, the event is still passed to ViewPager so its own paging
            // state finishes the gesture.
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * computeCurrentVelocity(1000) yields pixels per second. The tracker is then recycled, so a
     * second call in the same gesture returns 0.
     */
    public final float computeYVelocity(){
        float yVelocity=0;
        if(velocityTracker!=null){
            velocityTracker.computeCurrentVelocity(1000);
            yVelocity=velocityTracker.getYVelocity();
            resetVelocityTracker();
        }
        return yVelocity;
    }

    public final void resetVelocityTracker() {
        if(velocityTracker!=null){
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker=null;
        }
    }

    public final void trackVelocity(MotionEvent ev){
        if(velocityTracker==null){
            velocityTracker=VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * 计算拖拽过程中背景透明度变化
     */
    public final int computeBackgroundColor(float alpha){
        // Alpha is clamped to 0..1 and scaled to 0..255. For example, 0.5 becomes 127, giving
        // black at that alpha.
        int alphaInt= (int) (Math.min(1,Math.max(0,alpha))*255);
        return Color.argb(alphaInt,0,0,0);
    }

    /**
     * 对被拖拽布局应用拖拽偏移量
     */
    public final void applyDragOffset(float endX, float endY) {
        dragState=DRAG_STATE_DRAGGING;
        float offsetX=endX-downX;
        float offsetY=endY-downY;
        float backgroundAlpha=1f;
        float contentScale=1f;
        // For example, with screenHeight 1800 and offsetY 150, the scale is 1 - 150/1800 ≈ 0.917
        // and the alpha is 1 - 150/300 = 0.5. At 300 px the background is fully transparent.
        // Horizontal offset only translates the view.
        if(offsetY>0){
            //计算拖动屏幕产生的布局缩放,缩放取值范围为1->0.3
            contentScale=1-Math.abs(offsetY)/ screenHeight;
            //计算背景透明度变化系数,背景透明度变化取值范围为1->0,向下滑动六分之一屏幕即完全透明
            backgroundAlpha=1-Math.abs(offsetY)/(screenHeight/6f);
        }
        dragView.setTranslationX(offsetX);
        dragView.setTranslationY(offsetY);
        applyScale(contentScale);
        backgroundView.setBackgroundColor(computeBackgroundColor(backgroundAlpha));
    }

    /**
     * 应用缩放
     */
    public final void applyScale(float scale){
        // The scale is clamped so it never drops below 0.3. That floor is reached at 70% of the
        // screen height.
        scale= Math.min(Math.max(scale,0.3f),1.0f);
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
    }

    /**
     * 恢复动画归位（下滑拖动矫正）
     */
    public final void settleDrag(float endX,float endY){
        // The settling state blocks onTouchEvent until the animator's update callback sets
        // dragState back to idle.
        dragState=DRAG_STATE_SETTLING;
        float distanceY=0;
        //根据两点(起始坐标和结束坐标、恢复坐标)坐标的距离长短取值y方向动画
        distanceY= endY-downY;
        // The animation runs along Y when there is vertical distance, otherwise along X, for 300
        // ms. The other axis is interpolated linearly, so the view travels in a straight line back
        // to the touch-down point.
        if(distanceY!=0){
            ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(endY, downY);
            valueAnimatorY.setDuration(300);
            valueAnimatorY.addUpdateListener(animation -> onRestoreYUpdate(endY,endX,animation));
            valueAnimatorY.start();
        }else{
            distanceY=endX-downX;
            if(distanceY!=0){
                ValueAnimator valueAnimatorY = ValueAnimator.ofFloat(endX, downX);
                valueAnimatorY.setDuration(300);
                valueAnimatorY.addUpdateListener(animation -> onRestoreXUpdate(endX,endY,animation));
                valueAnimatorY.start();
            }
        }

    }

    private void onRestoreYUpdate(float endY,float endX,ValueAnimator animation){
        //计算y方向恢复百分比
        float currentY= (float) animation.getAnimatedValue();
        // Fraction of the vertical return still remaining. For example, with endY 500, downY 300
        // and currentY 400, percent is 0.5, so X sits halfway between downX and endX.
        float percent=(currentY-downY)/(endY-downY);
        //计算y轴对应的x轴值
        float currentX=percent*(endX-downX)+downX;
        applyDragOffset(currentX,currentY);
        // State returns to idle only when the animated value equals downY. The down coordinates
        // are also cleared then.
        if(currentY==downY){
            downX=downY=0;
            dragState=DRAG_STATE_IDLE;
        }
    }

    private void onRestoreXUpdate(float endX,float endY, ValueAnimator animation){
        //计算x方向恢复百分比
        float currentX= (float) animation.getAnimatedValue();
        float percent=(currentX-downX)/(endX-downX);
        //计算x轴对应的y轴值
        float currentY=percent*(endY-downY)+downY;
        applyDragOffset(currentX, currentY);
        if(currentX==downX){
            downX=downY=0;
            dragState=DRAG_STATE_IDLE;
        }
    }

    /**
     * onDragMove is called for each drag move, onClose when a release passes the close threshold,
     * and onRestore just before the return animation starts.
     */
    public static interface IAnimClose{
        void onClose();
        void onDragMove();
        void onRestore();
    }

    /**
     * 设置关闭拖动监听
     */
    public void setIAnimClose(IAnimClose close){

        this.closeListener=close;
    }
}
