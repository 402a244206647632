package com.telnedex.mobile.basic.response;

import java.util.List;

/**
 * One product of the insurer platform's getProductService answer (its risk code, name and partner), with its scenarios.
 */
public class ProductNew extends Product {

	private List<Scenario> scenarioList;

	public List<Scenario> getScenarioList() {
		return scenarioList;
	}

	public void setScenarioList(List<Scenario> scenarioList) {
		this.scenarioList = scenarioList;
	}
}
