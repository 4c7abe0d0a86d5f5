package tab;

/**
 * Turns ViewPager scroll callbacks into indicator progress: the page being left, the page being
 * entered, the fraction scrolled and the direction (true when moving to the next page).
 */
public class IndicatorHelper {

    public interface Listener {
        void onScrollProgress(int currPosition, int nextPosition, float weight, boolean isDrag);

        void onCountChanged(int count, int defaultSelectPosition);

        void onSlide(int selectedPosition, int nextPosition, float weight, boolean isRight);

        void onReset(int positionOffset, int positionOffsetPixels);
    }

    private Listener listener;
    private int scrollState;
    private int selectedPosition;
    private float lastScrollSum = -1f;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void onScrollStateChanged(int state) {
        scrollState = state;
    }

    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener == null) {
            return;
        }
        float sum = position + offset;
        boolean forward = lastScrollSum < 0 || sum >= lastScrollSum;
        lastScrollSum = sum;
        if (offset == 0f) {
            listener.onReset(position, offsetPixels);
            listener.onScrollProgress(position, position + 1, 0f, true);
        } else if (forward) {
            listener.onScrollProgress(position, position + 1, offset, true);
        } else {
            listener.onScrollProgress(position + 1, position, 1f - offset, false);
        }
    }

    public void onPageSelected(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (listener != null) {
            listener.onSlide(previous, position, 1f, position > previous);
        }
    }
}
