/*
 * Insurer platform stand-in, orders: Insure turns a kept quote into an order, which the platform keeps and moves
 * as it would: insured (3, to pay) -> paid (4, pay()) -> landed (5, insureConfirm, written to biz_order), or revoked
 * (10, delProposalNo) while unpaid. Also the identity checks, the pay address and its page (unpaid until the payment
 * path pays it), the signing page where the partner asks for one, the policies in force on a plate, image uploads, service
 * configs and the reflow of orders sold elsewhere.
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.object;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.telnedex.common.Util;

import stub.insurer.InsurerPlatformStandIn.Refused;

public class Orders {

	public static final String INSURED = "3", PAID = "4", LANDED = "5", REVOKED = "10";

	/** an order: its quote, the insure request, and what happened to it since */
	static class Order {
		final String orderNo;
		final Quotes.Quote quote;
		final JsonObject insure;
		final String orderDate = now();
		final String checkCode;
		volatile String status = INSURED;
		String finishDate;
		boolean identityCollected;
		JsonArray serviceConfigs = new JsonArray();
		final List<String> imageBatches = new ArrayList<>();

		Order(String orderNo, Quotes.Quote quote, JsonObject insure) {
			this.orderNo = orderNo;
			this.quote = quote;
			this.insure = insure;
			this.checkCode = orderNo.substring(orderNo.length() - 6);
		}

		String userId() {
			return text(insure, "userId") != null ? text(insure, "userId") : text(quote.request, "userId");
		}

		JsonObject car() {
			return object(quote.answer, "carInfo");
		}
	}

	private final Quotes quotes;

	private final org.springframework.jdbc.core.JdbcTemplate db;

	private final Map<String, Order> orders = new ConcurrentHashMap<>();

	private final Set<String> reflowed = ConcurrentHashMap.newKeySet();

	private final String payPage = URI.create(new Util().getProperties("setting.properties").getProperty("basicURL")).resolve("/pay").toString();

	private final String signPage = URI.create(payPage).resolve("/sign").toString();

	Orders(Quotes quotes, org.springframework.jdbc.core.JdbcTemplate db) {
		this.quotes = quotes;
		this.db = db;
		quotes.inForce = this::inForce;
	}

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("insure", this::insure);
		platform.serve("insureConfirm", this::land);
		platform.serve("queryOrderInfo", r -> item(find(r)));
		platform.serve("queryOrderStatus", this::status);
		platform.serve("queryOrderList", this::list);
		platform.serve("delProposalNo", this::revoke);
		platform.serve("insureRepeatCheck", r -> new JsonPrimitive(String.valueOf(INSURED.equals(find(r).status))));
		platform.serve("collectIdentityInfoBJ", this::collectIdentity);
		platform.serve("identityCheck", this::identityCheck);
		platform.serve("gpicApplyBuy", this::applyBuy);
		platform.serve("getCaicPayUrl", this::payUrl);
		platform.serve("uploadImg", this::uploadImg);
		platform.serve("saveServiceConfigs", this::serviceConfigs);
		platform.serve("queryPersonInfo", this::persons);
		platform.serve("zaDateReflow", this::reflow);
	}

	/** marks an insured order paid (the payment path calls this once the payment is confirmed) */
	public void pay(String orderNo) {
		Order o = find(orderNo);
		synchronized (o) {
			if (!INSURED.equals(o.status) && !PAID.equals(o.status)) {
				throw new IllegalStateException("订单状态不能支付：" + orderNo + "（" + o.status + "）");
			}
			o.status = PAID;
		}
	}

	private Order find(JsonObject request) {
		return find(need(request, "orderNo", "订单号"));
	}

	private Order find(String orderNo) {
		Order o = orders.get(orderNo);
		if (o == null) {
			throw new IllegalArgumentException("订单不存在：" + orderNo);
		}
		return o;
	}

	/** makes the order of a kept quote; a quote has one order unless that was revoked */
	private JsonObject insure(JsonObject request) {
		Quotes.Quote quote = quotes.find(need(request, "quoteNo", "报价单号"));
		JsonArray insured = request.has("insuredList") && request.get("insuredList").isJsonArray() ? request.getAsJsonArray("insuredList") : new JsonArray();
		if (insured.size() == 0) {
			throw new IllegalArgumentException("被保险人信息不能为空");
		}
		Order order;
		synchronized (orders) {
			for (Order o : orders.values()) {
				if (o.quote == quote && !REVOKED.equals(o.status)) {
					throw new IllegalArgumentException("该报价单已投保，订单号：" + o.orderNo);
				}
			}
			order = new Order(Quotes.newNumber("O"), quote, request);
			orders.put(order.orderNo, order);
		}
		JsonObject o = new JsonObject();
		o.addProperty("orderNo", order.orderNo);
		o.addProperty("orderStatus", order.status);
		o.addProperty("sumPremium", quote.sum("sumPremium"));
		o.addProperty("paymentAmt", quote.expense());
		o.addProperty("paymentNoBI", paymentNo(order, "BI"));
		o.addProperty("paymentNoCI", paymentNo(order, "CI"));
		sign(o, order);
		o.add("feeRecord", feeRecord(order));
		return o;
	}

	/** where the partner asks for it in the order's area, the applicant signs the application on its page before paying */
	private void sign(JsonObject a, Order o) {
		boolean sign = o.quote.partner.signs(text(o.insure, "areaCode") != null ? text(o.insure, "areaCode") : text(o.quote.request, "areaCode"));
		a.addProperty("applySignStageFlag", sign ? "1" : "0");
		a.addProperty("applySignStageUrl", sign ? signPage + "?orderNo=" + o.orderNo : null);
	}

	/** the landed orders' commercial policies on the plate whose period overlaps start to end (yyyy-MM-dd) */
	private JsonArray inForce(String plate, String[] period) {
		JsonArray list = new JsonArray();
		for (Order o : orders.values()) {
			String start = text(o.quote.answer, "startDateBI"), end = text(o.quote.answer, "endDateBI");
			if (LANDED.equals(o.status) && plate != null && plate.equalsIgnoreCase(text(o.car(), "licenseNo")) && start != null
					&& start.compareTo(period[1]) <= 0 && end.compareTo(period[0]) >= 0) {
				JsonObject p = new JsonObject();
				p.addProperty("insurerCode", o.quote.partner.code);
				p.addProperty("policyNo", policyNo(o, "BI"));
				p.addProperty("startDate", start);
				p.addProperty("endDate", end);
				list.add(p);
			}
		}
		return list;
	}

	private static String paymentNo(Order o, String risk) {
		return o.quote.sum("sumPremium" + risk) > 0 ? "P" + risk + o.orderNo : null;
	}

	/** the fee to pay: the whole premium, by three days after the order, on the order's pay page (smsAddress) */
	private JsonObject feeRecord(Order o) {
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DATE, 3);
		JsonObject f = new JsonObject();
		f.addProperty("payappNo", "PA" + o.orderNo);
		f.addProperty("feeAmount", String.valueOf(o.quote.sum("sumPremium")));
		f.addProperty("feeAmountTax", String.valueOf(o.quote.sum("carShipTax")));
		f.addProperty("checkCode", o.checkCode);
		f.addProperty("createDate", o.orderDate);
		f.addProperty("paymentEndDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
		f.addProperty("plateNo", text(o.car(), "licenseNo"));
		f.addProperty("smsAddress", payPage + "?orderNo=" + o.orderNo);
		return f;
	}

	/** lands an insured or paid order (paying it first when a payment comes with it): the policies are issued */
	private JsonObject land(JsonObject request) {
		Order o = find(request);
		synchronized (o) {
			if (!INSURED.equals(o.status) && !PAID.equals(o.status)) {
				throw new IllegalArgumentException(LANDED.equals(o.status) ? "订单已出单：" + o.orderNo : "订单已撤销：" + o.orderNo);
			}
			if (text(request, "cardSerialNo") != null) {
				pay(o.orderNo); // the confirmation carries the payment's serial number
			}
			o.status = LANDED;
			o.finishDate = now();
		}
		record(o);
		JsonObject a = new JsonObject();
		a.addProperty("orderStatus", o.status);
		a.addProperty("finishDate", o.finishDate);
		a.addProperty("policyNoBI", policyNo(o, "BI"));
		a.addProperty("policyNoCI", policyNo(o, "CI"));
		return a;
	}

	/**
	 * The landed order in the platform's order table, with its premiums (pure of VAT where the partner separates it), its
	 * expenses and the premium it settles (BI and CI).
	 */
	private void record(Order o) {
		double bi = o.quote.sum("sumPremiumBI"), ci = o.quote.sum("sumPremiumCI"), tax = o.quote.partner.vat ? 1.06 : 1;
		String city = text(o.insure, "areaCode") != null ? text(o.insure, "areaCode") : text(o.quote.request, "areaCode");
		db.update("replace into biz_order (order_no, user_id, channel_code, partner_id, partner_name, order_city, order_status, finish_date,"
				+ " purchase_price, sum_premium, bi_premium, ci_premium, carship_premium, sum_pure_premium_bi, sum_pure_premium_ci, rule_expense_bi,"
				+ " rule_expense_ci, sum_settlement_amount) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", o.orderNo, o.userId(), text(o.insure, "channelCode"),
				o.quote.partner.code, o.quote.partner.name, city, o.status, o.finishDate, InsurerPlatformStandIn.number(o.car(), "purchasePrice", 0),
				o.quote.sum("sumPremium"), bi, ci, o.quote.sum("carShipTax"), InsurerPlatformStandIn.money(bi / tax),
				InsurerPlatformStandIn.money(ci / tax), InsurerPlatformStandIn.money(bi * Quotes.EXPENSE_RATE_BI / 100),
				InsurerPlatformStandIn.money(ci * Quotes.EXPENSE_RATE_CI / 100), InsurerPlatformStandIn.money(bi + ci));
	}

	private static String policyNo(Order o, String risk) {
		return LANDED.equals(o.status) && o.quote.sum("sumPremium" + risk) > 0 ? "PD" + risk + o.orderNo : null;
	}

	/** the order item (ResOrderItem): the quote's cover and premiums, the insure request's people, and the status */
	private JsonObject item(Order o) {
		JsonObject q = o.quote.answer;
		JsonObject a = new JsonObject();
		for (String name : new String[] { "quoteNo", "partnerCode", "partnerName", "carInfo", "kindList", "sumPremium", "sumPremiumBI",
				"sumPremiumCI", "carShipTax", "premiumTaxFlag", "newVehicleClass", "startDateBI", "startHourBI", "endDateBI", "startDateCI",
				"startHourCI", "endDateCI" }) {
			if (q.has(name)) {
				a.add(name, q.get(name));
			}
		}
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("orderStatus", o.status);
		a.addProperty("orderDate", o.orderDate);
		a.addProperty("finishDate", o.finishDate);
		a.addProperty("userId", o.userId());
		a.addProperty("vipCode", text(o.insure, "channelCode"));
		a.addProperty("sourceCode", text(o.insure, "sourceCode"));
		a.addProperty("cityCode", text(o.insure, "areaCode") != null ? text(o.insure, "areaCode") : text(o.quote.request, "areaCode"));
		a.addProperty("packageId", text(o.quote.request, "packageId"));
		a.addProperty("packageName", text(o.quote.request, "packageName"));
		a.addProperty("paymentNoBI", paymentNo(o, "BI"));
		a.addProperty("paymentNoCI", paymentNo(o, "CI"));
		a.addProperty("policyNoBI", policyNo(o, "BI"));
		a.addProperty("policyNOCI", policyNo(o, "CI"));
		a.addProperty("isEInsure", text(o.insure, "isEInsure"));
		a.addProperty("receiverType", text(o.insure, "receiverType"));
		a.addProperty("receiverName", text(o.insure, "receiverName"));
		a.addProperty("issueCode", text(o.insure, "issueCode"));
		a.addProperty("issueCodeFlag", o.identityCollected ? "1" : "0");
		if (o.insure.has("shippingInfo")) {
			a.add("shippingInfo", o.insure.get("shippingInfo"));
		}
		JsonArray insured = o.insure.getAsJsonArray("insuredList").deepCopy();
		for (JsonElement e : insured) {
			e.getAsJsonObject().addProperty("identifyNo", text(e.getAsJsonObject(), "identifyNumber"));
		}
		a.add("insuredList", insured);
		a.add("feeRecord", feeRecord(o));
		sign(a, o);
		a.add("serviceConfigInfos", o.serviceConfigs);
		JsonObject rates = new JsonObject();
		rates.addProperty("userRateBI", String.valueOf(Quotes.EXPENSE_RATE_BI));
		rates.addProperty("userRateCI", String.valueOf(Quotes.EXPENSE_RATE_CI));
		a.add("thirdFeeInfo", rates);
		a.addProperty("biRuleExpense", String.valueOf(InsurerPlatformStandIn.money(o.quote.sum("sumPremiumBI") * Quotes.EXPENSE_RATE_BI / 100)));
		a.addProperty("ciRuleExpense", String.valueOf(InsurerPlatformStandIn.money(o.quote.sum("sumPremiumCI") * Quotes.EXPENSE_RATE_CI / 100)));
		return a;
	}

	private JsonObject status(JsonObject request) {
		Order o = find(request);
		JsonObject a = new JsonObject();
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("orderStatus", o.status);
		return a;
	}

	/** an account's orders, newest first, by plate, status, partner and order days when asked, a page of them */
	private JsonArray list(JsonObject request) {
		String account = need(request, "cusotmId", "用户");
		String plate = text(request, "licenseNo"), status = text(request, "orderStatus"), partner = text(request, "partnerCode");
		String from = text(request, "startDate"), to = text(request, "endDate");
		List<Order> found = new ArrayList<>();
		for (Order o : orders.values()) {
			String day = o.orderDate.substring(0, 10);
			if (account.equals(o.userId()) && (plate == null || plate.equalsIgnoreCase(text(o.car(), "licenseNo")))
					&& (status == null || status.equals(o.status)) && (partner == null || partner.equals(o.quote.partner.code))
					&& (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)) {
				found.add(o);
			}
		}
		found.sort(Comparator.comparing((Order o) -> o.orderNo).reversed());
		int size = (int) InsurerPlatformStandIn.number(request, "pageSize", found.size() == 0 ? 1 : found.size());
		int page = (int) InsurerPlatformStandIn.number(request, "pageNo", 1);
		JsonArray list = new JsonArray();
		for (Order o : found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size))) {
			JsonObject a = new JsonObject();
			a.addProperty("orderNo", o.orderNo);
			a.addProperty("orderStatus", o.status);
			a.addProperty("orderDate", o.orderDate);
			a.addProperty("licenseNo", text(o.car(), "licenseNo"));
			a.addProperty("carOwner", owner(o));
			a.addProperty("partnerCode", o.quote.partner.code);
			a.addProperty("sumPremium", o.quote.sum("sumPremium"));
			a.addProperty("sumPremiumBI", o.quote.sum("sumPremiumBI"));
			a.addProperty("sumPremiumCI", o.quote.sum("sumPremiumCI"));
			a.addProperty("startDateBI", text(o.quote.answer, "startDateBI"));
			a.addProperty("startDateCI", text(o.quote.answer, "startDateCI"));
			list.add(a);
		}
		return list;
	}

	private static String owner(Order o) {
		for (JsonElement e : o.insure.getAsJsonArray("insuredList")) {
			if ("0010000".equals(text(e.getAsJsonObject(), "insuredFlag"))) {
				return text(e.getAsJsonObject(), "insuredName");
			}
		}
		return text(object(o.quote.request, "ownerInfo"), "carOwner");
	}

	/** revokes an order that is not paid yet */
	private JsonObject revoke(JsonObject request) {
		Order o = find(request);
		synchronized (o) {
			if (REVOKED.equals(o.status)) {
				throw new IllegalArgumentException("订单已撤销：" + o.orderNo);
			}
			if (!INSURED.equals(o.status)) {
				throw new IllegalArgumentException("订单已支付，不能撤销：" + o.orderNo);
			}
			o.status = REVOKED;
		}
		return status(request);
	}

	/** the applicant's identity, collected for an insured order */
	private JsonObject collectIdentity(JsonObject request) {
		Order o = find(request);
		String certiCode = need(object(request, "applicantDto"), "certiCode", "投保人证件号码");
		if (!INSURED.equals(o.status)) {
			throw new IllegalArgumentException("订单不在待支付状态：" + o.orderNo);
		}
		o.identityCollected = true;
		JsonObject a = new JsonObject();
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("certiCode", certiCode);
		a.addProperty("collectFlag", "1");
		return a;
	}

	/** the code sent to the owner's mobile (the fee record's check code) opens the pay page */
	private JsonPrimitive identityCheck(JsonObject request) {
		Order o = find(request);
		if (!o.checkCode.equals(need(request, "issueCode", "验证码"))) {
			throw new IllegalArgumentException("验证码错误");
		}
		String back = text(request, "pageretUrl");
		return new JsonPrimitive(payPage + "?orderNo=" + o.orderNo + (back == null ? "" : "&pageretUrl=" + back));
	}

	private JsonObject applyBuy(JsonObject request) {
		Order o = find(request);
		if (!INSURED.equals(o.status)) {
			throw new IllegalArgumentException("订单不在待支付状态：" + o.orderNo);
		}
		JsonObject a = new JsonObject();
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("applyFlag", "1");
		return a;
	}

	/** the address of the pay page for an insured order, its pay number and check code */
	private JsonObject payUrl(JsonObject request) {
		Order o = find(request);
		if (!INSURED.equals(o.status)) {
			throw new IllegalArgumentException("订单不在待支付状态：" + o.orderNo);
		}
		JsonObject a = new JsonObject();
		a.addProperty("payUrl", payPage + "?orderNo=" + o.orderNo);
		a.addProperty("payNo", "PA" + o.orderNo);
		a.addProperty("checkCode", o.checkCode);
		return a;
	}

	/** the pay page: what is to be paid for the order (paying itself is the payment service's) */
	void payPage(HttpExchange exchange) throws IOException {
		page(exchange, "支付", o -> "<h3>" + o.quote.partner.name + " 车险支付</h3><p>订单号：" + o.orderNo + "</p><p>车牌号：" + text(o.car(), "licenseNo")
				+ "</p><p>应付保费：" + o.quote.sum("sumPremium") + " 元</p><p>支付截止：" + text(feeRecord(o), "paymentEndDate") + "</p><p>状态："
				+ (INSURED.equals(o.status) ? "未支付" : o.status) + "</p>");
	}

	/** the signing page of the application: the applicant confirms it and goes on to pay (the app's http://zaol/payment?) */
	void signPage(HttpExchange exchange) throws IOException {
		page(exchange, "投保单签名", o -> "<h3>" + o.quote.partner.name + " 电子投保单</h3><p>订单号：" + o.orderNo + "</p><p>投保人：" + owner(o)
				+ "</p><p>应付保费：" + o.quote.sum("sumPremium") + " 元</p><p>本人已阅读投保单内容并确认签名。</p><p><a id=\"sign\" href=\"http://zaol/payment?orderNo="
				+ o.orderNo + "\">签名并支付</a></p>");
	}

	/** a page of the order that the query names */
	private void page(HttpExchange exchange, String title, java.util.function.Function<Order, String> content) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String orderNo = query == null ? "" : query.replaceAll("(^|.*&)orderNo=([^&]*).*", "$2");
		Order o = orders.get(orderNo);
		String body = o == null ? "<p>订单不存在：" + orderNo.replace("<", "&lt;") + "</p>" : content.apply(o);
		byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body>" + body + "</body></html>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		exchange.sendResponseHeaders(o == null ? 404 : 200, page.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(page);
		}
	}

	private JsonObject uploadImg(JsonObject request) {
		Order o = find(request);
		String batch = need(request, "batchNo", "影像批次号");
		synchronized (o.imageBatches) {
			o.imageBatches.add(batch);
		}
		JsonObject a = new JsonObject();
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("batchNo", batch);
		a.addProperty("batchCount", o.imageBatches.size());
		return a;
	}

	private JsonObject serviceConfigs(JsonObject request) {
		Order o = find(request);
		o.serviceConfigs = request.has("serviceConfigInfos") && request.get("serviceConfigInfos").isJsonArray()
				? request.getAsJsonArray("serviceConfigInfos") : new JsonArray();
		JsonObject a = new JsonObject();
		a.addProperty("orderNo", o.orderNo);
		a.addProperty("count", o.serviceConfigs.size());
		return a;
	}

	/** the sellers the platform knows (those with orders), or the one asked, with their orders' count */
	private JsonObject persons(JsonObject request) {
		String userCode = text(request, "userCode");
		Map<String, Integer> counts = new java.util.TreeMap<>();
		for (Order o : orders.values()) {
			if (o.userId() != null && (userCode == null || userCode.equals(o.userId()))) {
				counts.merge(o.userId(), 1, Integer::sum);
			}
		}
		JsonArray list = new JsonArray();
		counts.forEach((user, n) -> {
			JsonObject p = new JsonObject();
			p.addProperty("userCode", user);
			p.addProperty("account", user);
			p.addProperty("saleStatus", "1");
			p.addProperty("orderCount", n);
			list.add(p);
		});
		JsonObject a = new JsonObject();
		a.add("itemInfoList", list);
		return a;
	}

	/**
	 * an order sold through a partner (its number begins with the partner's code) flows back once; its expense is that of
	 * the partner's quote of its cover: the compulsory, and the third party's with a commercial policy
	 */
	private JsonObject reflow(JsonObject request) {
		String orderNo = need(request, "orderNo", "订单号");
		String plate = text(object(request, "vehicleInfo"), "licenseNo");
		if (!reflowed.add(orderNo)) {
			throw new Refused("0001", "订单已回流：" + orderNo);
		}
		JsonObject cover = new JsonObject();
		cover.addProperty("quoteNo", "Q" + orderNo);
		cover.addProperty("areaCode", text(request, "cityCode"));
		cover.addProperty("partnerCode", orderNo.replaceAll("[0-9].*", ""));
		cover.add("carInfo", object(request, "vehicleInfo"));
		JsonArray kinds = new JsonArray();
		for (String code : text(request, "biPolicyNo") == null ? new String[] { "BZ" } : new String[] { "BZ", "B" }) {
			JsonObject k = new JsonObject();
			k.addProperty("kindCode", code);
			kinds.add(k);
		}
		cover.add("kindList", kinds);
		quotes.quote(cover);
		JsonObject a = new JsonObject();
		a.addProperty("success", "true");
		a.addProperty("msg", "回流成功：" + (plate == null ? "新车" : plate));
		a.addProperty("orderNo", orderNo);
		a.addProperty("quoteNo", "Q" + orderNo);
		a.addProperty("expense", quotes.find("Q" + orderNo).expense());
		a.addProperty("time", now());
		return a;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
