/*
 * Stand-in for the remote wallet service (WalletMgrApi), which is not available here.
 * Keeps in memory, per account: the wallet (balances in yuan, points, ticket figures), the deposits (gold beans, credited
 * in fen by saveWalletDraw), the tickets (silver beans), the points (credit) and the withdrawals; and, per order, the
 * order and order report that the insure and landing jobs look up (a report that turns landed gets its finish time);
 * the channel (VIP) amounts by day that the VIP jobs save and pay out, the reconciliations and the withdrawal checks.
 * Withdrawal rules and fees come from stub/withdraw-configs.json.
 */
package stub.wallet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.DepoistStaInfo;
import com.telnedex.wallet.api.DepoistbydayInfo;
import com.telnedex.wallet.api.DeposisMemberStaInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.PayType;
import com.telnedex.wallet.api.PresentdetailInfo;
import com.telnedex.wallet.api.SurrenderInfo;
import com.telnedex.wallet.api.ReconciliationInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WithdrawConfigInfo;
import com.telnedex.wallet.api.WithdrawFeeConfigInfo;
import com.telnedex.wallet.api.WithdrawCheckDepoistInfo;
import com.telnedex.wallet.api.WithdrawCheckInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageReq;
import com.telnedex.wallet.api.WithdrawInfo;
import com.telnedex.wallet.api.WithdrawUniqueCheckInfo;

import stub.Pages;
import stub.StandInData;
import stub.account.AccountServiceStandIn;

public class WalletServiceStandIn {

	/** a withdrawal rule or fee for an app, channel (vip code), province and city; "000000" stands for any */
	static class ConfigRow {
		String appId;
		String vipCode;
		String province;
		String city;
		/** the fee rows: the amounts (yuan) from min up to, not including, max (none: no upper bound) */
		Double min;
		Double max;
		Double withdrawFee;
		WithdrawConfigInfo config;

		boolean is(String appId, String vipCode, String province, String city) {
			return key(appId).equals(this.appId) && key(vipCode).equals(this.vipCode) && key(province).equals(this.province)
					&& key(city).equals(this.city);
		}

		private static String key(String value) {
			return value == null ? "000000" : value;
		}
	}

	static class Configs {
		List<ConfigRow> withdrawConfigs = new ArrayList<>();
		List<ConfigRow> feeConfigs = new ArrayList<>();
	}

	private static class Credit {
		String account;
		Integer amount;
		String type;
		String orderid;
		String date;
	}

	private static class Withdrawal {
		String withdrawNo;
		String account;
		Integer amount;
		Integer paymentAmount;
		String bankAccount;
		String bankName;
		String status;
		String orderid;
		String date;
	}

	private final AccountServiceStandIn accounts;

	private final Configs configs;

	private final Map<String, WalletInfo> wallets = new LinkedHashMap<>();

	private final List<DepoistInfo> deposits = new ArrayList<>();

	private final List<TicketInfo> tickets = new ArrayList<>();

	private final List<Credit> credits = new ArrayList<>();

	private final List<Withdrawal> withdrawals = new ArrayList<>();

	/** orders whose gold was paid out by an automatic withdrawal */
	private final Set<String> withdrawnOrders = new HashSet<>();

	private final Map<String, MyOrderInfo> orders = new LinkedHashMap<>();

	private final Map<String, OrderReportInfo> reports = new LinkedHashMap<>();

	private final List<SurrenderInfo> surrenders = new ArrayList<>();

	private final List<DepoistbydayInfo> byDay = new ArrayList<>();

	private final Map<String, ReconciliationInfo> reconciliations = new LinkedHashMap<>();

	private final List<WithdrawCheckMessageInfo> checks = new ArrayList<>();

	private final Gson gson = new Gson();

	public WalletServiceStandIn(AccountServiceStandIn accounts) {
		this.accounts = accounts;
		configs = StandInData.load("withdraw-configs.json", Configs.class);
	}

	/** the account's wallet (an empty one at first); null for an unknown account */
	public synchronized WalletInfo getWallet(String account) {
		WalletInfo wallet = wallet(account);
		return wallet == null ? null : copy(wallet, WalletInfo.class);
	}

	public synchronized void updateWallet(WalletInfo wallet) {
		wallets.put(wallet.getAccount(), copy(wallet, WalletInfo.class));
	}

	/**
	 * Credits gold beans (amount in fen) to an account for an order: the deposit is listed and the wallet's balances grow by
	 * its kind (owner and silver: own; sharedOne, sharedTwo, vipOne, vipTwo: shared; vip: the channel's; reward: reward;
	 * correct and the *error kinds: corrections).
	 */
	public synchronized void saveWalletDraw(String account, Integer amount, String type, String status, String orderno,
			String partnerCode, String memo, String sharedAccount, String partnerName, String carOwner, String licenseNo,
			Date date, Integer premiumBI, Integer premiumCI, Integer sumPremium, Double rateBI, Double rateCI, String vipCode,
			String cityCode, String kind, String appId, Double channelRateBI, Double channelRateCI, String finishDate) {
		DepoistInfo d = new DepoistInfo();
		d.setAccount(account);
		d.setAmount(Util.currencyFenToYuan(amount));
		d.setType(type);
		d.setOrderid(orderno);
		d.setParter_no(partnerCode);
		d.setPartnerName(partnerName);
		d.setShared_account(sharedAccount);
		d.setCarOwner(carOwner);
		d.setLicenseNo(licenseNo);
		d.setPrdDate(DateFormat.convent_yyyyMMddHHmmss(date == null ? new Date() : date));
		d.setSumPremium(Util.currencyFenToYuan(sumPremium));
		d.setBiProportion(rateBI);
		d.setCiProportion(rateCI);
		d.setVip_cod(vipCode);
		d.setCityCode(cityCode);
		d.setAppID(appId);
		deposits.add(d);
		WalletInfo w = walletOf(account);
		Double yuan = d.getAmount();
		w.setBal_total(Util.currencyAdd(w.getBal_total(), yuan));
		if ("reward".equals(type)) {
			w.setBal_reward(Util.currencyAdd(w.getBal_reward(), yuan));
			w.setBal_reward_surplus(Util.currencyAdd(w.getBal_reward_surplus(), yuan));
		} else if ("vip".equals(type)) {
			w.setBal_vip(Util.currencyAdd(w.getBal_vip(), yuan));
			w.setBal_vip_surplus(Util.currencyAdd(w.getBal_vip_surplus(), yuan));
		} else {
			w.setBalance(Util.currencyAdd(w.getBalance(), yuan));
			if ("owner".equals(type) || "silver".equals(type)) {
				w.setBal_self(Util.currencyAdd(w.getBal_self(), yuan));
			} else if (type != null && (type.startsWith("shared") || type.startsWith("vip"))) {
				w.setBal_shared(Util.currencyAdd(w.getBal_shared(), yuan));
			} else {
				w.setBal_correct(Util.currencyAdd(w.getBal_correct(), yuan));
			}
		}
	}

