// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: wheels for the fields switched on
// by setType (year, month, day, hour, minute, second), limited to the range date; fields not shown keep the value
// of the start date. Submit hands the chosen Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels = new WheelView[6];
    private final List<List<Integer>> values = new ArrayList<>();
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar s = options.startDate, e = options.endDate;
        if (s == null) { s = Calendar.getInstance(); s.set(1900, 0, 1, 0, 0, 0); }
        if (e == null) { e = Calendar.getInstance(); e.set(2100, 11, 31, 23, 59, 59); }
        if (s.after(e)) { Calendar t = s; s = e; e = t; }
        start = s;
        end = e;
        for (int i = 0; i < 6; i++) {
            values.add(new ArrayList<Integer>());
            if (options.type == null || i >= options.type.length || options.type[i]) {
                final int field = i;
                wheels[i] = addWheel(LABELS[i]);
                wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        setField(FIELDS[field], values.get(field).get(index));
                        refresh();
                    }
                });
            }
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        current.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    /** Clamps the date into the range, then rebuilds every wheel's values for it. */
    private void refresh() {
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = current.getActualMinimum(field), max = current.getActualMaximum(field);
            if (i == 0) { min = start.get(Calendar.YEAR); max = end.get(Calendar.YEAR); }
            if (i > 0 && samePrefix(current, start, i)) min = Math.max(min, start.get(field));
            if (i > 0 && samePrefix(current, end, i)) max = Math.min(max, end.get(field));
            int v = Math.max(min, Math.min(max, current.get(field)));
            setField(field, v);
            List<Integer> list = values.get(i);
            list.clear();
            List<String> shown = new ArrayList<>();
            for (int x = min; x <= max; x++) {
                list.add(x);
                shown.add(String.valueOf(field == Calendar.MONTH ? x + 1 : x));
            }
            if (wheels[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<>(shown));
                wheels[i].setCurrentItem(v - min);
            }
        }
    }

    /** Sets one field without rolling over (e.g. Jan 31 -> February gives Feb 28/29, not March). */
    private void setField(int field, int value) {
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
    }

    /** Whether a and b agree on all fields before FIELDS[index]. */
    private static boolean samePrefix(Calendar a, Calendar b, int index) {
        for (int i = 0; i < index; i++) {
            if (a.get(FIELDS[i]) != b.get(FIELDS[i])) return false;
        }
        return true;
    }

    @Override
    public void returnData(View clickView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
