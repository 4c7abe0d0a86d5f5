/*
 * Adjusts a view's layout from code. One method rewrites a ConstraintLayout parent's constraint
 * set to give the view a percent width and a horizontal bias. The other two change one padding
 * edge while keeping the rest. Each method wraps its body in AppMethodBeat.i and AppMethodBeat.o
 * calls that share the same id.
 */
package layout

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import androidx.constraintlayout.widget.ConstraintSet

class ConstraintViewHelper {

    companion object Helper {
        // Copies the parent's constraints, applies weight and bias for the view, then writes them back
        @JvmStatic
        fun applyWeightAndBias(view: View, weightVal: Float, biasVal: Float) {
            AppMethodBeat.i(27018);
            val inParent = view.parent
            // With any other parent type, nothing changes and no error is raised.
            if (inParent is ConstraintLayout){
                val constraintSet = ConstraintSet()
                // Cloning copies every existing constraint first, so applyTo keeps the other
                // children's constraints.
                constraintSet.clone(inParent)
                constraintSet.constrainPercentWidth(view.id,weightVal)
                // Bias runs from 0 at the start edge to 1 at the end edge; 0.5 centres the view.
                constraintSet.setHorizontalBias(view.id,biasVal)
                constraintSet.applyTo(inParent)
            }
            AppMethodBeat.o(27018);
        }

        @JvmStatic
        fun setBottomPadding(view: View, endVal: Int) {
            AppMethodBeat.i(27023);
            // Skips setPadding when the value already matches.
            if (endVal != view.paddingBottom) {
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, endVal)
            }
            AppMethodBeat.o(27023);
        }

        @JvmStatic
        fun setTopPadding(view: View, endVal: Int) {
            AppMethodBeat.i(27022);
            if (endVal != view.paddingTop) {
                view.setPadding(view.paddingLeft, endVal, view.paddingRight, view.paddingBottom)
            }
            AppMethodBeat.o(27022);
        }

    }
}