	/** saveWalletDraw with the car ship tax (expense in fen, rate, tax) of the order */
	public void saveWalletDrawCar(String account, Integer amount, String type, String status, String orderno,
			String partnerCode, String memo, String sharedAccount, String partnerName, String carOwner, String licenseNo,
			Date date, Integer premiumBI, Integer premiumCI, Integer sumPremium, Double rateBI, Double rateCI, String vipCode,
			String cityCode, String kind, String appId, Double channelRateBI, Double channelRateCI, Integer carShipTaxExpense,
			Double carShipTaxRate, Double carShipTax, String finishDate) {
		saveWalletDraw(account, amount, type, status, orderno, partnerCode, memo, sharedAccount, partnerName, carOwner,
				licenseNo, date, premiumBI, premiumCI, sumPremium, rateBI, rateCI, vipCode, cityCode, kind, appId,
				channelRateBI, channelRateCI, finishDate);
	}

	/** credits points to an account for an order */
	public synchronized void saveWalletCredit(String account, Integer points, String type, String status, String orderno,
			String source, String kind) {
		Credit c = new Credit();
		c.account = account;
		c.amount = points;
		c.type = type;
		c.orderid = orderno;
		c.date = DateFormat.convent_yyyyMMddHHmmss(new Date());
		credits.add(c);
		WalletInfo w = walletOf(account);
		w.setCredit(plus(w.getCredit(), points));
		w.setCredit_balance(plus(w.getCredit_balance(), points));
	}

	public synchronized Integer GetCredit(String account) {
		WalletInfo w = wallet(account);
		return w == null ? null : w.getCredit();
	}

	/** the account's points of a type (null: all), newest first */
	public synchronized List<PresentdetailInfo> listMyCredit(String account, String type, Boolean isRelease) {
		List<PresentdetailInfo> list = new ArrayList<>();
		for (Credit c : credits) {
			if (c.account.equals(account) && (type == null || type.equals(c.type))) {
				PresentdetailInfo p = detail(c.type, c.amount.doubleValue(), c.date, c.orderid);
				p.setWithdrawFlag(withdrawnOrders.contains(c.orderid) ? "Y" : "N");
				DepoistInfo d = first(x -> c.orderid != null && c.orderid.equals(x.getOrderid()));
				p.setLicenseNo(d == null ? null : d.getLicenseNo());
				list.add(0, p);
			}
		}
		return list;
	}

	/** issues a ticket (face value in yuan) valid from startDate to endDate */
	public synchronized void saveTicket(String account, String ticketNo, Integer amount, String name, String partnerCode,
			String mechId, String ticketType, Date startDate, Date endDate, String orderno, String operator) {
		TicketInfo t = new TicketInfo();
		t.setAccount(account);
		t.setTicket_no(ticketNo);
		t.setAmount(amount);
		t.setUsed(false);
		t.setValid_end(DateFormat.convent_yyyyMMdd(endDate));
		tickets.add(t);
		WalletInfo w = walletOf(account);
		w.setTicket_total(plus(w.getTicket_total(), amount));
		w.setTicket_valid(plus(w.getTicket_valid(), amount));
	}

	/** marks the tickets used for an order */
	public synchronized void saveWallerTicket(String account, Integer count, List<String> ticketNos, String orderno,
			String partnerCode, String partnerName) {
		for (TicketInfo t : tickets) {
			if (ticketNos != null && ticketNos.contains(t.getTicket_no()) && !Boolean.TRUE.equals(t.getUsed())) {
				t.setUsed(true);
				t.setUsed_date(DateFormat.convent_yyyyMMddHHmmss(new Date()));
				t.setOrder_no_used(orderno);
				t.setParter_id_used(partnerCode);
				t.setParter_name_used(partnerName);
				WalletInfo w = walletOf(t.getAccount());
				w.setTicket_valid(plus(w.getTicket_valid(), -t.getAmount()));
				w.setTicket_used(plus(w.getTicket_used(), t.getAmount()));
			}
		}
	}

	public synchronized void updateTicket(TicketInfo ticket) {
		tickets.replaceAll(t -> t.getTicket_no().equals(ticket.getTicket_no()) ? copy(ticket, TicketInfo.class) : t);
	}

	/** a ticket by number (of the account, when one is given) */
	public synchronized TicketInfo findTicket(String account, String ticketNo) {
		for (TicketInfo t : tickets) {
			if (t.getTicket_no().equals(ticketNo) && (account == null || account.equals(t.getAccount()))) {
				return copy(t, TicketInfo.class);
			}
		}
		return null;
	}

