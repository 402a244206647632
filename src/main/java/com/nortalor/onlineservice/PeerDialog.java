/*
 * Shows a list of customer-service peers taken from the "Peers" argument, which must hold a
 * List<Peer>, and opens ChatActivity with the chosen peer's id. create is shared with the
 * support-library PeerDialog2, so both fragments behave the same.
 */
package com.nortalor.onlineservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

/**
 * 有多个客服技能组时让用户选择一个，选中后进入 ChatActivity（参数 "Peers"：技能组列表）。android.app 的 DialogFragment
 */
public class PeerDialog extends DialogFragment {

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return create(getActivity(), (List<Peer>) getArguments().getSerializable("Peers"));
	}

	/** 选择框本身，PeerDialog2 也用它 */
	static Dialog create(final Activity activity, final List<Peer> peers) {
		String[] names = new String[peers.size()];
		for (int i = 0; i < peers.size(); i++) {
			// Shows the peer's id when it has no name. names[i] lines up with peers.get(i), which
			// lets onClick use the clicked index directly.
			names[i] = peers.get(i).getName() != null ? peers.get(i).getName() : peers.get(i).getId();
		}
		return new AlertDialog.Builder(activity)
				.setTitle("选择客服")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chat is started from the activity captured when the dialog was
						// built; the AlertDialog closes itself after an item click.
						Intent chatIntent = new Intent(activity, ChatActivity.class);
						chatIntent.putExtra("PeerId", peers.get(which).getId());
						activity.startActivity(chatIntent);
					}
				})
				.create();
	}
}
