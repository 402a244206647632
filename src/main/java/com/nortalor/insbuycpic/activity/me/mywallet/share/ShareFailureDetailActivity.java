/*
 * Shows the details of a failed withdrawal passed in the intent and offers to bind a different
 * card. Whatever the add screen returns, this screen passes BANK_UPDATE_BACK up to its own caller
 * and closes, so that caller can reload.
 */
package com.nortalor.insbuycpic.activity.me.mywallet.share;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.activity.me.mywallet.bank.AddBankCardActivity;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.telnedex.wallet.api.PresentdetailInfo;

/**
 * 提现失败详情：extra presentdetailInfo（状态 3 的提现）。右上角重新绑定银行卡，回来后以 BANK_UPDATE_BACK 让明细列表重新加载。
 */
public class ShareFailureDetailActivity extends BaseInsbuyActivity {

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
		initViewTitle(R.string.title_share_failure_detail);
		txt_head_right.setText("修改银行卡");
		PresentdetailInfo info = (PresentdetailInfo) getIntent().getSerializableExtra("presentdetailInfo");
		((TextView) findViewById(R.id.txt_page_content)).setText("提现金额：" + info.getAmount() + " 元\n提现时间："
				+ info.getPresentdate() + "\n银行卡号：" + info.getBankAccount() + "\n失败原因：" + info.getDisReason());
	}

	@Override
	protected void initEvents() {
		txt_head_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.txt_head_right) {
			// isfalog=true makes the add screen close after binding without opening the card list,
			// so control comes straight back here.
			startActivityForResult(new Intent(this, AddBankCardActivity.class).putExtra("isfalog", true),
					ShareOtayoniiDetailActivity.BANK_UPDATE_BACK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither the request code nor the result code is checked, so even backing out without
		// binding reports an update.
		setResult(ShareOtayoniiDetailActivity.BANK_UPDATE_BACK);
		finish();
	}
}
