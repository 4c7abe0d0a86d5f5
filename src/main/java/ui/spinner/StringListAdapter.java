/*
 * Puts a list of strings into a spinner-style text adapter, writing each string into the row's
 * text view.
 */
package ui.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.ids2.LayoutIds;
import app.res.ids2.ViewIds;

import java.util.List;

import adapter.BaseTextAdapter;

/**
 * Adapter that shows a list of strings, one per item text view.
 */
public class StringListAdapter extends BaseTextAdapter {
    public List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        // Rows come from the spinnerItem layout, and the text view id is registered with the base
        // adapter.
        super(context, LayoutIds.spinnerItem, 0);
        this.items = items;
        setItemTextResource(ViewIds.text);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public CharSequence getTitle(int position) {
        // Titles are always empty; the shown text comes from getView.
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class builds or reuses the row view, and its text is then replaced with the
        // string at this position.
        View itemView = super.getView(position, convertView, parent);
        TextView text = itemView.findViewById(ViewIds.text);
        if (items != null) {
            text.setText(items.get(position));
        }
        return itemView;
    }

}
