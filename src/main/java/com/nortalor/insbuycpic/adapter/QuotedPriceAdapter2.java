/*
 * Sends one quote request per partner, collects the answers, and renders each row from the answer
 * stored for its position. result and reqQuotes are both keyed by row position and are exposed to
 * the quote page, which reads them after the broadcast click. The sending starts only after the
 * adapter is attached to a list. Completion is reported by clearing the page's loading flag. A row
 * whose answer asks for a check code opens a dialog, and the code entered there starts a new
 * request for that row only.
 */
package com.nortalor.insbuycpic.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortalor.insbuycpic.AppConfig;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.car.QuotedPriceActivity;
import com.nortalor.insbuycpic.view.CustomDialogCode;
import com.telnedex.common.gateway.Res;
import com.telnedex.library.http.CustomHttp;
import com.telnedex.library.util.JsonUtil;
import com.telnedex.library.util.NumberUtil;
import com.telnedex.library.util.PreferenceUtil;
import com.telnedex.mobile.basic.request.ReqQuotation;
import com.telnedex.mobile.basic.response.Partner;
import com.telnedex.mobile.basic.response.ResQuotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价列表：每个合作方一行。挂到列表上时按 "car" 中的方案（quote）向每个合作方各发一次 Quotation，
 * 应答按行号存入 getResult()，所发请求存入 getReqQuotes()；全部应答后结束报价页的进度。
 * 点击一行发广播 com.telnedex.quotedprice.positions_thb（position），由报价页处理；应答带校验码（checkCode）的一行
 * 点击时先录入验证码，以原报价单号（uniqueID）与验证码（tfCheckCodeBI/CI）向该合作方重新报价。
 */
public class QuotedPriceAdapter2 extends RecyclerView.Adapter<QuotedPriceAdapter2.Holder> {

	/** 为 true 时用星号遮住佣金（金豆、银豆） */
	public static boolean isShowStar = false;

	private final QuotedPriceActivity activity;
	private final List<Partner> partners;
	/**
	 * No entry means the row is still waiting; onBindViewHolder shows "报价中..." for it.
	 */
	private final Map<Integer, Res> result = new HashMap<Integer, Res>();
	/**
	 * Holds the JSON of the request last sent for each row, replaced when that row is re-quoted.
	 */
	private final Map<Integer, String> reqQuotes = new HashMap<Integer, String>();
	private String startDateBI = null;
	/**
	 * Makes sure the requests go out only once, even if the adapter is attached again.
	 */
	private boolean sent = false;

	public QuotedPriceAdapter2(QuotedPriceActivity activity, List<Partner> partners) {
		this.activity = activity;
		this.partners = partners;
	}

	/** 重新报价时的商业险起保日期 */
	public void setStartDateBI(String startDateBI) {
		this.startDateBI = startDateBI;
	}

	public Map<Integer, Res> getResult() {
		return result;
	}

	public Map<Integer, String> getReqQuotes() {
		return reqQuotes;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		if (!sent) {
			sent = true;
			for (int i = 0; i < partners.size(); i++) {
				quote(i, null);
			}
		}
	}

