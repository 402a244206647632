/*
 * Serves the wallet endpoints of the mobile gateway: each procReq method parses the request
 * payload with the inherited gson into a request type, calls the wallet, account, payment or
 * vehicle service APIs, and wraps the result in a response object. Withdrawal is the longest path:
 * procReqWithdraw may run checkWithdraw when the withdrawFlag setting is "Y", then takes a fee
 * from getWithdrawFee, checks the balance for the withdraw type, may pay out through WeChat, and
 * records the withdrawal. checkWithdraw and getWithdrawFee look up configuration through the same
 * ordered fallback over vip code, app id, province and city, using "000000" where a level is
 * unknown or dropped. The /wallet/export and /wallet/queryOderIds mappings are plain Spring
 * handlers that write an Excel sheet or a JSON string straight to the caller.
 */
package com.telnedex.mobile.wallet;

import com.alibaba.fastjson.JSON;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.AppidConfInfo;
import com.telnedex.account.api.BankInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.wallet.request.ReqDeposisMemberSta;
import com.telnedex.mobile.wallet.request.ReqGetWithdraw;
import com.telnedex.mobile.wallet.request.ReqListDepoist;
import com.telnedex.mobile.wallet.request.ReqListTickets;
import com.telnedex.mobile.wallet.request.ReqListWithdrawType;
import com.telnedex.mobile.wallet.request.ReqMyCredit;
import com.telnedex.mobile.wallet.request.ReqPresentdetail;
import com.telnedex.mobile.wallet.request.ReqQuestion;
import com.telnedex.mobile.wallet.request.ReqWithdraw;
import com.telnedex.mobile.wallet.request.ResDepoistSta;
import com.telnedex.mobile.wallet.request.ResDeposisMemberSta;
import com.telnedex.mobile.wallet.response.ResExam;
import com.telnedex.mobile.wallet.response.ResGetCredit;
import com.telnedex.mobile.wallet.response.ResGetWallet;
import com.telnedex.mobile.wallet.response.ResGetWithdraw;
import com.telnedex.mobile.wallet.response.ResListDepoist;
import com.telnedex.mobile.wallet.response.ResListTickets;
import com.telnedex.mobile.wallet.response.ResListWithdrawType;
import com.telnedex.mobile.wallet.response.ResMyCredit;
import com.telnedex.mobile.wallet.response.ResPresentdetail;
import com.telnedex.mobile.wallet.response.ResQuestion;
import com.telnedex.mobile.wallet.response.ResWithdraw;
import com.telnedex.mobile.wallet.response.ResWithdrawType;
import com.telnedex.payment.api.PaymentMgrApi;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.DepoistStaInfo;
import com.telnedex.wallet.api.DeposisMemberStaInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.PayType;
import com.telnedex.wallet.api.PresentdetailInfo;
import com.telnedex.wallet.api.QuestionVo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.VehicleMgrApi;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WithdrawConfigInfo;
import com.telnedex.wallet.api.WithdrawFeeConfigInfo;
import com.telnedex.wallet.api.WithdrawInfo;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/wallet")
/**
 * 钱包
 */
