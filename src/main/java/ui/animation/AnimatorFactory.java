package ui.animation;

import android.animation.Animator;
import android.view.View;

/**
 * Factory used to create instances of {@link Animator}
 */
public interface AnimatorFactory {
    /**
     * Creates and returns new animators associated to the given view.
     * 创建并返回与给定视图相关的新动画器。
     *
     * @param targetView The view to create the animators for 用于为其创建动画器的视图
     */
    public abstract Animator[] createAnimators(View targetView);
}
