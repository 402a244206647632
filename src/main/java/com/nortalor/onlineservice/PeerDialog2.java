/*
 * Support-library fragment that builds its dialog with PeerDialog.create from the "Peers"
 * argument, so choosing a peer opens ChatActivity exactly as in PeerDialog.
 */
package com.nortalor.onlineservice;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

/**
 * 有多个客服技能组时让用户选择一个，选中后进入 ChatActivity（参数 "Peers"：技能组列表）
 */
public class PeerDialog2 extends DialogFragment {

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return PeerDialog.create(getActivity(), (List<Peer>) getArguments().getSerializable("Peers"));
	}
}
