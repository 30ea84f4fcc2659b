// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one wheel per level, the second
// (and third) following the item chosen in the level above (a change there resets the levels below to 0). Items are
// shown with toString(). Submit hands the three indexes (0 for absent levels) to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<? extends T> items1;
    private List<? extends List<? extends T>> items2;
    private List<? extends List<? extends List<? extends T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel("");
        wheel2 = addWheel("");
        wheel3 = addWheel("");
        wheel1.setCyclic(options.cyclic1);
        wheel2.setCyclic(options.cyclic2);
        wheel3.setCyclic(options.cyclic3);
        wheel2.setVisibility(View.GONE);
        wheel3.setVisibility(View.GONE);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillLevel2(index, 0);
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillLevel3(wheel1.getCurrentItem(), index, 0);
            }
        });
    }

    /** Wildcard parameters so Kotlin callers may pass a List<String> to an OptionsPickerView<Any>. */
    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        wheel1.setAdapter(new ArrayWheelAdapter<>(texts(items1)));
        wheel1.setCurrentItem(options.option1);
        wheel2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        fillLevel2(wheel1.getCurrentItem(), options.option2);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        items3 = options3Items;
        wheel3.setVisibility(items3 == null ? View.GONE : View.VISIBLE);
        setPicker(options1Items, options2Items);
    }

    private void fillLevel2(int index1, int select) {
        if (items2 == null) return;
        List<? extends T> level = index1 >= 0 && index1 < items2.size() ? items2.get(index1) : null;
        wheel2.setAdapter(new ArrayWheelAdapter<>(texts(level)));
        wheel2.setCurrentItem(select);
        fillLevel3(index1, wheel2.getCurrentItem(), 0);
    }

    private void fillLevel3(int index1, int index2, int select) {
        if (items3 == null) return;
        List<? extends List<? extends T>> cities = index1 >= 0 && index1 < items3.size() ? items3.get(index1) : null;
        List<? extends T> level = cities != null && index2 >= 0 && index2 < cities.size() ? cities.get(index2) : null;
        wheel3.setAdapter(new ArrayWheelAdapter<>(texts(level)));
        wheel3.setCurrentItem(select);
    }

    private static List<String> texts(List<?> items) {
        List<String> out = new ArrayList<>();
        if (items != null) for (Object o : items) out.add(String.valueOf(o));
        return out;
    }

    @Override
    public void returnData(View clickView) {
        if (options.optionsSelectListener != null) {
            int o2 = items2 == null ? 0 : wheel2.getCurrentItem();
            int o3 = items3 == null ? 0 : wheel3.getCurrentItem();
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), o2, o3, clickView);
        }
    }
}
