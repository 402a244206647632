/*
 * Insurer platform stand-in, quotes: a quote prices the kinds asked for one partner with the rate table of
 * stub/insurer.json and the vehicle's price, and is kept under its quote number; the quote item, the renewal and
 * the order flow find it there. It names, unpriced, the kinds its partner does not underwrite (unsupportKindList), and
 * the landed commercial policies on the plate that overlap its cover (reinsureInfoList). Also the rule services a
 * quote uses: expenses, points, coupons and the tax flag.
 */
package stub.insurer;

import static stub.insurer.InsurerPlatformStandIn.money;
import static stub.insurer.InsurerPlatformStandIn.need;
import static stub.insurer.InsurerPlatformStandIn.number;
import static stub.insurer.InsurerPlatformStandIn.object;
import static stub.insurer.InsurerPlatformStandIn.text;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.insurer.InsurerPlatformStandIn.Refused;

class Quotes {

	/** the expense (commission) rates of the commercial (BI) and the compulsory (CI) cover, in percent */
	static final double EXPENSE_RATE_BI = 15, EXPENSE_RATE_CI = 4;

	/** the platform's risk code of the compulsory cover; any other is commercial */
	static final String RISK_CI = "0507";

	private static final AtomicInteger numbers = new AtomicInteger();

	/** a quote: what was asked, and the answer (ResQuotation) */
	static class Quote {
		final JsonObject request;
		final JsonObject answer;
		final Tables.Partner partner;

		Quote(JsonObject request, JsonObject answer, Tables.Partner partner) {
			this.request = request;
			this.answer = answer;
			this.partner = partner;
		}

		String quoteNo() {
			return text(answer, "quoteNo");
		}

		double sum(String name) {
			return number(answer, name, 0);
		}

		/** the expense of the quote: the rates on its premiums */
		double expense() {
			return money((sum("sumPremiumBI") * EXPENSE_RATE_BI + sum("sumPremiumCI") * EXPENSE_RATE_CI) / 100);
		}
	}

	private final Tables tables;

	private final Map<String, Quote> quotes = new ConcurrentHashMap<>();

	/** the commercial policies in force for a plate in a period (start, end): the orders' (set by them) */
	java.util.function.BiFunction<String, String[], JsonArray> inForce;

	Quotes(Tables tables) {
		this.tables = tables;
	}

	void serveOn(InsurerPlatformStandIn platform) {
		platform.serve("quote", this::quote);
		platform.serve("queryBizCompareInfo", r -> item(find(need(r, "quoteNo", "报价单号"))));
		platform.serve("gpicNotifyQuery", this::notices);
		platform.serve("getRuleExpenseInfo", this::quoteExpense);
		platform.serve("getExpense", this::expenseRates);
		platform.serve("getIntegral", this::pointRates);
		platform.serve("getCoupon", this::coupons);
		platform.serve("payCoupon", this::couponQuota);
		platform.serve("getVatFlag", this::vatFlag);
		platform.serve("getExpenseProgress", this::channelTiers);
		platform.serve("getExpenseUnProgress", this::channelRates);
	}

	Quote find(String quoteNo) {
		Quote q = quotes.get(quoteNo);
		if (q == null) {
			throw new IllegalArgumentException("报价单不存在：" + quoteNo);
		}
		return q;
	}

	static String newNumber(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", numbers.incrementAndGet() % 10000);
	}

