/*
 * Insurer platform stand-in, reference data: areas, partners, kind projects, pay types, option lists, special
 * agreements, products and channel proportions, from stub/areas.json and stub/insurer.json.
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.Areas;
import stub.Areas.Area;

class ReferenceData {

	private final Areas areas = Areas.load();

	private final Tables tables;

	ReferenceData(Tables tables) {
		this.tables = tables;
	}

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("getDbAreas", r -> dbAreas());
		platform.serve("findPartner", this::partners);
		platform.serve("queryPackageKind", this::kindProjects);
		platform.serve("getDbPartnerPay", this::payTypes);
		platform.serve("getDbElement", this::element);
		platform.serve("getDbOptionService", this::clauses);
		platform.serve("getProductService", this::products);
		platform.serve("getChannelProportion", this::proportions);
		platform.serve("undwrtFlatInfoQuery", this::platformInfo);
	}

	/** provinces (provinceFlag 1) and their cities (upperCode: the province) */
	private JsonArray dbAreas() {
		JsonArray list = new JsonArray();
		for (Area p : areas.provinces) {
			list.add(area(p, "000000", "1", false));
		}
		for (Area c : areas.cities) {
			list.add(area(c, c.provinceCode, "0", c.hot));
		}
		return list;
	}

	static JsonObject area(Area a, String upperCode, String provinceFlag, boolean hot) {
		JsonObject o = new JsonObject();
		o.addProperty("areaCode", a.code);
		o.addProperty("areaCName", a.name);
		o.addProperty("areaEName", a.eName);
		o.addProperty("shortName", a.shortName);
		o.addProperty("licensePrefix", a.licensePrefix);
		o.addProperty("upperCode", upperCode);
		o.addProperty("provinceFlag", provinceFlag);
		o.addProperty("hotFlag", hot ? "1" : "0");
		return o;
	}

	/** the partners serving the area; without an area (the claims lists ask so), every partner */
	private JsonArray partners(JsonObject request) {
		String areaCode = request.has("areaCode") && !request.get("areaCode").isJsonNull() ? request.get("areaCode").getAsString() : "";
		JsonArray list = new JsonArray();
		for (Tables.Partner p : tables.partners) {
			if (areaCode.isEmpty() || p.serves(areaCode)) {
				JsonObject o = new JsonObject();
				o.addProperty("partnerCode", p.code);
				o.addProperty("partnerName", p.name);
				list.add(o);
			}
		}
		return list;
	}

	/** the kind projects, each with its kinds and their fixed amounts (the vehicle's price where none) */
	private JsonArray kindProjects(JsonObject request) {
		need(request, "areaCode", "地区代码");
		JsonArray list = new JsonArray();
		for (Tables.Project p : tables.projects) {
			JsonArray kinds = new JsonArray();
			for (String code : p.kinds) {
				Tables.Kind k = tables.kind(code);
				JsonObject o = new JsonObject();
				o.addProperty("kindCode", k.code);
				o.addProperty("kindName", k.name);
				if (k.amount > 0) {
					o.addProperty("amount", k.amount);
				}
				kinds.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("projectCode", p.code);
			o.addProperty("projectName", p.name);
			o.add("kindDetailList", kinds);
			list.add(o);
		}
		return list;
	}

	private Tables.Partner partner(JsonObject request) {
		String code = need(request, "partnerCode", "合作方代码");
		Tables.Partner p = tables.partner(code);
		if (p == null) {
			throw new IllegalArgumentException("未知的合作方：" + code);
		}
		return p;
	}

	/** the pay types that a partner offers in an area; the merchant is the partner's account for that area */
	private JsonArray payTypes(JsonObject request) {
		Tables.Partner partner = partner(request);
		String areaCode = need(request, "areaCode", "地区代码");
		JsonArray list = new JsonArray();
		for (Tables.PayWay pay : tables.payTypes) {
			if (!pay.offered(partner.code, areaCode)) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("payCode", pay.code);
			o.addProperty("payName", pay.name);
			o.addProperty("merchantId", partner.code + areaCode + pay.code);
			o.addProperty("commonField1", partner.name);
			list.add(o);
		}
		return list;
	}

	/** the monthly depreciation of a car's price (family cars) that its actual value takes off */
	static final double DEPRECIATION = 0.006;

	/**
	 * the option list of one element (fuelType names it); a partner's own: priceDefault, the price that its quote
	 * insures the car at (code-name); carFairValue, the monthly depreciation of its actual value; discount, its premiums
	 * over the benchmark
	 */
	private JsonArray element(JsonObject request) {
		String type = need(request, "fuelType", "要素类型");
		String options = tables.elements.get(type);
		if ("priceDefault".equals(type) || "carFairValue".equals(type) || "discount".equals(type)) {
			Tables.Partner partner = partner(request);
			options = "priceDefault".equals(type) ? "purchasePrice-新车购置价"
					: "carFairValue".equals(type) ? String.valueOf(DEPRECIATION) : String.valueOf(partner.factor);
		}
		if (options == null) {
			throw new IllegalArgumentException("未配置的要素：" + type);
		}
		return optionList(new JsonPrimitive(options));
	}

	/** the option list that fuelType names: clauseType, the special agreements of a partner; else a configured list */
	private JsonArray clauses(JsonObject request) {
		Tables.Partner partner = partner(request);
		String type = need(request, "fuelType", "要素类型");
		List<Tables.Clause> clauses = "clauseType".equals(type) ? tables.clauses : tables.options.get(type);
		if (clauses == null) {
			throw new IllegalArgumentException("未配置的要素：" + type);
		}
		JsonArray options = new JsonArray();
		for (Tables.Clause c : clauses) {
			JsonObject o = new JsonObject();
			o.addProperty("optionCode", c.code);
			o.addProperty("optionName", "clauseType".equals(type) ? partner.name + c.name : c.name);
			o.addProperty("option_desc", c.desc);
			o.addProperty("flag", c.flag);
			o.addProperty("ext1", c.ext1);
			options.add(o);
		}
		return optionList(options);
	}

	/** the platform's answer for an element or the agreements: one entry holding the option list */
	private static JsonArray optionList(JsonElement options) {
		JsonObject o = new JsonObject();
		o.add("optionList", options);
		JsonArray list = new JsonArray();
		list.add(o);
		return list;
	}

	/** the non-car products, each with its one scenario; a partner code restricts them to that partner's */
	private JsonArray products(JsonObject request) {
		String partnerCode = text(request, "partnerCode");
		JsonArray list = new JsonArray();
		for (Tables.Partner partner : tables.partners) {
			if (partnerCode != null && !partnerCode.equals(partner.code)) {
				continue;
			}
			for (Tables.Product p : tables.products) {
				JsonObject scenario = new JsonObject();
				scenario.addProperty("unitAmount", p.unitAmount);
				scenario.addProperty("unitPremium", p.unitPremium);
				scenario.addProperty("startDateDif", p.startDateDif);
				JsonArray scenarios = new JsonArray();
				scenarios.add(scenario);
				JsonObject o = new JsonObject();
				o.addProperty("riskCode", p.riskCode);
				o.addProperty("productName", partner.name + p.productName);
				o.addProperty("partnerCode", partner.code);
				o.add("scenarioList", scenarios);
				list.add(o);
			}
		}
		return list;
	}

	/** the channel's share of business per partner: equal shares */
	private JsonObject proportions(JsonObject request) {
		String channel = text(request, "channelCode");
		JsonArray list = new JsonArray();
		for (Tables.Partner p : tables.partners) {
			JsonObject o = new JsonObject();
			o.addProperty("partnerCode", p.code);
			o.addProperty("partnerName", p.name);
			o.addProperty("channelCode", channel);
			o.addProperty("proportion", InsurerPlatformStandIn.money(100.0 / tables.partners.size()));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.add("proportionList", list);
		return o;
	}

	/** the underwriting platform's answer for a proposal: what it was asked, and whether it passed */
	private JsonObject platformInfo(JsonObject request) {
		JsonObject o = new JsonObject();
		o.addProperty("proposalNo", text(request, "proposalNo"));
		o.addProperty("sourceCode", text(request, "sourceCode"));
		o.addProperty("demandBI", text(request, "demandBI"));
		o.addProperty("demandCI", text(request, "demandCI"));
		o.addProperty("undwrtFlag", text(request, "demandBI") != null || text(request, "demandCI") != null ? "1" : "0");
		return o;
	}
}
