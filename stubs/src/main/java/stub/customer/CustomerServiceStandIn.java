/*
 * Stand-in for the remote customer service (CustomMgrApi), which is not available here.
 * Each account's customers are kept in memory: a customer comes into being (or is brought up to date) when the account
 * quotes or orders for a vehicle owner, and carries the account's tags; the account's alerts (reminders) on its
 * customers are kept beside them. Amounts come in fen and are kept in yuan.
 */
package stub.customer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.telnedex.account.api.AlertInfo;
import com.telnedex.account.api.CustomInfo;
import com.telnedex.account.api.MyCustomInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;

import stub.Pages;
import stub.Values;

public class CustomerServiceStandIn {

	/** an alert (reminder) an account set on one of its customers */
	static class Alert {
		String account;
		String customID;
		Date time;
		AlertInfo info = new AlertInfo();
	}

	/** customers, in the order they came */
	private final List<CustomInfo> customers = new ArrayList<>();

	/** alerts, in the order they were set */
	private final List<Alert> alerts = new ArrayList<>();

	/**
	 * called on a quote, an order or a vehicle look-up of the account: brings its customer of the vehicle (the same frame
	 * number, or else plate and owner) up to date with the values given, or adds the customer. quoteTimes is not kept.
	 */
	public synchronized void updateCustom(String carowner, String frameno, String enginerno, String orderno, String quotano, String id_card,
			String cellphone, String licno, String areaCode, String account, Integer amount, Integer ticket, String product, String quoteTimes) {
		CustomInfo c = null;
		for (CustomInfo e : customers) {
			if (e.getAccount().equals(account) && (!Util.isEmpty(frameno) && !Util.isEmpty(e.getFrameno()) ? frameno.equals(e.getFrameno())
					: Values.same(licno, e.getLicno()) && Values.same(carowner, e.getCarowner()))) {
				c = e;
			}
		}
		if (c == null) {
			c = new CustomInfo();
			c.setCustomsID(UUID.randomUUID().toString().replaceAll("-", ""));
			c.setAccount(account);
			c.setTags(new ArrayList<>());
			customers.add(c);
		}
		c.setCarowner(or(carowner, c.getCarowner()));
		c.setFrameno(or(frameno, c.getFrameno()));
		c.setEnginerno(or(enginerno, c.getEnginerno()));
		c.setOrderno(or(orderno, c.getOrderno()));
		c.setQuotano(or(quotano, c.getQuotano()));
		c.setId_card(or(id_card, c.getId_card()));
		c.setCellphone(or(cellphone, c.getCellphone()));
		c.setLicno(or(licno, c.getLicno()));
		c.setAreaCode(or(areaCode, c.getAreaCode()));
		c.setProduct(or(product, c.getProduct()));
		c.setAmount(amount == null ? c.getAmount() : Util.currencyFenToYuan(amount));
		c.setTicket(ticket == null ? c.getTicket() : ticket);
		c.setDate(DateFormat.convent_yyyyMMddHHmmss(new Date()));
	}

	/** the customer of the order, or null */
	public synchronized CustomInfo findCusInfo(String orderno) {
		for (CustomInfo c : customers) {
			if (orderno != null && orderno.equals(c.getOrderno())) {
				return c;
			}
		}
		return null;
	}

	public synchronized void addTags(String customID, String tag, String account) throws ApiException {
		List<String> tags = customer(account, customID).getTags();
		if (!tags.contains(tag)) {
			tags.add(tag);
		}
	}

	public synchronized void delTags(String customID, String tag, String account) throws ApiException {
		customer(account, customID).getTags().remove(tag);
	}

	/** deletes the account's customers that match every value given, and their alerts */
	public synchronized void delCustom(String account, String licno, String carowner, String frameno, String enginerno) throws ApiException {
		List<CustomInfo> gone = new ArrayList<>();
		for (CustomInfo c : customers) {
			if (c.getAccount().equals(account) && Values.matches(new String[] { licno, carowner, frameno, enginerno },
					new String[] { c.getLicno(), c.getCarowner(), c.getFrameno(), c.getEnginerno() })) {
				gone.add(c);
			}
		}
		if (gone.isEmpty()) {
			throw new ApiException("客户不存在：" + licno);
		}
		customers.removeAll(gone);
		gone.forEach(c -> alerts.removeIf(a -> a.customID.equals(c.getCustomsID())));
	}