	/** prices the kinds asked for the partner, the vehicle's price (where a kind is insured at it) and exhaust, and keeps the quote */
	JsonObject quote(JsonObject request) {
		JsonObject car = object(request, "carInfo");
		need(car, "frameNo", "车架号");
		String areaCode = need(request, "areaCode", "地区代码");
		String partnerCode = need(request, "partnerCode", "合作方代码");
		Tables.Partner partner = tables.partner(partnerCode);
		if (partner == null || !partner.serves(areaCode)) {
			throw new IllegalArgumentException(partnerCode + "在该地区（" + areaCode + "）不承保");
		}
		JsonArray asked = request.has("kindList") && request.get("kindList").isJsonArray() ? request.getAsJsonArray("kindList") : new JsonArray();
		if (asked.size() == 0) {
			throw new IllegalArgumentException("请选择投保险别");
		}
		Tables.Model model = text(car, "modelCode") == null ? null : tables.model(text(car, "modelCode"));
		double price = number(car, "purchasePrice", model == null ? 0 : model.purchasePrice);
		car.addProperty("purchasePrice", price);
		double exhaust = model != null ? model.exhaustScale : number(car, "exhaustScale", 0);

		JsonArray kinds = new JsonArray();
		JsonArray unsupported = new JsonArray();
		double benchmarkBI = 0, premiumBI = 0, premiumCI = 0, benchmarkCI = 0;
		for (int pass = 0; pass < 2; pass++) {
			// kinds priced on the vehicle first, then those priced on the other commercial premiums
			for (JsonElement e : asked) {
				String code = text(e.getAsJsonObject(), "kindCode");
				Tables.Kind k = tables.kind(code);
				if (k == null || partner.unsupported != null && partner.unsupported.contains(code)) {
					if (pass == 0) {
						JsonObject o = new JsonObject();
						o.addProperty("kindCode", code);
						o.addProperty("kindName", k == null ? null : k.name);
						unsupported.add(o);
					}
					continue;
				}
				if (k.ofPremiums != (pass == 1)) {
					continue;
				}
				double amount = k.ofPremiums ? 0 : k.amount > 0 ? k.amount : price;
				if (!k.ofPremiums && amount <= 0) {
					throw new IllegalArgumentException("新车购置价不能为空");
				}
				double benchmark = money(k.ofPremiums ? k.rate * benchmarkBI : k.base + k.rate * amount);
				boolean ci = "BZ".equals(k.code);
				double premium = ci ? benchmark : money(benchmark * partner.factor);
				if (ci) {
					benchmarkCI += benchmark;
					premiumCI += premium;
				} else {
					benchmarkBI += benchmark;
					premiumBI += premium;
				}
				JsonObject o = new JsonObject();
				o.addProperty("kindCode", k.code);
				o.addProperty("kindName", k.name);
				o.addProperty("amount", amount);
				o.addProperty("benchmarkPremium", benchmark);
				o.addProperty("premium", premium);
				o.addProperty("modeCode", "1");
				o.addProperty("specailFlag", k.ofPremiums ? "1" : "0");
				kinds.add(o);
			}
		}
		double tax = premiumCI > 0 ? carShipTax(exhaust) : 0;

		String quoteNo = text(request, "quoteNo") != null ? text(request, "quoteNo") : newNumber("Q");
		JsonObject a = new JsonObject();
		a.addProperty("quoteNo", quoteNo);
		a.addProperty("businessNo", text(request, "businessNo"));
		a.addProperty("partnerCode", partner.code);
		a.addProperty("partnerName", partner.name);
		a.add("carInfo", car);
		a.add("kindList", kinds);
		a.add("unsupportKindList", unsupported);
		a.addProperty("sumPremiumBI", money(premiumBI));
		a.addProperty("sumPremiumCI", money(premiumCI));
		a.addProperty("carShipTax", tax);
		a.addProperty("sumPremium", money(premiumBI + premiumCI + tax));
		a.addProperty("standardSumPremium", money(benchmarkBI + benchmarkCI + tax));
		a.addProperty("premiumTaxFlag", partner.vat ? "1" : "0");
		a.addProperty("newVehicleClass", model == null ? null : model.vehicleClassCode);
		// the platform asks for a check code until the quote comes again under its number with that code
		String checkCode = quoteNo.substring(quoteNo.length() - 4);
		if (!quotes.containsKey(quoteNo) || !checkCode.equals(text(request, "tfCheckCodeBI")) && !checkCode.equals(text(request, "tfCheckCodeCI"))) {
			a.addProperty("checkCode", checkCode);
		}
		a.addProperty("querySequenceNo", premiumBI > 0 ? "QS" + quoteNo : null);
		a.addProperty("querySequenceBZNo", premiumCI > 0 ? "QB" + quoteNo : null);
		a.addProperty("tfCheckCodeBI", text(request, "tfCheckCodeBI"));
		a.addProperty("tfCheckCodeCI", text(request, "tfCheckCodeCI"));
		for (String risk : new String[] { "BI", "CI" }) {
			if (("BI".equals(risk) ? premiumBI : premiumCI) > 0) {
				String start = text(request, "startDate" + risk) != null ? text(request, "startDate" + risk) : day(1, 0);
				a.addProperty("startDate" + risk, start);
				a.addProperty("startHour" + risk, text(request, "startHour" + risk) != null ? text(request, "startHour" + risk) : "0");
				a.addProperty("endDate" + risk, yearAfter(start));
			}
		}
		a.add("reinsureInfoList", inForce == null || premiumBI <= 0 ? new JsonArray()
				: inForce.apply(text(car, "licenseNo"), new String[] { text(a, "startDateBI"), text(a, "endDateBI") }));
		a.addProperty("businessEffectiveDate", text(a, "startDateBI"));
		a.addProperty("compelEffectiveDate", text(a, "startDateCI"));
		quotes.put(quoteNo, new Quote(request, a, partner));
		return a;
	}

