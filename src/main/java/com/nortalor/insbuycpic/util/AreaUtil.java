/*
 * Turns the area list cached as JSON under "area" in the "loading" store into province, city and
 * district lists for a picker, publishing them through static fields on Utils. setProvincesData
 * must run successfully before setCitysData, which reads Utils.provinces. Both methods show a
 * toast and leave the Utils fields untouched when the cache is missing or empty.
 */
package com.nortalor.insbuycpic.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.nortalor.insbuycpic.citypicker.Cityinfo;
import com.nortalor.insbuycpic.model.AreaModel;
import com.nortalor.insbuycpic.model.DistrictListModel;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.ResArea;

import java.util.ArrayList;
import java.util.List;

public class AreaUtil {
    //获取省
    public static void setProvincesData(Activity activity) {
        // provinces and cityinfoList are filled at the same index i, so position n in
        // Utils.provinces and Utils.cityinfoProvinces refers to the same area.
        List<Area> provinces = new ArrayList<>();
        List<Cityinfo> cityinfoList = new ArrayList<>();
        ResArea areas = JsonUtil.json2entity(PreferenceUtil.getInstance(activity,"loading").getPrefString("area",""), ResArea.class);
        if (areas != null && areas.getAreas() != null && areas.getAreas().size() > 0) {
            for (int i = 0; i < areas.getAreas().size(); i++) {
                // Only entries whose provinceFlag is exactly "1" count as provinces. If none
                // match, both Utils fields are still replaced with empty lists.
                if ("1".equals(areas.getAreas().get(i).getProvinceFlag())) {
                    Cityinfo cityinfo = new Cityinfo();
                    cityinfo.setCity_name(areas.getAreas().get(i).getAreaCName());
                    cityinfo.setId(areas.getAreas().get(i).getAreaCode());
                    cityinfoList.add(cityinfo);
                    provinces.add(areas.getAreas().get(i));
                }
            }
            Utils.provinces = provinces;
            Utils.cityinfoProvinces = cityinfoList;
        } else {
            Toast.makeText(activity, "获取地区信息失败，请重新登录！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 设置市区
     */
    public static void setCitysData(Activity activity) {
        // For province index i and city index j, options2Items[i][j] is the city and
        // options3Items[i][j] is its district list. For example, province P, city C with upperCode
        // P and district D with upperCode C give options1 [P], options2 [[C]] and options3
        // [[[D]]].
        ArrayList<AreaModel> options1Items = new ArrayList<>();
        ArrayList<ArrayList<AreaModel>> options2Items = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<AreaModel>>> options3Items = new ArrayList<>();
        ArrayList<DistrictListModel> districtListModel = new ArrayList<>();
        ResArea areas = JsonUtil.json2entity(PreferenceUtil.getInstance(activity,"loading").getPrefString("area",""), ResArea.class);
        // Utils.provinces must already be set by setProvincesData, or provinces.size() throws
        // here.
        List<Area> provinces = Utils.provinces;
        if (areas != null && areas.getAreas() != null && areas.getAreas().size() > 0) {
            for (int i = 0; i < provinces.size(); i++) {//遍历省份
                AreaModel areaModel = new AreaModel();
                areaModel.setId(provinces.get(i).getAreaCode());
                areaModel.setName(provinces.get(i).getAreaCName());
                ArrayList<AreaModel> listCity = new ArrayList<>();
                ArrayList<ArrayList<AreaModel>> listCityDis = new ArrayList<>();
                // Cities and districts are found by scanning the full area list for matching
                // upperCode, which costs one full pass per province and one more per city.
                for (int j = 0; j < areas.getAreas().size(); j++) {//遍历城市
                    if (provinces.get(i).getAreaCode().equals(areas.getAreas().get(j).getUpperCode())) {
                        AreaModel areaModelCity = new AreaModel();
                        areaModelCity.setName(areas.getAreas().get(j).getAreaCName());
                        areaModelCity.setId(areas.getAreas().get(j).getAreaCode());
                        listCity.add(areaModelCity);
                        String cityCode = areas.getAreas().get(j).getAreaCode();
                        ArrayList<AreaModel> listDis = new ArrayList<>();
                        for (int k = 0; k < areas.getAreas().size(); k++) {//遍历区县
                            if (cityCode.equals(areas.getAreas().get(k).getUpperCode())) {
                                AreaModel areaModelDis = new AreaModel();
                                areaModelDis.setName(areas.getAreas().get(k).getAreaCName());
                                areaModelDis.setId(areas.getAreas().get(k).getAreaCode());
                                listDis.add(areaModelDis);
                            }
                        }
                        // 没有下级区县时以城市本身作为区县
                        if (listDis.size() == 0) {
                            AreaModel areaModelDis = new AreaModel();
                            areaModelDis.setName(areaModelCity.getName());
                            areaModelDis.setId(cityCode);
                            listDis.add(areaModelDis);
                        }
                        listCityDis.add(listDis);
                    }
                }
                options1Items.add(areaModel);
                options2Items.add(listCity);
                options3Items.add(listCityDis);
                // districtlist is rewritten after each province with all district lists built so
                // far, so the last write holds every province. If there are no provinces, it is
                // never written.
                DistrictListModel districtListModel1 = new DistrictListModel();
                districtListModel1.setOptions3Items(options3Items);
                PreferenceUtil.getInstance(activity,"loading").setPrefString("districtlist", JsonUtil.obj2Str(districtListModel1));
                Log.e("url_DISTRICTLIST", "DISTRICTLIST: "+options3Items.size());
            }
            // Only the first two levels go to Utils. The third level is reachable only through the
            // "districtlist" preference.
            Utils.options1ItemsArea = options1Items;
            Utils.options2ItemsArea = options2Items;
        } else {
            Toast.makeText(activity, "获取地区信息失败，请重新登录！", Toast.LENGTH_SHORT).show();
        }
    }
}
