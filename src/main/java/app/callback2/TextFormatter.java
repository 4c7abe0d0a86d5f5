/*
 * Text transforms: escape, unescape, format and trim, plus a maximum length.
 */
package app.callback2;

public interface TextFormatter {
    String escape(String text);

    int getMaxLength();

    String format(String text);

    String unescape(String text);

    String trim(String text);
}
