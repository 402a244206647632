/*
 * Stand-in for the remote app settings service (AppSetMgrApi), which is not available here.
 * The configured contents (user agreement, guides, tax rules ...) are read from stub/app-sets.json and held in memory.
 */
package stub.message;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.telnedex.message.api.AppSetInfo;
import com.telnedex.message.api.AppSetReq;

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

	public AppSetStandIn() throws Exception {
		try (Reader r = new InputStreamReader(getClass().getResourceAsStream("/stub/app-sets.json"), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(r, Data.class);
		}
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
