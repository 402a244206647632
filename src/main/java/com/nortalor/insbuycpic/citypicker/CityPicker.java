/*
 * A two-wheel province and city picker built in code. The province wheel lists
 * Utils.cityinfoProvinces, and each change of province refills the city wheel from the list at the
 * same index in Utils.options2ItemsArea. The getters return the displayed text of the current
 * rows. Both static lists have to be filled before this view is inflated.
 */
package com.nortalor.insbuycpic.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.nortalor.insbuycpic.model.AreaModel;
import com.nortalor.insbuycpic.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市两级滚轮：省份取 Utils.cityinfoProvinces，城市取与之同序的 Utils.options2ItemsArea
 */
public class CityPicker extends LinearLayout {
	private final NumberPicker provincePicker;
	private final NumberPicker cityPicker;
	private List<AreaModel> cities = new ArrayList<AreaModel>();

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		provincePicker = new NumberPicker(context);
		cityPicker = new NumberPicker(context);
		addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		List<Cityinfo> provinces = Utils.cityinfoProvinces;
		// Holds at least one entry, so an empty province list still gives a valid range of 0 to 0
		// that shows a blank row.
		String[] names = new String[Math.max(provinces.size(), 1)];
		names[0] = "";
		for (int i = 0; i < provinces.size(); i++) {
			names[i] = provinces.get(i).getCity_name();
		}
		provincePicker.setDisplayedValues(names);
		provincePicker.setMinValue(0);
		provincePicker.setMaxValue(names.length - 1);
		provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showCities(newVal);
			}
		});
		showCities(0);
	}

	private void showCities(int province) {
		// A province index that is beyond the city lists gives an empty city list, which shows a
		// single blank row.
		cities = province < Utils.options2ItemsArea.size() ? Utils.options2ItemsArea.get(province) : new ArrayList<AreaModel>();
		String[] names = new String[Math.max(cities.size(), 1)];
		names[0] = "";
		for (int i = 0; i < cities.size(); i++) {
			names[i] = cities.get(i).getName();
		}
		// Displayed values are cleared before the range is changed, because NumberPicker rejects
		// an array shorter than the range; for example, going from 10 cities to 3 would fail
		// otherwise.
		cityPicker.setDisplayedValues(null);
		cityPicker.setMinValue(0);
		cityPicker.setMaxValue(names.length - 1);
		cityPicker.setDisplayedValues(names);
		// The city always goes back to the first row when the province changes.
		cityPicker.setValue(0);
	}

	public String getProvince() {
		// Returns "" when the list behind the wheel is empty.
		return provincePicker.getDisplayedValues()[provincePicker.getValue()];
	}

	public String getCity() {
		return cityPicker.getDisplayedValues()[cityPicker.getValue()];
	}
}
