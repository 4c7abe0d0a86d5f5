/*
 * Plain holder for the notification's title, sub text, text and image URL, all public and
 * nullable; only text has a setter.
 */
package app.push;

import androidx.annotation.Nullable;

public class NotifyData {
    @Nullable
    public String title;
    @Nullable
    public String subText;
    @Nullable
    public String imageUrl;
    /**
     * A non-empty value makes NotifyManager load this image asynchronously and repost the
     * notification with it.
     */
    @Nullable
    public String text;

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getSubText() {
        return subText;
    }

    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(@Nullable String text) {
        this.text = text;
    }
}
