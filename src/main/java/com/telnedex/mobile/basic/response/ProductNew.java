package com.telnedex.mobile.basic.response;

import java.io.Serializable;
import java.util.List;

/**
 * One product of the insurer platform's getProductService answer, with its scenarios.
 */
public class ProductNew implements Serializable {

	private List<Scenario> scenarioList;

	public List<Scenario> getScenarioList() {
		return scenarioList;
	}

	public void setScenarioList(List<Scenario> scenarioList) {
		this.scenarioList = scenarioList;
	}
}
