/*
 * Opens the mention picker for a comment box by hiding the soft keyboard, then posting
 * MentionPickerRunnable on the EditText 150 ms later. A null EditText posts nothing.
 */
package app.check

import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity

import chat.mention.MentionEditor
import keyboard.KeyboardUtils

class MentionInputHelper {

    fun showMentionPicker(activity: AppCompatActivity?, communityId: String?, writeComment: EditText?, mentionDelegate: MentionEditor?) {
        KeyboardUtils.hideSoftInput(writeComment)
        writeComment?.postDelayed(MentionPickerRunnable(writeComment, communityId, mentionDelegate, activity), 150)
    }

}
