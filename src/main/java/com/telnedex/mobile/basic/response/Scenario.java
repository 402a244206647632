/*
 * Keeps startDateDif, unitAmount and unitPremium, all as Strings, so any arithmetic on them needs
 * a parse that can fail; nothing here checks that they hold numbers or derives one from another.
 */
package com.telnedex.mobile.basic.response;

import java.io.Serializable;

/**
 * One entry of ProductNew.scenarioList.
 */
public class Scenario implements Serializable {

	private String startDateDif;
	private String unitAmount;
	private String unitPremium;

	public String getStartDateDif() {
		return startDateDif;
	}

	public void setStartDateDif(String startDateDif) {
		this.startDateDif = startDateDif;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	public String getUnitPremium() {
		return unitPremium;
	}

	public void setUnitPremium(String unitPremium) {
		this.unitPremium = unitPremium;
	}
}
