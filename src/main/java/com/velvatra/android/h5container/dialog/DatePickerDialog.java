/*
 * Shows a bottom-anchored dialog with year, month and day wheels, preset from a "yyyy-MM-dd"
 * string passed in the fragment arguments. initData reads that preset, builds the year list (1970
 * up to the current year) and the month list ("01" to "12"), and moves those wheels to the
 * matching entries. It then builds the day list for the chosen year and month. Year and month
 * wheel changes both go through updateDays, which replaces the day adapter so the day count
 * follows month length and leap years. On confirm the three current entries are joined, checked by
 * parsing, and handed to the listener before the dialog closes.
 */
package com.velvatra.android.h5container.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.dialog.BaseDialogFragment;
import com.elralix.ui.widget.spinnerwheel.AbstractWheel;
import com.elralix.ui.widget.spinnerwheel.WheelVerticalView;

import app.ui.adapter.StringListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util4.ScreenUtils;

import res.Drawables;
import res.Ids;
import res.InputDialogLayout;
import res.Styles;

public class DatePickerDialog extends BaseDialogFragment {

    public List<String> years;
    public List<String> months;
    public List<String> days;
    public DatePickerDialog.OnDateSelectListener listener;
    public WheelVerticalView yearWheel;
    public WheelVerticalView monthWheel;
    public WheelVerticalView dayWheel;
    public int yearIndex;
    public int monthIndex;
    public int dayIndex;
    /**
     * Two-digit or four-digit strings in the same form as the wheel entries, first cut from the
     * preset by readArgs; onClickSure overwrites them with the confirmed entries.
     */
    public String yearValue;
    public String monthValue;
    public String dayValue;
    /**
     * Numeric year and month under the wheels, kept by setSelectedYear and setSelectedMonth and
     * read by updateDays to size the day list.
     */
    public int selectedYear;
    public int selectedMonth;

    /**
     * A null or empty date falls back to "1970-01-01", which lands the year, month and day wheels
     * on their first entries.
     */
    public static DatePickerDialog newInstance(String date) {
        AppMethodBeat.i(5538);
        if (TextUtils.isEmpty(date)) {
            date = "1970-01-01";
        }
        Bundle args = new Bundle();
        args.putString("selectDate", date);
        DatePickerDialog fragment = new DatePickerDialog();
        fragment.setArguments(args);
        AppMethodBeat.o(5538);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return InputDialogLayout.datePicker;
    }


