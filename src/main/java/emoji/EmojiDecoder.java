package emoji;

import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

/**
 * Frame decoder of a GIF, the format of the animated emoji (see AnimationDecoder).
 */
public class EmojiDecoder extends AnimationDecoder {

    public EmojiDecoder(DataSource2 source, Target target, RenderOptions options) {
        super(source, target, options);
    }
}
