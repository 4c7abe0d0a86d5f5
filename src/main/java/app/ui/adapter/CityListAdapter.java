/*
 * Binds a list of H5City objects to rows built by the base text adapter, writing each entry's name
 * into the row's text view. A null list behaves as an empty one.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.entity.H5City;

import java.util.List;

import adapters.BaseTextAdapter;

import resources.Ids;
import resources.InputDialogLayout;

/**
 * description:城市列表适配器
 */
public class CityListAdapter extends BaseTextAdapter {

    public List<H5City> cities;

    public CityListAdapter(Context context, List<H5City> cities) {
        // The row layout is InputDialogLayout.itemLayout. getView later looks up Ids.itemText
        // inside each row, so that layout has to contain a TextView with that id.
        super(context, InputDialogLayout.itemLayout, 0);
        AppMethodBeat.i(5584);
        this.cities = cities;
        setItemTextViewId(Ids.itemText);
        AppMethodBeat.o(5584);
    }

    @Override
    public int getCount() {
        AppMethodBeat.i(5585);
        // A null list counts as zero rows, and the null check in getView mirrors this.
        int count = cities != null ? cities.size() : 0;
        AppMethodBeat.o(5585);
        return count;
    }

    @Override
    public CharSequence getDropDownText(int position) {
        // Drop-down text is an empty string at every position, whatever the list holds.
        return "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppMethodBeat.i(5586);
        View itemView = super.getView(position, convertView, parent);
        TextView tv_text = (TextView) itemView.findViewById(Ids.itemText);
        if (cities != null)
            tv_text.setText(cities.get(position).name);
        AppMethodBeat.o(5586);
        return itemView;
    }
}
