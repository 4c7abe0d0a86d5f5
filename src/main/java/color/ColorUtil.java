package color;

import android.graphics.Color;

public final class ColorUtil {

    /** Mixes from → to by ratio (0 gives from, 1 gives to), channel by channel, alpha included. */
    public static int blendArgb(int from, int to, float ratio) {
        float r = Math.max(0f, Math.min(1f, ratio));
        float inv = 1f - r;
        return Color.argb(
                (int) (Color.alpha(from) * inv + Color.alpha(to) * r),
                (int) (Color.red(from) * inv + Color.red(to) * r),
                (int) (Color.green(from) * inv + Color.green(to) * r),
                (int) (Color.blue(from) * inv + Color.blue(to) * r));
    }

    /** The colour with its alpha replaced; alpha runs 0..255. */
    public static int withAlpha(int color, int alpha) {
        return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
    }
}
