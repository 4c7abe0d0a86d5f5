/*
 * Shows a bottom-anchored two-wheel picker for a province and one of its cities. readArgs loads a
 * serialized list of H5City provinces, each carrying its own city list, together with the starting
 * indexes. initData then sets the province wheel and calls restoreSelection to fill the city
 * wheel. Scrolling the province wheel refills the city wheel from that province's list and moves
 * it to the first city. On confirm the listener receives the names under both wheels, either of
 * which can be null, and the dialog closes.
 */
package com.velvatra.android.h5container.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.dialog.BaseDialogFragment;
import com.elralix.ui.widget.spinnerwheel.AbstractWheel;
import com.elralix.ui.widget.spinnerwheel.WheelVerticalView;
import com.velvatra.android.h5container.entity.H5City;

import app.ui.adapter.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util4.ScreenUtils;

import res.Drawables;
import res.Ids;
import res.InputDialogLayout;
import res.Styles;

public class SelectCityPickerDialog extends BaseDialogFragment {

    public SelectCityPickerDialog.OnCitySelectListener listener;
    public WheelVerticalView provinceWheel;
    public WheelVerticalView cityWheel;
    public List<H5City> provinces;
    /**
     * City list of the province last passed to updateCities; getSelectedCityName reads it, and it
     * becomes null when that province has no city list.
     */
    public ArrayList<H5City> cities;
    public int provinceIndex;
    public int cityIndex;
    /**
     * Captured in readArgs and used by createAdapter, so readArgs has to run before any adapter is
     * built.
     */
    public Context context2;

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return InputDialogLayout.cityPicker;
    }

    @Override
    public void initData() {
        AppMethodBeat.i(5562);
        // Runs first because provinces, provinceIndex, cityIndex and context2 are all used by the
        // wheel setup below.
        readArgs();
        rootView.findViewById(Ids.cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(Ids.sure).setOnClickListener(this::onClickSure);
        provinceWheel = (WheelVerticalView) rootView.findViewById(Ids.provinceWheel);
        cityWheel = (WheelVerticalView) rootView.findViewById(Ids.cityWheel);

        CityListAdapter adapter = createAdapter(provinces);
        provinceWheel.setViewAdapter(adapter);
        provinceWheel.setCurrentItem(provinceIndex);
        provinceWheel.addChangingListener((wheel, oldValue, newValue) -> onProvinceChanged(wheel, oldValue, newValue));
        restoreSelection();
        AppMethodBeat.o(5562);
    }

    private void onProvinceChanged(AbstractWheel wheel, int oldValue, int newValue) {
        AppMethodBeat.i(5570);
        // A new province always starts its city wheel at the first city.
        int cityIndex = 0;
        updateCities(newValue, cityIndex);
        AppMethodBeat.o(5570);
    }

    /**
     * Updates cities for the new province
     * @param newValue Position of the province whose city list is shown
     * @param cityIndex City position index
     */
    public final void updateCities(int newValue, int cityIndex) {
        // newValue must be a valid province index. When that province's city list is null, cities
        // becomes null but the city wheel keeps its previous adapter.
        AppMethodBeat.i(5566);
        if (provinces != null && !provinces.isEmpty()) {
            cities = provinces.get(newValue).cities;
            if (cities != null) {
                CityListAdapter cityAdapter = createAdapter(cities);
                cityWheel.requestLayout();
                cityWheel.setViewAdapter(cityAdapter);
                cityWheel.setCurrentItem(cityIndex);
            }
        }
        AppMethodBeat.o(5566);
    }

    public final CityListAdapter createAdapter(List<H5City> values) {
        AppMethodBeat.i(5564);
        final CityListAdapter adapter = new CityListAdapter(context2, values);
        AppMethodBeat.o(5564);
        return adapter;
    }

    /**
     * Reads the city under the wheel from the current cities list. It returns null when there is
     * no list, the list is empty, or the entry is null.
     */
    public final String getSelectedCityName() {
        AppMethodBeat.i(5569);
        if (cities == null || cities.isEmpty()) {
            AppMethodBeat.o(5569);
            return null;
        }
        H5City jsonCity = cities.get(cityWheel.getCurrentItem());
        if (jsonCity == null) {
            AppMethodBeat.o(5569);
            return null;
        }
        AppMethodBeat.o(5569);
        return jsonCity.name;
    }

    public final String getSelectedProvinceName() {
        AppMethodBeat.i(5568);
        if (provinces == null || provinces.isEmpty()) {
            AppMethodBeat.o(5568);
            return null;
        }
        H5City jsonProvince = provinces.get(provinceWheel.getCurrentItem());
        if (jsonProvince == null) {
            AppMethodBeat.o(5568);
            return null;
        }
        AppMethodBeat.o(5568);
        return jsonProvince.name;
    }


    /**
     * Missing arguments or a missing "CITIES" entry give an empty province list. The indexes under
     * "provinceIndex" and "citiesIndex" default to 0.
     */
    public final void readArgs() {
        AppMethodBeat.i(5563);
        context2 = this.getContext();
        Bundle args = this.getArguments();
        if (args == null) {
            provinces = new ArrayList<>();
            AppMethodBeat.o(5563);
            return;
        }
        provinces = (List<H5City>) args.getSerializable("CITIES");
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        provinceIndex = args.getInt("provinceIndex", 0);
        cityIndex = args.getInt("citiesIndex", 0);
        AppMethodBeat.o(5563);
    }

    public final void restoreSelection() {
        AppMethodBeat.i(5565);
        updateCities(provinceIndex, cityIndex);
        AppMethodBeat.o(5565);
    }

    private void onCancelClick(View view) {
        AppMethodBeat.i(5571);
        dismiss();
        AppMethodBeat.o(5571);
    }

    /**
     * Names can reach the listener as null. The dialog closes whether or not a listener is set.
     */
    public final void onClickSure(View view) {
        AppMethodBeat.i(5567);
        if (listener != null) {
            listener.onCitySelected(getSelectedProvinceName(), getSelectedCityName());
        }
        dismiss();
        AppMethodBeat.o(5567);
    }

    /**
     * Same window setup as the other pickers: full width, one third of the screen height, anchored
     * at the bottom.
     */
    @Override
    public void onStart() {
        AppMethodBeat.i(5561);
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window == null) {
            AppMethodBeat.o(5561);
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        window.setGravity(getGravity());
        window.setBackgroundDrawableResource(Drawables.dialogBackground);
        int windowFlags = getWindowFlags();
        window.addFlags(windowFlags);
        window.setWindowAnimations(Styles.dialogAnimation);
        int mScreenWidth = ScreenUtils.getScreenWidth(getContext());
        int mScreenHeight = ScreenUtils.getScreenHeight(getContext());
        params.width = mScreenWidth;
        params.height = mScreenHeight / 3;
        window.setAttributes(params);
        AppMethodBeat.o(5561);
    }

    public interface OnCitySelectListener {
        public void onCitySelected(String province, String city);
    }
}
