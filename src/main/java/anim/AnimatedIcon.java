package anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import apng.ApngDecoder;
import app.anim.FrameAnimation;
import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

/**
 * Animated icon drawable of an APNG file (see FrameAnimation): it shows the file's default image,
 * the first frame.
 */
public class AnimatedIcon extends FrameAnimation {

    public AnimatedIcon(Bitmap bitmap) {
        super(bitmap);
    }

    public AnimatedIcon(ApngDecoder decoder) {
        super(decoder);
    }

    /** Loads the icon from an assets path; a missing or unreadable file gives an empty icon. */
    public static AnimatedIcon fromAsset(Context context, String assetPath) {
        Bitmap bitmap = null;
        try (InputStream in = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        return new AnimatedIcon(bitmap);
    }

    /** Loads the icon from a raw or drawable resource; null if it can't be decoded. */
    public static AnimatedIcon load(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : new AnimatedIcon(bitmap);
    }

    @Override
    public AnimationDecoder createTask(DataSource2 dataSource, AnimationDecoder.Target target, RenderOptions options) {
        return new ApngDecoder(dataSource, target, options);
    }
}
