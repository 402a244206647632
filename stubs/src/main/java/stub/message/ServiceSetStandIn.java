/*
 * Stand-in for the remote service settings service (ServiceSetMgrApi), which is not available here.
 * The claims settings of each insurer, for all areas ("" province and city), a province or a city, are read from
 * stub/claims-sets.json and held in memory.
 */
package stub.message;

import java.util.ArrayList;
import java.util.List;

import com.telnedex.message.api.ServiceSetInfo;

import stub.StandInData;

public class ServiceSetStandIn {

	/** the claims setting of an insurer for an area, for one app (appid) or, without one, for every app */
	static class Entry {
		String partner;
		String province;
		String city;
		String appid;
		ServiceSetInfo info;
	}

	static class Data {
		List<Entry> claimsSets = new ArrayList<>();
	}

	private final Data data;

	public ServiceSetStandIn() {
		data = StandInData.load("claims-sets.json", Data.class);
	}

	/** the settings set for exactly this insurer and area (an empty province or city: the wider setting) */
	public List<ServiceSetInfo> findClaimsSetInfo(String partner, String province, String city, String appid) {
		List<ServiceSetInfo> list = new ArrayList<>();
		for (Entry e : data.claimsSets) {
			if (e.partner.equals(partner) && e.province.equals(empty(province)) && e.city.equals(empty(city))
					&& (e.appid == null || e.appid.equals(appid))) {
				list.add(e.info);
			}
		}
		return list;
	}

	private static String empty(String s) {
		return s == null ? "" : s;
	}
}