	/** how many customers the account has, and its alerts due this week and this month */
	public synchronized MyCustomInfo getSumCustom(String account) {
		MyCustomInfo info = new MyCustomInfo();
		int count = 0;
		for (CustomInfo c : customers) {
			count += c.getAccount().equals(account) ? 1 : 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar due = Calendar.getInstance();
		long week = 0;
		long month = 0;
		for (Alert a : alerts) {
			due.setTime(a.time);
			if (a.account.equals(account) && due.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
				week += due.get(Calendar.WEEK_OF_YEAR) == now.get(Calendar.WEEK_OF_YEAR) ? 1 : 0;
				month += due.get(Calendar.MONTH) == now.get(Calendar.MONTH) ? 1 : 0;
			}
		}
		info.setCustomCount(count);
		info.setWeekAlertCount(week);
		info.setMonthAlertCount(month);
		return info;
	}

	/** the account's alerts, on the day alertDate where given, soonest first; offset is the callers' page index (from 1) of rows alerts */
	public synchronized List<AlertInfo> listAlert(String account, Date alertDate, Integer offset, Integer rows) {
		List<Alert> list = new ArrayList<>();
		for (Alert a : alerts) {
			if (a.account.equals(account) && (alertDate == null || DateFormat.convent_yyyyMMdd(alertDate).equals(DateFormat.convent_yyyyMMdd(a.time)))) {
				list.add(a);
			}
		}
		list.sort(Comparator.comparing(a -> a.time));
		List<AlertInfo> infos = new ArrayList<>();
		for (Alert a : Pages.page(list, offset, rows)) {
			infos.add(a.info);
		}
		return infos;
	}

	/**
	 * sets an alert of the type (a text message or a system calendar reminder) on the account's customer at the time;
	 * the message and the app's calendar event id (Android) and text (iOS) come with it and are not kept
	 */
	public synchronized AlertInfo addAlert(String account, String customID, Date alertDate, String message, String alerttype, Long andriodEvent,
			String ios) throws ApiException {
		CustomInfo c = customer(account, customID);
		Alert a = new Alert();
		a.account = account;
		a.customID = customID;
		a.time = alertDate;
		a.info.setAlertID(UUID.randomUUID().toString().replaceAll("-", ""));
		a.info.setAlerttime(DateFormat.convent_yyyyMMddHHmmss(alertDate));
		a.info.setAlerttype(alerttype);
		a.info.setCarowner(c.getCarowner());
		alerts.add(a);
		return a.info;
	}

	public synchronized void delAlert(String id) throws ApiException {
		if (!alerts.removeIf(a -> a.info.getAlertID().equals(id))) {
			throw new ApiException("提醒不存在：" + id);
		}
	}

	/** the account's customers whose owner or plate holds nameLicno and that carry the tag, where given; newest first; offset is the callers' page index (from 1) of rows customers */
	public synchronized List<CustomInfo> listCustom(String account, String nameLicno, String tag, Integer offset, Integer rows) {
		List<CustomInfo> list = new ArrayList<>();
		for (CustomInfo c : customers) {
			if (c.getAccount().equals(account) && (Util.isEmpty(tag) || c.getTags().contains(tag)) && (Util.isEmpty(nameLicno)
					|| c.getCarowner() != null && c.getCarowner().contains(nameLicno) || c.getLicno() != null && c.getLicno().contains(nameLicno))) {
				list.add(0, c);
			}
		}
		return Pages.page(list, offset, rows);
	}

	private CustomInfo customer(String account, String customID) throws ApiException {
		for (CustomInfo c : customers) {
			if (c.getAccount().equals(account) && c.getCustomsID().equals(customID)) {
				return c;
			}
		}
		throw new ApiException("客户不存在：" + customID);
	}

	private static String or(String given, String held) {
		return Util.isEmpty(given) ? held : given;
	}
}