	/**
	 * The account's tickets: used or unused (isUse), and of the unused ones those still valid on today or expired
	 * (isValid); order_no: the order that used them. Unused ones soonest to expire first.
	 */
	public synchronized List<TicketInfo> listTicket(String account, String state, String orderNo, Boolean isUse,
			Boolean isValid, Date today, Integer index, Integer size) {
		String day = today == null ? null : DateFormat.convent_yyyyMMdd(today);
		List<TicketInfo> list = new ArrayList<>();
		for (TicketInfo t : tickets) {
			if ((account == null || account.equals(t.getAccount())) && (orderNo == null || orderNo.equals(t.getOrder_no_used()))
					&& (isUse == null || isUse.equals(t.getUsed()))
					&& (isValid == null || day == null || isValid == (t.getValid_end().compareTo(day) >= 0))) {
				list.add(copy(t, TicketInfo.class));
			}
		}
		list.sort(Comparator.comparing(TicketInfo::getValid_end));
		return Pages.page(list, index, size);
	}

	/** the expiry dates of the tickets that listTicket lists, each once, soonest first */
	public List<String> listTicketValid(String account, String state, String orderNo, Boolean isUse, Boolean isValid,
			Date today, Integer index, Integer size) {
		List<String> ends = new ArrayList<>();
		for (TicketInfo t : listTicket(account, state, orderNo, isUse, isValid, today, index, size)) {
			if (!ends.contains(t.getValid_end())) {
				ends.add(t.getValid_end());
			}
		}
		return ends;
	}

	/**
	 * The account's deposits of a type (null: all) from startDate to endDate (yyyy-MM-dd, both included; none: no bound)
	 * with a partner (null: any), newest first.
	 */
	public synchronized List<DepoistInfo> listDepoist(String account, String type, String startDate, String endDate,
			String partnerCode, Integer index, Integer size) {
		List<DepoistInfo> list = new ArrayList<>();
		for (DepoistInfo d : deposits) {
			if (d.getAccount().equals(account) && (type == null || type.equals(d.getType())) && within(d.getPrdDate(), startDate, endDate)
					&& (Util.isEmpty(partnerCode) || partnerCode.equals(d.getParter_no()))) {
				list.add(0, copy(d, DepoistInfo.class));
			}
		}
		return Pages.page(list, index, size);
	}

	/** the deposits of an order (to an account, when one is given) */
	public synchronized List<DepoistInfo> findByOrderno(String account, String orderno, String orderNoEnd, String start,
			String end) {
		List<DepoistInfo> list = new ArrayList<>();
		for (DepoistInfo d : deposits) {
			if (d.getOrderid() != null && d.getOrderid().equals(orderno) && (account == null || account.equals(d.getAccount()))) {
				list.add(copy(d, DepoistInfo.class));
			}
		}
		return list;
	}

	/** the first deposit of a type (null: any) for an order */
	public synchronized DepoistInfo findOne(String type, String orderno, String status) {
		DepoistInfo d = first(x -> orderno != null && orderno.equals(x.getOrderid()) && (type == null || type.equals(x.getType())));
		return d == null ? null : copy(d, DepoistInfo.class);
	}

	/** the city of the account's latest deposit */
	public synchronized String lastDepoistByAccAndDate(String account) {
		String city = null;
		for (DepoistInfo d : deposits) {
			if (d.getAccount().equals(account)) {
				city = d.getCityCode();
			}
		}
		return city;
	}

	/** the account's deposits summed by type */
	public synchronized List<DepoistStaInfo> listDepoistStaInfos(String account) {
		List<DepoistStaInfo> list = new ArrayList<>();
		sums(d -> d.getAccount().equals(account), DepoistInfo::getType).forEach((type, sum) -> {
			DepoistStaInfo s = new DepoistStaInfo();
			s.setType(type);
			s.setAmount(sum[0]);
			s.setNum((int) sum[1]);
			list.add(s);
		});
		return list;
	}

	/** the account's shared deposits summed by the member whose order earned them */
	public synchronized List<DeposisMemberStaInfo> listDeposisMemberStaInfos(String account, Integer index, Integer size) {
		List<DeposisMemberStaInfo> list = new ArrayList<>();
		sums(d -> d.getAccount().equals(account) && d.getShared_account() != null, DepoistInfo::getShared_account).forEach((member, sum) -> {
			DeposisMemberStaInfo s = new DeposisMemberStaInfo();
			s.setAccount(member);
			s.setAmount(sum[0]);
			s.setNum((int) sum[1]);
			list.add(s);
		});
		return Pages.page(list, index, size);
	}

	/**
	 * The account's shared deposits (from one member's orders, or all) summed by type: rows of {amount in fen, type}.
	 */
	public synchronized List<Object[]> getOwnerBlance(String account, String sharedAccount) {
		Map<String, Integer> byType = new LinkedHashMap<>();
		for (DepoistInfo d : deposits) {
			if (d.getAccount().equals(account) && d.getShared_account() != null
					&& (sharedAccount == null || sharedAccount.equals(d.getShared_account()))) {
				byType.merge(d.getType(), Util.currencyYuanToFen(d.getAmount()), Integer::sum);
			}
		}
		List<Object[]> rows = new ArrayList<>();
		byType.forEach((type, fen) -> rows.add(new Object[] { fen, type }));
		return rows;
	}

