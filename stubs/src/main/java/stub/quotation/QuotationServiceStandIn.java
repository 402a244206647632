/*
 * Stand-in for the remote quotation service (QuotaionMgrApi), which is not available here.
 * Each account's saved vehicles and quotes, and the quote items (one insurer's price for a quote), are kept in memory.
 * Amounts come in fen and are kept in yuan.
 */
package stub.quotation;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.springframework.beans.BeanUtils;

import com.telnedex.account.api.MyQuotationInfo;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;

import stub.Pages;
import stub.Values;

public class QuotationServiceStandIn {

	/** a vehicle saved by an account; info is what the account sees of it */
	static class Vehicle {
		String account;
		String engineno;
		String flag;
		Date usedate;
		MyVehicleInfo info = new MyVehicleInfo();
	}

	/** a quote of an account */
	static class Quotation {
		String account;
		Date createDate;
		MyQuotationInfo info = new MyQuotationInfo();
	}

	/** a quote item with the quote it belongs to */
	static class Item {
		String quotationNo;
		MyQuotationItemInfo info = new MyQuotationItemInfo();
	}

	/** vehicles, in the order they were saved */
	private final List<Vehicle> vehicles = new ArrayList<>();

	/** quotes by quote number, in the order they were saved */
	private final Map<String, Quotation> quotations = new LinkedHashMap<>();

	/** quote items by item (insurer quote) number */
	private final Map<String, Item> items = new LinkedHashMap<>();

	/** the account's vehicles of the flag and status where given, used on or before the day userdate; newest first */
	public synchronized List<MyVehicleInfo> listMyVehicle(String account, String flag, Date userdate, MyVehicleStatus status,
			Integer index, Integer size) {
		List<MyVehicleInfo> list = new ArrayList<>();
		for (int i = vehicles.size() - 1; i >= 0; i--) {
			Vehicle v = vehicles.get(i);
			if (v.account.equals(account) && (Util.isEmpty(flag) || flag.equals(v.flag)) && (status == null || status == v.info.getStatus())
					&& (userdate == null || v.usedate.before(new Date(userdate.getTime() + 24L * 3600 * 1000)))) {
				list.add(v.info);
			}
		}
		return Pages.page(list, index, size);
	}

	/** the items of the account's newest quote of the vehicle; none when it has no quote */
	public synchronized List<MyQuotationItemInfo> listLatestQuotationItem(String account, String licno, String carowner) {
		Quotation latest = null;
		for (Quotation q : quotations.values()) {
			if (q.account.equals(account) && Values.same(licno, q.info.getLicno()) && Values.same(carowner, q.info.getCarowner())
					&& (latest == null || !q.createDate.before(latest.createDate))) {
				latest = q;
			}
		}
		return latest == null ? new ArrayList<>() : items(latest.info.getQuotation_no());
	}

	/** the account's quotes, of the plate number where given; newest first */
	public synchronized List<MyQuotationInfo> listMyQuotaion(String account, String licno, Integer index, Integer size) {
		List<MyQuotationInfo> list = new ArrayList<>();
		for (Quotation q : quotations.values()) {
			if (q.account.equals(account) && (Util.isEmpty(licno) || licno.equals(q.info.getLicno()))) {
				list.add(0, q.info);
			}
		}
		return Pages.page(list, index, size);
	}

	/** saves the vehicle, or updates the account's vehicle of the same plate, owner and frame number with what is given */
	public synchronized void saveVehicle(String account, String licno, String carowner, String frameno, String engineno, Date enrolldate,
			Date usedate, String modelName, String areaCode, String orderno, String product, String flag, String insuredName, String quotaNo) {
		Vehicle v = null;
		for (Vehicle e : vehicles) {
			if (e.account.equals(account) && Values.same(licno, e.info.getLicno()) && Values.same(carowner, e.info.getCarowner())
					&& (Util.isEmpty(frameno) || Util.isEmpty(e.info.getFrameno()) || frameno.equals(e.info.getFrameno()))) {
				v = e;
			}
		}
		if (v == null) {
			v = new Vehicle();
			v.account = account;
			v.info.setLicno(licno);
			v.info.setCarowner(carowner);
			v.info.setStatus(Util.isEmpty(quotaNo) ? MyVehicleStatus.Nobid : MyVehicleStatus.Quotation);
			vehicles.add(v);
		}
		v.info.setFrameno(Util.isEmpty(frameno) ? v.info.getFrameno() : frameno);
		v.engineno = Util.isEmpty(engineno) ? v.engineno : engineno;
		v.flag = Util.isEmpty(flag) ? v.flag : flag;
		v.usedate = usedate == null ? new Date() : usedate;
		v.info.setUsedate(DateFormat.convent_yyyyMMdd(v.usedate));
		v.info.setBrandName(Util.isEmpty(modelName) ? v.info.getBrandName() : modelName);
		v.info.setOrderno(Util.isEmpty(orderno) ? v.info.getOrderno() : orderno);
		v.info.setQuotaNo(Util.isEmpty(quotaNo) ? v.info.getQuotaNo() : quotaNo);
	}

