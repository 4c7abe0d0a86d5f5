/*
 * Inflates a layout with the parent's context and layout params, without attaching it to the
 * parent.
 */
package chat.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bx.calmelor.trace.core.AppMethodBeat

fun inflateView(parent: ViewGroup, layoutId: Int): View {
    AppMethodBeat.i(17028);
    var inflate = LayoutInflater.from(parent.context).inflate(layoutId, parent, false);
    AppMethodBeat.o(17028);
    return inflate;
}
