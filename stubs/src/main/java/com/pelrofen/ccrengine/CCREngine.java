/*
 * Stand-in for the recognition vendor's bank card engine (com.pelrofen.ccrengine.CCREngine), which can't be had here.
 * Only the members the app calls. The engine has no licence here and its licence check always refuses, so it reads
 * nothing: GetInstitution finds no institution, and a ResultData carries no card (no number, name, bank or type).
 */
package com.pelrofen.ccrengine;

import java.io.Serializable;

public class CCREngine {

	/** the issuing institution of a card number's first digits; refused without a licence: none */
	public static String GetInstitution(String cardPrefix) {
		return null;
	}

	/** one bank card as the engine read it */
	public static class ResultData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String cardNumber, cardHolderName, cardValidThru, cardInsName, cardInsId;
		private int bankCardType, creditCardType;

		public String getCardNumber() {
			return cardNumber;
		}

		public String getCardHolderName() {
			return cardHolderName;
		}

		public String getCardValidThru() {
			return cardValidThru;
		}

		public String getCardInsName() {
			return cardInsName;
		}

		public String getCardInsId() {
			return cardInsId;
		}

		public int getBankCardType() {
			return bankCardType;
		}

		public int getCreditCardType() {
			return creditCardType;
		}
	}
}