    @Override
    public void initData() {
        AppMethodBeat.i(5540);
        // The search key is consumed so the dialog ignores it; returning false lets every other
        // key take the default dialog handling.
        requireDialog().setOnKeyListener((DialogInterface.OnKeyListener) (dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            return false;  //默认返回 false
        });
        rootView.findViewById(Ids.cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(Ids.sure).setOnClickListener(this::onClickSure);
        yearWheel = rootView.findViewById(Ids.yearWheel);
        monthWheel = rootView.findViewById(Ids.monthWheel);
        dayWheel = rootView.findViewById(Ids.dayWheel);
        readArgs();
        years = buildYears();
        // selectedYear and selectedMonth decide the day count in updateDays. Here they take the
        // first entries, 1970 and 1, until the preset's indexes are found below.
        setSelectedYear(years, 0);
        months = buildMonths();
        setSelectedMonth(months, 0);
        // Linear search for the preset year. With no match, yearIndex keeps its value (0 on a
        // fresh fragment), so a preset year of 1969 lands the wheel on 1970.
        for (int i = 0; i < years.size(); i++) {
            String item = years.get(i);
            if (yearValue.equals(item)) {
                yearIndex = i;
            }
        }
        StringListAdapter yearAdapter = createAdapter(years);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.setCurrentItem(yearIndex);
        yearWheel.addChangingListener((wheel, oldValue, newValue) -> onYearChanged(wheel, oldValue, newValue));
        for (int i = 0; i < months.size(); i++) {
            String item = months.get(i);
            if (monthValue.equals(item)) {
                monthIndex = i;
            }
        }
        StringListAdapter monthAdapter = createAdapter(months);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.setCurrentItem(monthIndex);
        monthWheel.addChangingListener((wheel, oldValue, newValue) -> onMonthChanged(wheel, oldValue, newValue));

        // Read the selection again with the found indexes before building days, so the day count
        // matches the preset; "2024-02-29" gives 29 days and day index 28.
        setSelectedYear(years, yearIndex);
        setSelectedMonth(months, monthIndex);
        updateDays(selectedYear, selectedMonth);
        AppMethodBeat.o(5540);
    }

    public final StringListAdapter createAdapter(List<String> values) {
        AppMethodBeat.i(5546);
        final StringListAdapter adapter = new StringListAdapter(context, values);
        AppMethodBeat.o(5546);
        return adapter;
    }

    /**
     * Finds dayValue in the current days list. "01" short-cuts to index 0. Each non-matching entry
     * resets dayIndex to 0 before a match breaks the loop, so a day missing from the new month
     * ends at 0, e.g. "31" after switching to April.
     */
    public final void initDayIndex() {
        AppMethodBeat.i(5545);
        if ("01".equals(dayValue)) {
            dayIndex = 0;
            AppMethodBeat.o(5545);
            return;
        }

        for (int i = 0; i < days.size(); i++) {
            String item = days.get(i);
            if (dayValue.equals(item)) {
                dayIndex = i;
                break;
            }
            dayIndex = 0;
        }
        AppMethodBeat.o(5545);
    }

    /**
     * Day count from the month: 31 for 1, 3, 5, 7, 8, 10 and 12, 28 or 29 for 2, and 30 otherwise,
     * including any value outside 1 to 12. Entries are zero-padded ("01" to "31") so they match
     * the two-character day taken from the preset.
     */
    public final List<String> buildDays(int year, int month) {
        AppMethodBeat.i(5549);
        int dayCount = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayCount = 31;
                break;
            case 2:
                dayCount = 28;
                if (isLeapYear(year)) {
                    dayCount = 29;
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                dayCount = 30;
                break;
        }


        List<String> items = new ArrayList<>();
        for (int i = 1; i <= dayCount; i++) {
            if (i < 10) {
                items.add("0" + i);
            } else {
                items.add("" + i);
            }
        }

        AppMethodBeat.o(5549);
        return items;
    }

    /**
     * Zero-padded "01" to "12", the same form readArgs takes from characters 5 to 7 of the preset,
     * so the equals search in initData can match.
     */
    public final List<String> buildMonths() {
        AppMethodBeat.i(5548);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                items.add("0" + i);
            } else {
                items.add("" + i);
            }
        }
        AppMethodBeat.o(5548);
        return items;
    }

    /**
     * positon must be a valid index into the list, or get throws; the entry is parsed, so "02"
     * becomes 2.
     */
    public final void setSelectedMonth(List<String> months, int positon) {
        AppMethodBeat.i(5543);
        selectedMonth = Integer.parseInt(months.get(positon));
        AppMethodBeat.o(5543);
    }

    public final void setSelectedYear(List<String> years, int positon) {
        AppMethodBeat.i(5542);
        selectedYear = Integer.parseInt(years.get(positon));
        AppMethodBeat.o(5542);
    }

    public final List<String> buildYears() {
        AppMethodBeat.i(5547);
        List<String> items = new ArrayList<>();

        // The current year is formatted in the default locale and parsed back; the list runs from
        // 1970 to that year inclusive, so it gains an entry each new year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        String format = sdf.format(new Date());
        int currentY = Integer.parseInt(format);

        for (int i = 1970; i <= currentY; i++) {
            items.add("" + i);
        }
        AppMethodBeat.o(5547);
        return items;
    }

    /**
     * Rebuilds days so February switches between 28 and 29. dayValue is not changed by scrolling
     * the day wheel, so the rebuilt wheel goes to the preset day, or to "01" after any month
     * change, and to index 0 when that day is missing.
     */
    private void onYearChanged(AbstractWheel wheel, int oldValue, int newValue) {
        AppMethodBeat.i(5553);
        setSelectedYear(years, newValue);
        updateDays(selectedYear, selectedMonth);
        AppMethodBeat.o(5553);
    }

    /**
     * Resetting dayValue to "01" before updateDays puts the day wheel back on the first day of the
     * new month.
     */
    private void onMonthChanged(AbstractWheel wheel, int oldValue, int newValue) {
        AppMethodBeat.i(5552);
        monthIndex = newValue;
        dayValue = "01";
        setSelectedMonth(months, newValue);
        updateDays(selectedYear, selectedMonth);
        AppMethodBeat.o(5552);
    }

    /**
     * days must be replaced before initDayIndex, which searches the new list. A new adapter is set
     * on every call so the wheel shows the new day count.
     */
    public final void updateDays(int year, int month) {
        AppMethodBeat.i(5544);
        days = buildDays(year, month);
        initDayIndex();
        StringListAdapter dayAdapter = createAdapter(days);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(dayIndex);
        AppMethodBeat.o(5544);
    }

    /**
     * Gregorian rule: a century year needs to divide by 400, any other year by 4. For example 1900
     * is not a leap year, 2000 is, and 2024 is.
     */
    public final boolean isLeapYear(int year) {
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                return true;
            }
            return false;
        } else {
            if (year % 4 == 0) {
                return true;
            }
            return false;
        }
    }

    private void onCancelClick(View view) {
        AppMethodBeat.i(5554);
        dismiss();
        AppMethodBeat.o(5554);
    }

    /**
     * The result is built from the current wheel positions, e.g. "2024-02-29". If parseDate
     * returns null, the dialog stays open and the listener is not called. The listener is
     * optional, and the dialog closes in both cases.
     */
    public final void onClickSure(View view) {
        AppMethodBeat.i(5550);
        yearValue = years.get(yearWheel.getCurrentItem());
        monthValue = months.get(monthWheel.getCurrentItem());
        dayValue = days.get(dayWheel.getCurrentItem());
        String date = yearValue + "-" + monthValue + "-" + dayValue;
        Date dateF = parseDate(date);
        if (dateF == null) {
            AppMethodBeat.o(5550);
            return;
        }
        if (listener != null) {
            listener.onDateSelected(date);
        }
        dismiss();
        AppMethodBeat.o(5550);
    }

    /**
     * The window is resized on each start to the full screen width and one third of the screen
     * height, at the bottom given by getGravity, with the shared background, flags and animation.
     */
    @Override
    public void onStart() {
        AppMethodBeat.i(5539);
        super.onStart();
        Window window = requireDialog().getWindow();
        if (window == null) {
            AppMethodBeat.o(5539);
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
        AppMethodBeat.o(5539);
    }

    /**
     * Cuts the preset by position: characters 0 to 4 give the year, 5 to 7 the month, and the last
     * two the day, so "2024-02-29" gives 2024, 02 and 29. If the string is too short, substring
     * throws, the exception is swallowed, and the fields keep their earlier values.
     */
    public final void readArgs() {
        AppMethodBeat.i(5541);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String selectDate = bundle.getString("selectDate");
            if (!TextUtils.isEmpty(selectDate)) {
                // selectDate is expected in yyyy-MM-dd form
                try {
                    yearValue = selectDate.substring(0, 4);
                    monthValue = selectDate.substring(5, 7);
                    dayValue = selectDate.substring(selectDate.length() - 2);
                } catch (Exception e) {
                }
            }
        }
        AppMethodBeat.o(5541);
    }

    public void setOnDateSelectListener(DatePickerDialog.OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing when the text does not parse as yyyy-MM-dd in the default
     * locale.
     */
    public static Date parseDate(String date) {
        AppMethodBeat.i(5551);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date1 = null;
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            AppMethodBeat.o(5551);
            return null;
        }
        AppMethodBeat.o(5551);
        return date1;
    }

    public interface OnDateSelectListener {
        public void onDateSelected(String date);
    }



    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
