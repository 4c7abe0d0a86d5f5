package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter of text rows: each row is inflated from the item layout and its text view (the item
 * text view id, or the row itself when that id is 0) shows {@link #getDropDownText(int)}.
 */
public abstract class BaseTextAdapter extends BaseAdapter {
    public final Context context;
    public final int itemResource;
    public int itemTextViewId;

    public BaseTextAdapter(Context context, int itemResource, int itemTextViewId) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextViewId = itemTextViewId;
    }

    public void setItemTextViewId(int itemTextViewId) {
        this.itemTextViewId = itemTextViewId;
    }

    public abstract CharSequence getDropDownText(int position);

    @Override
    public Object getItem(int position) {
        return getDropDownText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(itemResource, parent, false);
        View textView = itemTextViewId == 0 ? view : view.findViewById(itemTextViewId);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getDropDownText(position));
        }
        return view;
    }
}
