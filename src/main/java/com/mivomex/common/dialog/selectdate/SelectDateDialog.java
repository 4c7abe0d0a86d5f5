/*
 * Lets the user pick a birth date on year, month and day wheels anchored to the bottom of the
 * screen. The date is reported as a timestamp only if the person is at least 18. initViews reads
 * an optional "BIRTHDAY" preset and builds the year and month lists. It positions both wheels on
 * the preset, routes their changes to the two handlers, and then builds the day wheel. The year
 * and month handlers rebuild the day list through updateDayWheel, so month length and leap years
 * are always respected. The selected and index fields are state shared between those handlers and
 * onClickSure.
 */
package com.mivomex.common.dialog.selectdate;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import app.res.ids2.LayoutIds;
import app.res.ids2.StringResIds;
import app.res.ids2.StyleResIds;
import app.util3.MessageUtils;
import app.util4.ResourceUtils;
import app.util4.ScreenUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivomex.common.view.BaseDialogFragment;
import com.elralix.ui.widget.spinnerwheel.AbstractWheel;
import com.elralix.ui.widget.spinnerwheel.WheelVerticalView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dateutil.DateParseUtils;

import ui.spinner.StringListAdapter;

/*选择时间 */
public class SelectDateDialog extends BaseDialogFragment {

    public static final String TAG = SelectDateDialog.class.getSimpleName();
    /**
     * These hold zero-padded text parts such as "1990", "05" and "07". They come first from the
     * preset and are overwritten by onClickSure.
     */
    public String birthYear;
    public String birthMonth;
    public String birthDay;
    public List<String> yearList;
    public List<String> monthList;
    public List<String> dayList;

    public int selectedYear;
    public int selectedMonth;
    /**
     * These index into the matching lists. They stay 0 when the preset is absent or not found,
     * which selects the oldest year, January and day "01".
     */
    public int yearIndex;
    public int monthIndex;
    public int dayIndex;

    public OnDateSelectedListener listener;

    @BindView(4496)
    public WheelVerticalView wvYear;
    @BindView(4495)
    public WheelVerticalView wvMonth;
    @BindView(4494)
    public WheelVerticalView wvDay;

    /**
     * The pattern uses the default locale and lenient parsing. On a ParseException the stack trace
     * is printed and null is returned, which onClickSure treats as a reason to stop.
     */
    public static Date parseDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * yearIndex is not changed here. Only selectedYear moves, and the rebuilt day wheel goes to
     * birthDay's position rather than to the day currently shown.
     */
    private void onYearWheelChanged(AbstractWheel wheel, int oldValue, int newValue) {
        setSelectedYear(yearList, newValue);
        updateDayWheel(selectedYear, selectedMonth);
    }

    private void onMonthWheelChanged(AbstractWheel wheel, int oldValue, int newValue) {
        monthIndex = newValue;
        // Resetting birthDay to "01" makes updateDayIndex put the day wheel back on the first day
        // after any month change.
        birthDay = "01";
        setSelectedMonth(monthList, newValue);
        updateDayWheel(selectedYear, selectedMonth);
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.dialogSelectDate;
    }

    @Override
    public void initViews() {
        if (C2().getWindow() != null) {
            WindowManager.LayoutParams lp = C2().getWindow().getAttributes();
            // Integer division comes first: a width of 1080 gives 1080 / 3 = 360, then 360 * 2 =
            // 720.
            lp.height = ScreenUtils.getScreenWidth() / 3 * 2;
        }

        //屏蔽搜索键
        C2().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_SEARCH);

        // The preset has to be loaded before the index searches below compare against birthYear
        // and birthMonth.
        loadDefaultDate();

        yearList = buildYearList();
        // selectedYear and selectedMonth start at the first list entries, the oldest year and
        // January, then follow the preset indexes found below and the wheel listeners.
        setSelectedYear(yearList, 0);
        monthList = buildMonthList();
        setSelectedMonth(monthList, 0);