	/** code: the check code typed in for this partner's quote (re-quoted under its number), or null */
	private void quote(final int position, String code) {
		// Each call parses a fresh request from the saved "quote" preference, so changes made for
		// one partner never carry over to another.
		ReqQuotation req = JsonUtil.json2entity(PreferenceUtil.getInstance(activity, "car").getPrefString("quote", ""),
				ReqQuotation.class);
		req.setCmd("Quotation");
		req.setPartnerCode(partners.get(position).getPartnerCode());
		req.setPartnerName(partners.get(position).getPartnerName());
		// The saved "areacode" is used only when the plan itself has no area code.
		if (TextUtils.isEmpty(req.getAreaCode())) {
			req.setAreaCode(PreferenceUtil.getInstance(activity, "car").getPrefString("areacode", ""));
		}
		if (!TextUtils.isEmpty(startDateBI)) {
			req.setStartDateBI(startDateBI);
		}
		if (code != null) {
			// Reached only from a row whose answer carried a check code, so the entry exists;
			// removing it puts the row back to pending and lets the completion count below fall
			// again.
			req.setUniqueID(JsonUtil.obj2entity(result.remove(position).getPayload(), ResQuotation.class).getQuoteNo());
			req.setTfCheckCodeBI(code);
			req.setTfCheckCodeCI(code);
			notifyItemChanged(position);
		}
		// The request is recorded before sending, so it is present even if sending throws.
		reqQuotes.put(position, JsonUtil.obj2Str(req));
		try {
			CustomHttp.getInstance(AppConfig.BASIC_URL, activity, req).showMsg(false, "", false)
					.setInterf(new CustomHttp.Callback() {
						@Override
						public void onSuccess(String url, Res res) {
							answered(position, res);
						}

						@Override
						public void onFailure(String url, Object request, Throwable ex) {
							// A failure is turned into an error answer so the row still counts
							// toward completion and shows the message.
							Res res = new Res();
							res.setResult(false);
							res.setError("报价失败，请稍后再试");
							answered(position, res);
						}
					}).runGet();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void answered(int position, Res res) {
		// For example, with 3 partners the flag is cleared on the third distinct answer, in any
		// order; a re-quote overwrites its row and does not add to the count.
		result.put(position, res);
		notifyItemChanged(position);
		// an adapter that a new quote run replaced (no longer observed by the list) leaves loading to that run
		if (result.size() == partners.size() && hasObservers()) {
			activity.loading = false;
		}
	}

	@Override
	public int getItemCount() {
		return partners.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quoted_price_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		holder.tv_comName.setText(partners.get(position).getPartnerName());
		Res res = result.get(position);
		// A check code is taken only from a successful answer with a payload; for other rows it
		// stays null and clicks go straight to the broadcast.
		final String checkCode = res != null && res.getResult() && res.getPayload() != null
				? JsonUtil.obj2entity(res.getPayload(), ResQuotation.class).getCheckCode() : null;
		if (res == null) {
			holder.tv_baofei.setText("报价中...");
			holder.tv_jin.setText("");
		} else if (res.getResult() && res.getPayload() != null) {
			ResQuotation quotation = JsonUtil.obj2entity(res.getPayload(), ResQuotation.class);
			// A missing premium is shown as "¥0.00"; otherwise the premium is kept to 2 decimal
			// places.
			holder.tv_baofei.setText("¥" + (quotation.getSumPremium() == null ? "0.00" : NumberUtil.keepPrecision(quotation.getSumPremium(), 2)));
			// A pending check code takes priority over the bean amounts, and the star mode hides
			// both amounts together.
			holder.tv_jin.setText(!TextUtils.isEmpty(checkCode) ? "请输入验证码后报价" : isShowStar ? "金豆 *** 银豆 ***"
					: "金豆 " + value(quotation.getTicket()) + " 银豆 " + value(quotation.getQuotaTicket()));
		} else {
			holder.tv_baofei.setText(res.getError() == null ? "报价失败" : res.getError());
			holder.tv_jin.setText("");
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(checkCode)) {
					askCheckCode(position, checkCode);
					return;
				}
				Intent intent = new Intent("com.telnedex.quotedprice.positions_thb");
				intent.putExtra("position", position);
				activity.sendBroadcast(intent);
			}
		});
	}

	/** the insurer asks for a check code before this quote counts: typed in, the partner is quoted again with it */
	private void askCheckCode(final int position, String checkCode) {
		final CustomDialogCode.Builder builder = new CustomDialogCode.Builder(activity);
		builder.setTextHint(checkCode).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With an empty code nothing happens; only a non-empty code closes the dialog and
				// starts the re-quote.
				if (!TextUtils.isEmpty(builder.getCheckCode())) {
					dialog.dismiss();
					quote(position, builder.getCheckCode());
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Missing amounts are shown as "0".
	 */
	private static String value(Integer amount) {
		return amount == null ? "0" : amount.toString();
	}

	static class Holder extends RecyclerView.ViewHolder {
		final TextView tv_comName;
		final TextView tv_baofei;
		final TextView tv_jin;

		Holder(View view) {
			super(view);
			tv_comName = (TextView) view.findViewById(R.id.tv_comName);
			tv_baofei = (TextView) view.findViewById(R.id.tv_baofei);
			tv_jin = (TextView) view.findViewById(R.id.tv_jin);
		}
	}
}
