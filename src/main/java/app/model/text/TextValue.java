package app.model.text;

/**
 * A tag's text and whether it is selected, as LuxFilterTagGroup shows it.
 */
public class TextValue {
    public CharSequence text;
    public boolean selected;
}
