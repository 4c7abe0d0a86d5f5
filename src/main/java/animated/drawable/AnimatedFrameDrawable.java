/*
 * Shows an animated WebP through FrameAnimation: the constructor takes an AnimatedImageDecoder
 * whose first frame is decoded once, and createTask makes another one when FrameAnimation needs a
 * decoder for a data source.
 */
package animated.drawable;

import animated.AnimatedImageDecoder;
import app.anim.FrameAnimation;
import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

/**
 * Drawable of an animated WebP (see FrameAnimation).
 */
public class AnimatedFrameDrawable extends FrameAnimation {

    public AnimatedFrameDrawable(AnimatedImageDecoder decoder) {
        super(decoder);
    }

    @Override
    public AnimationDecoder createTask(DataSource2 dataSource, AnimationDecoder.Target target, RenderOptions options) {
        return new AnimatedImageDecoder(dataSource, target, options);
    }
}
