package image.glide;

import com.bumptech.glide.load.Option;

/**
 * The request options that the animated-image decoders read: a format can be left to Glide's own
 * decoders, and frames can be asked for as bitmaps.
 */
public final class DecoderOptions {
    public static final Option<Boolean> DISABLE_ANIMATED_IMAGE = Option.memory("image.glide.DecoderOptions.DISABLE_ANIMATED_IMAGE", false);
    public static final Option<Boolean> DISABLE_APNG = Option.memory("image.glide.DecoderOptions.DISABLE_APNG", false);
    public static final Option<Boolean> DISABLE_EMOJI = Option.memory("image.glide.DecoderOptions.DISABLE_EMOJI", false);
    public static final Option<Boolean> PREFER_BITMAP = Option.memory("image.glide.DecoderOptions.PREFER_BITMAP", false);

    private DecoderOptions() {
    }
}
