/*
 * Lets the user pick a region from a three-level province, city and district picker, built from an
 * area list cached in preferences. The chosen region is then either saved to the account or
 * checked for insurers. initDataArea parses the cache and, in a runnable posted 100 ms later,
 * groups areas into provinces, cities per province and districts per city. It also adds a
 * synthetic hot entry at province index 0 that lists every area flagged hot. onItemClick drives
 * the three views through shared state: the province adapter's position, the city adapter's
 * selection index and districtlist. When the intent extra falog is true a final pick goes to
 * procPerson, which updates the account area and returns result 0; otherwise getPatener checks
 * partners and returns result 200 with the chosen Area.
 */
package com.nortalor.insbuycpic.activity.general;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.adapter.RegionCityAdaper;
import com.nortalor.insbuycpic.adapter.RegionDistrictAdaper;
import com.nortalor.insbuycpic.adapter.RegionProvinceAdaper;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqModiArea;
import com.telnedex.mobile.account.response.ResLoginByCellphone;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.response.Area;
import com.telnedex.mobile.basic.response.ResArea;
import com.telnedex.mobile.basic.response.ResPartner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Info：返回 SIGN_PROVINCES==区域
 */
public class RegionSelectionActivity extends BaseInsbuyActivity implements AdapterView.OnItemClickListener {
    /**
     * Cached login response, parsed again on each successful partner lookup; its special-partner
     * flag and name filter the partner list.
     */
    ResLoginByCellphone loginReturn;
    /**
     * Partner list from the latest successful partner lookup.
     */
    ResPartner partner;
    private ListView lv_region_province = null;// 省级
    private GridView gv_region_city = null;// 市级
    private GridView gv_region_district = null;//区
    private RegionProvinceAdaper regionProvinceAdapter = null;
    private RegionCityAdaper regionCityAdaper = null;
    private RegionDistrictAdaper regionDistrictAdaper = null;

    /**
     * City lists keyed by province area code, plus the key "hot" for hot-flagged areas. The city
     * grid shows one of these lists, so a tapped position maps straight back into it.
     */
    private Map<String, List<Area>> citys = new LinkedHashMap<String, List<Area>>();

    /**
     * District lists keyed by city area code; a city with an empty list makes a city tap final.
     */
    private Map<String, List<Area>> districts = new LinkedHashMap<String, List<Area>>();

