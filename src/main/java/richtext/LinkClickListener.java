package richtext;

/**
 * A rich-text view that handles taps on its links.
 */
public interface LinkClickListener {
    void onLinkClick(String url, String action, String text);
}
