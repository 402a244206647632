/*
 * Shows the user's wallet balances in a WebView that loads a bundled HTML page and receives the
 * cached wallet JSON through the page's initPage function. It also turns custom-scheme links
 * clicked in that page into screen openings or a withdrawal flow. A cash link runs
 * CheckAccountStatus, whose reply either shows a status prompt or goes on to getwithDrawExam and
 * then to getwithDraw's bottom sheet of balances; from there withDtawClick, isMoneyMoreThanZero
 * and withDrawToBank lead to getListBankno, which opens the withdraw screen or the add-card
 * screen. The fields lxType, type, money, toBankMoney and withdraw carry the user's choices
 * between these steps, and walledata holds the wallet JSON that the dialogs parse. The static
 * isGetWallet flag is raised before leaving for a withdrawal screen, so the next onResume fetches
 * the wallet again, caches it and reloads the page.
 */
package com.nortalor.insbuycpic.fragment.me.mywallet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.claims.ConfigAppContentActivity;
import com.nortalor.insbuycpic.activity.dialog.DialogIncludeActivity;
import com.nortalor.insbuycpic.activity.me.certification.CertificationActivity;
import com.nortalor.insbuycpic.activity.me.exam.ExamWebActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.WithdrawWeChatActivity;
import com.nortalor.insbuycpic.activity.me.mywallet.share.ShareOtayoniiDetailActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyFragment;
import com.nortalor.insbuycpic.model.CertStatusModel;
import com.nortalor.insbuycpic.util.ActivityUtil;
import com.nortalor.insbuycpic.util.AnimUtil;
import com.nortalor.insbuycpic.util.CommonRequestlUtil;
import com.nortalor.insbuycpic.util.DialogUtil;
import com.nortalor.insbuycpic.util.StatusUtils;
import com.nortalor.insbuycpic.util.UrlUtils;
import com.nortalor.insbuycpic.util.Utils;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.Constants;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.account.request.ReqCheckAccountStatus;
import com.telnedex.mobile.account.request.ReqGetUserBasicInfo;
import com.telnedex.mobile.account.request.ReqListBankno;
import com.telnedex.mobile.account.response.ResCheckAccountStatus;
import com.telnedex.mobile.account.response.ResGetUserBasicInfo;
import com.telnedex.mobile.account.response.ResListBankno;
import com.telnedex.mobile.wallet.request.ReqExam;
import com.telnedex.mobile.wallet.request.ReqGetWallet;
import com.telnedex.mobile.wallet.response.ResExam;
import com.telnedex.mobile.wallet.response.ResGetWallet;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

public class GoldenRiceFragment extends BaseInsbuyFragment{

	/**
	 * Hosts the bundled wallet page; initWebView loads it and pushes the cached wallet JSON into
	 * it each time a load finishes.
	 */
	WebView wv_me_wallet_jindou;
	/**
	 * Usable-amount views of the withdrawal sheet, assigned in getwithDraw and kept as fields so
	 * withDtawClick can read the amount of the row the user taps.
	 */
	TextView gendan_use,jiangli_use,bigv_use;
	/**
	 * Row views of the withdrawal sheet, assigned again each time getwithDraw builds it.
	 */
	LinearLayout ll_jiangli, ll_bigv;
	/**
	 * Static, so it outlives this fragment instance; it is set true right before a withdrawal
	 * screen opens and cleared by onResume, which then refetches the wallet.
	 */
	public static boolean isGetWallet = false;
	/**
	 * Amount text that getListBankno sends as "money"; it is set from a usable-amount view or from
	 * toBankMoney just before that call.
	 */
	private String money;
	/**
	 * type holds the chosen payout channel and is compared with "bank" and "wechat"; isVip and
	 * vipFlag are read from the "user" preferences in initViews and decide whether the big-V row
	 * is shown; walledata is the wallet JSON read in onPageFinished.
	 */
	private String type, isVip, walledata,vipFlag;
	/**
	 * Set to 1, 2 or 3 by the row listeners and reset to 0 whenever a withdrawal sheet is built; 0
	 * makes the confirm buttons ask for a bean type.
	 */
	private int lxType = 0;// lxType判斷是跟单还是奖励金
	/**
	 * Copied from the CheckAccountStatus reply; getwithDrawExam skips the exam prompt when it is
	 * empty or "0".
	 */
	private String withdraw;// 是否需要考试
	/**
	 * Usable amount of the row picked in withDtawClick; the bank dialog's confirm button reads it
	 * later.
	 */
	String toBankMoney = "";
	
	
	/**
	 * Root view cached across onCreateView calls, so the layout is inflated only on the first
	 * call.
	 */
	View v_root;
	/**
	 * Kept as fields so that listeners created in other methods can dismiss them.
	 */
	AlertDialog withDrawDialog, toBankDialog;        //选择提现方式和提现到银行卡的那个Dialog
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 if (v_root == null) {
			 v_root = inflater.inflate(R.layout.fragment_me_wallet_jinmili, null);
	        }
		 
		 // A reused root may still be attached to the container of an earlier view. It must be
		 // detached here, because a view can have only one parent and returning it while attached
		 // would fail.
		 ViewGroup p = (ViewGroup) v_root.getParent();
	        if (p != null) {
	            p.removeView(v_root);
	        }
	        
	        // Runs on every onCreateView, so the preferences are read again and the page reloads
	        // even when the root view is reused.
	        initViews(v_root);
	        initEvents();
	        