	public synchronized void updQuotaionNum(String quotation_no, Integer parter_num) throws ApiException {
		quotation(quotation_no).info.setParter_num(parter_num);
	}

	/** saves the item (one insurer's price) of the quote, or replaces the one of the same number */
	public synchronized void saveQuotaionItem(String quotation_no, String quotation_id, String parter_no, String parter_name, Integer ins_fee,
			Integer payment, Integer valid_ticket, Integer gen_ticket, Integer credit, Date quotation_date, String areaCode, Double basePrice)
			throws ApiException {
		if (Util.isEmpty(quotation_no) || Util.isEmpty(quotation_id)) {
			throw new ApiException("报价单号与报价号不能为空");
		}
		Item item = new Item();
		item.quotationNo = quotation_no;
		item.info.setQuotation_id(quotation_id);
		item.info.setParter_no(parter_no);
		item.info.setParter_name(parter_name);
		item.info.setIns_fee(Util.currencyFenToYuan(ins_fee));
		item.info.setPayment(Util.currencyFenToYuan(payment));
		item.info.setValid_ticket(valid_ticket == null ? null : valid_ticket.doubleValue());
		item.info.setGen_ticket(gen_ticket == null ? null : gen_ticket.doubleValue());
		item.info.setAreaCode(areaCode);
		items.put(quotation_id, item);
	}

	public synchronized void saveQuotation(String account, String quotation_no, Date quote_date, Integer parter_num, String licno, String carowner,
			Date create_date, String packageId, String packageName) {
		Quotation q = new Quotation();
		q.account = account;
		q.createDate = create_date == null ? new Date() : create_date;
		q.info.setQuotation_no(quotation_no);
		q.info.setParter_num(parter_num);
		q.info.setLicno(licno);
		q.info.setCarowner(carowner);
		quotations.put(quotation_no, q);
	}

	/** deletes the account's vehicles that match every value given */
	public synchronized void delVehicle(String account, String licno, String carowner, String frameno, String enginerno, String orderno)
			throws ApiException {
		if (!vehicles.removeIf(v -> v.account.equals(account) && matches(v, licno, carowner, orderno, frameno, enginerno))) {
			throw new ApiException("车辆不存在：" + licno);
		}
	}

	public synchronized List<MyQuotationItemInfo> listQuotationItem(String quotation_no) throws ApiException {
		List<MyQuotationItemInfo> list = items(quotation_no);
		if (list.isEmpty() && !quotations.containsKey(quotation_no)) {
			throw new ApiException("报价单不存在：" + quotation_no);
		}
		return list;
	}

	public synchronized MyQuotationItemInfo getQuotationItem(String quotation_id) throws ApiException {
		Item item = items.get(quotation_id);
		if (item == null) {
			throw new ApiException("报价不存在：" + quotation_id);
		}
		return item.info;
	}

	/** the account's vehicle that matches every value given, or null */
	public synchronized MyVehicleInfo myVehicle(String account, String licno, String carowner, String orderno, String frameno, String enginerno) {
		for (Vehicle v : vehicles) {
			if (v.account.equals(account) && matches(v, licno, carowner, orderno, frameno, enginerno)) {
				MyVehicleInfo info = copy(v.info);
				handedOut.put(info, v);
				return info;
			}
		}
		return null;
	}

	/** the copies of saved vehicles that myVehicle handed out, each with its account's vehicle */
	private final Map<MyVehicleInfo, Vehicle> handedOut = new WeakHashMap<>();

	/** stores the vehicle as changed (status, order, quote) in the account's vehicle that myVehicle handed it out of */
	public synchronized void updateMyVehicle(MyVehicleInfo myVehicleInfo) {
		Vehicle v = handedOut.get(myVehicleInfo);
		if (v != null && vehicles.contains(v)) {
			v.info = copy(myVehicleInfo);
		}
	}

	public synchronized MyQuotationInfo findMyQuotationByquotation_no(String quotation_no) {
		Quotation q = quotations.get(quotation_no);
		return q == null ? null : q.info;
	}

	private Quotation quotation(String quotation_no) throws ApiException {
		Quotation q = quotations.get(quotation_no);
		if (q == null) {
			throw new ApiException("报价单不存在：" + quotation_no);
		}
		return q;
	}

	private List<MyQuotationItemInfo> items(String quotation_no) {
		List<MyQuotationItemInfo> list = new ArrayList<>();
		for (Item item : items.values()) {
			if (item.quotationNo.equals(quotation_no)) {
				list.add(item.info);
			}
		}
		return list;
	}

	private static MyVehicleInfo copy(MyVehicleInfo info) {
		MyVehicleInfo c = new MyVehicleInfo();
		BeanUtils.copyProperties(info, c);
		return c;
	}

	/** true when at least one value is given and every given one is the vehicle's */
	private static boolean matches(Vehicle v, String licno, String carowner, String orderno, String frameno, String enginerno) {
		return Values.matches(new String[] { licno, carowner, orderno, frameno, enginerno },
				new String[] { v.info.getLicno(), v.info.getCarowner(), v.info.getOrderno(), v.info.getFrameno(), v.engineno });
	}
}
