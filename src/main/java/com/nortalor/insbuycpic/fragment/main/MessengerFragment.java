/*
 * Builds the messenger home screen: a banner carousel, a scrolling notice bar and a grid of entry
 * tiles, each of which either opens a screen or makes a request first. onCreate asks for the
 * unread-message count. onCreateView reuses one cached view tree, sets up the grid and the notice
 * request, and builds the banner from the cached activity list or from the network through the
 * handler's message 2. Grid taps are dispatched on each entry's flag string. The feedback and VIP
 * tiles wait for a server reply before choosing where to go. The online-service tile checks a
 * permission, starts the IM SDK on a worker thread, then opens a chat or a peer picker.
 * messengerBeenList is shared by the adapter, the click listener and the unread-count update, and
 * activityModels is shared by banner building and the slide click listeners.
 */
package com.nortalor.insbuycpic.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.AppContext;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.CarBusinesActivity;
import com.nortalor.insbuycpic.activity.car.MyBusinessActivity2;
import com.nortalor.insbuycpic.activity.car.QueryPriceCarActivity;
import com.nortalor.insbuycpic.activity.feedback.FeedBackActivity;
import com.nortalor.insbuycpic.activity.feedback.MyFeedBackActivity;
import com.nortalor.insbuycpic.activity.hybridwebview.HybridWebView;
import com.nortalor.insbuycpic.activity.me.team.MyTeamActivity;
import com.nortalor.insbuycpic.activity.platform.PlatformMessengerActivity;
import com.nortalor.insbuycpic.activity.recommendedprize.RecommendedPrizeActivity;
import com.nortalor.insbuycpic.adapter.MessnagerAdapter;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.model.ActivityModel;
import com.nortalor.insbuycpic.model.MessengerListBean;
import com.nortalor.insbuycpic.offer.SpecialOffersActivity;
import com.nortalor.insbuycpic.offer.SpecialOffersInfoActivity;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.Utils;
import com.nortalor.insbuycpic.view.MarqueeTextView;
import com.nortalor.onlineservice.ChatActivity;
import com.nortalor.onlineservice.LoadingFragmentDialog;
import com.nortalor.onlineservice.PeerDialog2;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.activity.request.ReqListActivity;
import com.telnedex.mobile.activity.response.ResListActivity;
import com.telnedex.mobile.basic.request.ReqGetNotice;
import com.telnedex.mobile.basic.request.ReqVipDetail;
import com.telnedex.mobile.basic.response.ResGetNotice;
import com.telnedex.mobile.basic.response.ResVipDetail;
import com.telnedex.mobile.message.request.ReqGetUnreadMessage;
import com.telnedex.mobile.message.request.ReqListFeedback;
import com.telnedex.mobile.message.response.ResGetUnreadMessage;
import com.telnedex.mobile.message.response.ResListFeedback;
import com.moor.imkf.GetPeersListener;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.InitListener;
import com.moor.imkf.model.entity.Peer;
import com.moor.imkf.utils.NetUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class MessengerFragment extends BaseInsbuyFragment {
	/**
	 * Carousel at the top of the screen; slides are added by initRoll, by the handler, or as
	 * fallback images by showDefault.
	 */
	private InfiniteIndicatorLayout infinite_main_banner;
	
	/**
	 * Local drawables that showDefault turns into fallback slides, one slide per array element.
	 */
	private int[] pic = new int[]{R.drawable.pic_dbb_default};
	private MessnagerAdapter messnagerAdapter;
	private GridView gv_message;
	/**
	 * Banner entries built only from activity items whose isBanner is TRUE. Slide click listeners
	 * look entries up by their captured position, so slide i must keep matching element i.
	 */
	private List<ActivityModel> activityModels = new ArrayList<ActivityModel>();
	private ActivityModel activityModel;
	/**
	 * Latest activity list, filled either from the preference cache in initRoll or from the
	 * network in getActivityList; the handler reads it when building slides.
	 */
	private ResListActivity resListActivity = new ResListActivity();
	
	/**
	 * Progress dialog shown by init while the customer-service SDK starts; init dismisses it if
	 * the SDK is already up, otherwise the SDK init listeners do.
	 */
	private LoadingFragmentDialog loadingDialog;
	private SharedPreferences sp;
	/**
	 * Filled on the worker thread in startKFService and only used there to choose the chat display
	 * name.
	 */
	private String nickName;
	private String cellPhone;
	private String name;
    /**
     * Passed as the access id argument to IMChatManager.init.
     */
    private static final String account_id="YOUR_KF_ACCESS_ID";
	/**
	 * Grid entries in display order. The click listener and the unread-count update both index
	 * into this list, so it must stay in step with the adapter's data.
	 */
	private List<MessengerListBean> messengerBeenList=new ArrayList<MessengerListBean>();
    private MarqueeTextView marQueeTextView;
	/**
	 * Cached across onCreateView calls so that a recreated fragment view reuses the same inflated
	 * tree.
	 */
	private View root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The unread-count request starts here, before any view exists.
		initDate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(root == null)
        {
            // Inflated without a parent; the container attaches the returned root itself.
            root = inflater.inflate(R.layout.fragment_messenger_main, null);
        }
        // A reused root may still be attached to the previous container. Returning a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup)root.getParent();
        if(parent != null)
        {
            parent.removeView(root);
        }
		// Runs on every onCreateView, so the grid list is rebuilt and the notice is fetched again
		// each time the view is recreated.
		initViews(root);
		
		// The "issouye" flag in the "loading" preferences defaults to true. The first pass builds
		// the banner and writes false. Later passes, while the flag stays false, only restart
		// auto-scroll on slides already in the banner.
		boolean isCommission = PreferenceUtil.getInstance(getActivity(), "loading").getPrefBoolean("issouye", true);
		// 初始化轮播
		if(isCommission)
		{
			initRoll();	
			PreferenceUtil.getInstance(getActivity(), "loading").setPrefBoolean("issouye", false);
		}else {
			infinite_main_banner.startAutoScroll();
		}
		initEvents();
		return root;
	}
	
	
	@Override
	public void onResume() {
		// The marquee scrolls only while the fragment is resumed and is stopped again in onPause.
		marQueeTextView.startScroll();
		super.onResume();
	}

	@Override
	public void onPause() {
		marQueeTextView.stopScroll();
		super.onPause();
	}
	
	
	
	@Override
	public void initViews(View view) {
		infinite_main_banner = (InfiniteIndicatorLayout)view.findViewById(R.id.infinite_main_banner);
		marQueeTextView = (MarqueeTextView)view.findViewById(R.id.marQueeTextView);
		gv_message = (GridView)view.findViewById(R.id.gv_message);

		//用户类型
		String isvip = PreferenceUtil.getInstance(getActivity(), "user").getPrefString("userisvip", "0");
		String prefString = PreferenceUtil.getInstance(getActivity(),"user").getPrefString("bigvflag","false");

		sp = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
		loadingDialog = new LoadingFragmentDialog();
		// A fresh list from Utils replaces the old one, so the VIP entry appended below is always
		// the last tile and is never added twice.
		messengerBeenList=Utils.getMessengerDateCPIC();
			///大V显示
			if (prefString.equals("true")&&isvip.equals("1")){
				// The flag "zgvip" routes taps on this tile to getSameMonthKimDio.
				messengerBeenList.add(new MessengerListBean("尊贵VIP", R.drawable.ico_big_v, "", "zgvip"));
		}
		messnagerAdapter = new MessnagerAdapter(getMyActivity(), messengerBeenList);
		gv_message.setAdapter(messnagerAdapter);
		// Notice text is requested each time the views are set up, so the marquee shows the latest
		// published notice.
		getShowText();
	}

	/**
	 * Sends a GetNotice request of type "notice" to BASIC_URL. The marquee becomes visible only
	 * when the parsed notice has isShow equal to TRUE. A null entity or a null or false isShow
	 * hides the bar.
	 */
	public void getShowText() {
		ReqGetNotice reqGetNotice = new ReqGetNotice();
		reqGetNotice.setCmd("GetNotice");
		reqGetNotice.setType("notice");
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, getActivity(), reqGetNotice)
					.showMsg(true, "正在获取数据..", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							
							// A successful result with no payload also falls through to the error
							// toast below.
							if (response.getResult() && response.getPayload() != null) {
								ResGetNotice resGetNotice = JsonUtil.json2entity(response.getPayload().toString(), ResGetNotice.class);
								// 判断轮播通知是否发布
								if(resGetNotice == null)
								{
										marQueeTextView.setVisibility(View.GONE);
								}else if(resGetNotice.getIsShow() == null)
								{
									marQueeTextView.setVisibility(View.GONE);
								}else if(resGetNotice != null && resGetNotice.getIsShow() != null && !resGetNotice.getIsShow())
								{
									marQueeTextView.setVisibility(View.GONE);
								}else {
									marQueeTextView.setVisibility(View.VISIBLE);
									String content = resGetNotice.getContent();
									StringBuilder sb = new StringBuilder();
									// The content is doubled with a gap of spaces between the
									// copies, so the single marquee item reads as a continuous
									// loop. For content "X" the item becomes "X", the gap, then
									// "X".
									sb.append(content).append("         ").append(content);
									List<String> news=new ArrayList<String>();
									news.add(sb.toString());
									marQueeTextView.setData(news);
								}
							} else {
								// Shows the server's error text when the result is false or the
								// payload is missing.
								Toast.makeText(getMyActivity(), response.getError(), Toast.LENGTH_SHORT).show();
							}
						}

						// Network failure is ignored, and the marquee keeps whatever visibility it
						// already had.
						@Override
						public void onFailure(String url, Object request, Throwable ex) {

						}
					}).runGet();
		} catch (Exception e) {
			// Exceptions thrown while building or sending the request are only printed.
			e.printStackTrace();
		}
	}

	@Override
	public void initEvents() {
		// Looks up the tapped entry by position and switches on its flag string; entries with
		// unknown flags do nothing.
		gv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MessengerListBean messengerBean=messengerBeenList.get(position);
				switch (messengerBean.getMessengerFlag()) {
				case "cxgm":
                    //消除车险的缓存
                    ActivityUtil.removeKey(getActivity());
					// Resets the enterprise check flag in the "car" preferences, so the quote
					// screen does not start with it already set.
					PreferenceUtil.getInstance(getMyActivity(), "car").setPrefBoolean("enterprise_ischeck", false);
					((BaseInsbuyActivity)getActivity()).openActivity(QueryPriceCarActivity.class);
					break;
				case "wdyw":
                    //消除车险的缓存
                    ActivityUtil.removeKey(getActivity());
					((BaseInsbuyActivity)getActivity()).openActivity(MyBusinessActivity2.class);
					break;
				// The "zhlh" tile, like "fcbz" below, deliberately has no action.
				case "zhlh":
					break;
				case "wdkh":
                    //消除车险的缓存
                    ActivityUtil.removeKey(getActivity());
					((BaseInsbuyActivity)getActivity()).openActivity(CarBusinesActivity.class);
					break;
				case "tjyj":
					((BaseInsbuyActivity) getActivity()).openActivity(RecommendedPrizeActivity.class);
					break;
				case "wdhb":
					((BaseInsbuyActivity)getActivity()).openActivity(MyTeamActivity.class);
					break;
				case "ptxs":
					((BaseInsbuyActivity)getActivity()).openActivity(PlatformMessengerActivity.class);
					break;
                case "zxkf":	//在线客服
                    // Below API 23, permissions are granted at install time, so the SDK can be
                    // started at once. From 23 on, READ_PHONE_STATE must be granted at runtime
                    // before init.
                    if (Build.VERSION.SDK_INT < 23) {
                        init();
                    } else {
                        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                            init();
                        }else{
                            // Request code 4369 identifies this request in the host activity's
                            // permission result. This branch does not call init itself.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.READ_PHONE_STATE}, 4369);
                        }
                    }
                    break;
				case "yhhd":
					((BaseInsbuyActivity)getActivity()).openActivity(SpecialOffersActivity.class);
					break;
				case "fcbz":
					break;
				case "yjfk":
					// The feedback tile waits for the server reply to choose between the feedback
					// list and a new feedback form.
					getListFeedback();
					break;
				case "zgvip":
					// "zgvip" is the last case, so reaching the switch end acts as its break.
					getSameMonthKimDio();
				}
			}
		});
		
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * 初始化轮播图
	 */
	@SuppressWarnings("deprecation")
	private void initRoll() {
		// getActivityList writes the activity list JSON under "activityList" in the "activity"
		// preferences, and it is read back here without a request.
		boolean isContainActivity = PreferenceUtil.getInstance(getActivity(), "activity").hasKey("activityList");
		if (isContainActivity) {
			
			resListActivity = JsonUtil.json2entity(PreferenceUtil.getInstance(getActivity(), "activity").getPrefString("activityList", ""),ResListActivity.class);
			
			// If the cached list is null, fallback slides appear at once and the else branch below
			// also fetches the list from the network.
			if(resListActivity.getlInfos() == null)
			{
				showDefault();
			}
			
			if (resListActivity.getlInfos() != null) {
				JsonUtil.obj2Str(resListActivity.getlInfos());

				// Only items with isBanner TRUE become banner entries. For three items with
				// isBanner true, null and false, exactly one slide is built.
				for (int i = 0; i < resListActivity.getlInfos().size(); i++) {
					activityModel = new ActivityModel();
					if (resListActivity.getlInfos().get(i).getIsBanner() != null && true == resListActivity.getlInfos().get(i).getIsBanner())
					{
						activityModel.setTitle(resListActivity.getlInfos().get(i).getTitle());
						activityModel.setImage_url(resListActivity.getlInfos().get(i).getImageNoSmall());
						activityModel.setActivity_url(resListActivity.getlInfos().get(i).getEnterUrl());
						activityModels.add(activityModel);
					}
				}
				
				if(activityModels.size() == 0)
				{
					showDefault();
				}else {
					for (int i = 0; i < activityModels.size(); i++) {
						// Each slide captures its own index, so tapping it opens the matching
						// entry's URL and title.
						final int position = i;
						DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
						textSliderView
										.image(activityModels.get(i).getImage_url())
										.setScaleType(BaseSliderView.ScaleType.Fit);
						Log.e("主页图片" + activityModels.size(), activityModels.get(i).getImage_url());
						infinite_main_banner.addSlider(textSliderView);
						textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							@Override
							public void onSliderClick(BaseSliderView slider) {
								Bundle bundle = new Bundle();
								bundle.putString("url",activityModels.get(position).getActivity_url());
								bundle.putInt("position", position);
								bundle.putString("title", activityModels.get(position).getTitle());
								((BaseInsbuyActivity)getActivity()).openActivity(SpecialOffersInfoActivity.class, bundle);
							}
						});
					}
					// The indicator is placed and auto-scroll is started only after all slides
					// have been added.
					infinite_main_banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
					infinite_main_banner.startAutoScroll();
				}

			}else {
				getActivityList();
			}
			
		}else {
			getActivityList();
		}
	}
	
	/**
	 * Created on the thread that constructs the fragment, so handleMessage runs there.
	 * getActivityList posts to it after each successful fetch. Message 2 rebuilds the banner, and
	 * message 1 matches no case and has no effect.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// Entries are cleared first, so repeated fetches rebuild activityModels instead of
				// appending duplicate entries to it.
				activityModels.clear();
				for (int i = 0; i < resListActivity.getlInfos().size(); i++) {
						if (resListActivity.getlInfos().get(i).getIsBanner() != null &&
								true == resListActivity.getlInfos().get(i).getIsBanner()) {
							activityModel = new ActivityModel();
							activityModel.setTitle(resListActivity.getlInfos().get(i).getTitle());
							activityModel.setImage_url(resListActivity.getlInfos().get(i).getImageNoSmall());
							activityModel.setActivity_url(resListActivity.getlInfos().get(i).getEnterUrl());
							activityModels.add(activityModel);
						}
				}

				if(activityModels.size() == 0)
				{
					showDefault();
					// Leaves the switch once the fallback slide is shown, so no indicator or
					// auto-scroll is set up for it.
					break;
				}else {
					for (int i = 0; i < activityModels.size(); i++)
					{
						final int position = i;
						DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
						textSliderView
								.image(activityModels.get(i).getImage_url())
								.setScaleType(BaseSliderView.ScaleType.Fit);
						// Slide i is added in the same order as entry i, which keeps the captured
						// position valid in the click listener.
						infinite_main_banner.addSlider(textSliderView);
						textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
							@Override
							public void onSliderClick(BaseSliderView slider) {
								Bundle bundle = new Bundle();
								bundle.putString("url",activityModels.get(position).getActivity_url());
								bundle.putInt("position", position);
								bundle.putString("title", activityModels.get(position).getTitle());
								((BaseInsbuyActivity)getActivity()).openActivity(SpecialOffersInfoActivity.class, bundle);
							}
						});
					}
					infinite_main_banner.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
					infinite_main_banner.startAutoScroll();
				}
				break;
			}
		};
	};

	/**
	 * No view ids are handled here; clicks go only to the base class.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			default:
				break;
		}

	}

	/**
	 * URL of the VIP page from the last successful VipDetail reply.
	 */
	private String vipurl;
	/**
	 * 打开大V会员页面
	 */
	private void getSameMonthKimDio() {
		ReqVipDetail reqVipDetail=new ReqVipDetail();

		reqVipDetail.setCmd("VipDetail");

		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, getActivity(), reqVipDetail)
					.showMsg(true, "正在获取数据..", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							Log.e("url",url);
							if (response.getResult()) {
								if (response.getPayload() != null) {
									ResVipDetail resVipDetail= JsonUtil.json2entity(response.getPayload().toString(),
											ResVipDetail.class);
									vipurl =resVipDetail.getVipurl();
									Log.e("大Vurl",vipurl);
									Bundle bunde=new Bundle();
									bunde.putString("url",vipurl);
									((BaseInsbuyActivity)getActivity()).openActivity(HybridWebView.class,bunde);
								}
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
	/**
	 * Sends ListFeedback to MESSAGE_URL. If the reply holds at least one feedback item, the
	 * feedback list opens. If the list is empty or null, the new feedback form opens with flag
	 * "main".
	 */
	private void getListFeedback() {
		ReqListFeedback reqListFeedback = new ReqListFeedback();
		reqListFeedback.setCmd("ListFeedback");

		try {
			CustomHttp.getInstance(AppConfig.MESSAGE_URL, getActivity(), reqListFeedback)
					.showMsg(true, this.getResources().getString(R.string.geting), false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								// The parsed entity is used as returned; the checks below only
								// cover its item list.
								ResListFeedback resListFeedback = JsonUtil.json2entity(response.getPayload().toString(), ResListFeedback.class);
								if (resListFeedback.getlInfos() != null && resListFeedback.getlInfos().size() > 0)
								{
									((BaseInsbuyActivity) getActivity()).openActivity(MyFeedBackActivity.class);
								}else {
									Bundle bundle = new Bundle();
									bundle.putString("flag", "main");
									((BaseInsbuyActivity) getActivity()).openActivity(FeedBackActivity.class,bundle);
								}
							} else {
								// A false result or missing payload shows the server error instead
								// of opening either screen.
								Toast.makeText(getActivity(), response.getError(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) { }
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取未读消息数目
	 */
	private void initDate() {
		ReqGetUnreadMessage reqGetUnreadMessage=new ReqGetUnreadMessage();

		reqGetUnreadMessage.setCmd("GetUnreadMessage");

		try {
			CustomHttp.getInstance(AppConfig.MESSAGE_URL, getActivity(), reqGetUnreadMessage)
					.showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult()) {

								if (response.getPayload() != null) {
									ResGetUnreadMessage resGetUnreadMessage = JsonUtil.json2entity(response.getPayload().toString(), ResGetUnreadMessage.class);

									if (resGetUnreadMessage.getNum() != null && resGetUnreadMessage.getNum() != 0) {
										for(int i=0;i<messengerBeenList.size();i++){
											// Every entry flagged "ptxs" gets the count as a
											// string; a count of 5 becomes "5".
											if(messengerBeenList.get(i).getMessengerFlag().equals("ptxs")){
												messengerBeenList.get(i).setMessengerCount(""+resGetUnreadMessage.getNum());
											}
										}
										// Redraws the grid so the new badge text shows.
										messnagerAdapter.notifyDataSetChanged();
									}
								}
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

	/**
	 * 获取活动列表
	 */
	private void getActivityList() {
		ReqListActivity reqListActivity = new ReqListActivity();
		reqListActivity.setCmd("ListActivity");

		try {
			CustomHttp.getInstance(AppConfig.ACTIVITYS_URL, getActivity(), reqListActivity)
					.showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							Log.e("活动列表url", url);
							if (response.getResult() && response.getPayload() != null) {
								resListActivity = JsonUtil.json2entity(response.getPayload().toString(), ResListActivity.class);
								
								// The raw payload is cached, so the next initRoll can build the
								// banner without a request.
								PreferenceUtil.getInstance(getActivity(), "activity").setPrefString("activityList", response.getPayload().toString());
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(1500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();
							
								// A non-null item list posts message 2, which builds slides; a
								// null list posts message 1.
								if(resListActivity.getlInfos() != null)
								{
									Message message = new Message();
									message.what = 2;
									handler.sendMessage(message);
								}else {
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								}
							} else {
								// A false result or empty payload falls back to the default slide.
								showDefault();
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
	
	/**
	 * 显示默认
	 */
	@SuppressWarnings("deprecation")
	private void showDefault() {
		for (int i = 0; i < pic.length; i++)
		{
			DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
			textSliderView
					.image(pic[i])
					.setScaleType(BaseSliderView.ScaleType.Fit);

			// Clears any views still running a removal animation before the slide is added.
			infinite_main_banner.clearDisappearingChildren();
			infinite_main_banner.addSlider(textSliderView);
		}
	}

    /**
     * 初始客服
     */
    private void init() {
        if (!NetUtils.hasDataConnection(getMyActivity())) {
            Toast.makeText(getMyActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        // Guards against showing the same dialog fragment twice when the tile is tapped again
        // while it is open.
        if (!this.loadingDialog.isAdded()) {
            this.loadingDialog.show(getFragmentManager(), "");
        }
        if (AppContext.isKFSDK) {
            this.loadingDialog.dismiss();
            this.getPeers();
            return;
        }
        this.startKFService();
    }


    /**
     * Asks the IM SDK for available service peers. With more than one, a PeerDialog2 picker gets
     * the list and type "init". With exactly one, a chat opens with that peer's id. With none, a
     * chat opens with an empty peer id. Failure is ignored.
     */
    private void getPeers() {
        IMChatManager.getInstance().getPeers(new GetPeersListener() {

            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(List<Peer> object) {
                if (object.size() > 1) {
                    PeerDialog2 dialog = new PeerDialog2();
                    Bundle b = new Bundle();
                    // The peer list is cast to Serializable to fit into the dialog's arguments
                    // bundle.
                    b.putSerializable("Peers", (Serializable)object);
                    b.putString("type", "init");
                    dialog.setArguments(b);
                    dialog.show(MessengerFragment.this.getFragmentManager(), "");
                } else if (object.size() == 1) {
                    MessengerFragment.this.startChatActivity(object.get(0).getId());
                }else {
                    MessengerFragment.this.startChatActivity("");
                }
            }
        });
    }

    /**
     * Starts the IM SDK on a new worker thread. The init listener is registered before init is
     * called, so its callbacks are not missed. On success it sets AppContext.isKFSDK, so later
     * taps skip initialization and go straight to getPeers.
     */
    private void startKFService() {
        new Thread(){
            @Override
            public void run() {
                IMChatManager.getInstance().setOnInitListener(new InitListener() {

                    @Override
                    public void oninitSuccess() {
                        AppContext.isKFSDK = true;
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        MessengerFragment.this.getPeers();
                        Log.d("MobileApplication", "sdk\u521d\u59cb\u5316\u6210\u529f");
                    }

                    @Override
                    public void onInitFailed() {
                        AppContext.isKFSDK = false;
                        // Unlike the success path, this dismiss has no null check on
                        // loadingDialog.
                        loadingDialog.dismiss();
                        Toast.makeText(MessengerFragment.this.getActivity(), "\u5ba2\u670d\u521d\u59cb\u5316\u5931\u8d25", Toast.LENGTH_SHORT).show();
                        Log.d("MobileApplication", "sdk\u521d\u59cb\u5316\u5931\u8d25");
                    }
                });
                PreferenceUtil.getInstance(MessengerFragment.this.getActivity(), "user").getPrefString("useraccount", "0");
                // Nickname, cellphone and name are read from the "account" preferences, with
                // empty-string defaults.
                nickName = PreferenceUtil.getInstance(MessengerFragment.this.getActivity(), "account").getPrefString("nickname", "");
                cellPhone = PreferenceUtil.getInstance(MessengerFragment.this.getActivity(), "account").getPrefString("cellphone", "");
                name = PreferenceUtil.getInstance(MessengerFragment.this.getActivity(), "account").getPrefString("name", "");
                // Display name rule: with both a nickname and a name, the nickname is used. With a
                // nickname but no name, the cellphone is used. With no nickname, the name is used.
                // For example, nickname "A" with an empty name gives the cellphone.
                String onllineName = "";
                if (nickName != null && !"".equals(nickName)) {
                    if (name == null || "".equals(name)) {
                        onllineName = cellPhone;
                    } else {
                        onllineName = nickName;
                    }
                } else {
                    onllineName = name;
                }
                // Initializes the SDK with the "action" argument, the access id, the chosen name
                // behind a fixed prefix, and Constants.ACCOUNT as the user account.
                IMChatManager.getInstance().init(AppContext.getInstance(), "action", account_id, "\u793a\u4f8b" + onllineName, Constants.ACCOUNT);
                Log.e("\u7528\u6237account", Constants.ACCOUNT);
            }
        }.start();
    }

    /**
     * Opens ChatActivity, passing the peer id as the "PeerId" extra; getPeers passes an empty
     * string when no peer is available.
     */
    private void startChatActivity(String peerId) {
        Intent chatIntent = new Intent(this.getActivity(), ChatActivity.class);
        chatIntent.putExtra("PeerId", peerId);
        this.startActivity(chatIntent);
    }

}
