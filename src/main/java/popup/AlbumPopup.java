/*
 * A PopupWindow that only its Builder can create. Callers set the layout, size and touch options,
 * call build, then reach the inflated views through findViewById. build inflates the layout and
 * applies every stored option at once.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The album list that drops down under the picker's title.
 */
public class AlbumPopup extends PopupWindow {

    private AlbumPopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Searches the inflated content view, so ids must belong to the layout given to setLayout.
     */
    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        /**
         * Width and height are 0 until setSize is called and go straight to the PopupWindow
         * constructor, so ViewGroup.LayoutParams values such as WRAP_CONTENT are accepted as well
         * as pixel sizes.
         */
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;
        /**
         * Only touchable starts true; focusable and outsideTouchable start false.
         */
        private boolean touchable = true;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public AlbumPopup build() {
            // Inflated with no parent, so the root's layout params are not applied and the size
            // passed to the constructor decides the popup size.
            View content = LayoutInflater.from(context).inflate(layoutId, null);
            AlbumPopup popup = new AlbumPopup(content, width, height);
            popup.setFocusable(focusable);
            popup.setOutsideTouchable(outsideTouchable);
            popup.setTouchable(touchable);
            popup.setOnDismissListener(onDismissListener);
            return popup;
        }
    }
}
