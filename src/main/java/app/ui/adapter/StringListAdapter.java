/*
 * Binds a list of strings to rows built by the base text adapter, writing each string unchanged
 * into the row's text view. A null list behaves as an empty one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.List;

import adapters.BaseTextAdapter;

import resources.Ids;
import resources.InputDialogLayout;

/**
 * description:字符串列表适配器
 */
public class StringListAdapter extends BaseTextAdapter {

    public List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        // The row layout is InputDialogLayout.itemLayout. getView finds Ids.itemText inside each
        // row and casts it to TextView, so the layout needs that view.
        super(context, InputDialogLayout.itemLayout, 0);
        AppMethodBeat.i(5527);
        this.items = items;
        setItemTextViewId(Ids.itemText);
        AppMethodBeat.o(5527);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(5528);
        // A null list reports zero rows, which matches the null guard in getView.
        int count = items != null ? items.size() : 0;
        AppMethodBeat.o(5528);
        return count;
    }

    @Override
    public CharSequence getDropDownText(int position) {
        // Drop-down text is empty at every position.
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(5529);
        View itemView = super.getView(position, convertView, parent);
        TextView tv_text = (TextView) itemView.findViewById(Ids.itemText);
        if (items != null)
            tv_text.setText(items.get(position));
        AppMethodBeat.o(5529);
        return itemView;
    }
}
