/*
 * Handles the quotation and vehicle requests of the mobile gateway. Each proc method reads the
 * JSON payload of a Req into its matching request class with the inherited gson. It then passes
 * the fields, and for most calls req.getAccount(), to QuotaionMgrApi, and wraps any result in a
 * response object. The injected QuotaionMgrApi is the only state the handlers share, and no
 * handler depends on another being called first. Where a method catches failures, anything other
 * than ApiException is rethrown unchecked with its cause kept.
 */
package com.telnedex.mobile.account;

import com.telnedex.account.api.MyQuotationInfo;
import com.telnedex.account.api.MyQuotationItemInfo;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.account.request.ReqDelVehicle;
import com.telnedex.mobile.account.request.ReqListLatestQuotationItem;
import com.telnedex.mobile.account.request.ReqListMyQuotaion;
import com.telnedex.mobile.account.request.ReqListMyVehicle;
import com.telnedex.mobile.account.request.ReqListQuotationItem;
import com.telnedex.mobile.account.request.ReqSaveQuotaionItem;
import com.telnedex.mobile.account.request.ReqSaveVehicle;
import com.telnedex.mobile.account.request.ReqUpdQuotaionNum;
import com.telnedex.mobile.account.response.ResDelVehicle;
import com.telnedex.mobile.account.response.ResListLatestQuotationItem;
import com.telnedex.mobile.account.response.ResListMyQuotaion;
import com.telnedex.mobile.account.response.ResListMyVehicle;
import com.telnedex.mobile.account.response.ResListQuotationItem;
import com.telnedex.mobile.account.response.ResSaveQuotaionItem;
import com.telnedex.mobile.account.response.ResSaveVehicle;
import com.telnedex.mobile.account.response.ResUpdQuotaionNum;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Spring maps this controller under /quotation; gson is not declared here and is inherited from
 * the supertypes.
 */
@Controller
@RequestMapping("/quotation")
public class QuotationMgrImpl extends RequestProcBase implements QuotationMgr {

	/**
	 * Injected by Spring; every handler delegates its work to this one instance.
	 */
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;

	@Override
	public Object procReqListMyVehicle(Req req) throws ApiException {
		// Parsing sits outside the try, so a malformed payload propagates as whatever gson throws
		// rather than as IllegalStateException.
		ReqListMyVehicle reqListMyVehicle = gson.fromJson(req.getPayload().toString(), ReqListMyVehicle.class);
		// Starts null only so it is definitely assigned after the try; every catch path throws, so
		// a null list can only come from listMyVehicle itself.
		List<MyVehicleInfo> myvehicles = null;
		try {
			myvehicles = quotaionMgrApi.listMyVehicle(req.getAccount(), reqListMyVehicle.getFlag(),
					DateFormat.convent_yyyyMMdd(reqListMyVehicle.getUserdate()), reqListMyVehicle.getStatus(),
					reqListMyVehicle.getIndex(), reqListMyVehicle.getSize());
		} catch (Exception e) {
			// ApiException passes through unchanged so the caller sees the declared error;
			// anything else, such as a ParseException from the date conversion, is wrapped.
			if (e instanceof ApiException) throw (ApiException) e;
			throw new IllegalStateException(e);
		}
		ResListMyVehicle resListMyVehicle = new ResListMyVehicle();
		resListMyVehicle.setMyvehicles(myvehicles);
		return resListMyVehicle;
	}

	@Override
	public Object procReqListLatestQuotationItem(Req req) throws ApiException {
		ReqListLatestQuotationItem reqListLatestQuotationItem = gson.fromJson(req.getPayload().toString(),
				ReqListLatestQuotationItem.class);
		// No try here: an ApiException from the lookup propagates directly, and licno and carowner
		// are passed on exactly as received.
		List<MyQuotationItemInfo> itemInfos = quotaionMgrApi.listLatestQuotationItem(req.getAccount(),
				reqListLatestQuotationItem.getLicno(), reqListLatestQuotationItem.getCarowner());
		ResListLatestQuotationItem iQuotationItem = new ResListLatestQuotationItem();
		iQuotationItem.setListItemInfos(itemInfos);
		return iQuotationItem;
	}

