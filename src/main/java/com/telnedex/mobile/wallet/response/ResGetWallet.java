/*
 * Serializable response that carries one WalletInfo, which stays null until the setter is called.
 */
package com.telnedex.mobile.wallet.response;

import com.telnedex.wallet.api.WalletInfo;

import java.io.Serializable;

public class ResGetWallet implements Serializable{

	private WalletInfo walletInfo;

	public WalletInfo getWalletInfo() {
		return walletInfo;
	}

	public void setWalletInfo(WalletInfo walletInfo) {
		this.walletInfo = walletInfo;
	}
	
}
