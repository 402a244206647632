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
 * 报价页的客服技能组选择（android.app 的 FragmentManager 版本），选中后进入 ChatActivity（参数 "Peers"）
 */
public class PeerDialog extends DialogFragment {

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return build(getActivity(), (List<Peer>) getArguments().getSerializable("Peers"));
	}

	/** the chooser dialog of both PeerDialog and PeerDialog2 */
	static Dialog build(final Activity activity, final List<Peer> peers) {
		String[] names = new String[peers.size()];
		for (int i = 0; i < peers.size(); i++) {
			names[i] = peers.get(i).getName() != null ? peers.get(i).getName() : peers.get(i).getId();
		}
		return new AlertDialog.Builder(activity)
				.setTitle("选择客服")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent chatIntent = new Intent(activity, ChatActivity.class);
						chatIntent.putExtra("PeerId", peers.get(which).getId());
						activity.startActivity(chatIntent);
					}
				})
				.create();
	}
}
