/*
 * Stand-in for android-pickers (not served): a year / month / day picker dialog. The wheels are
 * linked: the months offered follow the year and the days follow the month (its length and the
 * range's first and last day). Wheel turns are reported to the OnWheelListener, the confirmed date
 * to the OnYearMonthDayPickListener, as text with two-digit months and days.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends PickerDialog {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear = 2100;
    private int endMonth = 12;
    private int endDay = 31;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        setSelectedItem(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        yearWheel = addWheel("年");
        monthWheel = addWheel("月");
        dayWheel = addWheel("日");
        yearWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            fillMonths(monthWheel.getValue());
            fillDays(dayWheel.getValue());
            if (onWheelListener != null) {
                onWheelListener.onYearWheeled(newValue - wheel.getMinValue(), getSelectedYear());
            }
        });
        monthWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            fillDays(dayWheel.getValue());
            if (onWheelListener != null) {
                onWheelListener.onMonthWheeled(newValue - wheel.getMinValue(), getSelectedMonth());
            }
        });
        dayWheel.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            if (onWheelListener != null) {
                onWheelListener.onDayWheeled(newValue - wheel.getMinValue(), getSelectedDay());
            }
        });
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", monthWheel.getValue());
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", dayWheel.getValue());
    }

    @Override
    void fillWheels() {
        fill(yearWheel, startYear, endYear, null, selectedYear);
        fillMonths(selectedMonth);
        fillDays(selectedDay);
    }

    private void fillMonths(int month) {
        int year = yearWheel.getValue();
        fill(monthWheel, year == startYear ? startMonth : 1, year == endYear ? endMonth : 12, null, month);
    }

    private void fillDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == endYear && month == endMonth) {
            last = Math.min(last, endDay);
        }
        fill(dayWheel, year == startYear && month == startMonth ? startDay : 1, last, null, day);
    }

    @Override
    void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
