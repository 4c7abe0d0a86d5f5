package com.velvatra.android.pt.chatroom.widget.panel

/** The panels under the chat input: none, the keyboard, emoji and mention. */
enum class PanelType {
    NONE, INPUT, EMOJI, MENTION
}