        // There is no break, so the last match wins. If birthYear is null or outside the list,
        // yearIndex keeps its previous value, 0 at first.
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).equals(birthYear)) {
                yearIndex = i;
            }
        }
        setSelectedYear(yearList, yearIndex);

        StringListAdapter yearAdapter = createWheelAdapter(yearList);
        wvYear.setViewAdapter(yearAdapter);
        wvYear.setCurrentItem(yearIndex);
        // The lambda only forwards to onYearWheelChanged, which keeps selectedYear and the day
        // wheel in step with the year wheel.
        wvYear.b((wheel, oldValue, newValue) -> {
            onYearWheelChanged(wheel, oldValue, newValue);
        });

        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).equals(birthMonth)) {
                monthIndex = i;
            }
        }
        setSelectedMonth(monthList, monthIndex);

        StringListAdapter monthAdapter = createWheelAdapter(monthList);
        wvMonth.setViewAdapter(monthAdapter);
        wvMonth.setCurrentItem(monthIndex);
        wvMonth.b((wheel, oldValue, newValue) -> onMonthWheelChanged(wheel, oldValue, newValue));

        // The day wheel is built last, once both selectedYear and selectedMonth reflect the
        // preset, so February of a leap preset year gets 29 days.
        updateDayWheel(selectedYear, selectedMonth);
    }

    @Override
    public int getAnimationRes() {
        return StyleResIds.dialogAnimation;
    }

    public final StringListAdapter createWheelAdapter(List<String> dataList) {
        return new StringListAdapter(context, dataList);
    }

    /**
     * "01" short-circuits to index 0. Otherwise each miss sets 0 and a match stops the loop. For
     * example, birthDay "31" in a 30-day month ends at 0, and so does a null birthDay.
     */
    public final void updateDayIndex() {
        if ("01".equals(birthDay)) {
            dayIndex = 0;
            return;
        }
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i).equals(birthDay)) {
                dayIndex = i;
                break;
            } else {
                dayIndex = 0;
            }
        }
    }

    /**
     * If the current year is Y, the list runs from Y-100 to Y-1, giving 100 entries with the
     * current year left out.
     */
    public final List<String> buildYearList() {
        List<String> yearList = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        int currentYear = Integer.parseInt(
                dateFormat.format(new Date(System.currentTimeMillis())));

        for (int i = currentYear - 100; i <= currentYear - 1; i++) {
            yearList.add(i + "");
        }
        return yearList;
    }

    /**
     * month is 1-based. Months 4, 6, 9 and 11 fall to the default of 30 days, and the day strings
     * are zero-padded to match the "dd" part of the preset.
     */
    public final List<String> buildDayList(int year, int month) {
        int count;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                count = 31;
                break;
            case 2:
                boolean isLeapYear = isLeapYear(year);
                count = isLeapYear ? 29 : 28;
                break;
            default:
                count = 30;
                break;
        }
        List<String> dayList = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add(i + "");
            }
        }
        return dayList;
    }

    /**
     * Keeps the current month, day and time-of-day and subtracts only 18 from the year. A birth
     * date after this instant means the person is under 18.
     */
    public final Date getMaxBirthDate() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        instance.set(Calendar.YEAR, year - 18);

        Date date = null;
        try {
            date = instance.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Zero-padding makes these strings equal the two-character month cut from the preset, so the
     * index search can match them.
     */
    public final List<String> buildMonthList() {
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthList.add("0" + i);
            } else {
                monthList.add(i + "");
            }
        }
        return monthList;
    }

    public final void setSelectedMonth(List<String> list, int index) {
        // index must be valid for the list, and Integer.parseInt turns "05" into 5.
        selectedMonth = Integer.parseInt(list.get(index));
    }

    public final void setSelectedYear(List<String> list, int index) {
        selectedYear = Integer.parseInt(list.get(index));
    }

    public final void updateDayWheel(int selectedYear, int selectedMonth) {
        dayList = buildDayList(selectedYear, selectedMonth);
        updateDayIndex();

        StringListAdapter dayAdapter = createWheelAdapter(dayList);
        wvDay.setViewAdapter(dayAdapter);
        wvDay.setCurrentItem(dayIndex);
    }

    /**
     * Century years are leap only when divisible by 400: 1900 gives false and 2000 gives true.
     * Other years are leap when divisible by 4.
     */
    public final boolean isLeapYear(int year) {
        if (year % 100 == 0) {
            return year % 400 == 0;
        }
        return year % 4 == 0;
    }

    /**
     * The preset must be at least 7 characters in a "yyyy-MM-dd" shape. For "1990-05-07",
     * characters 0-3 give "1990", 5-6 give "05", and the last two give "07".
     */
    public final void loadDefaultDate() {
        Bundle bundle = O();
        if (bundle != null) {
            String birthday = bundle.getString("BIRTHDAY");
            if (!TextUtils.isEmpty(birthday)) {
                birthYear = birthday.substring(0, 4);
                birthMonth = birthday.substring(5, 7);
                birthDay = birthday.substring(birthday.length() - 2);
                Log.i(TAG, "setDefaultDate: " + birthYear + "---" + birthMonth + "----" + birthDay);
            }
        }
    }

    @OnClick(4449)
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick(4459)
    public void onClickSure(View view) {
        // The answer is read from the wheel positions rather than the selected fields, so it
        // matches exactly what is shown.
        birthYear = yearList.get(wvYear.getCurrentItem());
        birthMonth = monthList.get(wvMonth.getCurrentItem());
        birthDay = dayList.get(wvDay.getCurrentItem());

        String birthDayString = birthYear + "-" + birthMonth + "-" + birthDay;
        Date birthDate = parseDate(birthDayString);
        if (birthDate == null) {
            return;
        }

        // after is strict and the limit carries the current time. A birth date exactly 18 years
        // ago today parses to midnight, falls before the limit, and is accepted.
        boolean isOverRang = birthDate.after(getMaxBirthDate());
        if (isOverRang) {
            MessageUtils.show(ResourceUtils.getFormattedString(StringResIds.ageLimitTip, 18));
            // The stored yearIndex, monthIndex and dayIndex are passed to the wheels. yearIndex
            // still reflects the preset, since the year handler never updates it.
            wvYear.z(yearIndex, true);
            wvMonth.z(monthIndex, true);
            wvDay.z(dayIndex, true);
        } else {
            long timeStamp = DateParseUtils.parseToTimestamp(birthDayString);
            // The listener is optional, and the dialog closes whether or not one is set.
            if (listener != null) {
                listener.onDateSelected(timeStamp);
            }
            dismiss();
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(long timeStamp);
    }
}
