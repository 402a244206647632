/*
 * Stand-in for the remote activity service (ActivityMgrApi), which is not available here.
 * Activities, service configs and ticket rules are read from stub/activities.json and held in memory.
 */
package stub.activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.activity.api.RuleBasicsInfo;
import com.telnedex.activity.api.Rule_BFMDSJDInfo;
import com.telnedex.activity.api.ServiceConfigInfo;
import com.telnedex.activity.api.ServiceConfigSublistInfo;

import stub.StandInData;

public class ActivityServiceStandIn {

	/** an activity with the partners and area it applies to (empty: all) */
	static class Entry {
		String activityCode;
		List<String> partnerCodes;
		String province;
		String city;
		ActivityNewInfo info;
		List<Rule_BFMDSJDInfo> premiumRules;
	}

	/** a ticket rule for a channel and area (null: the general level) and an insurer (null: any) */
	static class Rule {
		String vipCode;
		String areaCode;
		String partnerCode;
		RuleBasicsInfo info;
	}

	/** a service config category, offered from a commercial premium on */
	static class Config {
		Double minBiPremium;
		ServiceConfigInfo info;
		List<ServiceConfigSublistInfo> details;
	}

	static class Data {
		List<Entry> activities = new ArrayList<>();
		List<Rule> rules = new ArrayList<>();
		List<Config> serviceConfigs = new ArrayList<>();
	}

	private final Data data;

	public ActivityServiceStandIn() {
		data = StandInData.load("activities.json", Data.class);
	}

	public List<ActivityNewInfo> findByPartnerCode(String[] partnerCodes, String province, String city) {
		List<ActivityNewInfo> list = new ArrayList<>();
		for (Entry e : data.activities) {
			boolean partner = partnerCodes == null || e.partnerCodes == null || e.partnerCodes.isEmpty()
					|| e.partnerCodes.stream().anyMatch(Arrays.asList(partnerCodes)::contains);
			if (partner && applies(e.province, province) && applies(e.city, city)) {
				list.add(e.info);
			}
		}
		return list;
	}

	/** an activity without an area applies everywhere; with one, only there */
	private static boolean applies(String own, String wanted) {
		return own == null || own.equals(wanted);
	}

	public List<ServiceConfigInfo> getServiceConfigs(String biPremium) {
		double premium = biPremium == null || biPremium.isEmpty() || "null".equals(biPremium) ? 0 : Double.parseDouble(biPremium);
		List<ServiceConfigInfo> list = new ArrayList<>();
		for (Config c : data.serviceConfigs) {
			if (c.minBiPremium == null || premium >= c.minBiPremium) {
				list.add(c.info);
			}
		}
		return list;
	}

	public List<ServiceConfigSublistInfo> getServiceConfigSublists(String giftCode) {
		for (Config c : data.serviceConfigs) {
			if (c.info.getGiftCode().equals(giftCode)) {
				return c.details;
			}
		}
		return null;
	}

	public RuleBasicsInfo getRuleBasics(String vipCode, String areaCode, String partnerCode, String riskType) {
		for (Rule r : data.rules) {
			if (same(r.vipCode, vipCode) && same(r.areaCode, areaCode) && (r.partnerCode == null || r.partnerCode.equals(partnerCode))
					&& (riskType == null || riskType.equals(r.info.getRiskType()))) {
				return r.info;
			}
		}
		return null;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public ActivityNewInfo getActivityByCode(String activityCode) {
		Entry e = entry(activityCode);
		return e == null ? null : e.info;
	}

	public List<Rule_BFMDSJDInfo> getRule_BFMDSJD(String activityCode) {
		Entry e = entry(activityCode);
		return e == null || e.premiumRules == null ? new ArrayList<>() : e.premiumRules;
	}

	private Entry entry(String activityCode) {
		for (Entry e : data.activities) {
			if (e.activityCode.equals(activityCode)) {
				return e;
			}
		}
		return null;
	}
}