	/** the account's deposits and withdrawals of a type ("withdrawals" for these; null: all), newest first */
	public synchronized List<PresentdetailInfo> listPresentdetail(String account, String type, String startDate, String endDate,
			Integer index, Integer size) {
		List<PresentdetailInfo> list = new ArrayList<>();
		for (DepoistInfo d : deposits) {
			if (d.getAccount().equals(account) && (type == null || type.equals(d.getType())) && within(d.getPrdDate(), startDate, endDate)) {
				PresentdetailInfo p = detail(d.getType(), d.getAmount(), d.getPrdDate(), d.getOrderid());
				p.setLicenseNo(d.getLicenseNo());
				p.setDescriptiones(Util.isEmpty(d.getLicenseNo()) ? d.getPartnerName() : d.getPartnerName() + " " + d.getLicenseNo());
				list.add(p);
			}
		}
		for (Withdrawal w : withdrawals) {
			if (w.account.equals(account) && (type == null || "withdrawals".equals(type)) && within(w.date, startDate, endDate)) {
				PresentdetailInfo p = detail("withdrawals", Util.currencyFenToYuan(w.amount), w.date, w.orderid);
				p.setStatus(w.status);
				p.setBankAccount(w.bankAccount);
				p.setDescriptiones("提现至" + (w.bankName == null ? "" : w.bankName) + "，手续费"
						+ Util.currencyFenToYuan(w.amount - w.paymentAmount) + "元，实付" + Util.currencyFenToYuan(w.paymentAmount) + "元");
				list.add(p);
			}
		}
		list.sort(Comparator.comparing(PresentdetailInfo::getPresentdate).reversed());
		return Pages.page(list, index, size);
	}

	/**
	 * Withdraws amount (fen) from the account's balances, paymentAmount of it paid out (the rest is the fee): type "3" from
	 * the channel (VIP) balance, any other from the balance and then the reward balance. Answers the withdrawal's number.
	 */
	public synchronized String withdrawWallet(String account, Integer amount, String bankAccount, String bankName,
			String wechatOpenid, String type, String status, PayType payType, String orderno, Integer paymentAmount,
			String accountName) throws ApiException {
		WalletInfo w = walletOf(account);
		Double yuan = Util.currencyFenToYuan(amount);
		if ("3".equals(type)) {
			if (yuan > value(w.getBal_vip_surplus())) {
				throw error("1011", "余额不足");
			}
			w.setBal_vip_surplus(Util.currencyAdd(w.getBal_vip_surplus(), -yuan));
			w.setBal_vip_pay(Util.currencyAdd(w.getBal_vip_pay(), yuan));
		} else {
			if (yuan > Util.currencyAdd(w.getBalance(), w.getBal_reward_surplus())) {
				throw error("1011", "余额不足");
			}
			Double fromBalance = Math.min(yuan, value(w.getBalance()));
			Double fromReward = Util.currencyAdd(yuan, -fromBalance);
			w.setBalance(Util.currencyAdd(w.getBalance(), -fromBalance));
			w.setBal_reward_surplus(Util.currencyAdd(w.getBal_reward_surplus(), -fromReward));
			w.setBal_reward_pay(Util.currencyAdd(w.getBal_reward_pay(), fromReward));
		}
		w.setBal_withdraw(Util.currencyAdd(w.getBal_withdraw(), yuan));
		Withdrawal wd = new Withdrawal();
		wd.withdrawNo = UUID.randomUUID().toString().replace("-", "");
		wd.account = account;
		wd.amount = amount;
		wd.paymentAmount = paymentAmount == null ? amount : paymentAmount;
		wd.bankAccount = bankAccount;
		wd.bankName = bankName;
		wd.status = status;
		wd.orderid = orderno;
		wd.date = DateFormat.convent_yyyyMMddHHmmss(new Date());
		withdrawals.add(wd);
		return wd.withdrawNo;
	}

	/** the automatic withdrawal of an order's gold to a bank account, pending ("0") */
	public void withdrawWallet(String account, Integer amount, String bankAccount, String bankName, String wechatOpenid,
			String type, PayType payType, String orderno, Integer paymentAmount, String operatorName) throws ApiException {
		withdrawWallet(account, amount, bankAccount, bankName, wechatOpenid, type, "0", payType, orderno, paymentAmount,
				operatorName);
	}

	/** marks an order's gold as withdrawn */
	public synchronized void updateWithdrawFlag(String account, String orderno) {
		withdrawnOrders.add(orderno);
	}

	/** a withdrawal by its number */
	public synchronized WithdrawInfo getWithdrawInfo(String withdrawNo) {
		for (Withdrawal w : withdrawals) {
			if (w.withdrawNo.equals(withdrawNo)) {
				return info(w);
			}
		}
		return null;
	}

	/** the account's withdrawals, newest first */
	public synchronized List<WithdrawInfo> listWithdraw(String account, Integer index, Integer size) {
		List<WithdrawInfo> list = new ArrayList<>();
		for (Withdrawal w : withdrawals) {
			if (w.account.equals(account)) {
				list.add(0, info(w));
			}
		}
		return Pages.page(list, index, size);
	}

	/** the withdrawal rule for an app, channel, province and city (an empty one when none is kept) */
	public WithdrawConfigInfo getWithdrawConfig(String appId, String province, String vipCode, String provinceCode,
			String cityCode) {
		for (ConfigRow r : configs.withdrawConfigs) {
			if (r.is(appId, vipCode, provinceCode, cityCode)) {
				return copy(r.config, WithdrawConfigInfo.class);
			}
		}
		return new WithdrawConfigInfo();
	}

	/** the fee for withdrawing amount (yuan) for an app, channel, province and city (no fee set when none is kept) */
	public WithdrawFeeConfigInfo getWithdrawFeeConfig(String appId, String vipCode, String province, String cityCode,
			Double amount) {
		WithdrawFeeConfigInfo info = new WithdrawFeeConfigInfo();
		for (ConfigRow r : configs.feeConfigs) {
			if (r.is(appId, vipCode, province, cityCode) && amount >= r.min && (r.max == null || amount < r.max)) {
				info.setWithdrawFee(r.withdrawFee);
				break;
			}
		}
		return info;
	}

