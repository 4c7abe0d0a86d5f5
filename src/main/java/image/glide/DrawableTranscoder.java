/*
 * Glide transcoder that wraps an AnimationDecoder in a Drawable chosen by the decoder's concrete
 * class: an ApngDecoder becomes an AnimatedIcon, an AnimatedImageDecoder an AnimatedFrameDrawable
 * and an EmojiDecoder a TaskFactory. Each drawable has auto-play turned off and is wrapped in a
 * DrawableResource whose size is the drawable's reported memory size and whose recycle stops it.
 * Any other decoder type yields null.
 */
package image.glide;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bx.calmelor.trace.core.AppMethodBeat;

import com.bumptech.glide.load.engine.Resource;

import emoji.EmojiDecoder;

import animated.AnimatedImageDecoder;
import animated.drawable.AnimatedFrameDrawable;

import app.anim.decode.AnimationDecoder;
import app.task.TaskFactory;
import apng.ApngDecoder;
import anim.AnimatedIcon;

public class DrawableTranscoder implements ResourceTranscoder<AnimationDecoder, Drawable> {

    @Nullable
    @Override
    public Resource<Drawable> transcode(@NonNull Resource<AnimationDecoder> toTranscode, @NonNull Options options) {
        AppMethodBeat.i(321);
        AnimationDecoder frame = toTranscode.get();

        if (frame instanceof ApngDecoder) {
            final AnimatedIcon apngIcon = new AnimatedIcon((ApngDecoder) frame);
            apngIcon.setAutoPlay(false);
            Resource<Drawable> resource = new DrawableResource<Drawable>(apngIcon) {
                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public int getSize() {
                    AppMethodBeat.i(238);
                    int size = apngIcon.getMemorySize();
                    AppMethodBeat.o(238);
                    return size;
                }

                @Override
                public void recycle() {
                    AppMethodBeat.i(240);
                    apngIcon.stop();
                    AppMethodBeat.o(240);
                }

                @Override
                public void initialize() {
                    AppMethodBeat.i(242);
                    super.initialize();
                    AppMethodBeat.o(242);
                }
            };
            AppMethodBeat.o(321);
            return resource;
        } else if (frame instanceof AnimatedImageDecoder) {
            final AnimatedFrameDrawable icon = new AnimatedFrameDrawable((AnimatedImageDecoder) frame);
            icon.setAutoPlay(false);
            Resource<Drawable> resource = new DrawableResource<Drawable>(icon) {
                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public int getSize() {
                    AppMethodBeat.i(293);
                    int size = icon.getMemorySize();
                    AppMethodBeat.o(293);
                    return size;
                }

                @Override
                public void recycle() {
                    icon.stop();
                }

                @Override
                public void initialize() {
                    AppMethodBeat.i(295);
                    super.initialize();
                    AppMethodBeat.o(295);
                }
            };
            AppMethodBeat.o(321);
            return resource;
        } else if (frame instanceof EmojiDecoder) {
            // The emoji branch wraps the decoder in TaskFactory and otherwise mirrors the two
            // branches above.
            final TaskFactory icon = new TaskFactory((EmojiDecoder) frame);
            icon.setAutoPlay(false);
            Resource<Drawable> resource = new DrawableResource<Drawable>(icon) {
                @NonNull
                @Override
                public Class<Drawable> getResourceClass() {
                    return Drawable.class;
                }

                @Override
                public int getSize() {
                    AppMethodBeat.i(299);
                    int size = icon.getMemorySize();
                    AppMethodBeat.o(299);
                    return size;
                }

                @Override
                public void recycle() {
                    icon.stop();
                }

                @Override
                public void initialize() {
                    AppMethodBeat.i(300);
                    super.initialize();
                    AppMethodBeat.o(300);
                }
            };
            AppMethodBeat.o(321);
            return resource;
        }
        // Returns null for any AnimationDecoder type not listed above.
        AppMethodBeat.o(321);
        return null;
    }
}
