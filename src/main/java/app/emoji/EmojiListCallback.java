/*
 * Callback that receives the loaded extension emoji list, which may be null.
 */
package app.emoji;

import androidx.annotation.Nullable;

import com.velvatra.android.pt.chatroom.emoji.model.ExtEmojiBean;

import java.util.ArrayList;

public interface EmojiListCallback {
    void onEmojisLoaded(@Nullable ArrayList<ExtEmojiBean> extEmojiList);
}
