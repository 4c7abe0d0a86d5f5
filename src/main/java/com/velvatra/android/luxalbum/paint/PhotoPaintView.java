/*
 * Draws a bitmap with mosaic and doodle strokes on top, and turns single-finger touches into those
 * strokes. The view keeps one live PaintStroke: a DOWN event starts its path and records the
 * pointer id, MOVE events from that same pointer extend it and redraw, and UP, CANCEL or a second
 * finger commit a copy to the PaintEngine and clear the live path. drawContent renders the
 * engine's image, its mosaic layer with any live mosaic stroke, then the doodles and any live
 * doodle stroke; exportBitmap reuses it. A delegate hears when drawing starts, when it ends and
 * when engine content changes, and single taps go to an OnTapListener.
 */
package com.velvatra.android.luxalbum.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import res.ColorRes2;
import ui.util.ResourcesKt;

public class PhotoPaintView extends FrameLayout {

  /**
   * Live, editable stroke whose path grows while a finger moves; pointerId ties it to the finger
   * that started it, and Integer.MIN_VALUE marks no owner, so isPointerId fails for every real
   * pointer id, since those are never negative.
   */
  public static class PaintStroke extends painter.Stroke {

    public int pointerId = Integer.MIN_VALUE;

    /**
     * 记录绘制该路径的触点id
     */
    public void setPointerId(int pointerId) {
      this.pointerId = pointerId;
    }

    /**
     * 是否为绘制该路径的触点
     */
    public boolean isPointerId(int pointerId) {
      return this.pointerId == pointerId;
    }

    /**
     * 添加一个点.
     * 添加后需刷新.
     */
    public void addLinePoint(float x, float y) {
      AppMethodBeat.i(12860);
      // Adds a straight segment from the previous point, so a run of MOVE samples becomes a
      // polyline.
      mPath.lineTo(x, y);
      AppMethodBeat.o(12860);
    }

    /**
     * 清楚所有点（清除可见）.
     * 清除后需刷新.
     */
    public void clearPath() {
      AppMethodBeat.i(12855);
      mPath.reset();
      // Dropping the owner here means a late MOVE or UP from the old finger can neither extend nor
      // commit the next stroke.
      pointerId = Integer.MIN_VALUE;
      AppMethodBeat.o(12855);
    }

    /**
     * 移动到某个起始点.
     * 刷新后无任何绘制.
     * 添加点需通过添加到点或移动到该点实现.
     */
    public void startPath(float x, float y) {
      AppMethodBeat.i(12857);
      mPath.reset();
      mPath.moveTo(x, y);
      // startStroke sets the new owner right after this reset, so the path and its owner always
      // start together.
      pointerId = Integer.MIN_VALUE;
      AppMethodBeat.o(12857);
    }

    public PaintStroke() {
      super();
    }

    /**
     * 复制stroke对象
     */
    public painter.Stroke copyStroke() {
      AppMethodBeat.i(12862);
      // The copy gets its own Path built from mPath, so the committed stroke stays intact when
      // commitStroke calls clearPath on the live path right after.
      painter.Stroke stroke = new painter.Stroke(getMode(), new Path(mPath), getColor(), getWidth());
      AppMethodBeat.o(12862);
      return stroke;
    }

    /**
     * 路径为空判断.
     */
    public boolean isPathEmpty() {
      AppMethodBeat.i(12861);
      boolean isEmpty = mPath.isEmpty();
      AppMethodBeat.o(12861);
      return isEmpty;
    }
  }


  public interface PaintDelegate {
    /**
     * 绘制开始.
     */
    void onPaintStart();

    /**
     * 绘制结束.
     */
    void onPaintEnd();

    /**
     * 绘制有变化.
     */
    void onPaintChanged();
  }

  public painter.PaintEngine paintEngine;

  /**
   * Pointer count of the latest event seen by handleTouch; a value above one routes that event to
   * gestures instead of drawing.
   */
  public int pointerCount = 0;
  public PaintStroke stroke;
  /**
   * True from the first accepted MOVE of a stroke until commitStroke; it makes onPaintStart fire
   * once per stroke and lets commitStroke act only on strokes that actually moved.
   */
  public boolean drawing;
  /**
   * Shared Paint handed to the live stroke's draw calls; the round cap and join keep the joints
   * between short segments smooth.
   */
  public Paint paint;
  public GestureDetector gestureDetector;
  public PaintDelegate delegate;
  public OnTapListener tapListener;

  public interface OnTapListener {
    void onTap();
  }

  public PhotoPaintView(@NonNull Context context) {
    this(context, null);
  }

