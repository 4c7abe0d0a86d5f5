/*
 * Receives a tapped link's message, URL and the card's title.
 */
package app.notification.official;

import com.pt.notification.message.model.OfficialMessageModel;

public interface OnLinkClickListener {
    void onLinkClick(OfficialMessageModel model, String url, String title);
}
