package com.nortalor.insbuycpic.adapter;

import android.app.Activity;

import com.telnedex.mobile.basic.response.Area;

import java.util.List;

/**
 * Adapter for the city grid: the same rows and single highlighted selection as the district list.
 */
public class RegionCityAdaper extends RegionDistrictAdaper {

	public RegionCityAdaper(List<Area> citys, Activity mActivity) {
		super(citys, mActivity);
	}
}
