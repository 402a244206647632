/*
 * Insurer platform stand-in, vehicles: the vehicle register (by plate or frame number), the car model search, the
 * traffic authority's check, and the kinds to renew, from stub/insurer.json and the quotes made.
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import stub.insurer.InsurerPlatformStandIn.Refused;

class Vehicles {

	private final Tables tables;

	private final Quotes quotes;

	Vehicles(Tables tables, Quotes quotes) {
		this.tables = tables;
		this.quotes = quotes;
	}

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("queryVehicleInfo", r -> vehicle(byPlate(need(r, "licenseNo", "车牌号"))));
		platform.serve("carInfoBeforeQurey", r -> vehicle(byFrame(need(r, "vinNo", "车架号"))));
		platform.serve("queryCarModel", this::models);
		platform.serve("queryTraffic", this::traffic);
		platform.serve("queryTrafficConfirm", this::trafficConfirm);
		platform.serve("renewKind", r -> quotes.renewal(need(r, "licenseNo", "车牌号")));
	}

	/** an unknown vehicle answers 0002, the platform's "nothing found" */
	private Tables.Vehicle byPlate(String licenseNo) {
		return tables.vehicles.stream().filter(v -> v.licenseNo.equals(licenseNo.toUpperCase(Locale.ROOT))).findFirst()
				.orElseThrow(() -> new Refused("0002", "未查询到车辆信息：" + licenseNo));
	}

	private Tables.Vehicle byFrame(String frameNo) {
		return tables.vehicles.stream().filter(v -> v.frameNo.equalsIgnoreCase(frameNo)).findFirst()
				.orElseThrow(() -> new Refused("0002", "未查询到车辆信息：" + frameNo));
	}

	private JsonObject vehicle(Tables.Vehicle v) {
		Tables.Model m = tables.model(v.modelCode);
		JsonObject o = new JsonObject();
		o.addProperty("licenseNo", v.licenseNo);
		o.addProperty("carOwner", v.carOwner);
		o.addProperty("frameNo", v.frameNo);
		o.addProperty("engineNo", v.engineNo);
		o.addProperty("enrollDate", v.enrollDate);
		o.addProperty("modelCode", v.modelCode);
		o.addProperty("modelName", m.brandName + m.modelName);
		o.addProperty("purchasePrice", m.purchasePrice);
		return o;
	}

	/**
	 * the models whose brand, name, alias or code hold the model name asked; without one, the model of the vehicle
	 * with the frame number or plate asked
	 */
	private JsonObject models(JsonObject request) {
		String name = text(request, "modelName");
		List<Tables.Model> found = new ArrayList<>();
		if (name != null) {
			String term = name.toUpperCase(Locale.ROOT).replace(" ", "");
			for (Tables.Model m : tables.models) {
				String all = (m.brandName + m.modelName + m.vehicleAlias + m.modelCode).toUpperCase(Locale.ROOT).replace(" ", "");
				if (all.contains(term) || term.contains((m.brandName + m.modelName).replace(" ", ""))) {
					found.add(m);
				}
			}
		} else if (text(request, "frameNo") != null) {
			found.add(tables.model(byFrame(text(request, "frameNo")).modelCode));
		} else {
			found.add(tables.model(byPlate(need(request, "licenseNo", "车型名称或车架号")).modelCode));
		}
		if (found.isEmpty()) {
			throw new IllegalArgumentException("未找到符合条件的车型：" + name);
		}
		JsonArray models = new JsonArray();
		Set<String> years = new LinkedHashSet<>();
		Set<String> exhausts = new LinkedHashSet<>();
		for (Tables.Model m : found) {
			JsonObject o = new JsonObject();
			o.addProperty("modelCode", m.modelCode);
			o.addProperty("industryModelCode", m.modelCode);
			o.addProperty("brandName", m.brandName);
			o.addProperty("hfName", m.brandName);
			o.addProperty("modelName", m.brandName + m.modelName);
			o.addProperty("vehicleAlias", m.vehicleAlias);
			o.addProperty("purchasePrice", String.valueOf(m.purchasePrice));
			o.addProperty("seatCount", m.seatCount);
			o.addProperty("exhaustScale", m.exhaustScale);
			o.addProperty("marketYear", m.marketYear);
			o.addProperty("vehicleClassCode", m.vehicleClassCode);
			o.addProperty("derailleurType", m.derailleurType);
			models.add(o);
			years.add(m.marketYear);
			exhausts.add(String.valueOf(m.exhaustScale));
		}
		JsonObject o = new JsonObject();
		o.add("ModelList", models);
		o.add("modelYearList", list("modelYear", years));
		o.add("modelExhSList", list("modelExhS", exhausts));
		return o;
	}

	private static JsonArray list(String name, Set<String> values) {
		JsonArray list = new JsonArray();
		for (String v : values) {
			JsonObject o = new JsonObject();
			o.addProperty(name, v);
			list.add(o);
		}
		return list;
	}

	/** the traffic authority's record of a vehicle, with the check number and code that confirm it */
	private JsonObject traffic(JsonObject request) {
		Tables.Vehicle v = byPlate(need(request, "licenseNo", "车牌号"));
		JsonObject o = vehicle(v);
		o.addProperty("lastCheckDate", v.lastCheckDate);
		o.addProperty("checkNo", checkNo(v));
		o.addProperty("checkCode", checkCode(v));
		return o;
	}

	/** the confirmed record: the check number must be the vehicle's, and so must the code when one is sent */
	private JsonArray trafficConfirm(JsonObject request) {
		Tables.Vehicle v = byPlate(need(request, "licenseNo", "车牌号"));
		String code = text(request, "checkCode");
		if (!checkNo(v).equals(need(request, "checkNo", "校验码单号")) || code != null && !code.equals(checkCode(v))) {
			throw new IllegalArgumentException("交管校验码错误：" + v.licenseNo);
		}
		JsonObject o = vehicle(v);
		o.addProperty("lastCheckDate", v.lastCheckDate);
		JsonArray list = new JsonArray();
		list.add(o);
		return list;
	}

	private static String checkNo(Tables.Vehicle v) {
		return "TF" + v.frameNo.substring(v.frameNo.length() - 8);
	}

	private static String checkCode(Tables.Vehicle v) {
		return v.engineNo.substring(v.engineNo.length() - 4);
	}
}
