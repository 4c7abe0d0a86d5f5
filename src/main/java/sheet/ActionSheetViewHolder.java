package sheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.lux.widget.dialog.actionsheet.ActionSheetModel;

import app.indicator.ViewIds;

/**
 * Row of an action sheet: the item's text, and a divider under every row but the last.
 */
public class ActionSheetViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View divider;

    public ActionSheetViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(ViewIds.actionSheetItemText);
        divider = itemView.findViewById(ViewIds.actionSheetItemDivider);
    }

    public void bind(ActionSheetModel model, boolean last) {
        textView.setText(model == null ? "" : model.text);
        if (divider != null) {
            divider.setVisibility(last ? View.GONE : View.VISIBLE);
        }
    }
}
