/*
 * Shows one pager tab per insurance plan returned for the stored area code and risk 0501, each
 * backed by a SuperAwesomeCardFragment. It also caches the area's partners in the car preferences.
 * The bottom button is exposed through a static field so fragments can enable it. Clicking it asks
 * the fragment on the current tab to submit, passing the reprogramme flag. setViewpager lets a
 * page jump to a given plan's tab and reload it with new coverage. The header button appears only
 * for a vehicle with no licence number or the new-car placeholder.
 */
package com.nortalor.insbuycpic.activity.car;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.fragment.price.SuperAwesomeCardFragment;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqKindProject;
import com.telnedex.mobile.basic.request.ReqPartner;
import com.telnedex.mobile.basic.response.Kind;
import com.telnedex.mobile.basic.response.ResKindProject;
import com.telnedex.mobile.basic.response.ResPartner;
import com.telnedex.mobile.basic.response.ResVehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 投保方案：地区的险种方案（KindProject）每个一页，页面为 SuperAwesomeCardFragment（Insurances.html）；
 * 同时取地区的合作方（Partner）存为 "car" 的 providers。底部按钮让当前页提交方案，进入报价
 * （extra "reprogramme" 为 true 时改为带结果 1 返回报价结果页）。未上牌的新车可录入来历凭证。
 */
public class ProgrammeActivity extends BaseInsbuyActivity {
	/** 报价按钮，页面勾选险种后由 SuperAwesomeCardFragment 设为可点 */
	public static Button btn_layout_bottom_one;
	private ViewPager viewpager;
	private PagerSlidingTabStrip psts_programme;
	private final List<Kind> kinds = new ArrayList<Kind>();
	private final List<SuperAwesomeCardFragment> fragments = new ArrayList<SuperAwesomeCardFragment>();
	private boolean reprogramme;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_programme);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewTitle(R.string.programme);
		reprogramme = getIntent().getBooleanExtra("reprogramme", false);
		ResVehicleInfo vehicleInfo = JsonUtil.json2entity(PreferenceUtil.getInstance(this, "car").getPrefString("vehicleInfo", ""),
				ResVehicleInfo.class);
		// A missing vehicle record counts as not new, so the new-car button stays hidden.
		boolean newCar = vehicleInfo != null && (TextUtils.isEmpty(vehicleInfo.getLicenseNo()) || "新车".equals(vehicleInfo.getLicenseNo()));
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, newCar ? View.VISIBLE : View.GONE);
		txt_head_right.setText(R.string.new_car);
		btn_layout_bottom_one = (Button) findViewById(R.id.btn_layout_bottom_one);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		psts_programme = (PagerSlidingTabStrip) findViewById(R.id.psts_programme);
		getKindProject();
		getPartner();
	}

	@Override
	protected void initEvents() {
		btn_layout_bottom_one.setOnClickListener(this);
		txt_head_right.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-pointed on every resume so the static field refers to the button of the screen the
		// user sees, in case another instance replaced it meanwhile.
		btn_layout_bottom_one = (Button) findViewById(R.id.btn_layout_bottom_one);
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still holds this screen's button, which leaves a newer screen's
		// reference intact.
		if (btn_layout_bottom_one == findViewById(R.id.btn_layout_bottom_one)) {
			btn_layout_bottom_one = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_layout_bottom_one:
			// Before the plans load there are no fragments, and the click does nothing.
			if (!fragments.isEmpty()) {
				fragments.get(viewpager.getCurrentItem()).loadConfirmUrl(reprogramme);
			}
			break;
		case R.id.txt_head_right:
			openActivity(ProgrammeNewCarActivity.class);
			break;
		default:
			break;
		}
	}

	/** 页面改了某个方案的险种（param 为该方案的 Kind JSON）：转到该方案的页并按新险种重载 */
	public void setViewpager(String param) {
		Kind custom = JsonUtil.json2entity(param, Kind.class);
		for (int i = 0; i < kinds.size(); i++) {
			// Matching is by project code. A param that does not parse, or that matches no plan,
			// leaves the pager unchanged.
			if (custom != null && kinds.get(i).getProjectCode().equals(custom.getProjectCode())) {
				viewpager.setCurrentItem(i);
				fragments.get(i).customData(param);
				return;
			}
		}
	}

	private void getKindProject() {
		ReqKindProject req = new ReqKindProject();
		req.setCmd("KindProject");
		req.setAreaCode(PreferenceUtil.getInstance(this, "car").getPrefString("areacode", ""));
		req.setRiskCode("0501");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(true, "正在获取投保方案...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							ResKindProject project = res.getResult() && res.getPayload() != null
									? JsonUtil.obj2entity(res.getPayload(), ResKindProject.class) : null;
							if (project == null || project.getKindList() == null || project.getKindList().isEmpty()) {
								Toast(res.getError() != null ? res.getError() : "暂无投保方案");
								return;
							}
							showKinds(project.getKindList());
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							Toast("投保方案获取失败...");
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showKinds(List<Kind> list) {
		// The reply can arrive after the user has left, so fragments are not built on a finishing
		// activity.
		if (isFinishing()) {
			return;
		}
		// Appends to the list. Fragment indexes line up with kinds because both are filled in this
		// one pass.
		kinds.addAll(list);
		for (int i = 0; i < kinds.size(); i++) {
			fragments.add(SuperAwesomeCardFragment.newInstance(i, kinds.get(i), kinds.size()));
		}
		viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Object item = super.instantiateItem(container, position);
				// FragmentPagerAdapter may hand back a fragment the FragmentManager already holds,
				// such as one restored after recreation, instead of calling getItem. Storing it
				// keeps fragments pointing at the instance on screen, so loadConfirmUrl and
				// customData reach it.
				fragments.set(position, (SuperAwesomeCardFragment) item);
				return item;
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				// Tabs are numbered from 1, so position 0 shows 方案1.
				return "方案" + (position + 1);
			}
		});
		psts_programme.setViewPager(viewpager);
	}

	private void getPartner() {
		ReqPartner req = new ReqPartner();
		req.setCmd("Partner");
		req.setAreaCode(PreferenceUtil.getInstance(this, "car").getPrefString("areacode", ""));
		req.setRiskCode("0501");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, this, req).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							if (res.getResult() && res.getPayload() != null) {
								ResPartner partner = JsonUtil.obj2entity(res.getPayload(), ResPartner.class);
								// Only the partner list is saved, as JSON under providers. A
								// failed call leaves any earlier value in place.
								PreferenceUtil.getInstance(ProgrammeActivity.this, "car").setPrefString("providers",
										JsonUtil.obj2Str(partner.getPartners()));
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
