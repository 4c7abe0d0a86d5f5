/*
 * Drawable ids of the chat room screens. Each one is the app R class's chatroom_ drawable whose
 * name is the constant's name in lower case, such as bgDefault for chatroom_bgdefault.
 */
package app.res.ids;

import com.velbevio.penta.R;

/** Drawables of the chat room screens. */
public final class DrawableIds {
    public static final int bgDefault = R.drawable.chatroom_bgdefault;
    public static final int checkButton = R.drawable.chatroom_checkbutton;
    public static final int copyLinkIcon = R.drawable.chatroom_copylinkicon;
    public static final int emptyImage = R.drawable.chatroom_emptyimage;
    public static final int inputBackground = R.drawable.chatroom_inputbackground;
    public static final int openInExplorerIcon = R.drawable.chatroom_openinexplorericon;
    public static final int refreshIcon = R.drawable.chatroom_refreshicon;
    /**
     * Only the send drawable is here; the send colours are in ColorIds as sendIconColor and
     * sendTextColor.
     */
    public static final int sendButton = R.drawable.chatroom_sendbutton;
}
