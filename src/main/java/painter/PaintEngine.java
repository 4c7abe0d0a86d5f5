package painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.velvatra.android.luxalbum.paint.PaintMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the image, fitted centred into the view (the frame), and the committed doodle and mosaic
 * strokes, and draws them. Mosaic strokes mask a coarse-pixel copy of the image inside a layer.
 * The change callback runs whenever strokes are added or cleared.
 */
public class PaintEngine {

  /** Mosaic cells are this many image pixels wide. */
  private static final int MOSAIC_CELL = 24;

  private final Runnable onChanged;
  private final List<Stroke> doodles = new ArrayList<>();
  private final List<Stroke> mosaics = new ArrayList<>();
  private final RectF frame = new RectF();
  private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mosaicPaint = new Paint();
  private PaintMode mode = PaintMode.NONE;
  private Bitmap bitmap;
  private Bitmap mosaicBitmap;
  private int viewWidth;
  private int viewHeight;

  public PaintEngine(Runnable onChanged) {
    this.onChanged = onChanged;
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeJoin(Paint.Join.ROUND);
    mosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }

  public PaintMode getMode() {
    return mode;
  }

  public void setMode(PaintMode mode) {
    this.mode = mode;
  }

  public boolean isDoodleEmpty() {
    return doodles.isEmpty();
  }

  public boolean isMosaicEmpty() {
    return mosaics.isEmpty();
  }

  public void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    releaseMosaic();
    updateFrame();
  }

  public void setViewSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
    updateFrame();
  }

  public RectF getFrame() {
    return frame;
  }

  private void updateFrame() {
    if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
      frame.setEmpty();
      return;
    }
    float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
    float w = bitmap.getWidth() * scale;
    float h = bitmap.getHeight() * scale;
    frame.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth + w) / 2, (viewHeight + h) / 2);
  }

  public void drawImage(Canvas canvas) {
    if (bitmap != null && !frame.isEmpty()) {
      canvas.drawBitmap(bitmap, null, frame, imagePaint);
    }
  }

  /** Opens the layer that the mosaic masks are drawn into; drawMosaics closes it. */
  public int saveMosaicLayer(Canvas canvas) {
    return canvas.saveLayer(frame, null);
  }

  public void drawMosaics(Canvas canvas, int savedCount) {
    for (Stroke stroke : mosaics) {
      stroke.drawMosaic(canvas, strokePaint);
    }
    if (bitmap != null && !frame.isEmpty()) {
      if (mosaicBitmap == null) {
        mosaicBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / MOSAIC_CELL),
            Math.max(1, bitmap.getHeight() / MOSAIC_CELL), false);
      }
      canvas.drawBitmap(mosaicBitmap, null, frame, mosaicPaint);
    }
    canvas.restoreToCount(savedCount);
  }

  public void drawDoodles(Canvas canvas) {
    for (Stroke stroke : doodles) {
      stroke.drawDoodle(canvas, strokePaint);
    }
  }

  public void addStroke(Stroke stroke) {
    if (stroke.getMode() == PaintMode.DOODLE) {
      doodles.add(stroke);
    } else if (stroke.getMode() == PaintMode.MOSAIC) {
      mosaics.add(stroke);
    } else {
      return;
    }
    onChanged.run();
  }

  public void reset() {
    doodles.clear();
    mosaics.clear();
    onChanged.run();
  }

  /** Strokes arrive whole through addStroke, so a touch keeps no state here. */
  public void onTouchDown(float x, float y) {
  }

  /** Strokes arrive whole through addStroke, so a touch keeps no state here. */
  public void onTouchUp(int scrollX, int scrollY) {
  }

  /** Frees the mosaic copy; it is made again on the next draw. */
  public void release() {
    releaseMosaic();
  }

  private void releaseMosaic() {
    if (mosaicBitmap != null && mosaicBitmap != bitmap) {
      mosaicBitmap.recycle();
    }
    mosaicBitmap = null;
  }
}