	/**
	 * Saves an order of an account: from the vehicle step on (status "0", by business number), after the quotation
	 * (status "1") or as the insurer reports it (by order number).
	 */
	public synchronized void saveOrder(String account, String orderno, String quotano, String status, String orderDate,
			String partnerCode, String partnerName, Integer sumQuantity, String inputDate, Double sumPremium,
			Double sumPremiumBI, Double sumPremiumCI, String startDate, String startHour, Double sumAmount,
			String insuredName, String riskCode, String ownerName, String policyNo, Double discount, String ownerIdcode,
			String estimatedpayReceive, String comments, String orderStatus, String licenseNo, String carOwner,
			String frameno, String engineNo, String modelName, String brandName, String kind, String businessNo,
			String kindCode, String vipCode, String appId, String startHourBI, String startHourCI) {
		MyOrderInfo o = new MyOrderInfo();
		o.setAccount(account);
		o.setOrderid(orderno);
		o.setQuotano(quotano);
		o.setOrderStauts(status);
		o.setOrderDate(orderDate);
		o.setPartnerCode(partnerCode);
		o.setPartnerName(partnerName);
		o.setSumQuantity(sumQuantity);
		o.setInputDate(inputDate);
		o.setSumPremium(sumPremium);
		o.setSumPremiumBI(sumPremiumBI);
		o.setSumPremiumCI(sumPremiumCI);
		o.setStartDate(startDate);
		o.setStartHour(startHour);
		o.setSumAmount(sumAmount);
		o.setInsuredName(insuredName);
		o.setRiskCode(riskCode);
		o.setPolicyNo(policyNo);
		o.setLicenseNo(licenseNo);
		o.setCarOwner(carOwner);
		o.setFrameno(frameno);
		o.setModelName(modelName);
		o.setBrandName(brandName);
		o.setBusinessNo(businessNo);
		o.setKindCode(kindCode);
		o.setVipCode(vipCode);
		o.setAppID(appId);
		o.setStartHourBI(startHourBI);
		o.setStartHourCI(startHourCI);
		updateOrderInfo(o);
	}

	/** an order by its business number or order number */
	public synchronized MyOrderInfo findMyOrderInfo(String account, String businessNo, String orderno, String version) {
		for (MyOrderInfo o : orders.values()) {
			if ((businessNo != null && businessNo.equals(o.getBusinessNo())) || (orderno != null && orderno.equals(o.getOrderid()))) {
				return copy(o, MyOrderInfo.class);
			}
		}
		return null;
	}

	public synchronized void updateOrderInfo(MyOrderInfo orderInfo) {
		orders.put(orderInfo.getBusinessNo() != null ? orderInfo.getBusinessNo() : orderInfo.getOrderid(), copy(orderInfo, MyOrderInfo.class));
	}

	/** the corrections (type correct) an order's deposits have had, in whole yuan as the surrender adds them to a deposit's amount */
	public synchronized Integer getCorrectAmountAdd(String orderno) {
		double yuan = 0;
		for (DepoistInfo d : deposits) {
			if ("correct".equals(d.getType()) && d.getOrderid() != null && d.getOrderid().equals(orderno)) {
				yuan += d.getAmount();
			}
		}
		return (int) Math.round(yuan);
	}

	/** the record of a surrender (an endorsement's change of premium) and the gold it moved */
	public synchronized void saveSurrenderInfo(SurrenderInfo info) {
		surrenders.add(copy(info, SurrenderInfo.class));
	}

	public synchronized OrderReportInfo findOrderReport(String orderno) {
		OrderReportInfo r = reports.get(orderno);
		return r == null ? null : copy(r, OrderReportInfo.class);
	}

	/** a report's amounts and proportions: kept as 0 until the landing sets them, as the callers add them up */
	private static final String[] REPORT_AMOUNTS = { "sliver", "sharedOne", "sharedTwo", "vipAmount", "uppAmount", "amountBI",
			"amountCI", "sumAmount", "ordeer_ProportionBI", "ordeer_ProportionCI", "vip_ProportionBI", "vip_ProportionCI",
			"upp_ProportionBI", "upp_ProportionCI", "count_ProportionBI", "count_ProportionCI" };

	public synchronized void saveOrderReport(OrderReportInfo info) {
		JsonObject json = gson.toJsonTree(info).getAsJsonObject();
		for (String amount : REPORT_AMOUNTS) {
			if (!json.has(amount)) {
				json.addProperty(amount, 0d);
			}
		}
		OrderReportInfo r = gson.fromJson(json, OrderReportInfo.class);
		if ("5".equals(r.getOrderStatus()) && r.getFinishDate() == null) {
			r.setFinishDate(new Date());
		}
		reports.put(info.getOrderid(), r);
	}

	/**
	 * The order reports of an account (null: any) and channel (null: any) in a status (null: any) that finished from start
	 * (included) to end (yyyy-MM-dd HH:mm:ss; null: no bound).
	 */
	public synchronized List<OrderReportInfo> getOrderReportInfos(String account, String vipCode, String status, String end,
			String start) {
		List<OrderReportInfo> list = new ArrayList<>();
		for (OrderReportInfo r : reports.values()) {
			String finished = r.getFinishDate() == null ? null : DateFormat.convent_yyyyMMddHHmmss(r.getFinishDate());
			if ((account == null || account.equals(r.getAccount())) && (vipCode == null || vipCode.equals(r.getVipCode()))
					&& (status == null || status.equals(r.getOrderStatus())) && (start == null || (finished != null && finished.compareTo(start) >= 0))
					&& (end == null || (finished != null && finished.compareTo(end) < 0))) {
				list.add(copy(r, OrderReportInfo.class));
			}
		}
		return list;
	}

