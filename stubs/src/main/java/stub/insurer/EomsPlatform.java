/*
 * Insurer platform stand-in, the EOMS back office behind eomsURL: the car-quote tasks that the H5 pages save (found by
 * the customer's mobile or by their number, and changed), and the menus of each H5 system (stub/eoms-menus.json).
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.telnedex.common.DateFormat;

import stub.StandInData;

class EomsPlatform {

	/** the quote info a task keeps */
	private static final String[] INFO = { "licenseNo", "owner", "customerMobile", "areaCode", "channelCode", "orderType" };

	/** taskID -> the task, oldest first */
	private final Map<String, JsonObject> tasks = new LinkedHashMap<>();

	/** systemCode -> its menus */
	private final JsonObject menus = StandInData.load("eoms-menus.json", JsonObject.class);

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("saveCarQuoteInfo", this::save);
		platform.serve("getCarQuoteTaskInfo", this::latest);
		platform.serve("queryCarQuoteTaskInfo", r -> task(need(r, "taskID", "任务号")));
		platform.serve("updateCarQuoteInfo", r -> info(r, task(need(r, "taskID", "任务号"))));
		platform.serve("getH5Menu", this::menus);
	}

	/** a new task from the quote info sent; answers its number */
	private synchronized JsonObject save(JsonObject request) {
		need(request, "customerMobile", "客户手机号");
		String taskID = "T" + DateFormat.convent_YYYYMMddHHmmss(new Date()) + String.format("%04d", tasks.size() + 1);
		JsonObject task = new JsonObject();
		task.addProperty("taskID", taskID);
		tasks.put(taskID, info(request, task));
		JsonObject o = new JsonObject();
		o.addProperty("taskID", taskID);
		return o;
	}

	/** the customer's latest task */
	private synchronized JsonObject latest(JsonObject request) {
		String mobile = need(request, "mobile", "手机号");
		JsonObject found = null;
		for (JsonObject t : tasks.values()) {
			if (mobile.equals(text(t, "customerMobile"))) {
				found = t;
			}
		}
		if (found == null) {
			throw new IllegalArgumentException("该手机号没有报价任务：" + mobile);
		}
		return found;
	}

	private synchronized JsonObject task(String taskID) {
		JsonObject task = tasks.get(taskID);
		if (task == null) {
			throw new IllegalArgumentException("报价任务不存在：" + taskID);
		}
		return task;
	}

	/** the system's menus; one that has none gets an empty list */
	private JsonArray menus(JsonObject request) {
		String system = need(request, "systemCode", "系统代码");
		return menus.has(system) ? menus.getAsJsonArray(system) : new JsonArray();
	}

	/** the quote info that the request holds, written onto the task */
	private synchronized JsonObject info(JsonObject request, JsonObject task) {
		for (String name : INFO) {
			String value = text(request, name);
			if (value != null) {
				task.addProperty(name, value);
			}
		}
		return task;
	}
}
