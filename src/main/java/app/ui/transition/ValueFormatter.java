/*
 * Turns a float value into a non-null String.
 */
package app.ui.transition;

import androidx.annotation.NonNull;

/**
 * 用来格式化数值的接口
 */
public interface ValueFormatter {
  @NonNull String format(float value);
}
