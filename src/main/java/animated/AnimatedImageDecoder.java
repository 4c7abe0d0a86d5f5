package animated;

import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

/**
 * Frame decoder of an animated WebP (see AnimationDecoder).
 */
public class AnimatedImageDecoder extends AnimationDecoder {

    public AnimatedImageDecoder(DataSource2 source, Target target, RenderOptions options) {
        super(source, target, options);
    }
}