public class WalletMgrImpl extends RequestProcBase implements WalletMgr {
	/**
	 * Loaded once when the class is initialised and read by procReqWithdraw for version_flag and
	 * withdrawFlag, so later edits to the file are not picked up by this field.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	@Autowired
	private VehicleMgrApi vehicleMgrApi;
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private PaymentMgrApi paymentMgrApi;
	@Autowired
	private WalletMgrApi walletMgrApi;

	@Override
	public Object procReqGetWallet(Req req) throws ApiException {
		// The wallet is looked up by the gateway's authenticated account; a null result is passed
		// through as a null wallet in the response.
		WalletInfo walletInfo = walletMgrApi.getWallet(req.getAccount());
		ResGetWallet res = new ResGetWallet();
		res.setWalletInfo(walletInfo);
		return res;
	}

	@Override
	public Object procReqListTickets(Req req) throws ApiException {
		// The payload is turned back into a JSON string with toString before parsing, so it must
		// print as valid JSON for ReqListTickets.
		ReqListTickets reqList = gson.fromJson(req.getPayload().toString(),ReqListTickets.class);
		System.out.println("入口" + reqList.getIndex() + "：" + reqList.getSize());
		// Three separate queries that differ only in the flags and date passed; the same index and
		// size page each list on its own, so page 2 of the valid list and page 2 of the used list
		// are unrelated.
		List<TicketInfo> effecTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, true, new Date(),
				reqList.getIndex(), reqList.getSize());
		List<TicketInfo> usedTicket = walletMgrApi.listTicket(req.getAccount(), null, null, true, null, null,
				reqList.getIndex(), reqList.getSize());
		List<TicketInfo> overdueTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, false,
				new Date(), reqList.getIndex(), reqList.getSize());
		ResListTickets res = new ResListTickets();
		res.setEffecTicket(effecTicket);
		res.setUsedTicket(usedTicket);
		res.setOverdueTicket(overdueTicket);
		// 更新钱包保券金额
		this.expiredTicket(req.getAccount());
		return res;
	}

	@Override
	public Object procReqGetWithdraw(Req req) throws ApiException {
		ReqGetWithdraw reqW = gson.fromJson(req.getPayload().toString(), ReqGetWithdraw.class);
		WithdrawInfo withdrawInfo = walletMgrApi.getWithdrawInfo(reqW.getWithdrawNo());
		ResGetWithdraw res = new ResGetWithdraw();
		res.setWithdrawInfo(withdrawInfo);
		return res;
	}

	@Override
	public Object procReqWithdraw(Req req) throws Exception {
		ResWithdraw res = null;
		ReqWithdraw reqW = gson.fromJson(req.getPayload().toString(), ReqWithdraw.class);
		String versionFlag = setting.getProperty("version_flag");
		AccountInfo acc = accountMgrApi.findByAccount(req.getAccount());
		// Only when version_flag is "dbb" are accounts with appID "baobei" refused with code 500,
		// which asks the user to update the app.
		if ("dbb".equals(versionFlag)){
			if("baobei".equals(acc.getAppID())){
				ApiException exception = new ApiException("500");
				exception.setDescription("请更新最新版保倍app客户端！");
				throw exception;
			}
		}
		String withdrawFlag = setting.getProperty("withdrawFlag");
		if ("Y".equals(withdrawFlag)) {
			Boolean flag = this.checkWithdraw(req.getAccount());
			// checkWithdraw either returns true or throws, so a refused withdrawal reaches the
			// client as the thrown ApiException rather than through this null return.
			if (!flag) {
				return null;
			}
		}
		WalletInfo wallet = walletMgrApi.getWallet(req.getAccount());
		if (wallet == null) {
			ApiException exception = new ApiException("1010");
			exception.setDescription("没有获得该账户的钱包信息！");
			throw exception;
		} else {
			// The minimum is checked on the requested amount in yuan, before any fee is taken off.
			if (reqW.getAmount() < 3) {
				ApiException exception = new ApiException("1014");
				exception.setDescription("提现金额不能低于3元！");
				throw exception;
			}
			// The fee comes from configuration and is subtracted from the requested amount; for
			// example 100 yuan with a fee of 2 gives a paymentAmount of 98, and withdrawWallet
			// later receives 10000 fen requested and 9800 fen to pay.
			Double fee = this.getWithdrawFee(req.getAccount(), reqW.getAmount());
			Double paymentAmount = reqW.getAmount() - fee;
			// Stays "0" unless the WeChat payout call below returns without throwing, in which
			// case the record is written with "2".
			String status = "0";
			// 判断是否填写银行卡
			if (Util.isEmpty(reqW.getBankCode()) || Util.isEmpty(reqW.getBank_name())) {
				ApiException exception = new ApiException("1212");
				exception.setDescription("银行卡号或者银行名称不能为空！");
				throw exception;
			}
			// 判断余额是否充足
			if ("1".equals(reqW.getType()) || "2".equals(reqW.getType())) {
				if (reqW.getAmount() > Util.currencyAdd(wallet.getBal_reward_surplus(), wallet.getBalance())) {
					ApiException exception = new ApiException("1011");
					exception.setDescription("对不起，您的账户个人余额不足！");
					throw exception;
				}
				// 微信提现
				if (reqW.getPayType() == PayType.wechart) {
					AccountInfo accInfo = accountMgrApi.getUserBasicInfo(reqW.getAccount());
					logger.info("Account:"+accInfo.getAccount()+" "+accInfo.getName()+" wechatId:"+reqW.getWechat_openid()+" amount:"+reqW.getAmount());
					// The amount sent is the after-fee paymentAmount in fen, and the payee name
					// comes from the basic info of the account named in the payload.
					paymentMgrApi.weChatWithdrawals(reqW.getWechat_openid(),Util.currencyYuanToFen(paymentAmount), accInfo.getName());
					status = "2";
				}
			}
			if ("3".equals(reqW.getType())) {
				if (reqW.getAmount() > wallet.getBal_vip_surplus()) {
					ApiException exception = new ApiException("1011");
					exception.setDescription("对不起，您的账户大V余额不足！");
					throw exception;
				}
			}
			// 根据填写的银行卡号查找认证信息的银行信息，获取开户人姓名
			List<BankInfo> bankInfo = accountMgrApi.myBankInfo(reqW.getBankCode());

			// Amounts go to the wallet service in fen; the withdrawal number it returns is the
			// only field of the response.
			String withdrawno = walletMgrApi.withdrawWallet(req.getAccount(), Util.currencyYuanToFen(reqW.getAmount()),
					reqW.getBankCode(), bankInfo.size() < 1 ? reqW.getBank_name() : bankInfo.get(0).getBank_name(),
					reqW.getWechat_openid(), reqW.getType(), status, reqW.getPayType(), null, Util.currencyYuanToFen(paymentAmount),
					bankInfo.size() < 1 ? null : bankInfo.get(0).getAccount_name());
			res = new ResWithdraw();
			res.setWithdrawNo(withdrawno);
		}
		return res;
	}

	@Override
	public Object procReqListDepoist(Req req) throws ApiException {
		ReqListDepoist reqListDepoist = gson.fromJson(req.getPayload().toString(), ReqListDepoist.class);
		// Filters by the caller's account, the payload's date range and partner code, and pages
		// with the payload's index and size.
		List<DepoistInfo> ownerDepoist = walletMgrApi.listDepoist(req.getAccount(), null, reqListDepoist.getStartDate(),
				reqListDepoist.getEndDate(), reqListDepoist.getPartnerCode(), reqListDepoist.getIndex(),
				reqListDepoist.getSize());
		ResListDepoist res = new ResListDepoist();
		res.setOwnerDepoist(ownerDepoist);
		return res;
	}

	@Override
	public Object procReqDepoistStaInfos(Req req) throws ApiException {
		List<DepoistStaInfo> depoistStaInfos = walletMgrApi.listDepoistStaInfos(req.getAccount());
		ResDepoistSta res = new ResDepoistSta();
		res.setDepoistStaInfos(depoistStaInfos);
		return res;
	}

	@Override
	public Object procReqDeposisMemberStaInfos(Req req) throws ApiException {
		ReqDeposisMemberSta reqW = gson.fromJson(req.getPayload().toString(), ReqDeposisMemberSta.class);
		List<DeposisMemberStaInfo> deposisMemberStaInfos = walletMgrApi.listDeposisMemberStaInfos(req.getAccount(),
				reqW.getIndex(), reqW.getSize());
		// Each entry is filled with the nickname and image number from the account service,
		// costing one account lookup per listed member.
		if (deposisMemberStaInfos.size() > 0) {
			for (DeposisMemberStaInfo dep : deposisMemberStaInfos) {
				AccountInfo accountInfo = accountMgrApi.getUserBasicInfo(dep.getAccount());
				dep.setNickname(accountInfo.getNickname());
				dep.setImgNo(accountInfo.getImgno());
			}
		}
		ResDeposisMemberSta res = new ResDeposisMemberSta();
		res.setDeposisMemberStaInfos(deposisMemberStaInfos);
		return res;
	}
	/**
	 * Writes every deposit of the account given by the "account" request parameter into an .xls
	 * download, with no paging or date filter; header labels go in row 0 and deposits from row 1.
	 */
	@RequestMapping(method = { RequestMethod.POST, RequestMethod.GET }, value = "/export")
	public void downFile(HttpServletRequest request, HttpServletResponse response) {
		try {
			response.setCharacterEncoding("UTF-8");
			// These three headers stop browsers and proxies from caching the generated file.
			response.setHeader("Cache-Control", "no-store");
			response.setHeader("Pragma", "no-cache");
			response.setDateHeader("Expires", 0);
			response.setHeader("content-disposition", "attachment; filename=department.xls");
			try {
				OutputStream oStream = response.getOutputStream();
				// The workbook streams into the response body, so write must come before close for
				// any sheet content to reach the client.
				WritableWorkbook workbook = Workbook.createWorkbook(oStream);
				WritableSheet ws = workbook.createSheet("提现界面", 0);
				WritableCellFormat headerFormat = new WritableCellFormat();
				headerFormat.setAlignment(Alignment.CENTRE);
				headerFormat.setVerticalAlignment(VerticalAlignment.CENTRE);
				ws.addCell(new Label(0, 0, "序号", headerFormat));
				ws.addCell(new Label(1, 0, "订单号", headerFormat));
				ws.addCell(new Label(2, 0, "类型", headerFormat));
				ws.addCell(new Label(3, 0, "金额", headerFormat));
				ws.addCell(new Label(4, 0, "日期", headerFormat));
				ws.addCell(new Label(5, 0, "机构名称", headerFormat));
				ws.addCell(new Label(6, 0, "车牌号", headerFormat));
				List<DepoistInfo> depoists = walletMgrApi.listDepoist(request.getParameter("account"), null, null, null, null, null, null);
				for (int i = 0; i < depoists.size(); i++) {
					DepoistInfo d = depoists.get(i);
					// Column 0 holds a 1-based sequence, so the third deposit (i = 2) lands in row
					// 3 with sequence "3"; the other cells follow the header order set above.
					String[] cells = { String.valueOf(i + 1), d.getOrderid(), d.getType(), String.valueOf(d.getAmount()), d.getPrdDate(), d.getPartnerName(), d.getLicenseNo() };
					for (int c = 0; c < cells.length; c++) {
						ws.addCell(new Label(c, i + 1, cells[c]));
					}
				}
				workbook.write();
				workbook.close();
			} catch (Exception e) {
				e.printStackTrace();
				logger.info("export export_category_read_count  data error:" + e);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object procReqPresentdetail(Req req) throws ApiException {
		ReqPresentdetail reqCmd = gson.fromJson(req.getPayload().toString(), ReqPresentdetail.class);
		ResPresentdetail res = new ResPresentdetail();
		List<PresentdetailInfo> infos = walletMgrApi.listPresentdetail(req.getAccount(), reqCmd.getType(),
				reqCmd.getStartDate(), reqCmd.getEndDate(), reqCmd.getIndex(), reqCmd.getSize());
		// Only entries of type "withdrawals" are enriched; each one costs a bank lookup by its
		// bank account and the caller's account, and a missing bank record leaves province, city
		// and bank type unset.
		if(infos!= null && infos.size()>=0){
			for (PresentdetailInfo presentdetailInfo : infos) {
				if("withdrawals".equals(presentdetailInfo.getType())){
					String account = req.getAccount();
					String bankAccount = presentdetailInfo.getBankAccount();
					BankInfo bankInfo = accountMgrApi.updateQueryBankInfo(bankAccount, null, null, null, account, null, null, null);
					if(bankInfo != null){
						presentdetailInfo.setBankProvince(bankInfo.getProvince());
						presentdetailInfo.setBankCity(bankInfo.getCity());
						presentdetailInfo.setBankTypeNum(bankInfo.getBankTypeNum());
					}
				}
			}
		}
		res.setPresentdetailInfos(infos);
		return res;
	}

	@Override
	public Object procReqGetCredit(Req req) throws ApiException {
		Integer credit = walletMgrApi.GetCredit(req.getAccount());
		ResGetCredit res = new ResGetCredit();
		res.setCredit(credit);
		return res;
	}

	@Override
	public Object procReqMyCredit(Req req) throws ApiException {
		ResMyCredit res;
		ReqMyCredit reqMyCredit = gson.fromJson(req.getPayload().toString(), ReqMyCredit.class);
		AccountInfo accountInfo = accountMgrApi.findByAccount(req.getAccount());
		// Accounts whose appID is "H5_DBB_TBBJDX" get the per-order listing built by H5_MyCredit;
		// all others get listMyCredit passed false as its third argument, where H5_MyCredit passes
		// true.
		if (accountInfo != null && "H5_DBB_TBBJDX".equals(accountInfo.getAppID())) {
			res = this.H5_MyCredit(reqMyCredit,req.getAccount());
		} else {
			List<PresentdetailInfo> pInfos = walletMgrApi.listMyCredit(req.getAccount(), reqMyCredit.getType(), false);
			res = new ResMyCredit();
			res.setsInfos(pInfos);
			logger.info("APP提现获取我的积分返回报文##########："+JSON.toJSONString(res));
		}
		
		return res;
	}

	/**
	 * Recomputes the valid, used and overdue ticket totals from unpaged lists and saves them on
	 * the wallet, using the same query flags as procReqListTickets. Each amount is cut to an int
	 * before it is added, so tickets of 9.5 and 10.5 add up to 19.
	 */
	private void expiredTicket(String account)  {
		Integer ticket_valid = 0;
		Integer ticket_used = 0;
		Integer ticket_expired = 0;
		try {
			List<TicketInfo> effecTicket = walletMgrApi.listTicket(account, null, null, false, true, new Date(), null,
					null);

			if (effecTicket != null && effecTicket.size() > 0) {
				logger.info("有效保券集合：" + effecTicket.size());
				for (TicketInfo ticketeffec : effecTicket) {
					ticket_valid = ticket_valid + ticketeffec.getAmount().intValue();
				}
				logger.info("有效保券总额：" + ticket_valid);
			}
			List<TicketInfo> usedTicket = walletMgrApi.listTicket(account, null, null, true, null, null, null, null);

			if (usedTicket != null && usedTicket.size() > 0) {
				logger.info("使用过保券集合：" + usedTicket.size());
				for (TicketInfo ticketused : usedTicket) {
					ticket_used = ticket_used + ticketused.getAmount().intValue();
				}
				logger.info("使用过保券总额" + ticket_used);
			}
			List<TicketInfo> overdueTicket = walletMgrApi.listTicket(account, null, null, false, false, new Date(),
					null, null);
			if (overdueTicket != null && overdueTicket.size() > 0) {
				logger.info("过期保券集合：" + overdueTicket.size());
				for (TicketInfo ticketexpired : overdueTicket) {
					ticket_expired = ticket_expired + ticketexpired.getAmount().intValue();
				}
				logger.info("过期保券总额" + ticket_expired);
			}
			WalletInfo walletInfo = walletMgrApi.getWallet(account);
			if (walletInfo != null) {
				walletInfo.setTicket_expired(ticket_expired);
				walletInfo.setTicket_used(ticket_used);
				walletInfo.setTicket_valid(ticket_valid);
				walletMgrApi.updateWallet(walletInfo);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public Object procReqFindQuestion(Req request) throws ApiException {
		ResQuestion res = new ResQuestion();
		List<QuestionVo> vos = vehicleMgrApi.getQuestions();
		res.setQuestionVos(vos);
		return res;
	}

	@Override
	public Object procReqExamResult(Req req) throws ApiException {
		// Unlike the other handlers, the payload is re-serialised with gson.toJson before parsing;
		// the account to update is read from the payload itself.
		ReqQuestion question = gson.fromJson(gson.toJson(req.getPayload()), ReqQuestion.class);
		try {
			vehicleMgrApi.updateStatus(question.getAccount(), question.getStatus(), question.getScores());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public Object procReqExam(Req req) throws ApiException {
		AccountInfo account = accountMgrApi.findByAccount(req.getAccount());
		ResExam exam = new ResExam();
		String url = "";
		if (account != null) {
			// A withdraw_exam of "1" or empty selects the uatExamUrl base; any other value selects
			// uatPassExamUrl and also appends the stored scores. The account is appended directly
			// after the configured base, and an unknown account leaves the URL empty.
			if ("1".equals(account.getWithdraw_exam()) || Util.isEmpty(account.getWithdraw_exam())) {
				url = Util.getPropertie2("uatExamUrl") + req.getAccount() + "&status=" + account.getWithdraw_exam()
						+ "&appid=" + req.getAppid();
			} else {
				url = Util.getPropertie2("uatPassExamUrl") + req.getAccount() + "&status=" + account.getWithdraw_exam()
						+ "&scores=" + account.getScores() + "&appid=" + req.getAppid();
			}
		}

		exam.setExamurl(url);
		return exam;
	}
	/**
	 * Compares the two instants by millisecond timestamps and returns -1, 0 or 1; a null argument
	 * throws NullPointerException.
	 */
	public int compareDate(Date startDate, Date endDate) {
		long startTime = startDate.getTime();
		long endTime = endDate.getTime();
		return startTime < endTime ? -1 : (startTime == endTime ? 0 : 1);
	}
	/**
	 * Builds one display entry per withdrawal when the type is "withdraw", otherwise one per
	 * credit record that is not yet withdrawn. For credit records, effectFlag is "1" once the
	 * order's start date is before now, "0" with a reason while it is not, and empty when no order
	 * is found.
	 */
	public ResMyCredit H5_MyCredit(ReqMyCredit reqMyCredit,String account) {
		List<PresentdetailInfo> pInfoTmps = new ArrayList<PresentdetailInfo>();
		ResMyCredit res = new ResMyCredit();
		try {
			if ("withdraw".equals(reqMyCredit.getType())) {
				List<WithdrawInfo> withdrawInfos = walletMgrApi.listWithdraw(account, null, null);
				if (withdrawInfos != null && withdrawInfos.size() > 0) {
					for (WithdrawInfo withdrawInfo : withdrawInfos) {
						String disReason = "该订单已经提现！";
						// "新车" is the fallback shown when neither the order nor the record carries
						// a licence number.
						String licenseNo = "新车";
						PresentdetailInfo presentdetailInfo = new PresentdetailInfo();
						String orderNo = withdrawInfo.getOrderid();
						if (!Util.isEmpty(orderNo)) {
							MyOrderInfo myOrderInfo = walletMgrApi.findMyOrderInfo(null, null, orderNo, null);
							if (myOrderInfo != null && !Util.isEmpty(myOrderInfo.getLicenseNo())) {
								licenseNo = myOrderInfo.getLicenseNo();
							}
						}
						presentdetailInfo
								.setAmount(withdrawInfo.getAmount() == null ? 0d : withdrawInfo.getAmount() .doubleValue());
						presentdetailInfo.setPresentdate(withdrawInfo.getTradDate());
						presentdetailInfo.setOrderNo(orderNo);
						presentdetailInfo.setType(reqMyCredit.getType());
						presentdetailInfo.setWithdrawFlag("Y");
						presentdetailInfo.setLicenseNo(licenseNo);
						presentdetailInfo.setDisReason(disReason);
						// Withdrawn entries are always marked "0" with the already-withdrawn
						// reason.
						presentdetailInfo.setEffectFlag("0");
						pInfoTmps.add(presentdetailInfo);
					}
				}
			} else {
				List<PresentdetailInfo> pInfos = walletMgrApi.listMyCredit(account, reqMyCredit.getType(), true);
				if (pInfos != null && pInfos.size() > 0) {
					for (PresentdetailInfo presentdetailInfo : pInfos) {
						String effectFlag = "";
						String disReason = "";
						String licenseNo = "新车";
						PresentdetailInfo presentdetailInfoTmp = new PresentdetailInfo();
						if (!Util.isEmpty(presentdetailInfo.getLicenseNo())) {
							licenseNo = presentdetailInfo.getLicenseNo();
						}

						String startDate = "";
						MyOrderInfo myOrderInfo = walletMgrApi.findMyOrderInfo(null, null, presentdetailInfo.getOrderNo(),
								null);
						if (myOrderInfo != null) {
							// Order numbers shorter than 24 characters take the BI start date,
							// falling back to the CI one; longer order numbers use the order's
							// single start date.
							if (presentdetailInfo.getOrderNo().length() < 24) {
								String startDateBI = myOrderInfo.getStartDateBI();
								String startDateCI = myOrderInfo.getStartDateCI();
								if (!Util.isEmpty(startDateBI)) {
									startDate = startDateBI;
								} else if (!Util.isEmpty(startDateCI)) {
									startDate = startDateCI;
								}
							} else {
								startDate = myOrderInfo.getStartDate();
							}
							int m = compareDate(DateFormat.convent_yyyyMMdd(startDate),new Date());
							// m >= 0 means the start date is at or after the current moment, so
							// the record is not yet effective.
							if(m >=0){
								effectFlag = "0";
								disReason = "该订单未到起保日期！";
							}else{
								effectFlag = "1";
							}
						}

						// Records already flagged "Y" are dropped from the list, so only
						// unwithdrawn credits are returned.
						if (!"Y".equals(presentdetailInfo.getWithdrawFlag())) {
							presentdetailInfoTmp.setLicenseNo(licenseNo);
							presentdetailInfoTmp.setOrderNo(presentdetailInfo.getOrderNo());
							presentdetailInfoTmp.setAmount(presentdetailInfo.getAmount());
							presentdetailInfoTmp.setPresentdate(presentdetailInfo.getPresentdate());
							presentdetailInfoTmp.setEffectFlag(effectFlag);
							presentdetailInfoTmp.setType(reqMyCredit.getType());
							presentdetailInfoTmp.setDisReason(disReason);
							pInfoTmps.add(presentdetailInfoTmp);
						}

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is rethrown unchecked, so the caller gets an error instead of a partial
			// list.
			throw new RuntimeException(e);
		}
		res.setsInfos(pInfoTmps);
		logger.info("电销提现获取我的积分返回报文##########："+JSON.toJSONString(res));
		return res;
	}

	/**
	 * Returns true or throws: it first tries to refresh the account's area code from its last
	 * deposit, with failures only logged, then finds the first withdraw config with a non-empty
	 * flag. Flag "0" refuses with the config memo. Flag "1" allows any day when withdraw_Date is
	 * "0", and otherwise allows only days whose two digits appear in withdraw_Date. Any other
	 * flag, or no config, allows the withdrawal.
	 */
	public boolean checkWithdraw(String account) throws Exception {
		logger.info("进入提现控制校验方式~~~~~~~~~~~~");
		try {
			String cityCode = walletMgrApi.lastDepoistByAccAndDate(account);
			accountWebMgr.updAccountByAreacode(account, cityCode);
		} catch (Exception e) {
			logger.error("人员地区判定失败！",e);
		}
		Boolean flag = true;
		AccountInfo accountInfo = accountMgrApi.findByAccount(account);
		if (accountInfo == null) {
			ApiException exception = new ApiException("500");
			exception.setDescription("没有获得该账户的信息！");
			throw exception;
		} else {
			String appId = accountInfo.getAppID();
			String provice = accountInfo.getProvince();
			String city = accountInfo.getCity();
			
			AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(account);
			String vipCode = "";
			if(accountExtInfo != null){
				vipCode = accountExtInfo.getVip_code();
			}
			 logger.info("当前账号：" + account + "所对应地区##########省："+provice+"市："+city+"业务来源："+appId+"大V编码："+vipCode);
			// An account with no province falls back to "000000" for province, city, app id and
			// vip code together, so even the vip lookup below runs with "000000".
			if (Util.isEmpty(provice)) {
				provice = "000000";
				city = "000000";
				appId = "000000";
				vipCode = "000000";
			}
			if (Util.isEmpty(city)) {
				city = "000000";
			}
			WithdrawConfigInfo withdrawConfigInfo = new WithdrawConfigInfo();
			// Lookups go from most to least specific: vip code alone, then app id with province
			// and city, app id with province, app id alone, province with city, province alone,
			// and finally all "000000"; each step runs only while no flag has been found.
			if(!Util.isEmpty(vipCode)){
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig("000000", null, vipCode, "000000", "000000");
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig(appId, null, null, provice, city);
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig(appId, null, null, provice, "000000");
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig(appId, null, null, "000000", "000000");
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig("000000", null, null, provice, city);
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig("000000", null, null, provice, "000000");
			}
			if (Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				withdrawConfigInfo = walletMgrApi.getWithdrawConfig("000000", null, "000000", "000000", "000000");
			}
			
			logger.info("配置表查询的数据：" + JSON.toJSONString(withdrawConfigInfo));
			if (!Util.isEmpty(withdrawConfigInfo.getWithdraw_Flag())) {
				String withdrawMemo = withdrawConfigInfo.getWithdraw_Memo();
				if ("0".equals(withdrawConfigInfo.getWithdraw_Flag())) {
					ApiException exception = new ApiException("500");
					exception.setDescription(withdrawMemo);
					throw exception;
				}
				if ("1".equals(withdrawConfigInfo.getWithdraw_Flag())) {
					String withdrawDate = withdrawConfigInfo.getWithdraw_Date();
					if ("0".equals(withdrawDate)) {
						flag = true;
					} else {
						String dayDate = DateFormat.convent_yyyyMMdd(new Date());
						// Characters 8 and 9 of the formatted date are used as the day of month;
						// with withdraw_Date "05,15,25", day "15" passes and day "10" throws with
						// the memo.
						String day = dayDate.substring(8, 10);
						if (withdrawDate.indexOf(day) != -1) {
							flag = true;
						} else {
							ApiException exception = new ApiException("500");
							exception.setDescription(withdrawMemo);
							throw exception;
						}
					}
				}
			}

		}
		return flag;
	}

	@Override
	public Object procReqListWithdrawType(Req req) throws ApiException {
		ReqListWithdrawType reqWType = gson.fromJson(req.getPayload().toString(), ReqListWithdrawType.class);
		String account = req.getAccount();
		String type = reqWType.getType();
		String vipFlag = "";
		List<ResWithdrawType> resWithdrawTypes = new ArrayList<ResWithdrawType>();
		
		AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(account);
		if(accountExtInfo != null){
			vipFlag = accountExtInfo.getVipFlag();
		}
		
		List<AppidConfInfo> appidConfInfos = accountWebMgr.getAppidConfInfo("", type); 
		if(appidConfInfos != null && appidConfInfos.size()>=0){
			ResWithdrawType resListWalletTypeTmp = null;
			for (AppidConfInfo appidConfInfo : appidConfInfos) {
				ResWithdrawType resListWalletType = new ResWithdrawType();
				resListWalletType.setType(appidConfInfo.getBaseCode());
				resListWalletType.setName(appidConfInfo.getCodeName());
				resListWalletType.setBigtype(appidConfInfo.getExtend1());
				resWithdrawTypes.add(resListWalletType);
				// Only the last "vip" entry seen is remembered, so at most one entry is removed;
				// when there is none, remove(null) finds no null element and changes nothing.
				if(!"1".equals(vipFlag) && "vip".equals(appidConfInfo.getBaseCode())){
					resListWalletTypeTmp = resListWalletType;
				}
			}
			resWithdrawTypes.remove(resListWalletTypeTmp);
		}
		ResListWithdrawType resListWithdrawType = new ResListWithdrawType();
		resListWithdrawType.setResList(resWithdrawTypes);
		logger.info("提现明细类型配置化返回："+JSON.toJSONString(resListWithdrawType));
		return resListWithdrawType;
	}
	
	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, value = "/queryOderIds")
	@ResponseBody
	public String  queryOderIds(@RequestBody String req ) throws Exception{
		System.out.println("---------------"+req);
		String orderNo = JSON.parseObject(req).getString("orderNo");
		String result = "";
		List<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
		List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
		if(depoistInfos != null && depoistInfos.size()>=0){
			for (DepoistInfo depoistInfo : depoistInfos) {
				Map<String,String> map = new HashMap<String,String>();
				map.put("type", depoistInfo.getType());
				map.put("amount", depoistInfo.getAmount().toString());
				resultList.add(map);
			}
			result = JSON.toJSONString(resultList);
		}
		return result;
	}
	
	/**
	 * Follows the same lookup order as checkWithdraw, passing the amount to every query, and stops
	 * at the first config with a non-null fee. Unlike checkWithdraw, the non-vip lookups pass
	 * "000000" as the vip code. If no config has a fee, it returns 0; for example, with no vip
	 * code, no app-id rows and a province-only row with fee 2.0, the result is 2.0.
	 */
	public Double getWithdrawFee(String account,Double amount) throws Exception{
		logger.info("进入提现手续费配置化查询~~~~~~~~~~~~");
		Double fee = 0d;
		AccountInfo accountInfo = accountMgrApi.findByAccount(account);
		if(accountInfo == null){
			ApiException exception = new ApiException("500");
			exception.setDescription("没有获得该账户的信息！");
			throw exception;
		}else{
			String appId = accountInfo.getAppID();
			String provice = accountInfo.getProvince();
			String city = accountInfo.getCity();
			
			AccountExtInfo accountExtInfo = accountWebMgr.findAccountExt(account);
			String vipCode = "";
			if(accountExtInfo != null){
				vipCode = accountExtInfo.getVip_code();
			}
			logger.info("当前账号：" + account + "所对应地区##########省："+provice+"市："+city+"业务来源："+appId
					+"大V编码："+vipCode+"提现金额："+amount);
			// As in checkWithdraw, a missing province sends every key to "000000", and a missing
			// city alone falls back to "000000".
			if (Util.isEmpty(provice)) {
				provice = "000000";
				city = "000000";
				appId = "000000";
				vipCode = "000000";
			}
			if (Util.isEmpty(city)) {
				city = "000000";
			}
			WithdrawFeeConfigInfo withdrawFeeConfigInfo = new WithdrawFeeConfigInfo();
			if(!Util.isEmpty(vipCode)){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig("000000",vipCode,"000000","000000",amount);
			}
			
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig(appId,"000000",provice,city,amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig(appId,"000000",provice,"000000",amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig(appId,"000000","000000","000000",amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig("000000","000000",provice,city,amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig("000000","000000",provice,"000000",amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() == null){
				withdrawFeeConfigInfo = walletMgrApi.getWithdrawFeeConfig("000000","000000","000000","000000",amount);
			}
			if(withdrawFeeConfigInfo.getWithdrawFee() != null){
				fee = withdrawFeeConfigInfo.getWithdrawFee();
			}
		}
		return fee;
	}
}