	/**
	 * Keeps a channel amount of a period (generateDate, yyyy-MM-dd): a non-cumulative one (vipType "1") is added, a
	 * cumulative one ("2", the period so far) takes the place of the one kept for the same account, channel, partner and
	 * period.
	 */
	public synchronized void saveVipAmount(DepoistbydayInfo info) {
		if ("2".equals(info.getVipType())) {
			byDay.removeIf(d -> "2".equals(d.getVipType()) && !Boolean.TRUE.equals(d.getIsGenerate()) && d.getAccount().equals(info.getAccount())
					&& same(d.getVip_code(), info.getVip_code()) && same(d.getParterCode(), info.getParterCode())
					&& same(d.getType(), info.getType()) && d.getGenerateDate().equals(info.getGenerateDate()));
		}
		byDay.add(copy(info, DepoistbydayInfo.class));
	}

	/**
	 * The non-cumulative channel amounts (of a vipType) due on a day and not paid out yet, per account: rows of {account,
	 * amount in fen, premium BI in fen, premium CI in fen, channel}.
	 */
	public synchronized List<Object[]> depoistbydayInfos(String date, String vipType) {
		Map<String, Object[]> rows = new LinkedHashMap<>();
		for (DepoistbydayInfo d : byDay) {
			if (date.equals(d.getGenerateDate()) && vipType.equals(d.getVipType()) && !Boolean.TRUE.equals(d.getIsGenerate())) {
				Object[] row = rows.computeIfAbsent(d.getAccount(), a -> new Object[] { a, 0, 0, 0, d.getVip_code() });
				row[1] = (Integer) row[1] + Util.currencyYuanToFen(d.getSumAmount());
				row[2] = (Integer) row[2] + Util.currencyYuanToFen(d.getPremiumBI());
				row[3] = (Integer) row[3] + Util.currencyYuanToFen(d.getPremiumCI());
			}
		}
		return new ArrayList<>(rows.values());
	}

	/** the account's channel amounts of a vipType due from start (included) to end, not paid out yet */
	public synchronized List<DepoistbydayInfo> listDepoistbyInfo(String account, String vipType, Date start, Date end) {
		String from = DateFormat.convent_yyyyMMdd(start), to = DateFormat.convent_yyyyMMdd(end);
		List<DepoistbydayInfo> list = new ArrayList<>();
		for (DepoistbydayInfo d : byDay) {
			if (d.getAccount().equals(account) && vipType.equals(d.getVipType()) && !Boolean.TRUE.equals(d.getIsGenerate())
					&& d.getGenerateDate().compareTo(from) >= 0 && d.getGenerateDate().compareTo(to) < 0) {
				list.add(copy(d, DepoistbydayInfo.class));
			}
		}
		return list;
	}

	/** marks the account's channel amounts due on a day as paid out */
	public synchronized void updateDepoistbyday(String account, String date) {
		for (DepoistbydayInfo d : byDay) {
			if (d.getAccount().equals(account) && date.equals(d.getGenerateDate())) {
				d.setIsGenerate(true);
			}
		}
	}

	/**
	 * The account's channel amounts of a vipType with a partner (null: any): of the current period of a cycle (day, week,
	 * month, quarter), or those not paid out yet ("frost"); for "pic", those due on the given day.
	 */
	public synchronized List<DepoistbydayInfo> getDepoistbyweek(String account, String cycle, String vipType, String partnerCode,
			Date day, String frost) {
		String due = "pic".equals(cycle) ? DateFormat.convent_yyyyMMdd(day) : period(cycle);
		List<DepoistbydayInfo> list = new ArrayList<>();
		for (DepoistbydayInfo d : byDay) {
			if (d.getAccount().equals(account) && vipType.equals(d.getVipType()) && (partnerCode == null || partnerCode.equals(d.getParterCode()))
					&& ("frost".equals(frost) ? !Boolean.TRUE.equals(d.getIsGenerate()) && cycle.equals(d.getAchievType())
							: due.equals(d.getGenerateDate()))) {
				list.add(copy(d, DepoistbydayInfo.class));
			}
		}
		return list;
	}