	/** the car and ship tax of a year, by the exhaust in litres */
	private static double carShipTax(double exhaust) {
		double[][] table = { { 1.0, 300 }, { 1.6, 420 }, { 2.0, 480 }, { 2.5, 900 }, { 3.0, 1920 } };
		for (double[] row : table) {
			if (exhaust <= row[0]) {
				return row[1];
			}
		}
		return 3480;
	}

	/** the quote item (ResQuotationItem) of a kept quote */
	JsonObject item(Quote q) {
		JsonObject a = q.answer;
		JsonObject o = new JsonObject();
		for (String name : new String[] { "quoteNo", "partnerCode", "partnerName", "carInfo", "kindList", "sumPremium", "sumPremiumBI",
				"sumPremiumCI", "carShipTax", "startDateBI", "startHourBI", "endDateBI", "startDateCI", "startHourCI", "endDateCI" }) {
			if (a.has(name)) {
				o.add(name, a.get(name));
			}
		}
		o.addProperty("benchmarkSumPremium", q.sum("standardSumPremium"));
		o.addProperty("areaCode", text(q.request, "areaCode"));
		o.addProperty("packageId", text(q.request, "packageId"));
		o.addProperty("instantInureFlagBI", text(q.request, "instantInureFlagBI"));
		o.addProperty("instantInureFlagCI", text(q.request, "instantInureFlagCI"));
		o.add("insuredInfoList", q.request.has("insuredInfoList") ? q.request.get("insuredInfoList") : new JsonArray());
		JsonObject tax = object(q.request, "carTaxInfo");
		tax.addProperty("taxFlag", text(tax, "taxFlag") != null ? text(tax, "taxFlag") : "N");
		tax.addProperty("declareDate", text(tax, "declareDate") != null ? text(tax, "declareDate") : day(0, 0));
		o.add("carTaxInfo", tax);
		return o;
	}

	/** the kinds of the latest quote for a plate, to renew */
	JsonObject renewal(String licenseNo) {
		Quote last = quotes.values().stream().filter(q -> licenseNo.equalsIgnoreCase(text(object(q.answer, "carInfo"), "licenseNo")))
				.max((x, y) -> x.quoteNo().compareTo(y.quoteNo())).orElseThrow(() -> new Refused("0002", "未查询到续保信息：" + licenseNo));
		JsonObject o = new JsonObject();
		o.addProperty("licenseNo", licenseNo);
		o.addProperty("lastQuoteNo", last.quoteNo());
		o.addProperty("partnerCode", last.partner.code);
		o.addProperty("partnerName", last.partner.name);
		o.add("kindList", last.answer.get("kindList"));
		return o;
	}

