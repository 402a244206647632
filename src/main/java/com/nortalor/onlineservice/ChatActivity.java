/*
 * Chat screen for one customer-service peer. initViews reads the "PeerId" extra, loads the
 * emoticon table and lists every message that IMChatManager returns, with no filtering by peer.
 * Tapping send builds a ChatMessage from the peer id, the trimmed text and the device time, then
 * hands it to the manager. The input is then cleared and the list is rebuilt from the manager's
 * messages.
 */
package com.nortalor.onlineservice;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.ChatMessage;
import com.nortalor.insbuycpic.R;
import com.nortalor.insbuycpic.base.BaseInsbuyActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 在线客服会话（参数 "PeerId"：客服技能组）：显示客服 SDK 保存的会话，发送的消息交给 SDK 并显示在会话末尾
 */
public class ChatActivity extends BaseInsbuyActivity {

	private String peerId;
	private ListView lv_chat;
	private EditText et_chat;

	@Override
	protected void contentView() {
		setContentView(R.layout.layout_chat);
	}

	@Override
	protected void initViews() {
		initHead();
		initViewVisible(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
		initViewTitle(R.string.title_chat);
		peerId = getIntent().getStringExtra("PeerId");
		lv_chat = (ListView) findViewById(R.id.lv_chat);
		et_chat = (EditText) findViewById(R.id.et_chat);
		// The emoticon table has to be loaded before showMessages, which uses it to convert codes.
		// Later calls return at once because the table is already filled.
		FaceConversionUtil.getInstace().getFileText(this);
		showMessages();
	}

	@Override
	protected void initEvents() {
		findViewById(R.id.btn_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class's click handling runs first for every view. This method then ignores any
		// click that is not a send with text.
		super.onClick(v);
		String text = et_chat.getText().toString().trim();
		// Example: input "   " trims to an empty string, so nothing is sent and the field keeps
		// its spaces.
		if (v.getId() != R.id.btn_send || text.length() == 0) {
			return;
		}
		ChatMessage message = new ChatMessage();
		message.setPeerId(peerId);
		message.setContent(text);
		// The timestamp comes from the device clock in 24-hour form, not from the server.
		message.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		IMChatManager.getInstance().sendMessage(message);
		et_chat.setText("");
		showMessages();
	}

	private void showMessages() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (ChatMessage message : IMChatManager.getInstance().getMessages()) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("time", message.getTime());
			// Emoticon codes in each message are replaced by their symbols before display.
			row.put("msg", FaceConversionUtil.getInstace().getExpressionString(message.getContent()));
			rows.add(row);
		}
		// A new adapter is set on every refresh, which also moves the list back to its top.
		lv_chat.setAdapter(new SimpleAdapter(this, rows, R.layout.item_platform_message, new String[] { "time", "msg" },
				new int[] { R.id.tv_time, R.id.tv_msg }));
	}
}
