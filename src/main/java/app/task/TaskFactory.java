package app.task;

import app.anim.FrameAnimation;
import app.anim.frame.FrameTask;
import app.anim.render.AnimTask;
import app.anim.render.RenderOptions;
import app.anim.source.DataSource2;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * A FrameAnimation that builds its tasks through newTask. Subclasses override newTask rather than
 * createTask to supply their own FrameTask.
 */
public class TaskFactory extends FrameAnimation {

    public TaskFactory(DataSource2 dataSource) {
        // The one-argument form uses fresh default RenderOptions.
        super(dataSource, new RenderOptions());
        AppMethodBeat.i(14689);
        AppMethodBeat.o(14689);
    }

    @Override
    public AnimTask createTask(DataSource2 dataSource, AnimTask.Target target, RenderOptions options) {
        AppMethodBeat.i(14694);
        FrameTask task = newTask(dataSource, target, options);
        AppMethodBeat.o(14694);
        return task;
    }

    /**
     * 自定义Task，子类可override
     */
    public FrameTask newTask(DataSource2 dataSource, AnimTask.Target target, RenderOptions options) {
        AppMethodBeat.i(14690);
        FrameTask task = new FrameTask(dataSource, target, options);
        AppMethodBeat.o(14690);
        return task;
    }

    public TaskFactory(DataSource2 dataSource, RenderOptions options) {
        super(dataSource, options);
    }

    public TaskFactory(FrameTask task) {
        super(task);
    }

}
