package painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.velvatra.android.luxalbum.paint.PaintMode;

/**
 * One paint stroke: a path in view coordinates with its mode, colour and width. A doodle is drawn
 * in its colour; a mosaic is drawn opaque, as the mask that PaintEngine fills with the mosaic.
 */
public class Stroke {

  public static final float DEFAULT_WIDTH = 24f;

  protected Path mPath;
  private PaintMode mode = PaintMode.NONE;
  private int color = Color.WHITE;
  private float width = DEFAULT_WIDTH;

  public Stroke() {
    mPath = new Path();
  }

  public Stroke(PaintMode mode, Path path, int color, float width) {
    this.mode = mode;
    this.mPath = path;
    this.color = color;
    this.width = width;
  }

  public PaintMode getMode() {
    return mode;
  }

  public void setMode(PaintMode mode) {
    this.mode = mode;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  public float getWidth() {
    return width;
  }

  public void drawDoodle(Canvas canvas, Paint paint) {
    paint.setColor(color);
    paint.setStrokeWidth(width);
    canvas.drawPath(mPath, paint);
  }

  public void drawMosaic(Canvas canvas, Paint paint) {
    paint.setColor(Color.BLACK);
    paint.setStrokeWidth(width * 2);
    canvas.drawPath(mPath, paint);
  }
}
