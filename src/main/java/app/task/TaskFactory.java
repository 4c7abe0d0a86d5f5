/*
 * Animation that builds its decoding task through an overridable newTask hook, which by default
 * creates an EmojiDecoder. The constructors pass default RenderOptions, caller options, or an
 * already built decoder up to FrameAnimation.
 */
package app.task;

import app.anim.FrameAnimation;
import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

import com.bx.calmelor.trace.core.AppMethodBeat;

import emoji.EmojiDecoder;

/**
 * A FrameAnimation that builds its tasks through newTask. Subclasses override newTask rather than
 * createTask to supply their own EmojiDecoder.
 */
public class TaskFactory extends FrameAnimation {

    /**
     * Uses a freshly built default RenderOptions.
     */
    public TaskFactory(DataSource2 dataSource) {
        super(dataSource, new RenderOptions());
        AppMethodBeat.i(14689);
        AppMethodBeat.o(14689);
    }

    @Override
    public AnimationDecoder createTask(DataSource2 dataSource, AnimationDecoder.Target target, RenderOptions options) {
        AppMethodBeat.i(14694);
        // Delegating to newTask lets subclasses supply another EmojiDecoder without overriding
        // createTask.
        EmojiDecoder task = newTask(dataSource, target, options);
        AppMethodBeat.o(14694);
        return task;
    }

    /**
     * 自定义Task，子类可override
     */
    public EmojiDecoder newTask(DataSource2 dataSource, AnimationDecoder.Target target, RenderOptions options) {
        AppMethodBeat.i(14690);
        EmojiDecoder task = new EmojiDecoder(dataSource, target, options);
        AppMethodBeat.o(14690);
        return task;
    }

    public TaskFactory(DataSource2 dataSource, RenderOptions options) {
        super(dataSource, options);
    }

    /**
     * Hands a decoder that already exists straight to the superclass.
     */
    public TaskFactory(EmojiDecoder task) {
        super(task);
    }

}
