/*
 * Maps each Gravity constant's ordinal to a small case number, TOP to 1 and BOTTOM to 2, so a
 * switch on that number can stand in for a switch on the enum.
 */
package app.ui.dialog;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.ui.widget.ChatMessageDetailPraiseView;

public  final class TriangGravitySwitchMap {
    public static final int[] $SwitchMap$com$velvatra$android$pt$ui$widget$ChatMessageDetailPraiseView$TriangParams$Gravity;

    static {
        AppMethodBeat.i(3302);
        // The array has one slot per constant; any constant not set below keeps the default 0.
        $SwitchMap$com$velvatra$android$pt$ui$widget$ChatMessageDetailPraiseView$TriangParams$Gravity = new int[ChatMessageDetailPraiseView.TriangParams.Gravity.values().length];
        $SwitchMap$com$velvatra$android$pt$ui$widget$ChatMessageDetailPraiseView$TriangParams$Gravity[ChatMessageDetailPraiseView.TriangParams.Gravity.TOP.ordinal()] = 1;
        $SwitchMap$com$velvatra$android$pt$ui$widget$ChatMessageDetailPraiseView$TriangParams$Gravity[ChatMessageDetailPraiseView.TriangParams.Gravity.BOTTOM.ordinal()] = 2;
        AppMethodBeat.o(3302);
    }
}