  public PhotoPaintView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoPaintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    AppMethodBeat.i(12872);
    initViews(context);
    AppMethodBeat.o(12872);
  }

  // 画笔引擎内容变化时通知
  private void notifyPaintChanged() {
    AppMethodBeat.i(12902);
    if (delegate != null) {
      delegate.onPaintChanged();
    }
    AppMethodBeat.o(12902);
  }


  public boolean isEditorBusy() {
    AppMethodBeat.i(12879);
    // Counts committed doodles and mosaics only; a live stroke that has not been committed yet
    // does not make the editor busy.
    boolean ret = !paintEngine.isDoodleEmpty() || !paintEngine.isMosaicEmpty();
    AppMethodBeat.o(12879);
    return ret;
  }

  public final void initViews(Context context) {
    AppMethodBeat.i(12873);
    // A FrameLayout skips onDraw unless told otherwise; the image and strokes are drawn there.
    setWillNotDraw(false);
    // The engine gets notifyPaintChanged as its change callback, which forwards to the delegate
    // when one is set.
    paintEngine = new painter.PaintEngine(this::notifyPaintChanged);
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
    // onSingleTapConfirmed fires only once the detector has ruled out a double tap, so a tap
    // reaches tapListener with a short delay and is consumed only when a listener exists.
    gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        AppMethodBeat.i(12852);
        if (tapListener != null) {
          tapListener.onTap();
          AppMethodBeat.o(12852);
          return true;
        }
        AppMethodBeat.o(12852);
        return false;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        return false;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
      }
    });

    initPaint();
    AppMethodBeat.o(12873);
  }

  public final void initPaint() {
    AppMethodBeat.i(12874);
    stroke = new PaintStroke();
    // The live stroke starts in the engine's current mode; setMode keeps the two in step
    // afterwards.
    stroke.setMode(paintEngine.getMode());

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(ResourcesKt.getColorCompat(ColorRes2.paint_default));
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    AppMethodBeat.o(12874);
  }

  public void setImageBitmap(Bitmap bitmap) {
    AppMethodBeat.i(12875);
    paintEngine.setBitmap(bitmap);
    invalidate();
    AppMethodBeat.o(12875);
  }

  public void setMode(@NonNull PaintMode mode) {
    AppMethodBeat.i(12876);
    paintEngine.setMode(mode);
    // Both must change together: drawContent compares the engine mode when it draws the live
    // stroke, while the committed copy carries the stroke's own mode.
    stroke.setMode(mode);
    AppMethodBeat.o(12876);
  }

  public void setCurrentColor(int currentColor) {
    AppMethodBeat.i(12877);
    // Only the live stroke takes the colour; strokes already committed keep the colour they were
    // copied with.
    stroke.setColor(currentColor);
    AppMethodBeat.o(12877);
  }

  public void resetPaint() {
    AppMethodBeat.i(12878);
    paintEngine.reset();
    invalidate();
    AppMethodBeat.o(12878);
  }

  public PaintMode getMode() {
    AppMethodBeat.i(12880);
    PaintMode mode = paintEngine.getMode();
    AppMethodBeat.o(12880);
    return mode;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    AppMethodBeat.i(12881);
    if (paintEngine != null) {
      // The engine gets the raw spec sizes before the children are measured, whatever the spec
      // mode is.
      paintEngine.setViewSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    AppMethodBeat.o(12881);
  }

  @Override
  public void onDraw(Canvas canvas) {
    AppMethodBeat.i(12882);
    drawContent(canvas);
    AppMethodBeat.o(12882);
  }

  public final void drawContent(Canvas canvas) {
    AppMethodBeat.i(12884);
    // The outer save and restore keep any transform or clip applied during drawing from leaking to
    // the caller's canvas.
    canvas.save();

    paintEngine.drawImage(canvas);
    // The mosaic layer is opened only when committed mosaics exist or the live stroke is a mosaic
    // with content; otherwise the mosaic step is skipped entirely.
    if (!paintEngine.isMosaicEmpty() || (paintEngine.getMode() == PaintMode.MOSAIC && !stroke.isPathEmpty())) {

      int savedCount = paintEngine.saveMosaicLayer(canvas);

      if (paintEngine.getMode() == PaintMode.MOSAIC && !stroke.isPathEmpty()) {
        canvas.save();
        // The live mosaic is drawn between saveMosaicLayer and drawMosaics, which receives the
        // saved count back, so it goes into the same layer as the committed mosaics.
        stroke.drawMosaic(canvas, paint);
        canvas.restore();
      }
      paintEngine.drawMosaics(canvas, savedCount);
    }

    // Doodles are drawn after mosaics so they appear above them, and the live doodle goes last,
    // above the committed ones.
    paintEngine.drawDoodles(canvas);

    if (paintEngine.getMode() == PaintMode.DOODLE && !stroke.isPathEmpty()) {
      canvas.save();
      stroke.drawDoodle(canvas, paint);
      canvas.restore();
    }

    canvas.restore();
    AppMethodBeat.o(12884);
  }

  public Bitmap exportBitmap() {
    AppMethodBeat.i(12885);
    RectF targetRect = new RectF(paintEngine.getFrame());
    Matrix matrix = new Matrix();
    matrix.mapRect(targetRect);

    // Bitmap.createBitmap throws on a zero or negative size, so an empty frame yields null
    // instead.
    if (targetRect.width() <= 0 || targetRect.height() <= 0) {
      AppMethodBeat.o(12885);
      return null;
    }
    Bitmap resultBitmap = Bitmap.createBitmap(
            Math.round(targetRect.width()),
            Math.round(targetRect.height()),
            Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(resultBitmap);
    // For example, a frame with left 50, top 20, width 400.4 and height 300 gives a 400x300
    // bitmap, and translating by -50,-20 puts the frame's corner at the bitmap's origin.
    canvas.translate(-targetRect.left, -targetRect.top);
    drawContent(canvas);
    AppMethodBeat.o(12885);
    return resultBitmap;
  }

  public void setDelegate(PaintDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    AppMethodBeat.i(12887);
    boolean ret = handleTouch(ev);
    AppMethodBeat.o(12887);
    return ret;
  }

  public boolean handleTouch(MotionEvent event) {
    AppMethodBeat.i(12888);
    pointerCount = event.getPointerCount();
    boolean ret = false;

    // In NONE mode every event only feeds the gesture detector, so nothing is drawn.
    if (paintEngine.getMode() == PaintMode.NONE) {
      ret |= handleGestureTouch(event);
    } else {
      if (pointerCount > 1) {
        // 多指时提交当前笔触，只处理手势
        commitStroke();
        ret |= handleGestureTouch(event);
      } else {
        // 只有单点操作的时候才更新编辑笔触
        ret |= handleDrawTouch(event);
      }
    }

    // These engine calls run in every mode, after drawing or gesture handling; on UP or CANCEL the
    // engine gets the view's scroll offset, not the touch point.
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        paintEngine.onTouchDown(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        paintEngine.onTouchUp(getScrollX(), getScrollY());
        break;
      default:
        break;
    }
    AppMethodBeat.o(12888);
    return ret;
  }

  public final boolean handleGestureTouch(MotionEvent event) {
    AppMethodBeat.i(12890);
    boolean ret = gestureDetector.onTouchEvent(event);
    AppMethodBeat.o(12890);
    return ret;
  }

  public final boolean handleDrawTouch(MotionEvent event) {
    AppMethodBeat.i(12891);
    // Draw events still go to the detector so single taps keep working while drawing; its return
    // value is ignored here.
    gestureDetector.onTouchEvent(event);

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // Pointer index 0 is compared with the stroke's owner, so an UP from another finger leaves
        // the stroke uncommitted.
        boolean ret = stroke.isPointerId(event.getPointerId(0)) && commitStroke();
        AppMethodBeat.o(12891);
        return ret;
      }
      case MotionEvent.ACTION_MOVE: {
        boolean ret = moveStroke(event);
        AppMethodBeat.o(12891);
        return ret;
      }
      case MotionEvent.ACTION_DOWN: {
        boolean ret = startStroke(event);
        AppMethodBeat.o(12891);
        return ret;
      }
    }
    AppMethodBeat.o(12891);
    return false;
  }

  public final boolean startStroke(MotionEvent event) {
    AppMethodBeat.i(12893);
    stroke.startPath(event.getX(), event.getY());
    stroke.setPointerId(event.getPointerId(0));
    AppMethodBeat.o(12893);
    // DOWN is always consumed; per Android's touch rules, a view that declines DOWN gets no
    // further events of that gesture.
    return true;
  }

  public final boolean moveStroke(MotionEvent ev) {

    AppMethodBeat.i(12895);
    // After a multi-finger commit the owner has been cleared, so later moves are dropped until a
    // new DOWN starts a stroke.
    if (stroke.isPointerId(ev.getPointerId(0))) {
      stroke.addLinePoint(ev.getX(), ev.getY());
      invalidate();

      if (!drawing) {
        notifyPaintStart();
        drawing = true;
      }
      AppMethodBeat.o(12895);
      return true;
    }
    AppMethodBeat.o(12895);
    return false;
  }

  public final void notifyPaintStart() {
    AppMethodBeat.i(12898);
    if (delegate != null) {
      delegate.onPaintStart();
    }
    AppMethodBeat.o(12898);
  }

  public final void notifyPaintEnd() {
    AppMethodBeat.i(12900);
    if (delegate != null) {
      delegate.onPaintEnd();
    }
    AppMethodBeat.o(12900);
  }

  public final boolean commitStroke() {
    AppMethodBeat.i(12897);
    // A stroke that never moved leaves drawing false and is not committed; its path stays until
    // the next startPath resets it.
    if (drawing && !stroke.isPathEmpty()) {
      paintEngine.addStroke(stroke.copyStroke());
      stroke.clearPath();
      invalidate();

      if (drawing) {
        notifyPaintEnd();
        drawing = false;
      }
      AppMethodBeat.o(12897);
      return true;
    }
    AppMethodBeat.o(12897);
    return false;
  }

  @Override
  public void onDetachedFromWindow() {
    AppMethodBeat.i(12901);
    super.onDetachedFromWindow();

    paintEngine.release();

    AppMethodBeat.o(12901);
  }

  public void setOnTapListener(OnTapListener tapListener) {
    this.tapListener = tapListener;
  }
}