	        return v_root;
	}
	
	@Override
	public void initViews(View view) {
		wv_me_wallet_jindou=(WebView) view.findViewById(R.id.wv_me_wallet_jindou);
		// Fixes page text at 100 percent, so the system font size setting does not rescale the
		// bundled page.
		wv_me_wallet_jindou.getSettings().setTextZoom(100);
		// The defaults are "false" and "0" when the keys are missing; getwithDraw shows the big-V
		// row only when these read "true" and "1".
		isVip = PreferenceUtil.getInstance(getActivity(), "user").getPrefString("bigvflag", "false");
		vipFlag = PreferenceUtil.getInstance(getActivity(), "user").getPrefString("userisvip", "0");
		initWebView();

	}

	/**
	 * Nothing is registered here: user input reaches this fragment through the WebViewClient links
	 * and the dialog listeners.
	 */
	@Override
	public void initEvents() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before the request, so another resume does not fetch again; with the
		// flag down, a resume keeps what the page already shows.
		if (isGetWallet) {
			isGetWallet = false;
			getGetWallet();
		}	
	}
	/**
	 * 初始化webview
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {		
		
		// The page must run script, because data is handed to it by calling its initPage function.
		wv_me_wallet_jindou.getSettings().setJavaScriptEnabled(true);
		wv_me_wallet_jindou.loadUrl("file:///android_asset/GoldenBean.html");
		// The client both feeds data after each load and captures every link the page tries to
		// open.
		wv_me_wallet_jindou.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) { 
				super.onPageFinished(view, url);
				// Read fresh on each finished load, so the reload that getGetWallet triggers shows
				// the newly cached JSON; the same field later feeds the dialogs.
				walledata = PreferenceUtil.getInstance(getMyActivity(),"walle").getPrefString("walledata", "");
				//把数据在JS中加载，转义后放入JS字符串
				if (walledata!=null) {
					// Backslashes are doubled before quotes are escaped, so the backslash added in
					// front of a quote is not doubled again. For example, a cached value a'b\c
					// becomes a\'b\\c and stays one JavaScript string inside initPage('...').
					// Escaping quotes first would give a\\'b\\c, whose quote would end the string
					// early.
					String escaped = walledata.replace("\\", "\\\\").replace("'", "\\'");
					// Runs initPage inside the loaded page with the escaped JSON; an empty cache
					// passes an empty string.
					wv_me_wallet_jindou.loadUrl("javascript:initPage('"+escaped+"')");
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {// 拦截网页里的链接，按地址打开对应页面
				// Every path returns true, so the WebView itself never navigates; links that match
				// no prefix are simply dropped.
				super.shouldOverrideUrlLoading(view, url);
				Bundle bundle = new Bundle();
				// Logs each intercepted link with an empty tag.
				Log.e("", "" + url);
				// The value UrlUtils.parseUrl maps to "param" is put under "type" before
				// branching, so all the list links share this bundle.
				bundle.putString("type", UrlUtils.parseUrl(url).get("param"));
				// Prefixes are tested in order. The self, share, reward, withdrawals and vip list
				// links all open ShareOtayoniiDetailActivity with the same bundle, the question
				// link opens the content page with its own fixed title and type, and the cash link
				// starts the withdrawal checks.
				if (url.startsWith("kitapps://goldenBean/bal_self/list?param=")) {
					if (bundle != null) {
						((BaseInsbuyActivity) getMyActivity()).openActivity(ShareOtayoniiDetailActivity.class, bundle);
					}
				} else if (url.startsWith("kitapps://goldenBean/bal_share/list?param=")) {
					((BaseInsbuyActivity) getActivity()).openActivity(ShareOtayoniiDetailActivity.class, bundle);
				} else if (url.startsWith("kitapps://goldenBean/bal_reward/list?param=")) {
					((BaseInsbuyActivity) getActivity()).openActivity(ShareOtayoniiDetailActivity.class, bundle);
				} else if (url.startsWith("kitapps://goldenBean/bal_withdrawals/list?param=")) {
					((BaseInsbuyActivity) getActivity()).openActivity(ShareOtayoniiDetailActivity.class, bundle);
				} else if (url.startsWith("kitapps://goldenBean/quoestion/read?param=")) {
					// A fresh bundle is used because this screen is keyed by the fixed "costIssue"
					// type, not by the link's param.
					Bundle bundle1 = new Bundle();
					bundle1.putString("title", "常见问题");
					bundle1.putString("type", "costIssue");
					((BaseInsbuyActivity) getActivity()).openActivity(ConfigAppContentActivity.class, bundle1);
				} else if (url.startsWith("kitapps://goldenBean/bal_vip/list?param=")) {
					((BaseInsbuyActivity) getActivity()).openActivity(ShareOtayoniiDetailActivity.class, bundle);
				} else if (url.startsWith("kitapps://goldenBean/cash/get?param=")) {
					// 提取现金
					if (!Utils.isClickMore()) {
						// Reached only when Utils.isClickMore returns false, so a tap it rejects
						// starts no status request.
						getCheckAccountStatus();
					}
				}
				return true;
			}
		});
	}
	
	/**
	 * 获取资质状态
	 */
	private void getCheckAccountStatus() {
		ReqCheckAccountStatus req = new ReqCheckAccountStatus();
		req.setCmd("CheckAccountStatus");
		// Names the action being checked; the reply is read later with the same "withdraw" key.
		req.setCallNode("withdraw");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getMyActivity(), req).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {

						@Override
						public void onSuccess(String url, Res response) {
							// A failed result or an empty payload shows the server's error text
							// instead.
							if (response.getResult() && response.getPayload() != null) {
								ResCheckAccountStatus resCheckAccountStatus = JsonUtil
										.obj2entity(response.getPayload(), ResCheckAccountStatus.class);
								if (resCheckAccountStatus != null) {
									// Stored before any prompt, so getwithDrawExam sees the exam
									// flag whether it is reached directly or through status "3".
									withdraw = resCheckAccountStatus.getWithdrawExam();
									CertStatusModel certStatusModel = StatusUtils
											.getCertStatusDialog(resCheckAccountStatus, "withdraw");
									// Any exception while building the prompt is caught here, and
									// the flow ends with no message.
									try {
										geCcertStatusDialog(certStatusModel);
									} catch (Exception e) {
									}
								} else {
									// A payload that parses to null gets a notice instead of a
									// prompt.
									Utils.noticeMessage(getMyActivity(), "资质状态返回为空");
								}
							} else {
								Utils.noticeMessage(getMyActivity(), response.getError());
							}
						}

						// Network failures are ignored here, so the user gets no message from this
						// request.
						@Override
						public void onFailure(String url, Object request, Throwable ex) {

						}

					}).runGet();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	/**
	 * When direct withdrawal is allowed, it goes on through the exam check at once. Otherwise each button of
	 * the prompt maps to a status code, handled by stateFunction.
	 */
	private void geCcertStatusDialog(CertStatusModel certStatusModel) {
		if (certStatusModel.isDirectPrice()) {
			getwithDrawExam();
		} else {
			// Read into finals so the anonymous listeners can capture them.
			final String toLeftStatus = certStatusModel.getToLeftStatus();
			final String toRightStatus = certStatusModel.getToRightStatus();
			// Arguments run title and message, then the RightBtnMsg label with a listener for
			// toRightStatus, then the LeftBtnMsg label with a listener for toLeftStatus.
			DialogUtil
					.getInstance(getMyActivity(), true).showDialog("提示", ""+certStatusModel.getCertMessage() , certStatusModel.getRightBtnMsg(),
							new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The prompt is closed before acting, because codes "1" to "3" open
							// another screen or dialog.
							DialogUtil.getInstance(getMyActivity()).dissMissDialog();
							stateFunction(toRightStatus);
						}
					}, ""+certStatusModel.getLeftBtnMsg(),  new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.getInstance(getMyActivity()).dissMissDialog();
							stateFunction(toLeftStatus);
						}
					}).show();
		}
	}
	/**
	 * 资质状态Statue处理方法
	 * @param status
	 */
	private void stateFunction(String status) {
		// Codes: "0" only closes the prompt, "1" opens real-name certification with the cached
		// account info, "2" asks CommonRequestlUtil for the certification page, and "3" continues
		// to withdrawal through the exam check. Any other value does nothing.
		if ("0".equals(status)) {
		} else if ("1".equals(status)) {// 实名注册
			
			// The account info cached as JSON under "accountinfo" in the "account" preferences is
			// parsed and passed as a Serializable under "AccountInfo".
			Bundle bundle = new Bundle();
			AccountInfo accountInfo = JsonUtil.obj2entity(
					PreferenceUtil.getInstance(getMyActivity(), "account").getPrefString("accountinfo", ""),
					AccountInfo.class);
			bundle.putSerializable("AccountInfo", accountInfo);
			((BaseInsbuyActivity) getActivity()).openActivity(CertificationActivity.class, bundle);//实名资质注册
		} else if ("2".equals(status)) {
			CommonRequestlUtil.getCertJumpUrl(getMyActivity(), true);
		} else if ("3".equals(status)) {// 正常提现
			
			getwithDrawExam();
		}
	}
	/**
	 * Fetches the user's basic info, caches it with ActivityUtil.saveUserInfo and branches on its
	 * audit status. Null prompts the user to start certification, "2" opens the withdrawal sheet,
	 * "1" (under review) offers to view the submitted info, and "0" (rejected) offers to resubmit;
	 * both of those pass the account info to CertificationActivity. Any other value does nothing.
	 */
	private void tixian() {
		ReqGetUserBasicInfo reqGetUserBasicInfo = new ReqGetUserBasicInfo();
		reqGetUserBasicInfo.setAccount(Constants.ACCOUNT);
		reqGetUserBasicInfo.setCmd("GetUserBasicInfo");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), reqGetUserBasicInfo)
					.showMsg(false, "数据获取中...", false).setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {
								final ResGetUserBasicInfo resGetUserBasicInfo = JsonUtil
										.obj2entity(response.getPayload(), ResGetUserBasicInfo.class);
								// Without account info the reply is ignored; with it, the info is
								// cached before branching so later screens read it.
								if (resGetUserBasicInfo.getAccountInfo() != null) {// account_info
									// 保存用户信息工具类
									ActivityUtil.saveUserInfo(getMyActivity(), resGetUserBasicInfo.getAccountInfo());
									String audit = resGetUserBasicInfo.getAccountInfo().getAudit_status();
									// A null audit status is treated as not certified; confirming
									// opens CertificationActivity without any account info.
									if (audit == null) {
										DialogUtil
												.getInstance(getActivity(), false).showDialog("提示",
														"您未实名认证,是否现在认证？", "确认", new OnClickListener() {
															@Override
															public void onClick(View v) {
																((BaseInsbuyActivity) getActivity())
																		.openActivity(CertificationActivity.class);
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
															}
														}, "取消", new OnClickListener() {
															@Override
															public void onClick(View v) {
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
															}
														}).show();
									} else if ("2".equals(audit)) {
										// Status "2" goes straight to the withdrawal sheet.
										getwithDraw();
									} else if ("1".equals(audit)) {
										DialogUtil
												.getInstance(getActivity(), true).showDialog("提示",
														"您的实名认证正在审核中，是否查看认证信息", "确认", new OnClickListener() {
															@Override
															public void onClick(View v) {
																// The info is saved again on tap, so the stored copy
																// matches what is passed in the bundle.
																ActivityUtil.saveUserInfo(getActivity(),
																		resGetUserBasicInfo.getAccountInfo());
																Bundle bundle = new Bundle();
																// 传
																// accountinfo
																bundle.putSerializable("AccountInfo",
																		resGetUserBasicInfo.getAccountInfo());
																((BaseInsbuyActivity) getActivity())
																		.openActivity(CertificationActivity.class,
																				bundle);
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
															}
														}, "取消", new OnClickListener() {
															@Override
															public void onClick(View v) {
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
															}
														}).show();

									} else if ("0".equals(audit)) {
										DialogUtil
												.getInstance(getActivity(), true).showDialog("提示",
														"您的实名认证不通过，请重新提交认证", "确认", new OnClickListener() {
		
															@Override
															public void onClick(View v) {
																ActivityUtil.saveUserInfo(getActivity(),
																		resGetUserBasicInfo.getAccountInfo());
																Bundle bundle = new Bundle();
																// 传
																// accountinfo
																bundle.putSerializable("AccountInfo",
																		resGetUserBasicInfo.getAccountInfo());
																((BaseInsbuyActivity) getActivity())
																		.openActivity(CertificationActivity.class,
																				bundle);
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
		
															}
														}, "取消", new OnClickListener() {
		
															@Override
															public void onClick(View v) {
																DialogUtil
																.getInstance(getMyActivity()).dissMissDialog();
															}
														}).show();
									}
								}
		
							} else {
								Toast.makeText(getActivity(), response.getError() +"", Toast.LENGTH_SHORT).show();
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
	 * The parameters shadow the fields of the same name, while money is read from the field when
	 * the reply arrives. With at least one card on file, the first card goes to WithdrawActivity
	 * along with type, money and lxType as text. Otherwise AddBankCardActivity opens with
	 * "isfalog" set to true. A failed result, an empty payload or a network failure opens nothing.
	 */
	private void getListBankno(final int lxType, final String type) {
		ReqListBankno reqListBankno = new ReqListBankno();
		reqListBankno.setAccount(Constants.ACCOUNT);
		reqListBankno.setCmd("ListBankno");
		try {
			CustomHttp.getInstance(AppConfig.ACCOUNT_URL, getActivity(), reqListBankno).showMsg(true, "正在获取银行卡...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {
							if (response.getResult() && response.getPayload() != null) {

								final ResListBankno resListBankno = JsonUtil
										.json2entity(response.getPayload().toString(), ResListBankno.class);
								if (resListBankno.getbInfos().size() > 0) {
									Bundle bundle = new Bundle();
									bundle.putString("type", type);
									bundle.putString("money", money);
									bundle.putString("lxType", lxType + "");
									// The cast throws ClassCastException unless the card object is
									// Serializable.
									bundle.putSerializable("bankInfo", (Serializable) resListBankno.getbInfos().get(0));
									openActivity(WithdrawActivity.class, bundle);
								} else {
									Bundle bundle = new Bundle();
									bundle.putBoolean("isfalog", true);
									openActivity(AddBankCardActivity.class,bundle);
								}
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
	 * Fetches the wallet, caches the raw payload JSON under "walledata" in the "walle" preferences
	 * and reloads the page, whose onPageFinished reads that cache and calls initPage. A null
	 * response or a failed result shows a toast and leaves the old cache in place.
	 */
	private void getGetWallet() {
		ReqGetWallet reqgetwallet = new ReqGetWallet();
		reqgetwallet.setCmd("GetWallet");
		reqgetwallet.setAccount(Constants.ACCOUNT);

		try {
			CustomHttp.getInstance(AppConfig.WALLET_URL, getActivity(), reqgetwallet).showMsg(true, "正在加载数据...", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res response) {

							// A null response is checked first, so it never reaches getResult.
							if (response == null) {
								Toast.makeText(getActivity(), "钱包服务异常!", Toast.LENGTH_SHORT).show();
							} else if (response.getResult() && response.getPayload() != null) {
								ResGetWallet wallet = JsonUtil.json2entity(response.getPayload().toString(),
										ResGetWallet.class);
								//存钱包数据
								PreferenceUtil.getInstance(getActivity(), "walle").setPrefString("walledata",
										response.getPayload().toString());
								// Reloading the asset is what refreshes the display; the cache is
								// written first so onPageFinished pushes the new JSON.
								initWebView();
							} else {
								Toast.makeText(getActivity(), "获取钱包数据失败!", Toast.LENGTH_SHORT).show();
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
	 * Checks the certification status cached under "audit" in the "account" preferences before a
	 * bank withdrawal. A missing status asks the user to certify, "0" asks them to resubmit and
	 * "1" asks them to wait; "2" marks the wallet for refresh and calls getListBankno with the
	 * current lxType and type. Other values do nothing. Cancelling, or confirming the wait prompt,
	 * also closes dialog1.
	 */
	private void getBankDetail(AlertDialog dialog1) {

			// The null default sends a missing key down the not-certified branch.
			String audit = PreferenceUtil.getInstance(getActivity(), "account").getPrefString("audit", null);
			if (audit == null) {
				DialogUtil.getInstance(getActivity(), false).showDialog("提示", "您未实名认证,是否现在去认证？",
						"确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((BaseInsbuyActivity) getActivity()).openActivity(CertificationActivity.class);
								DialogUtil.getInstance(getMyActivity()).dissMissDialog();
							}
						}, "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.getInstance(getMyActivity()).dissMissDialog();
								dialog1.dismiss();
							}
						}).show();
			} else if ("0".equals(audit)) {
				DialogUtil.getInstance(getActivity(), false).showDialog("提示", "您的实名认证不通过，请重新提交认证",
						"确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								((BaseInsbuyActivity) getActivity()).openActivity(CertificationActivity.class);
								DialogUtil.getInstance(getMyActivity()).dissMissDialog();
							}
						}, "取消", new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.getInstance(getMyActivity()).dissMissDialog();
								dialog1.dismiss();

							}
						}).show();
			} else if ("1".equals(audit)) {
				DialogUtil.getInstance(getActivity(), false).showDialog("提示",
						"您的实名认证正在审核中，请等待认证通过", "确认", new OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtil.getInstance(getMyActivity()).dissMissDialog();
								dialog1.dismiss();
							}
						}, null, null).show();
			} else if ("2".equals(audit)) {
				// Raised before leaving so the wallet is refetched on return; dialog1 closes only
				// after the bank request has started.
				isGetWallet = true;
				getListBankno(lxType, type);
				dialog1.dismiss();
			}
	
	}
	
	/**
	 * Builds a bottom sheet with two bean rows, the follow balance on the left and the reward
	 * balance on the right, plus channel choices. The confirm button requires a channel, then a
	 * row, and for the bank channel a non-zero amount before it calls getListBankno.
	 */
	private void getAlertDialog() {
		// Choices are reset each time the sheet opens, so an earlier choice cannot carry over.
		lxType=0;
		type=null;
		// Parsed from the JSON cached at the last page load; the text views below read its wallet
		// info directly.
		final ResGetWallet resgroupinfo = JsonUtil.json2entity(walledata, ResGetWallet.class);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The dialog is shown before its window is sized and its content is set, because
		// AlertDialog installs its own content when first created and would replace a view set
		// earlier.
		dialog.show();
		final View views = getActivity().getLayoutInflater().inflate(R.layout.dialog_me_wallet_payment, null);
		// 获得dialog的window窗口
		Window window = dialog.getWindow();
		// 设置window的宽度和位置
		WindowManager.LayoutParams l = window.getAttributes();
		// Full screen width at the bottom edge makes the dialog a bottom sheet.
		l.width = getResources().getDisplayMetrics().widthPixels;
		l.gravity = Gravity.BOTTOM;
		window.setAttributes(l);
		dialog.setContentView(views);
		// 弹出框的动画
		AnimUtil.translationYAnim(views, 300,  3* getResources().getDimension(R.dimen.dimension_40), 0);
		final LinearLayout ll_bank_card = (LinearLayout)views. findViewById(R.id.ll_bank_card);
		final LinearLayout ll_wechat = (LinearLayout)views. findViewById(R.id.ll_wechat);
		
		final LinearLayout ll_walle_payment_left=(LinearLayout)views.findViewById(R.id.ll_walle_payment_left);
		final LinearLayout ll_walle_payment_right=(LinearLayout) views.findViewById(R.id.ll_walle_payment_right);
		//跟单的可用金豆
		final TextView txt_walle_payment_left_usable = (TextView) views.findViewById(R.id.txt_walle_payment_left_usable);
		// A null balance shows "0"; otherwise the Double is concatenated, so zero shows as "0.0",
		// the text the confirm button treats as zero.
		if (resgroupinfo.getWalletInfo().getBalance() != null) {
			txt_walle_payment_left_usable.setText(resgroupinfo.getWalletInfo().getBalance()+"");
		}else {
			txt_walle_payment_left_usable.setText("0");
		}
		//跟单的总金豆
		final TextView txt_walle_payment_left_rental = (TextView) views.findViewById(R.id.txt_walle_payment_left_rental);
		if (resgroupinfo.getWalletInfo().getBal_shared() != null) {
			if (resgroupinfo.getWalletInfo().getBal_self() != null) {
				// Shared plus self is summed as doubles, turned into a BigDecimal, rounded half-up
				// to two places and printed as a double. For example, 12.5 + 3 gives "15.5" and 10
				// + 5 gives "15.0", not "15.00".
				txt_walle_payment_left_rental.setText(new BigDecimal(resgroupinfo.getWalletInfo().getBal_shared() + resgroupinfo.getWalletInfo().getBal_self())
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
				
			}else {
				txt_walle_payment_left_rental.setText(resgroupinfo.getWalletInfo().getBal_shared()+"");
			}
		}else {
			// With no shared amount, only the self amount is printed.
			txt_walle_payment_left_rental.setText(resgroupinfo.getWalletInfo().getBal_self()+"");
		}
		//奖励可用金豆
		final TextView txt_walle_payment_right_usable = (TextView) views.findViewById(R.id.txt_walle_payment_right_usable);
		if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
			// The reward surplus is shown only when the reward total exists; otherwise the usable
			// reward shows "0".
			txt_walle_payment_right_usable.setText(resgroupinfo.getWalletInfo().getBal_reward_surplus()+"");
		}else{
			txt_walle_payment_right_usable.setText("0");
		}

		//奖励总金豆
		final TextView txt_walle_payment_right_rental = (TextView) views.findViewById(R.id.txt_walle_payment_right_rental);
		if (resgroupinfo.getWalletInfo().getBal_reward() != null) {
			txt_walle_payment_right_rental.setText(resgroupinfo.getWalletInfo().getBal_reward()+"");
		}else {
			txt_walle_payment_right_rental.setText(0+"");
		}
		
		
		final ImageView img_walle_left = (ImageView) views.findViewById(R.id.img_walle_left);
		final ImageView img_walle_right = (ImageView) views.findViewById(R.id.img_walle_right);
		
		Button btn_withdraw_ok = (Button) views.findViewById(R.id.btn_withdraw_ok);
		
		final ImageView img_walle_wechat_yinhang = (ImageView) views.findViewById(R.id.img_walle_wechat_yinhang);
		final ImageView img_walle_wechat_weixin = (ImageView) views.findViewById(R.id.img_walle_wechat_weixin);
		// Selecting a row sets lxType (1 for left, 2 for right), swaps the check icons and hides
		// the WeChat option.
		ll_walle_payment_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lxType=1;
				ll_wechat.setVisibility(View.INVISIBLE);
				img_walle_left.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_s));
				img_walle_right.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check));
			}

			
			
		});
		ll_walle_payment_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lxType=2;
				ll_wechat.setVisibility(View.INVISIBLE);
				img_walle_left.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check));
				img_walle_right.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_s));
			}
		});
		// Choosing the bank option sets type to "bank" and highlights its icon over the WeChat
		// one.
		ll_bank_card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type="bank";
				img_walle_wechat_yinhang.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_yinhangkazhifu_s));
				img_walle_wechat_weixin.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_weixinzhifu));
			}
		});
		
		
		btn_withdraw_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.getInstance(getActivity(), "account").getPrefString("idcard",
						"");
				// Checks run channel first, then row; a left-row pick with any channel other than
				// bank does nothing.
				if (type!=null) {
					if (lxType==1) {
						if ("bank".equals(type)) {
							money = txt_walle_payment_left_usable.getText().toString();
							// Exactly "0.0" counts as zero, matching the text a zero Double
							// balance produces; it opens a notice screen and keeps the sheet open.
							if (money.equals("0.0")) {
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("clear", true);
								bundle3.putBoolean("ok", true);
								bundle3.putString("title", "提示");
								bundle3.putString("message", "提现金额必须大于0！");
								openActivity(DialogIncludeActivity.class, bundle3);

							} else {
								// Raised before leaving, so onResume refetches the wallet once the
								// user returns.
								isGetWallet = true;
								getListBankno(lxType, type);
								dialog.dismiss();
							}

						}
					}else if (lxType==2) {
						if ("bank".equals(type)) {
							money = txt_walle_payment_right_usable.getText().toString();
							if (money.equals("0.0")) {
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("clear", true);
								bundle3.putBoolean("ok", true);
								bundle3.putString("title", "提示");
								bundle3.putString("message", "提现金额必须大于0！");
								openActivity(DialogIncludeActivity.class, bundle3);

							} else {
								isGetWallet = true;
								getListBankno(lxType, type);
								dialog.dismiss();
							}

						}else if("wechat".equals(type)){
							Toast.makeText(getActivity(), "暂不支持微信提现", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(getActivity(), "请选择提现方式", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getActivity(), "请选择金豆类型", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(getActivity(), "请选择提现方式", Toast.LENGTH_SHORT).show();
				}

			}
		});
		
	}
	
	/**
	 * Builds the withdrawal sheet with follow, reward and big-V rows, each showing total and
	 * usable amounts from the cached wallet JSON. Tapping the reward or big-V row goes to
	 * withDtawClick, which records the row and opens the bank dialog.
	 */
	private void getwithDraw() {
		
		// Resets the row and channel, so the bank dialog holds no stale choice until a row is
		// tapped.
		lxType=0;
		type=null;
		final ResGetWallet resgroupinfo = JsonUtil.json2entity(walledata, ResGetWallet.class);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getMyActivity());
		// Kept in a field because withDtawClick closes it.
		withDrawDialog = builder.create();
		withDrawDialog.setCanceledOnTouchOutside(true);
		// Shown before its window and content are set, for the same reason as in getAlertDialog.
		withDrawDialog.show();
		final View views = getActivity().getLayoutInflater().inflate(R.layout.dialog_me_wallet_withdraw, null);
		// 获得dialog的window窗口
		Window window = withDrawDialog.getWindow();
		// 设置window的宽度和位置
		WindowManager.LayoutParams l = window.getAttributes();
		l.width = getResources().getDisplayMetrics().widthPixels;
		l.gravity = Gravity.BOTTOM;
		window.setAttributes(l);
		withDrawDialog.setContentView(views);
		// 弹出框的动画
		AnimUtil.translationYAnim(views, 300,  3* getResources().getDimension(R.dimen.dimension_40), 0);
		ll_jiangli =  (LinearLayout) views.findViewById(R.id.ll_jiangli);
		ll_bigv =  (LinearLayout) views.findViewById(R.id.ll_bigv);
		// The big-V row is shown only when isVip is "true" and vipFlag is "1"; any other isVip
		// value leaves the layout's own visibility.
		if(isVip.equals("true")){
			if (vipFlag.equals("1")) {
				ll_bigv.setVisibility(View.VISIBLE);
			} else {
				ll_bigv.setVisibility(View.GONE);
			}
		}else if (isVip.equals("false")) {
			ll_bigv.setVisibility(View.GONE);
		}

		// Both rows share one listener class, which tells them apart by view id.
		ll_jiangli.setOnClickListener(new withDtawClick());
		ll_bigv.setOnClickListener(new withDtawClick());
		
		
		//跟单的总金豆
		final TextView gendan_all =(TextView)views.findViewById(R.id.gendan_all);
		//跟单的可用金豆
		gendan_use=(TextView)views.findViewById(R.id.gendan_use);
		
			// Follow total: shared plus self rounded to two places when both exist, otherwise
			// whichever one exists.
			if (resgroupinfo != null && resgroupinfo.getWalletInfo().getBal_shared() != null) {
				if (resgroupinfo.getWalletInfo().getBal_self() != null) {
					gendan_all.setText(new BigDecimal(resgroupinfo.getWalletInfo().getBal_shared() + resgroupinfo.getWalletInfo().getBal_self())
							.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"");
				}else if (resgroupinfo != null && resgroupinfo.getWalletInfo() != null) {
					gendan_all.setText(resgroupinfo.getWalletInfo().getBal_shared()+"");
				}
			}else if (resgroupinfo != null && resgroupinfo.getWalletInfo() != null) {
				gendan_all.setText(resgroupinfo.getWalletInfo().getBal_self() +"");
			}
		
	
		// Follow usable amount: the balance as concatenated text, or "0" when it is absent.
		if (resgroupinfo != null && resgroupinfo.getWalletInfo().getBalance() != null) {
			gendan_use.setText(resgroupinfo.getWalletInfo().getBalance()+"");
		}else {
			gendan_use.setText("0");
		}
		
		
		
		
		//奖励总金豆
		Double totalGold=0.0;
		// The reward row's total adds the reward, shared and self amounts, each only when present,
		// and formats the sum with "######0.00", so it always has two decimals. For example,
		// reward 10, shared 2.5 and no self give "12.50", and an empty wallet gives "0.00".
		final TextView jiangli_all = (TextView)views.findViewById(R.id.jiangli_all);
		//奖励可用金豆
		 jiangli_use = (TextView)views.findViewById(R.id.jiangli_use);
		//奖励总金豆
		 if (resgroupinfo != null && resgroupinfo.getWalletInfo() !=null && resgroupinfo.getWalletInfo().getBal_reward() !=null) {
			 totalGold=totalGold+resgroupinfo.getWalletInfo().getBal_reward();
		}
		if (resgroupinfo != null && resgroupinfo.getWalletInfo() !=null &&resgroupinfo.getWalletInfo().getBal_shared() !=null) {
			 totalGold=totalGold+resgroupinfo.getWalletInfo().getBal_shared();
		}
		if (resgroupinfo != null && resgroupinfo.getWalletInfo() !=null &&resgroupinfo.getWalletInfo().getBal_self() !=null) {
			 totalGold=totalGold+resgroupinfo.getWalletInfo().getBal_self();
		}
		DecimalFormat  df = new DecimalFormat("######0.00");   
		String totalGoldValue = df.format(totalGold);
		jiangli_all.setText(totalGoldValue+"");
			
		//奖励可用金豆
		Double totoaUsegold=0.0;
		// Reward usable adds the balance and, when the reward total exists, the reward surplus,
		// using the same two-decimal format.
		if(resgroupinfo != null && resgroupinfo.getWalletInfo() !=null && resgroupinfo.getWalletInfo().getBalance()!=null ){
			totoaUsegold=totoaUsegold+resgroupinfo.getWalletInfo().getBalance();
		}
		if (resgroupinfo.getWalletInfo().getBal_reward() != null) {	
			 totoaUsegold=totoaUsegold + resgroupinfo.getWalletInfo().getBal_reward_surplus();
		}
		DecimalFormat  dfNumber = new DecimalFormat("######0.00");  
		// A zero sum prints "0.00", which isMoneyMoreThanZero also treats as zero.
		String totoaUsegoldValue = dfNumber.format(totoaUsegold);
		jiangli_use.setText(totoaUsegoldValue + "");
		
		//大V总金豆
		final TextView bigv_all = (TextView)views.findViewById(R.id.bigv_all);
		//大V可用金豆
		bigv_use = (TextView)views.findViewById(R.id.bigv_use);
		//大V总金豆
		if (resgroupinfo.getWalletInfo().getBal_vip() != null) {
			// Big-V amounts are concatenated as they are, or shown as "0" when absent.
			bigv_all.setText(resgroupinfo.getWalletInfo().getBal_vip()+"");
		}else {
			bigv_all.setText("0");
		}
		
		
		if (resgroupinfo.getWalletInfo().getBal_vip_surplus() != null) {
			bigv_use.setText(resgroupinfo.getWalletInfo().getBal_vip_surplus()+"");
		}else {
			bigv_use.setText("0");
		}
	}
	/**
	 * Builds a half-height bottom sheet for withdrawal to a bank card, with type preset to "bank".
	 * Its confirm button takes toBankMoney as money. For lxType 1, 2 or 3 with a non-zero amount,
	 * it marks the wallet for refresh, calls getListBankno and closes the sheet. With lxType 2 and
	 * the "wechat" type, it needs a stored WeChat openid instead.
	 */
	private void withDrawToBank() {
		type = "bank";
		final ResGetWallet wallet = JsonUtil.json2entity(walledata, ResGetWallet.class);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		toBankDialog = builder.create();
		toBankDialog.setCanceledOnTouchOutside(true);
		// Shown before its window and content are set, for the same reason as in getAlertDialog.
		toBankDialog.show();
		final View views = getActivity().getLayoutInflater().inflate(R.layout.dialog_me_wallet_withdraw_tobank, null);
		// 获得dialog的window窗口
		Window window = toBankDialog.getWindow();
		// 设置window的宽度和高度
		WindowManager.LayoutParams l = window.getAttributes();
		l.width = getResources().getDisplayMetrics().widthPixels;
		// Half the screen height, anchored to the bottom at full width.
		l.height = getResources().getDisplayMetrics().heightPixels / 2;
		l.gravity = Gravity.BOTTOM;
		window.setAttributes(l);
		toBankDialog.setContentView(views);
		// 弹出框的动画
		AnimUtil.translationYAnim(views, 300,  3* getResources().getDimension(R.dimen.dimension_40), 0);
		
		final ImageView img_walle_bank = (ImageView) views.findViewById(R.id.img_walle_bank);
		final LinearLayout ll_to_bank = (LinearLayout)views. findViewById(R.id.ll_to_bank);
		final Button btn_withdraw_ko = (Button) views.findViewById(R.id.btn_withdraw_ko);
		// type was set just above, so the bank icon starts highlighted.
		if ("bank".equals(type)) {
			img_walle_bank.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_card_hover));
		}
		// Tapping the option sets the same state again.
		ll_to_bank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					type="bank";
					img_walle_bank.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ico_card_hover));
			}
		});
		btn_withdraw_ko.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtil.getInstance(getActivity(), "account").getPrefString("idcard",
						"");
				// A missing channel asks for one; lxType 0, meaning no row was picked, asks for a
				// bean type.
				if (type!=null) {
					if (lxType==1) {
						if ("bank".equals(type)) {
							// isMoneyMoreThanZero already filtered "0.0" and "0.00" before opening
							// this dialog; "0.0" is checked again here.
							money = toBankMoney;
							if (money.equals("0.0")) {
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("clear", true);
								bundle3.putBoolean("ok", true);
								bundle3.putString("title", "提示");
								bundle3.putString("message", "提现金额必须大于0！");
								openActivity(DialogIncludeActivity.class, bundle3);

							} else {
								isGetWallet = true;
								getListBankno(lxType, type);
								toBankDialog.dismiss();
							}

						}
					}else if (lxType==3) {
						if ("bank".equals(type)) {
							money = toBankMoney;
							if (money.equals("0.0")) {
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("clear", true);
								bundle3.putBoolean("ok", true);
								bundle3.putString("title", "提示");
								bundle3.putString("message", "提现金额必须大于0！");
								openActivity(DialogIncludeActivity.class, bundle3);

							} else {
								isGetWallet = true;
								getListBankno(lxType, type);
								toBankDialog.dismiss();
							}

						}
					}else if (lxType==2) {
						if ("bank".equals(type)) {
							money = toBankMoney;
							if (money.equals("0.0")) {
								Bundle bundle3 = new Bundle();
								bundle3.putBoolean("clear", true);
								bundle3.putBoolean("ok", true);
								bundle3.putString("title", "提示");
								bundle3.putString("message", "提现金额必须大于0！");
								openActivity(DialogIncludeActivity.class, bundle3);

							} else {
								isGetWallet = true;
								getListBankno(lxType, type);
								toBankDialog.dismiss();
							}
						}else if("wechat".equals(type)){
							// The openid stored under "wechat_openid" in the "account" preferences
							// must be non-empty. It is then sent with type, money and lxType to
							// WithdrawWeChatActivity; otherwise a toast asks the user to bind
							// WeChat and the sheet closes.
							String openid = PreferenceUtil.getInstance(getActivity(), "account")
									.getPrefString("wechat_openid", "");
							if(!"".equals(openid)){
							Bundle bundle = new Bundle();
							isGetWallet = true;
							money = toBankMoney;
							bundle.putString("type", type);
							bundle.putString("money", money);
							bundle.putString("lxType", lxType + "");
							bundle.putString("openid", openid);
							openActivity(WithdrawWeChatActivity.class, bundle);
							toBankDialog.dismiss();
							}else{
								Toast.makeText(getActivity(),"请先绑定微信号", Toast.LENGTH_SHORT).show();
								toBankDialog.dismiss();
							}
						}else{
							Toast.makeText(getActivity(), "请选择提现方式", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(getActivity(), "请选择金豆类型", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(getActivity(), "请选择提现方式", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
	}
	
	
	
	
	/**
	 * Maps the tapped row to lxType 1, 2 or 3 and copies that row's usable amount into
	 * toBankMoney. isMoneyMoreThanZero then opens the bank dialog or a notice, and the withdrawal
	 * sheet closes.
	 */
	class withDtawClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_gendan:
				// 跟单
					lxType = 1;
					// toBankMoney must be set before the check, because the bank dialog's confirm
					// button reads it later instead of taking it as an argument.
					toBankMoney = gendan_use.getText().toString();
					isMoneyMoreThanZero(toBankMoney);
					// The sheet closes in every case, including when the amount is zero or empty.
					withDrawDialog.dismiss();
				break;
			case R.id.ll_jiangli:
				// 奖励
				lxType = 2;
					toBankMoney = jiangli_use.getText().toString();
					isMoneyMoreThanZero(toBankMoney);
					withDrawDialog.dismiss();
				break;
			case R.id.ll_bigv:
				//大V
				lxType = 3;
				toBankMoney = bigv_use.getText().toString();
				isMoneyMoreThanZero(toBankMoney);
				withDrawDialog.dismiss();
				break;
				
			}
		}
	}
	
	/**
	 * Empty text does nothing. "0.0" or "0.00" shows the must-be-greater-than-zero notice. Any
	 * other text opens the bank dialog.
	 */
	public void isMoneyMoreThanZero(String thisMoner){
		if (!TextUtils.isEmpty(thisMoner)) {
			// "0.0" is what a zero Double prints when concatenated, as in the follow and big-V
			// rows; "0.00" is what the reward row's DecimalFormat prints.
			if (thisMoner.equals("0.0") || thisMoner.equals("0.00")) {
				Bundle bundle3 = new Bundle();
				bundle3.putBoolean("clear", true);
				bundle3.putBoolean("ok", true);
				bundle3.putString("title", "提示");
				bundle3.putString("message", "提现金额必须大于0！");
				openActivity(DialogIncludeActivity.class, bundle3);
			} else {
				withDrawToBank();
			}
		}
	}
	
	/**
	 * 考试未通过时提示重新考试，否则直接提现
	 */
	private void getwithDrawExam() {

		// An empty or "0" exam flag goes straight to the withdrawal sheet; any other value prompts
		// the user to retake the exam.
		if (TextUtils.isEmpty(withdraw) || "0".equals(withdraw)) {
			getwithDraw();
		} else {
			DialogUtil.getInstance(getActivity(), true).showDialog("提示", "您的考试未通过，是否重新考试？", "确认",
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// On confirm, the Exam command fetches an exam address. A successful
							// reply with a non-empty examurl opens ExamWebActivity with it, an
							// empty one shows a toast, and a failed result or network error shows
							// nothing.
							ReqExam reqExam = new ReqExam();
							reqExam.setAccount(Constants.ACCOUNT);
							reqExam.setCmd("Exam");
							try {
								CustomHttp.getInstance(AppConfig.EXAM_URL, getActivity(), reqExam)
										.showMsg(false, "", false).setInterf(new CustomHttp.Callback() {
											@Override
											public void onSuccess(String url, Res response) {
												if (response.getResult() && response.getPayload() != null) {
													final ResExam resExam = JsonUtil.obj2entity(response.getPayload(),
															ResExam.class);
													if (!TextUtils.isEmpty(resExam.getExamurl())) {
														Bundle bun = new Bundle();
														bun.putString("examurl", resExam.getExamurl());
														((BaseInsbuyActivity) getMyActivity()).openActivity(ExamWebActivity.class, bun);
													} else {
														Toast.makeText(getActivity(), "地址不能为空", Toast.LENGTH_SHORT).show();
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
							// The prompt closes right after the request is started, without
							// waiting for the reply.
							DialogUtil.getInstance(getMyActivity()).dissMissDialog();
						}
					}, "取消", new OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtil.getInstance(getMyActivity()).dissMissDialog();
						}
					}).show();

		}

	}
	/**
	 * Touch listener whose down and move cases are empty; it returns false, so it never consumes
	 * an event and other handlers still receive it.
	 */
	class MyonTouch implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				
				break;
			case MotionEvent.ACTION_MOVE:
				
				break;
			}
			return false;
		}
	}
}
