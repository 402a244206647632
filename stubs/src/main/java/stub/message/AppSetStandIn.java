/*
 * Stand-in for the remote app settings service (AppSetMgrApi), which is not available here.
 * The configured contents (user agreement, guides, tax rules ...) are read from stub/app-sets.json and held in memory.
 */
package stub.message;

import java.util.ArrayList;
import java.util.List;

import com.telnedex.message.api.AppSetInfo;
import com.telnedex.message.api.AppSetReq;

import stub.StandInData;

public class AppSetStandIn {

	/** the content of a type, for one app (appid) or, without one, for every app */
	static class Entry {
		String typeinfo;
		String appid;
		AppSetInfo info;
	}

	static class Data {
		List<Entry> appSets = new ArrayList<>();
	}

	private final Data data;

	public AppSetStandIn() {
		data = StandInData.load("app-sets.json", Data.class);
	}

	public AppSetInfo findAppSet(AppSetReq appSetReq) {
		for (Entry e : data.appSets) {
			if (e.typeinfo.equals(appSetReq.getTypeinfo()) && (e.appid == null || e.appid.equals(appSetReq.getAppid()))) {
				return e.info;
			}
		}
		return null;
	}
}
