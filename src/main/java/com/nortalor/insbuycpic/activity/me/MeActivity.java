/*
 * Fills one text view with the nickname, phone, level and region stored in the "account"
 * preferences. It is rebuilt on every onResume, so values saved elsewhere appear when the user
 * returns; a missing key prints as empty.
 */
package com.nortalor.insbuycpic.activity.me;

import android.view.View;
import android.widget.TextView;

import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;
import com.nortalor.insbuycpic.util.StringUtil;
import com.telnedex.library.util.PreferenceUtil;

/**
 * 个人信息：显示登录后保存的昵称、手机号、等级与所在地区
 */
public class MeActivity extends BaseInsbuyActivity {

	private TextView txt_page_content;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_simple_page);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_me);
		txt_page_content = (TextView) findViewById(R.id.txt_page_content);
	}

	@Override
	protected void initEvents() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceUtil account = PreferenceUtil.getInstance(this, "account");
		StringBuilder sb = new StringBuilder();
		sb.append("昵称：").append(account.getPrefString("nickname", "")).append('\n');
		sb.append("手机：").append(account.getPrefString("cellphone", "")).append('\n');
		// Province and city are joined by a space; when both are missing, the line holds only the
		// label and that space.
		sb.append("等级：").append(StringUtil.getLevel(account.getPrefString("level", ""))).append('\n');
		sb.append("地区：").append(account.getPrefString("province", "")).append(' ')
				.append(account.getPrefString("city", ""));
		txt_page_content.setText(sb.toString());
	}
}