	@Override
	public Object procReqListMyQuotaion(Req req) throws ApiException {
		ResListMyQuotaion myQuotaion = null;
		try {
			// Unlike the other handlers, parsing is inside the try, so a malformed payload also
			// ends up as IllegalStateException.
			ReqListMyQuotaion reqListMyQuotaion = gson.fromJson(req.getPayload().toString(), ReqListMyQuotaion.class);
			List<MyQuotationInfo> quotationInfos = quotaionMgrApi.listMyQuotaion(req.getAccount(),
					reqListMyQuotaion.getLicno(), reqListMyQuotaion.getIndex(), reqListMyQuotaion.getSize());
			myQuotaion = new ResListMyQuotaion();
			myQuotaion.setQuotationInfos(quotationInfos);
		} catch (Exception e) {
			if (e instanceof ApiException) throw (ApiException) e;
			throw new IllegalStateException(e);
		}
		return myQuotaion;
	}

	@Override
	public Object procReqSaveVehicle(Req req) throws ApiException {
		ReqSaveVehicle reqSaveVehicle = gson.fromJson(req.getPayload().toString(), ReqSaveVehicle.class);
		// When Util.isEmpty reports the licence number empty, a fixed placeholder is put in its
		// place, so saveVehicle receives that value instead.
		if (Util.isEmpty(reqSaveVehicle.getLicno())) {
			reqSaveVehicle.setLicno("新车");
		}
		try {
			// new Date() stamps the record with the server's current time, the type is fixed to
			// "car", and the remaining nulls are passed as given.
			quotaionMgrApi.saveVehicle(req.getAccount(), reqSaveVehicle.getLicno(), reqSaveVehicle.getCarowner(),
					reqSaveVehicle.getFrameno(), reqSaveVehicle.getEngineno(),
					DateFormat.convent_yyyyMMdd(reqSaveVehicle.getEnrolldate()), new Date(),
					reqSaveVehicle.getModel_name(), reqSaveVehicle.getAreaCode(), null, null, "car", null, null);
		} catch (ParseException e) {
			// Only ParseException is caught, so an unparsable enrolldate becomes
			// IllegalArgumentException, while ApiException and runtime failures propagate
			// unchanged.
			throw new IllegalArgumentException(e);
		}
		return new ResSaveVehicle();
	}

	@Override
	public Object procReqUpdQuotaionNum(Req req) throws ApiException {
		ReqUpdQuotaionNum updQuotaionNum = gson.fromJson(req.getPayload().toString(), ReqUpdQuotaionNum.class);
		quotaionMgrApi.updQuotaionNum(updQuotaionNum.getQuotation_no(), updQuotaionNum.getParter_num());
		return new ResUpdQuotaionNum();
	}

	@Override
	public Object procReqSaveQuotaionItem(Req req) throws ApiException {
		ReqSaveQuotaionItem reQuotaionItem = gson.fromJson(req.getPayload().toString(), ReqSaveQuotaionItem.class);
		try {
			// Fields are forwarded as received; quotation_date is the only one converted, and a
			// parse failure there is wrapped by the catch below.
			quotaionMgrApi.saveQuotaionItem(reQuotaionItem.getQuotation_no(), reQuotaionItem.getQuotation_id(),
					reQuotaionItem.getParter_no(), reQuotaionItem.getParter_name(), reQuotaionItem.getIns_fee(),
					reQuotaionItem.getPayment(), reQuotaionItem.getValid_ticket(), reQuotaionItem.getGen_ticket(),
					reQuotaionItem.getCredit(), DateFormat.convent_yyyyMMdd(reQuotaionItem.getQuotation_date()),
					reQuotaionItem.getAreaCode(),reQuotaionItem.getBasePrice());
		} catch (Exception e) {
			if (e instanceof ApiException) throw (ApiException) e;
			throw new IllegalStateException(e);
		}
		return new ResSaveQuotaionItem();
	}

	@Override
	public Object procReqDelVehicle(Req req) throws ApiException {
		ReqDelVehicle delVehicle = gson.fromJson(req.getPayload().toString(), ReqDelVehicle.class);
		quotaionMgrApi.delVehicle(req.getAccount(), delVehicle.getLicno(), delVehicle.getCarOwner(),
				delVehicle.getFrameno(), delVehicle.getEnginerno(),delVehicle.getOrderno());
		return new ResDelVehicle();
	}

	@Override
	public Object procReqListQuotationItem(Req req) throws ApiException {
		ReqListQuotationItem reqListQuotationItem = gson.fromJson(req.getPayload().toString(),
				ReqListQuotationItem.class);
		// Items are looked up by quotation number alone.
		List<MyQuotationItemInfo> listsInfos = quotaionMgrApi.listQuotationItem(reqListQuotationItem.getQuotaion_no());
		ResListQuotationItem quotationItems = new ResListQuotationItem();
		quotationItems.setLiQuotationItemInfos(listsInfos);
		return quotationItems;
	}

}