	/** the day a cycle's current period is paid out on: today, next Monday, the first of next month or quarter */
	private static String period(String cycle) {
		Calendar c = Calendar.getInstance();
		if ("week".equals(cycle)) {
			c.add(Calendar.DATE, 7 - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
		} else if ("month".equals(cycle) || "quarter".equals(cycle)) {
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.add(Calendar.MONTH, "month".equals(cycle) ? 1 : 3 - c.get(Calendar.MONTH) % 3);
		}
		return DateFormat.convent_yyyyMMdd(c.getTime());
	}

	/** the account's deposits of a type */
	public synchronized List<DepoistInfo> depoistsVip(String account, String type) {
		List<DepoistInfo> list = new ArrayList<>();
		for (DepoistInfo d : deposits) {
			if (d.getAccount().equals(account) && type.equals(d.getType())) {
				list.add(copy(d, DepoistInfo.class));
			}
		}
		return list;
	}

	/** the deposits of the orders landed (by their deposits' days, yyyy-MM-dd HH:mm:ss; blank: no bound), one per order */
	public synchronized List<DepoistInfo> orderIds(String account, String start, String end) {
		Map<String, DepoistInfo> byOrder = new LinkedHashMap<>();
		for (DepoistInfo d : deposits) {
			if (d.getOrderid() != null && (account == null || account.equals(d.getAccount()))
					&& (Util.isEmpty(start) || start.isBlank() || d.getPrdDate().compareTo(start) >= 0)
					&& (Util.isEmpty(end) || end.isBlank() || d.getPrdDate().compareTo(end) <= 0)) {
				byOrder.putIfAbsent(d.getOrderid(), copy(d, DepoistInfo.class));
			}
		}
		return new ArrayList<>(byOrder.values());
	}

	/** the points credited for an order (of an account, when one is given) */
	public synchronized List<com.telnedex.wallet.api.CreditInfo> listCredit(String account, String orderno, Integer index, Integer size) {
		List<com.telnedex.wallet.api.CreditInfo> list = new ArrayList<>();
		for (Credit c : credits) {
			if ((account == null || account.equals(c.account)) && (orderno == null || orderno.equals(c.orderid))) {
				com.telnedex.wallet.api.CreditInfo info = new com.telnedex.wallet.api.CreditInfo();
				info.setAccount(c.account);
				info.setAmount(c.amount.doubleValue());
				info.setType(c.type);
				info.setOrderid(c.orderid);
				list.add(info);
			}
		}
		return Pages.page(list, index, size);
	}

	/** keeps a reconciliation, numbered when it has no number */
	public synchronized void saveReconcilition(ReconciliationInfo info) {
		ReconciliationInfo r = copy(info, ReconciliationInfo.class);
		if (r.getReconNo() == null) {
			r.setReconNo(UUID.randomUUID().toString().replace("-", ""));
		}
		reconciliations.put(r.getReconNo(), r);
	}

	public synchronized void updateReconcil(ReconciliationInfo info) {
		reconciliations.put(info.getReconNo(), copy(info, ReconciliationInfo.class));
	}

	/** a reconciliation by number, else the one of an order and kind (reconAttri) */
	public synchronized ReconciliationInfo findRecon(String reconNo, String orderid, String attribute) {
		for (ReconciliationInfo r : reconciliations.values()) {
			if (reconNo != null ? reconNo.equals(r.getReconNo()) : same(orderid, r.getOrderid()) && same(attribute, r.getReconAttri())) {
				return copy(r, ReconciliationInfo.class);
			}
		}
		return null;
	}

	/** the orders and kinds whose deposits of the check's days are kept more than once */
	public synchronized List<WithdrawUniqueCheckInfo> getWithDrawUniqueCheckInfos(WithdrawCheckMessageReq req) {
		Map<String, WithdrawUniqueCheckInfo> counts = new LinkedHashMap<>();
		for (DepoistInfo d : deposits) {
			if (d.getOrderid() != null && within(d.getPrdDate(), req.getCheckDateSta(), req.getCheckDateEnd())) {
				WithdrawUniqueCheckInfo u = counts.computeIfAbsent(d.getAccount() + "/" + d.getOrderid() + "/" + d.getType(), k -> {
					WithdrawUniqueCheckInfo n = new WithdrawUniqueCheckInfo();
					n.setAccount(d.getAccount());
					n.setOrderid(d.getOrderid());
					n.setType(d.getType());
					n.setCount(0);
					return n;
				});
				u.setCount(u.getCount() + 1);
			}
		}
		counts.values().removeIf(u -> u.getCount() < 2);
		return new ArrayList<>(counts.values());
	}

	/**
	 * Per wallet with withdrawals on the check's days (fen): its balance (sumbalance) and surpluses, and depamount, what
	 * the balance and the withdrawals fall short of all that was credited; the surpluses make that up when the wallet
	 * adds up.
	 */
	public synchronized List<WithdrawCheckInfo> getWithdrawCheckInfo(WithdrawCheckMessageReq req) {
		Map<String, WithdrawCheckInfo> list = new LinkedHashMap<>();
		for (Withdrawal wd : withdrawals) {
			if (within(wd.date, req.getCheckDateSta(), req.getCheckDateEnd())) {
				list.computeIfAbsent(wd.account, a -> {
					WalletInfo w = walletOf(a);
					WithdrawCheckInfo n = new WithdrawCheckInfo();
					n.setAccount(a);
					n.setSumbalance(Util.currencyYuanToFen(w.getBalance()));
					n.setDepamount(Util.currencyYuanToFen(Util.currencyAdd(Util.currencyAdd(w.getBalance(), w.getBal_withdraw()), -value(w.getBal_total()))));
					n.setBal_reward_surplus(Util.currencyYuanToFen(w.getBal_reward_surplus()));
					n.setBal_vip_surplus(Util.currencyYuanToFen(w.getBal_vip_surplus()));
					return n;
				});
			}
		}
		return new ArrayList<>(list.values());
	}

	/** per account with deposits from start to end (yyyy-MM-dd): all its deposits summed the way the wallet's balances grow */
	public synchronized List<WithdrawCheckDepoistInfo> listWithdrawCheckDepoistInfos(String start, String end) {
		Map<String, WithdrawCheckDepoistInfo> list = new LinkedHashMap<>();
		for (DepoistInfo d : deposits) {
			if (within(d.getPrdDate(), start, end)) {
				list.computeIfAbsent(d.getAccount(), a -> {
					WithdrawCheckDepoistInfo c = new WithdrawCheckDepoistInfo();
					c.setAccount(a);
					c.setBal_selfCheck(0d);
					c.setBal_sharedCheck(0d);
					c.setBal_vipCheck(0d);
					c.setBal_rewardCheck(0d);
					for (DepoistInfo x : deposits) {
						if (x.getAccount().equals(a)) {
							String t = x.getType();
							if ("owner".equals(t) || "silver".equals(t)) {
								c.setBal_selfCheck(Util.currencyAdd(c.getBal_selfCheck(), x.getAmount()));
							} else if ("vip".equals(t)) {
								c.setBal_vipCheck(Util.currencyAdd(c.getBal_vipCheck(), x.getAmount()));
							} else if ("reward".equals(t)) {
								c.setBal_rewardCheck(Util.currencyAdd(c.getBal_rewardCheck(), x.getAmount()));
							} else if (t != null && (t.startsWith("shared") || t.startsWith("vip"))) {
								c.setBal_sharedCheck(Util.currencyAdd(c.getBal_sharedCheck(), x.getAmount()));
							}
						}
					}
					return c;
				});
			}
		}
		return new ArrayList<>(list.values());
	}

	public synchronized void saveWithdrawCheckInfo(List<WithdrawCheckMessageInfo> infos) {
		for (WithdrawCheckMessageInfo i : infos) {
			checks.add(copy(i, WithdrawCheckMessageInfo.class));
		}
	}

	/** the withdrawal checks' findings of an account (null: all) */
	public synchronized List<WithdrawCheckMessageInfo> getWithdrawCheckMessageInfos(WithdrawCheckMessageReq req) {
		return new ArrayList<>(checks);
	}

	public void updateOrderReport(OrderReportInfo report) {
		saveOrderReport(report);
	}

	/** the deposits of a day (yyyy-MM-dd), for the back office's day sums */
	synchronized List<DepoistInfo> depositsOn(String day) {
		List<DepoistInfo> list = new ArrayList<>();
		for (DepoistInfo d : deposits) {
			if (within(d.getPrdDate(), day, day)) {
				list.add(copy(d, DepoistInfo.class));
			}
		}
		return list;
	}

	/** the amount (yuan) withdrawn on a day (yyyy-MM-dd), and what all wallets hold that is not withdrawn yet */
	synchronized double[] withdrawnOn(String day) {
		double[] sums = new double[2];
		for (Withdrawal w : withdrawals) {
			if (within(w.date, day, day)) {
				sums[0] = Util.currencyAdd(sums[0], Util.currencyFenToYuan(w.amount));
			}
		}
		for (WalletInfo w : wallets.values()) {
			sums[1] = Util.currencyAdd(sums[1], Util.currencyAdd(Util.currencyAdd(w.getBalance(), w.getBal_reward_surplus()), w.getBal_vip_surplus()));
		}
		return sums;
	}

	/** the stored wallet of an existing account, made empty on first use; null for an unknown account */
	private WalletInfo wallet(String account) {
		if (accounts.findByAccount(account) == null) {
			return null;
		}
		return walletOf(account);
	}

	private WalletInfo walletOf(String account) {
		return wallets.computeIfAbsent(account, a -> {
			WalletInfo w = new WalletInfo();
			w.setAccount(a);
			w.setBal_total(0d);
			w.setBalance(0d);
			w.setBal_self(0d);
			w.setBal_shared(0d);
			w.setBal_withdraw(0d);
			w.setBal_reward(0d);
			w.setBal_reward_surplus(0d);
			w.setBal_reward_pay(0d);
			w.setBal_correct(0d);
			w.setBal_vip(0d);
			w.setBal_vip_surplus(0d);
			w.setBal_vip_pay(0d);
			w.setCredit(0);
			w.setCredit_withdraw(0);
			w.setCredit_balance(0);
			w.setTicket_total(0);
			w.setTicket_valid(0);
			w.setTicket_expired(0);
			w.setTicket_used(0);
			return w;
		});
	}

	private DepoistInfo first(Predicate<DepoistInfo> test) {
		for (DepoistInfo d : deposits) {
			if (test.test(d)) {
				return d;
			}
		}
		return null;
	}

	/** the amount (yuan) and number of the deposits that pass, by key */
	private Map<String, double[]> sums(Predicate<DepoistInfo> test, Function<DepoistInfo, String> key) {
		Map<String, double[]> sums = new LinkedHashMap<>();
		for (DepoistInfo d : deposits) {
			if (test.test(d)) {
				double[] sum = sums.computeIfAbsent(key.apply(d), k -> new double[2]);
				sum[0] = Util.currencyAdd(sum[0], d.getAmount());
				sum[1]++;
			}
		}
		return sums;
	}

	private static PresentdetailInfo detail(String type, Double amount, String date, String orderNo) {
		PresentdetailInfo p = new PresentdetailInfo();
		p.setType(type);
		p.setAmount(amount);
		p.setPresentdate(date);
		p.setOrderNo(orderNo);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(DateFormat.convent_yyyyMMddHHmmss(date));
			p.setWeekday(String.valueOf((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
		} catch (java.text.ParseException e) {
			throw new IllegalStateException(e);
		}
		return p;
	}

	private static WithdrawInfo info(Withdrawal w) {
		WithdrawInfo info = new WithdrawInfo();
		info.setAmount(w.amount);
		info.setOrderid(w.orderid);
		info.setTradDate(w.date);
		return info;
	}

	/** whether a yyyy-MM-dd HH:mm:ss time falls on the days from start to end (yyyy-MM-dd; empty: no bound) */
	private static boolean within(String time, String start, String end) {
		String day = time.substring(0, 10);
		return (Util.isEmpty(start) || day.compareTo(start) >= 0) && (Util.isEmpty(end) || day.compareTo(end) <= 0);
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	private static Integer plus(Integer a, Integer b) {
		return (a == null ? 0 : a) + (b == null ? 0 : b);
	}

	private static double value(Double d) {
		return d == null ? 0d : d;
	}

	private <T> T copy(Object o, Class<T> type) {
		return gson.fromJson(gson.toJson(o), type);
	}

	private static ApiException error(String code, String description) {
		ApiException e = new ApiException(code);
		e.setDescription(description);
		return e;
	}
}
