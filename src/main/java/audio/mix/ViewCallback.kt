/*
 * Callback receiving a stream id with its view; both may be null.
 */
package audio.mix

import android.view.View

interface ViewCallback {
    fun onStreamView(streamId: String?, view: View?)
}