    /**
     * Once loaded, index 0 holds the synthetic hot entry and real provinces start at 1, which is
     * why loops over provinces skip index 0.
     */
    private List<Area> provinces = new ArrayList<Area>();
    /**
     * Backing list of the district grid: entry 0 is the selected city itself, followed by its
     * districts, so a tap on position 0 means the whole city.
     */
    private List<Area> districtlist = new ArrayList<Area>();
    /**
     * Copy of the hot city list, used to refill the city grid when the hot entry is tapped again.
     */
    private List<Area> hot = new ArrayList<Area>();
    /**
     * Intent extra key for the "province-city[-district]" text that procPerson returns.
     */
    public static final String SIGN_PROVINCES = "sign_Provinces";
    /**
     * Shown while the runnable groups the area data, and dismissed at its end.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The runnable posted here uses the list and grid views that initViews assigns, so they
        // must exist by the time the 100 ms post fires.
        initDataArea();
    }

    @Override
    protected void contentView() {
        setContentView(R.layout.layout_region_selection);
    }

    protected void initViews() {
        super.initHead();
        super.initViewVisible(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        super.initViewTitle(R.string.select_region);
        super.initHeadEvents();
        lv_region_province = (ListView) findViewById(R.id.lv_region_province);
        gv_region_city = (GridView) findViewById(R.id.gv_region_city);
        gv_region_district = (GridView) findViewById(R.id.gv_region_district);
        // Replaces the header centre text with the caller's "title" extra.
        txt_head_centre.setText(getIntent().getStringExtra("title"));
    }

    protected void initEvents() {
        // All three views share this listener; onItemClick tells them apart by view class and tag.
        lv_region_province.setOnItemClickListener(this);
        gv_region_city.setOnItemClickListener(this);
        gv_region_district.setOnItemClickListener(this);
    }

    /**
     * 加载数据
     */
    private void initDataArea() {
        // Reads the area list cached as JSON under "area" in the "loading" preferences. A null or
        // empty parse result only shows a toast, leaving every list empty.
        String json = PreferenceUtil.getInstance(this, "loading").getPrefString("area", "");
        final ResArea areas = JsonUtil.json2entity(json, ResArea.class);
        if (areas == null || areas.getAreas() == null || areas.getAreas().size() <= 0) {
            this.Toast("地区获取失败，请重新登录尝试...");
        } else {


            //热门
            Area hotArea = new Area();
            // Synthetic province with code "hot", added first so it sits at province index 0; its
            // city list is keyed "hot" to match.
            hotArea.setUpperCode("000000");
            hotArea.setAreaCName(getResources().getString(R.string.hot));
            hotArea.setAreaCode("hot");
            hotArea.setAreaEName(getResources().getString(R.string.hot));
            hotArea.setProvinceFlag("");
            hotArea.setHotFlag("1");
            hotArea.setLicensePrefix("");
            hotArea.setShortName(getResources().getString(R.string.hot));
            provinces.add(hotArea);
            citys.put("hot", new ArrayList<Area>());


            pDialog = new ProgressDialog(this);

            pDialog.setMessage("数据处理中...");
            pDialog.show();
            // The grouping runs 100 ms later through a Handler created on the UI thread, so the
            // progress dialog is shown before the work, but the work itself still runs on the UI
            // thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // One pass sorts the areas: hotFlag "1" adds an area to the hot city list, and
                    // provinceFlag "1" appends it to provinces; an area flagged both lands in
                    // both.
                    for (int i = 0; i < areas.getAreas().size(); i++) {
                        if ("1".equals(areas.getAreas().get(i).getHotFlag())) {
                            citys.get("hot").add(areas.getAreas().get(i));
                        }
                        if ("1".equals(areas.getAreas().get(i).getProvinceFlag())) {
                            provinces.add(areas.getAreas().get(i));
                        }
                    }
                    //加入城市集合
                    List<Area> allcity = new ArrayList<Area>();
                    // Starts at 1 to skip the hot entry. Each real province gets every area whose
                    // upperCode equals its code, and these also go into allcity; for example,
                    // province P with areas X and Y whose upperCode is P gives citys[P] = [X, Y].
                    for (int i = 1; i < provinces.size(); i++) {
                        if (!citys.containsKey(provinces.get(i).getAreaCode())) {
                            citys.put(provinces.get(i).getAreaCode(), new ArrayList<Area>());
                        }
                        for (int j = 0; j < areas.getAreas().size(); j++) {
                            if (provinces.get(i).getAreaCode().equals(areas.getAreas().get(j).getUpperCode())) {
                                citys.get(provinces.get(i).getAreaCode()).add(areas.getAreas().get(j));
                                allcity.add(areas.getAreas().get(j));
                            }
                        }
                    }

                    // Same matching one level down: each city gets the areas whose upperCode
                    // equals its code, and the null check skips areas without a parent.
                    for (int i = 0; i < allcity.size(); i++) {
                        Area city = allcity.get(i);
                        if (!districts.containsKey(city.getAreaCode())) {
                            districts.put(city.getAreaCode(), new ArrayList<Area>());
                        }
                        for (int j = 0; j < areas.getAreas().size(); j++) {
                            if (areas.getAreas().get(j).getUpperCode() != null && areas.getAreas().get(j).getUpperCode().equals(city.getAreaCode())) {
                                districts.get(city.getAreaCode()).add(areas.getAreas().get(j));
                            }

                        }
                    }


                    //省级适配
                    regionProvinceAdapter = new RegionProvinceAdaper(provinces, RegionSelectionActivity.this);
                    lv_region_province.setAdapter(regionProvinceAdapter);


                    // 市级适配  当前省下边的城市
                    hot.addAll(citys.get("hot"));
                    // hot keeps its own copy, while the city adapter starts on the citys["hot"]
                    // list itself.
                    regionCityAdaper = new RegionCityAdaper(citys.get("hot"), RegionSelectionActivity.this);
                    gv_region_city.setAdapter(regionCityAdaper);
                    //下级区域适配
                    String cityCode = citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(0).getAreaCode();
                    // cityCode is the first city of whichever province the adapter reports as
                    // selected. If that city has districts, the grid shows the city followed by
                    // them; otherwise the district grid is left untouched.
                    List<Area> district = districts.get(cityCode);
                    if (district != null && district.size() > 0) {
                        districtlist.clear();
                        districtlist.add(citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(0));
                        for (int i = 0; i < district.size(); i++) {
                            districtlist.add(district.get(i));
                        }
                        gv_region_district.setVisibility(View.VISIBLE);
                        regionDistrictAdaper = new RegionDistrictAdaper(districtlist, RegionSelectionActivity.this);
                        gv_region_district.setAdapter(regionDistrictAdaper);
                    }
                    pDialog.dismiss();
                }
            }, 100);
        }
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Province tap: empties the district grid, moves the province highlight and loads that
        // province's cities with no city selected; position 0 loads the hot copy instead of a
        // keyed list.
        if (parent instanceof ListView) {//=========================================================省级
            if (position == 0) {
                districtlist.clear();
                regionDistrictAdaper = new RegionDistrictAdaper(districtlist, RegionSelectionActivity.this);
                gv_region_district.setAdapter(regionDistrictAdaper);
                regionProvinceAdapter.setIsPosition(position);
                regionProvinceAdapter.notifyDataSetChanged();
                regionCityAdaper.refreshAdapter(hot);//只接受相关城市
                regionCityAdaper.setSelectionIndex(-1);
            } else {
                districtlist.clear();
                regionDistrictAdaper = new RegionDistrictAdaper(districtlist, RegionSelectionActivity.this);
                gv_region_district.setAdapter(regionDistrictAdaper);
                regionProvinceAdapter.setIsPosition(position);
                regionProvinceAdapter.notifyDataSetChanged();
                Area area = (Area) regionProvinceAdapter.getItem(position);
                regionCityAdaper.refreshAdapter(citys.get(area.getAreaCode()));//只接受相关城市
                regionCityAdaper.setSelectionIndex(-1);

            }


        } else if (parent instanceof GridView && "1".equals(parent.getTag().toString())) {//===============================选城市
            // City tap: the city is found in citys by the selected province's code at the tapped
            // position, which matches the grid because the grid shows that same list. A city with
            // districts opens the district grid; a city without them ends the choice here.
            regionCityAdaper.setSelectionIndex(position);
            regionCityAdaper.notifyDataSetChanged();

            String cityCode = citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(position).getAreaCode();
            List<Area> district = districts.get(cityCode);
            if (district != null && district.size() > 0) {
                districtlist.clear();
                districtlist.add(citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(position));
                for (int i = 0; i < district.size(); i++) {
                    districtlist.add(district.get(i));
                }
                gv_region_district.setVisibility(View.VISIBLE);
                regionDistrictAdaper = new RegionDistrictAdaper(districtlist, RegionSelectionActivity.this);
                gv_region_district.setAdapter(regionDistrictAdaper);
            } else {
                // With falog true the account area is changed directly; provinceOf finds the real
                // province when the city came from the hot list.
                if (getIntent().getBooleanExtra("falog", false)) {
                    Area city = citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(position);
                    procPerson(this, city, provinceOf(city), null);
                } else {
                    // Otherwise the city comes from the adapter at the just-set selection index,
                    // which equals the tapped position.
                    Area city = (Area) regionCityAdaper.getItem(regionCityAdaper.getSelectionIndex());
                    getPatener(city);
                }
            }
        } else if (parent instanceof GridView && "2".equals(parent.getTag().toString())) {//===============================选区
            // District tap: city is the current city selection and distri is the tapped entry,
            // which at position 0 is the city itself.
            regionDistrictAdaper.setSelectionIndex(position);
            regionDistrictAdaper.notifyDataSetChanged();
            Area city = citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(regionCityAdaper.getSelectionIndex());
            Area province = provinceOf(city);
            Area distri = districtlist.get(position);
            if (getIntent().getBooleanExtra("falog", false)) {
                procPerson(this, city, province, distri);
            } else {
                Area city1 = (Area) regionCityAdaper.getItem(regionCityAdaper.getSelectionIndex());
                // Names decide the target: entry 0 carries the city's own name, so the city is
                // kept, while any other district replaces it. For example, with city "B" and
                // district "C", tapping "C" sends C to getPatener and tapping "B" sends B.
                if (!citys.get(provinces.get(regionProvinceAdapter.getIsPosition()).getAreaCode()).get(regionCityAdaper.getSelectionIndex()).getAreaCName().equals(districtlist.get(position).getAreaCName())) {
                    city1 = distri;
                }
                getPatener(city1);
            }
        }
    }

    /**
     * 城市所在的省：热门下的城市按其上级代码找省
     */
    private Area provinceOf(Area city) {
        // A real selected province is returned as is. Under the hot entry, the province whose code
        // equals the city's upperCode is searched for; if none matches, the hot entry comes back,
        // and if several match, the last one wins.
        Area province = provinces.get(regionProvinceAdapter.getIsPosition());
        if (regionProvinceAdapter.getIsPosition() == 0) {
            for (int i = 1; i < provinces.size(); i++) {
                if (provinces.get(i).getAreaCode().equals(city.getUpperCode())) {
                    province = provinces.get(i);
                }
            }
        }
        return province;
    }

    /**
     * 修改账户地区
     */
    private void procPerson(final Context context, final Area city, final Area province, final Area distri) {
        // Builds a ModiArea request for Constants.ACCOUNT with the city and province codes and
        // names; the district fields are set only when a district was chosen.
        ReqModiArea modiarea = new ReqModiArea();
        modiarea.setAccount(Constants.ACCOUNT);
        modiarea.setCmd("ModiArea");
        modiarea.setCity_code(city.getAreaCode());
        modiarea.setCity_name(city.getAreaCName());
        modiarea.setProv_code(province.getAreaCode());
        modiarea.setProv_name(province.getAreaCName());
        if (distri != null) {
            modiarea.setArea_code(distri.getAreaCode());
            modiarea.setArea_name(distri.getAreaCName());

        }
        try {
            // GET to the account URL with a progress message; exceptions while building or sending
            // the call are only printed.
            CustomHttp.getInstance(AppConfig.ACCOUNT_URL, this, modiarea).showMsg(true, "正在修改地区...", false).setInterf(new CustomHttp.Callback() {
                @Override
                public void onSuccess(String url, Res res) {
                    // Only a true result with a payload counts as success; anything else shows the
                    // same failure toast as onFailure.
                    if (res.getResult() && res.getPayload() != null) {
                        Intent intent = new Intent();
                        // The "car" preferences get the final area: the city with its license
                        // prefix when no district was chosen, otherwise the district's code and
                        // name, leaving any earlier abbreviation in place. areafee becomes "1" in
                        // both cases.
                        if (distri == null) {
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areacode", city.getAreaCode());
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areaname", city.getAreaCName());
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("abbreviation", city.getLicensePrefix());
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areafee", "1");
                        } else {
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areacode", distri.getAreaCode());
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areaname", distri.getAreaCName());
                            PreferenceUtil.getInstance(RegionSelectionActivity.this, "car").setPrefString("areafee", "1");
                        }
                        // Stores the province area passed in as province.
                        PreferenceUtil.getInstance(context, "account").setPrefString("province", province.getAreaCName());
                        PreferenceUtil.getInstance(context, "account").setPrefString("city", city.getAreaCName());
                        // The returned text is "province-city", with "-district" added when a
                        // district other than the city entry was chosen; the province part is
                        // dropped when its name contains 热门. Example: province A, city B, district
                        // C gives "A-B-C", and choosing the city entry B gives "A-B" and clears
                        // the stored district.
                        String proStr = province.getAreaCName() + "-";
                        if (province.getAreaCName().contains("热门")) {
                            proStr = "";
                        }
                        if (distri != null) {
                            if (city.getAreaCName().equals(distri.getAreaCName())) {
                                PreferenceUtil.getInstance(context, "account").setPrefString("district", "");
                                intent.putExtra(SIGN_PROVINCES, proStr + city.getAreaCName());
                            } else {
                                PreferenceUtil.getInstance(context, "account").setPrefString("district", distri.getAreaCName());
                                intent.putExtra(SIGN_PROVINCES, proStr + city.getAreaCName() + "-" + distri.getAreaCName());
                            }
                            // Both branches return result code 0 before finish.
                            RegionSelectionActivity.this.setResult(0, intent);
                        } else {
                            intent.putExtra(SIGN_PROVINCES, proStr + city.getAreaCName());
                            RegionSelectionActivity.this.setResult(0, intent);
                        }
                        finish();
                    } else {
                        Toast.makeText(context, "修改地区失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String url, Object request, Throwable ex) {
                    Toast.makeText(context, "修改地区失败", Toast.LENGTH_SHORT).show();
                }
            }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该地区有没有投保公司
     */
    public void getPatener(final Area city) {
        // Asks the basic service for partners in the chosen area with the fixed risk code "0501";
        // the answer decides whether the area is accepted.
        ReqPartner params = new ReqPartner();
        params.setCmd("Partner");
        params.setAreaCode(city.getAreaCode());
        params.setRiskCode("0501");
        try {
            // No progress message is shown for this call; exceptions while setting it up are only
            // printed.
            CustomHttp.getInstance(AppConfig.BASIC_URL, RegionSelectionActivity.this, params).showMsg(false, "", false).setInterf(new CustomHttp.Callback() {

                @Override
                public void onSuccess(String url, Res res) {
                    // A false result or a null payload does nothing: the activity stays open and
                    // no message appears.
                    if (res.getResult() && res.getPayload() != null) {
                        String loginreturn = PreferenceUtil.getInstance(RegionSelectionActivity.this, "user").getPrefString("loginreturn", "");
                        loginReturn = JsonUtil.obj2entity(loginreturn, ResLoginByCellphone.class);
                        partner = JsonUtil.obj2entity(res.getPayload(), ResPartner.class);
                        // isNo stays true unless the account has the special-partner flag and some
                        // returned partner code is not a substring of special_partner_name.
                        // Example: with the name "AA,BB", partners AA and BB keep it true, and
                        // adding CC sets it false.
                        Boolean isNo = true;
                        if (loginReturn != null && loginReturn.getAccountInfo() != null && loginReturn.getAccountInfo().getExtInfo() != null && loginReturn.getAccountInfo().getExtInfo().getSpecial_partner()) {
                            if (partner.getPartners() != null && partner.getPartners().size() > 0) {
                                if (loginReturn.getAccountInfo().getExtInfo().getSpecial_partner()) {
                                    String special_partner_name = loginReturn.getAccountInfo().getExtInfo().getSpecial_partner_name();
                                    for (int i = 0; i < partner.getPartners().size(); i++) {
                                        if (!special_partner_name.contains(partner.getPartners().get(i).getPartnerCode())) {
                                            isNo = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The area is accepted only when at least one partner exists and isNo
                        // held: result 200 with the Area under "city", then finish. Otherwise a
                        // dialog reports no business in this area, and its button only dismisses
                        // it.
                        if (partner.getPartners() != null && partner.getPartners().size() > 0 && isNo) {//有保险公司
                            Intent intent = new Intent();
                            intent.putExtra("city", city);
                            RegionSelectionActivity.this.setResult(200, intent);
                            RegionSelectionActivity.this.finish();
                        } else {
                            DialogUtil.getInstance(RegionSelectionActivity.this, false).showDialog("提示", "本专属地区没有开展业务！", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    DialogUtil.getInstance(RegionSelectionActivity.this).dissMissDialog();
                                }
                            }, null, null).show();
                        }
                    }
                }

                @Override
                public void onFailure(String url, Object request, Throwable ex) {
                    // A failed request only shows a toast and leaves the activity open.
                    RegionSelectionActivity.this.Toast("投保公司获取失败...");
                }
            }).runGet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
