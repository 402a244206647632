/*
 * Stand-in for the 7moor customer-service IM SDK (com.moor.imkf.IMChatManager), which is not served
 * here and whose service cannot be reached. Only the members the app calls. Starting always succeeds
 * (reported to the InitListener on the main thread); getPeers answers the customer-service groups
 * listed in stub/imkf-peers.json; the messages the user sends are kept in the user's conversation in
 * the app's own preferences ("imkf"), as the SDK's local store keeps them. No agent is behind it, so
 * nothing ever answers; quit ends the user's session.
 */
package com.moor.imkf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.moor.imkf.model.entity.ChatMessage;
import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.List;

import stub.StandInData;

public class IMChatManager {

	private static final IMChatManager INSTANCE = new IMChatManager();

	/** the seed file: the customer-service groups */
	static class Peers {
		List<Peer> peers = new ArrayList<Peer>();
	}

	private final Handler main = new Handler(Looper.getMainLooper());

	private final Gson gson = new Gson();

	private InitListener initListener;

	/** the started user's store and id; null before init and after quit */
	private SharedPreferences store;

	private String userId;

	public static IMChatManager getInstance() {
		return INSTANCE;
	}

	public void setOnInitListener(InitListener listener) {
		this.initListener = listener;
	}

	public synchronized void init(Context context, String receiverAction, String accessId, String userName, String userId) {
		this.store = context.getSharedPreferences("imkf", Context.MODE_PRIVATE);
		this.userId = userId;
		final InitListener listener = initListener;
		if (listener != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.oninitSuccess();
				}
			});
		}
	}

	public void getPeers(final GetPeersListener listener) {
		final List<Peer> peers = StandInData.load("imkf-peers.json", Peers.class).peers;
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(peers);
			}
		});
	}

	/** the started user's conversation, oldest first */
	public synchronized List<ChatMessage> getMessages() {
		List<ChatMessage> list = gson.fromJson(store.getString(userId, "[]"), new TypeToken<List<ChatMessage>>() {
		}.getType());
		return list;
	}

	/** keeps the message at the end of the started user's conversation */
	public synchronized void sendMessage(ChatMessage message) {
		List<ChatMessage> list = getMessages();
		list.add(message);
		store.edit().putString(userId, gson.toJson(list)).apply();
	}

	public synchronized void quit() {
		store = null;
		userId = null;
	}
}