	/** the health and vehicle notices to confirm before buying: one per kind of the quote */
	private JsonObject notices(JsonObject request) {
		Quote q = find(need(request, "quoteNo", "报价单号"));
		JsonArray list = new JsonArray();
		for (JsonElement k : q.answer.getAsJsonArray("kindList")) {
			JsonObject o = new JsonObject();
			o.addProperty("kindCode", text(k.getAsJsonObject(), "kindCode"));
			o.addProperty("notice", "本人已阅读并知悉" + text(k.getAsJsonObject(), "kindName") + "条款");
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("quoteNo", q.quoteNo());
		o.add("notifyList", list);
		return o;
	}

	private JsonObject quoteExpense(JsonObject request) {
		Quote q = find(need(request, "quoteNo", "报价单号"));
		JsonObject o = new JsonObject();
		o.addProperty("quoteNo", q.quoteNo());
		o.addProperty("sumRuleExpense", String.valueOf(q.expense()));
		return o;
	}

	/** the expense rates (percent) of a risk: the seller's, his recommender's and theirs, and a channel's */
	private JsonObject expenseRates(JsonObject request) {
		boolean ci = RISK_CI.equals(need(request, "riskCode", "险种代码"));
		String vip = text(request, "vipCode");
		double channel = vip == null || "F".equals(vip) ? 0 : 1;
		double people = ci ? EXPENSE_RATE_CI : EXPENSE_RATE_BI;
		JsonObject o = new JsonObject();
		o.addProperty("peopleRate", people);
		o.addProperty("recommendRate", ci ? 0.5 : 2);
		o.addProperty("recommendUpperRate", ci ? 0.5 : 1);
		o.addProperty("channelRate", channel);
		o.addProperty("carShipTaxRate", 0.0);
		o.addProperty("sumRate", people + channel);
		return o;
	}

	/** points per 100 yuan of premium */
	private JsonObject pointRates(JsonObject request) {
		boolean ci = RISK_CI.equals(need(request, "riskCode", "险种代码"));
		JsonObject rate = new JsonObject();
		rate.addProperty("userRate", ci ? 0.5 : 1.0);
		rate.addProperty("recommendRate", ci ? 0.1 : 0.2);
		rate.addProperty("recommendUpperRate", ci ? 0.05 : 0.1);
		JsonArray list = new JsonArray();
		list.add(rate);
		JsonObject o = new JsonObject();
		o.add("userIntegrals", list);
		return o;
	}

	/**
	 * the coupons a premium earns: one yuan a 100 for the seller (10 more on a first order), less for his uppers; without a
	 * premium (a sign-up) 10 for the new account, 5 for its recommender and 2 for his upper
	 */
	private JsonObject coupons(JsonObject request) {
		double premium = number(request, "thisPremium", 0);
		boolean signUp = text(request, "thisPremium") == null;
		int first = "1".equals(text(request, "firstFlag")) || signUp ? 10 : 0;
		String partner = text(request, "partnerCode");
		JsonObject o = new JsonObject();
		o.add("userCouponList", coupon(partner, (int) (premium / 100) + first));
		o.add("recommendCouponList", coupon(partner, (int) (premium / 200) + (signUp ? 5 : 0)));
		o.add("recommendUpperCouponList", coupon(partner, (int) (premium / 400) + (signUp ? 2 : 0)));
		return o;
	}

	private static JsonArray coupon(String partner, int value) {
		JsonArray list = new JsonArray();
		if (value > 0) {
			JsonObject c = new JsonObject();
			c.addProperty("couponName", value + "元保险券");
			c.addProperty("couponType", "silver");
			c.addProperty("couponValue", String.valueOf(value));
			c.addProperty("effectDayNum", 365);
			c.addProperty("partnerCode", partner);
			list.add(c);
		}
		return list;
	}

	/** how much of the coupons a premium may use: 2% and half a percent more for each user level */
	private JsonPrimitive couponQuota(JsonObject request) {
		double premium = number(request, "premium", 0);
		String level = text(request, "userLevel");
		String digits = level == null ? "" : level.replaceAll("\\D", "");
		int n = digits.isEmpty() ? 0 : Integer.parseInt(digits);
		return new JsonPrimitive(String.valueOf(Math.floor(premium * (2 + 0.5 * n) / 100)));
	}

	private JsonObject vatFlag(JsonObject request) {
		String code = need(request, "partnerCode", "合作方代码");
		Tables.Partner p = tables.partner(code);
		if (p == null) {
			throw new IllegalArgumentException("未知的合作方：" + code);
		}
		JsonObject o = new JsonObject();
		o.addProperty("permiumTaxFlag", p.vat ? "1" : "0");
		return o;
	}

	/** a channel's extra rate by the premium it has brought: the tiers, and the one reached */
	private JsonArray channelTiers(JsonObject request) {
		need(request, "vipCode", "会籍码");
		double total = number(request, "totalPremium", 0);
		double[][] tiers = { { 0, 10000, 1 }, { 10000, 50000, 1.5 }, { 50000, 99999999, 2 } };
		JsonArray list = new JsonArray();
		for (double[] t : tiers) {
			JsonObject o = new JsonObject();
			o.addProperty("startValue", t[0]);
			o.addProperty("endValue", t[1]);
			o.addProperty("channelRate", t[2]);
			o.addProperty("reached", total >= t[0] && total < t[1]);
			list.add(o);
		}
		return list;
	}

	/** a channel's fixed rates per risk (none without a channel) */
	private JsonArray channelRates(JsonObject request) {
		String vip = text(request, "vipCode");
		JsonArray list = new JsonArray();
		for (String risk : vip == null ? new String[0] : new String[] { "0511", RISK_CI }) {
			JsonObject o = new JsonObject();
			o.addProperty("vipCode", vip);
			o.addProperty("riskCode", risk);
			o.addProperty("partnerCode", text(request, "partnerCode"));
			o.addProperty("areaCode", text(request, "areaCode"));
			o.addProperty("channelRate", RISK_CI.equals(risk) ? 0.5 : 1);
			list.add(o);
		}
		return list;
	}

	/** a day from today, as yyyy-MM-dd */
	static String day(int days, int years) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, years);
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** the last day of a year of cover that starts on the given day */
	static String yearAfter(String start) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();
			c.setTime(f.parse(start));
			c.add(Calendar.YEAR, 1);
			c.add(Calendar.DATE, -1);
			return f.format(c.getTime());
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException("起保日期格式错误：" + start);
		}
	}
}
