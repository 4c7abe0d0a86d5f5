package anim

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Item animator of the chat lists, whose change animations can be switched off.
 */
class ChatItemAnimator : DefaultItemAnimator() {

    fun setChangeAnimationsEnabled(enabled: Boolean) {
        supportsChangeAnimations = enabled
    }
}
