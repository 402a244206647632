/*
 * Stand-in for the 7moor customer-service IM SDK (com.moor.imkf.IMChatManager), which is not served
 * here and whose service cannot be reached. Only the members the app calls. There is no
 * customer-service connection behind it: init reports failure to the InitListener (on the main
 * thread), getPeers reports failure, quit does nothing.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IMChatManager {

	private static final IMChatManager INSTANCE = new IMChatManager();

	private final Handler main = new Handler(Looper.getMainLooper());

	private InitListener initListener;

	public static IMChatManager getInstance() {
		return INSTANCE;
	}

	public void setOnInitListener(InitListener listener) {
		this.initListener = listener;
	}

	public void init(Context context, String receiverAction, String accessId, String userName, String userId) {
		final InitListener listener = initListener;
		if (listener != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.onInitFailed();
				}
			});
		}
	}

	public void getPeers(final GetPeersListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailed();
			}
		});
	}

	public void quit() {
	}
}
