/*
 * Insurer platform stand-in, the non-car (accident) business behind AccidentURL: an order is made from the product and
 * the insured persons sent (premium and amount: the product's unit times the insured persons), submitted for payment
 * (insure), issued once paid (under), listed per user, looked up, and cancelled. The non-car areas are the areas that
 * the partner serves. Products, partners: stub/insurer.json.
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.money;
import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telnedex.common.DateFormat;

import stub.Areas;
import stub.Areas.Area;

class AccidentPlatform {

	/** orderStatus: 1 saved, 2 submitted, 3 awaiting payment, 5 issued, 0 cancelled */
	private static final String SAVED = "1", SUBMITTED = "2", AWAITING_PAYMENT = "3", ISSUED = "5", CANCELLED = "0";

	private final Tables tables;

	private final Areas areas = Areas.load();

	/** orderNo -> the order, oldest first */
	private final Map<String, JsonObject> orders = new LinkedHashMap<>();

	AccidentPlatform(Tables tables) {
		this.tables = tables;
	}

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("getNocarAreaService", this::areas);
		platform.serve("nocarCreateOrder", this::createOrder);
		platform.serve("nocarInsure", this::insure);
		platform.serve("nocarUnder", this::under);
		platform.serve("nocarQueryOrderInfo", r -> order(need(r, "orderNo", "订单号")));
		platform.serve("nocarQueryOrderList", this::list);
		platform.serve("nocarQueryOrderStatus", this::status);
	}

	/** a new order, or a saved one changed (orderNo given): insureFlag 2 submits it */
	private synchronized JsonObject createOrder(JsonObject request) {
		String partnerCode = need(request, "partnerCode", "保险公司");
		if (tables.partner(partnerCode) == null) {
			throw new IllegalArgumentException("未知的保险公司：" + partnerCode);
		}
		String riskName = need(request, "riskName", "产品");
		Tables.Product product = tables.products.stream().filter(p -> riskName.endsWith(p.productName)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("未知的产品：" + riskName));
		int insured = 0;
		for (JsonElement e : request.has("insuredList") ? request.getAsJsonArray("insuredList") : new JsonArray()) {
			JsonObject person = e.getAsJsonObject();
			String flag = text(person, "insuredFlag");
			if (flag != null && flag.length() > 1 && flag.charAt(1) == '1') {
				need(person, "insuredName", "被保险人姓名");
				need(person, "identifyNumber", "被保险人证件号码");
				insured++;
			}
		}
		if (insured == 0) {
			throw new IllegalArgumentException("被保险人不能为空");
		}
		String orderNo = text(request, "orderNo");
		JsonObject order;
		if (orderNo == null) {
			orderNo = "NC" + DateFormat.convent_YYYYMMddHHmmss(new Date()) + String.format("%08d", orders.size() + 1); // 24 characters, as non-car numbers are
			order = new JsonObject();
			order.addProperty("orderNo", orderNo);
			order.addProperty("orderDate", DateFormat.convent_yyyyMMdd(new Date()));
			order.addProperty("inputDate", DateFormat.convent_yyyyMMddHHmmss(new Date()));
			orders.put(orderNo, order);
		} else {
			order = inState(orderNo, SAVED, SUBMITTED);
		}
		order.addProperty("userId", need(request, "userId", "用户"));
		order.addProperty("partnerCode", partnerCode);
		order.addProperty("cityCode", text(request, "cityCode"));
		order.addProperty("riskCode", product.riskCode);
		order.add("insuredList", request.get("insuredList"));
		order.add("carList", request.get("carList"));
		order.addProperty("sumQuantity", insured);
		order.addProperty("sumAmount", Double.parseDouble(product.unitAmount) * insured);
		double premium = Double.parseDouble(product.unitPremium) * insured;
		order.addProperty("sumPremium", premium);
		order.addProperty("sumPurePremium", money(premium / 1.06));
		order.addProperty("premiumTaxFlag", "1");
		Calendar start = Calendar.getInstance();
		start.add(Calendar.DATE, Integer.parseInt(product.startDateDif));
		order.addProperty("startDate", DateFormat.convent_yyyyMMdd(start.getTime()));
		order.addProperty("startHour", "0");
		order.addProperty("orderStatus", "2".equals(text(request, "insureFlag")) ? SUBMITTED : SAVED);
		return answer(order);
	}

	/** the provinces (provinceFlag 1) and cities (upperCode: the province) that the partner serves */
	private JsonArray areas(JsonObject request) {
		Tables.Partner partner = tables.partner(need(request, "partnerCode", "保险公司"));
		JsonArray list = new JsonArray();
		for (Area p : areas.provinces) {
			if (partner != null && partner.serves(p.code)) {
				list.add(ReferenceData.area(p, "000000", "1", false));
			}
		}
		for (Area c : areas.cities) {
			if (partner != null && partner.serves(c.code)) {
				list.add(ReferenceData.area(c, c.provinceCode, "0", c.hot));
			}
		}
		return list;
	}

	/** the order goes for payment: its fee record, payable until the day before the cover starts */
	private synchronized JsonObject insure(JsonObject request) {
		JsonObject order = inState(need(request, "orderNo", "订单号"), SAVED, SUBMITTED);
		JsonObject fee = new JsonObject();
		fee.addProperty("payappNo", "PA" + text(order, "orderNo").substring(2));
		fee.addProperty("feeAmount", text(order, "sumPremium"));
		fee.addProperty("createDate", DateFormat.convent_yyyyMMddHHmmss(new Date()));
		fee.addProperty("paymentEndDate", text(order, "startDate"));
		order.add("feeRecord", fee);
		order.addProperty("orderStatus", AWAITING_PAYMENT);
		return answer(order);
	}

	/** a paid order is issued as a policy; any other keeps its status */
	private synchronized JsonObject under(JsonObject request) {
		JsonObject order = order(need(request, "orderNo", "订单号"));
		if (AWAITING_PAYMENT.equals(text(order, "orderStatus"))) {
			order.addProperty("policyNo", "P" + text(order, "orderNo").substring(2));
			order.addProperty("orderStatus", ISSUED);
		}
		JsonObject o = new JsonObject();
		o.addProperty("orderStatus", text(order, "orderStatus"));
		return o;
	}

	/** the user's orders, newest first */
	private synchronized JsonArray list(JsonObject request) {
		String userId = need(request, "cusotmId", "用户");
		List<JsonObject> newestFirst = new ArrayList<>(orders.values());
		Collections.reverse(newestFirst);
		JsonArray list = new JsonArray();
		for (JsonObject order : newestFirst) {
			if (userId.equals(text(order, "userId"))) {
				JsonObject o = new JsonObject();
				o.addProperty("orderNo", text(order, "orderNo"));
				o.addProperty("orderStauts", text(order, "orderStatus"));
				list.add(o);
			}
		}
		return list;
	}

	/** the order's status; optionType D cancels an order that is not issued */
	private synchronized JsonObject status(JsonObject request) {
		String orderNo = need(request, "orderNo", "订单号");
		if (!"D".equals(text(request, "optionType"))) {
			return answer(order(orderNo));
		}
		JsonObject order = inState(orderNo, SAVED, SUBMITTED, AWAITING_PAYMENT);
		order.addProperty("orderStatus", CANCELLED);
		return answer(order);
	}

	private synchronized JsonObject order(String orderNo) {
		JsonObject order = orders.get(orderNo);
		if (order == null) {
			throw new IllegalArgumentException("订单不存在：" + orderNo);
		}
		return order;
	}

	/** the order, which must be in one of the given states */
	private JsonObject inState(String orderNo, String... states) {
		JsonObject order = order(orderNo);
		String status = text(order, "orderStatus");
		for (String s : states) {
			if (s.equals(status)) {
				return order;
			}
		}
		throw new IllegalArgumentException("订单状态（" + status + "）不允许此操作：" + orderNo);
	}

	private static JsonObject answer(JsonObject order) {
		JsonObject o = new JsonObject();
		o.addProperty("orderNo", text(order, "orderNo"));
		o.addProperty("orderStatus", text(order, "orderStatus"));
		o.addProperty("result", true);
		return o;
	}
}
