package com.telnedex.mobile.basic;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.account.api.MyVehicleInfo;
import com.telnedex.account.api.MyVehicleStatus;
import com.telnedex.account.api.QuotaionMgrApi;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mdr.api.model.LogRecordInfo;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.CarTaxInfo;
import com.telnedex.mobile.basic.request.ReqCouponPayRegulation;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqQuotationItem;
import com.telnedex.mobile.basic.response.Insured;
import com.telnedex.mobile.basic.response.ResCouponPayRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResQuotationItem;
import com.telnedex.mobile.service.PaymentService;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.OrderReportInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr {
    @Autowired
    private WalletMgrApi walletMgrApi;

    @Autowired
    private AccountMgrApi accountMgrApi;
    @Autowired
	private AccountWebMgr accountWebMgr;
    @Autowired
    private QuotaionMgrApi quotaionMgrApi;
    @Autowired
    private PaymentService paymentService;
    @Autowired
    private SinoSoftMgr sinoSoftApi;
    @Autowired
    private GroupMgrApi groupMgrApi;
    @Autowired
    private MdrApi mdrApi;
    @Autowired
    private MessageMgrApi messageMgrApi;

    /**
     * Read once when the object is built; used for the coupon-rule request.
     */
    private String url1 = setting.getProperty("ruleURL");

    /**
     * Read once when the object is built; used for the order-detail and quotation requests.
     */
    private String url2 = setting.getProperty("businessURL");

    /**
     * 落地后推送消息、计算金豆积分保券、更新团队业绩及业务清单，并更新我的车辆状态
     * @param orderNo
     * @param status 状态，5 表示落地
     * @throws Exception
     */
    @Override
    public void landCalculation(String orderNo, String status) throws Exception {
        String carOwner = null;
        // 状态：5 落地
        ResOrderItem resItem = null;
        // Only status "5" does the landing work below; any other status goes straight to the
        // vehicle update at the end.
        if ("5".equals(status)) {
            logger.info("#################调用落地接口后获得保单详细信息" + orderNo + "##################");
            ReqOrderItem reqItem = new ReqOrderItem();
            reqItem.setOrderNo(orderNo);
            resItem = sinoSoftApi.reqOrderItem(reqItem, url2, null);
            // A failure to save the payment is only printed, so the message, wallet and team
            // updates still run.
            try {
                savePayment(resItem, orderNo);
            } catch (Exception e){
                e.printStackTrace();
            }
            List<Insured> insuredList = resItem.getInsuredList();
            for (Insured insured : insuredList) {
                // If several insured entries carry this flag, the last one wins as the car owner.
                if ("0010000".equals(insured.getInsuredFlag())) {
                    carOwner = insured.getInsuredName();
                }
            }
            logger.info("#################调用落地接口后推送落地信息" + orderNo + "##################");
            // The target app defaults to "doubaoba" unless the account has a non-empty appID of
            // its own.
            String[] accounts = {resItem.getUserId()};
            String appid = "doubaoba";
            AccountInfo accInfo = accountMgrApi.findByAccount(resItem.getUserId());
            if (accInfo != null && !Util.isEmpty(accInfo.getAppID())) {
                appid = accInfo.getAppID();
            }
            try {
                String appname;
                // The three checks below cannot overlap. Each one lists only the policy numbers
                // present, and no message is sent when both are empty. All three use the same
                // app-name mapping, with "insbuy-dbb" as the default.
                if (!Util.isEmpty(resItem.getPolicyNoBI()) && !Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNoBI() + "," + resItem.getPolicyNOCI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
                if (!Util.isEmpty(resItem.getPolicyNoBI()) && Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNoBI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
                if (Util.isEmpty(resItem.getPolicyNoBI()) && !Util.isEmpty(resItem.getPolicyNOCI())) {
                    appname = "insbuy-dbb";
                    if ("baobei".equals(appid)) {
                        appname = "insbuy";
                    } else if ("taihuibao".equals(appid)) {
                        appname = "insbuy-thb";
                    } else if ("jiubao".equals(appid)) {
                        appname = "insbuy-keep";
                    }
                    messageMgrApi.sendMessage(appname, accounts, "落地成功", "【成功投保】您已成功投保订单号" + resItem.getOrderNo() + "啦！", "好消息：您已成功投保，保单号：" + resItem.getPolicyNOCI() + "。您可在“我的业务”中查看保单详情。", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                logger.info("#################调用落地接口更改保券使用情况,并将银豆转为金豆" + orderNo + "################");
                AccountInfo acountInfo = accountMgrApi.getUserBasicInfo(resItem.getUserId());
                AccountExtInfo extInfo = accountWebMgr.findAccountExt(resItem.getUserId());
                Integer tickets = 0;
                // The ticket count stays 0 when the order has no ticket item.
                TicketItemInfo ticketItemInfo = accountMgrApi.getTicketItem(reqItem.getOrderNo());
                if (ticketItemInfo != null) {
                    tickets = ticketItemInfo.getUserTicket();
                }
                List<String> ticketlist = accountMgrApi.getTickets(orderNo);
                // 银豆转金豆
                MyOrderInfo orderInfo = walletMgrApi.findMyOrderInfo(null, null, orderNo, null);
                // vipCode and appID come from the order first and fall back to the account data
                // only when the order value is empty.
                String vipCode = null;
                if(orderInfo != null) {
                    vipCode = orderInfo.getVipCode();
                }
                if(Util.isEmpty(vipCode)){
                    if(extInfo != null) {
                        vipCode = extInfo.getVip_code();
                    }
                }
                String appID = null;
                if(orderInfo != null) {
                    appID = orderInfo.getAppID();
                }
                if(Util.isEmpty(appID)){
                    if(acountInfo != null) {
                        appID = acountInfo.getAppID();
                    }
                }
                Double premiumBIAmount = 0.0;
                Double premiumCIAmount = 0.0;
                Double sumPremiumBI;
                // When the tax flag is "1" and a positive pure premium exists, the pure premium is
                // used. Otherwise the gross premium is used, with null read as 0.0. The same rule
                // applies to CI below.
                if("1".equals(resItem.getPremiumTaxFlag())
                        && resItem.getSumPurePremiumBI() != null
                        && resItem.getSumPurePremiumBI() > 0){
                    sumPremiumBI = resItem.getSumPurePremiumBI();
                } else {
                    sumPremiumBI = resItem.getSumPremiumBI() == null ? 0.0 : resItem.getSumPremiumBI();
                }
                Double sumPremiumCI;
                if("1".equals(resItem.getPremiumTaxFlag())
                        && resItem.getSumPurePremiumCI() != null
                        && resItem.getSumPurePremiumCI() > 0){
                    sumPremiumCI = resItem.getSumPurePremiumCI();
                } else {
                    sumPremiumCI = resItem.getSumPremiumCI() == null ? 0.0 : resItem.getSumPremiumCI();
                }
                // Each ticket counts as 100 gold beans, so 3 tickets pass 300. Nothing is drawn or
                // recorded when the count is 0.
                if (tickets.intValue() > 0) {
                    walletMgrApi.saveWalletDraw(resItem.getUserId(), tickets*100, "silver", "0", orderNo, resItem.getPartnerCode(), null, null, resItem.getPartnerName(), carOwner, resItem.getCarInfo().getLicenseNo(), new Date(), Util.currencyYuanToFen(sumPremiumBI), Util.currencyYuanToFen(sumPremiumCI), Util.currencyYuanToFen((sumPremiumBI == null ? 0.0 :sumPremiumBI)+ (sumPremiumCI == null ? 0.0 :sumPremiumCI)), null, null, vipCode, resItem.getCityCode(), "car", appID, null, null, resItem.getFinishDate());
                    logger.info("转金豆：" + tickets*100);
                    walletMgrApi.saveWallerTicket(resItem.getUserId(), tickets, ticketlist, orderNo, resItem.getPartnerCode(), resItem.getPartnerName());
                }
                logger.info("############调用落地接口后计算佣金、积分、保券" + orderNo + "################");
                // Runs even when there are no tickets, and then passes 0.
                paymentService.updatePayment(orderNo, tickets*100);
                logger.info("#################计算奖励金豆、积分、保券结束" + orderNo);
                // One catch covers this whole block. If any call from here on throws, the
                // remaining group and report updates are skipped.
                paymentService.accountLevel(acountInfo.getAccount());
                // The first-order flag is cleared once, on the first landed order.
                if (acountInfo.getFirst_single() != null && acountInfo.getFirst_single()) {
                    acountInfo.setFirst_single(false);
                    accountMgrApi.modifyAccountBasickInfo(resItem.getUserId(), acountInfo);
                }
                logger.info("#############调用落地接口后增量个人团队保费保单数"+ orderNo +"#############");
                // Team totals use the gross premiums, not the pure ones chosen above. BI 1000.0 +
                // CI 950.0 gives 1950.0 yuan before conversion.
                Double amountPre = (resItem.getSumPremiumBI() == null ? 0.0 :resItem.getSumPremiumBI()) + (resItem.getSumPremiumCI() == null ? 0.0 :resItem.getSumPremiumCI());
                Integer amount_fei = Util.currencyYuanToFen(amountPre);
                groupMgrApi.updateGroupOwnFee(resItem.getUserId(), amount_fei, 1);
                GroupInfo group = groupMgrApi.getGroupInfo(null, resItem.getUserId(), null);
                groupMgrApi.updatePerformanceSta(group.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount_fei, 1, extInfo != null ? extInfo.getVip_code(): null);
                // The parent's team is credited as well. The record still names the user, but it
                // is tagged with the parent's vip code.
                if (!Util.isEmpty(acountInfo.getParent())) {
                    logger.info("##############调用落地接口后增量上级团队保费保单数"+ orderNo +"################");
                    GroupInfo subGroup = groupMgrApi.getGroupInfo(null, acountInfo.getParent(), null);
                    groupMgrApi.updateGroupAmountOrNum(acountInfo.getParent(), amount_fei, null, 1);
                    AccountExtInfo extParentInfo = accountWebMgr.findAccountExt(acountInfo.getParent());
                    groupMgrApi.updatePerformanceSta(subGroup.getGroup_no(), resItem.getUserId(), orderNo, DateFormat.convent_yyyyMMdd(new Date()), amount_fei, 1, extParentInfo != null ? extParentInfo.getVip_code(): null);
                }
                OrderReportInfo oInfo = walletMgrApi.findOrderReport(orderNo);
                if (oInfo != null) {
                    List<DepoistInfo> depoistInfos = walletMgrApi.findByOrderno(null, orderNo, null, null, null);
                    // A later deposit of the same kind overwrites an earlier one, and the "shared"
                    // and "vip" kinds write to the same field.
                    for (DepoistInfo depoistInfo : depoistInfos) {
                        if ("silver".equals(depoistInfo.getType())) {
                            oInfo.setSliver(depoistInfo.getAmount());
                        } else if ("sharedOne".equals(depoistInfo.getType()) || "vipOne".equals(depoistInfo.getType())) {
                            oInfo.setSharedOne(depoistInfo.getAmount());
                        } else if ("sharedTwo".equals(depoistInfo.getType()) || "vipTwo".equals(depoistInfo.getType())) {
                            oInfo.setSharedTwo(depoistInfo.getAmount());
                        }
                    }
                    logger.info("保存业务清单：保费：" + sumPremiumBI + "，商业险大V比例" + oInfo.getVip_ProportionBI() + "," + sumPremiumCI + "，交强险大V比例" + oInfo.getVip_ProportionCI());
                    // The VIP and UPP proportions are percentages. With BI 1000.0 at 10 and CI
                    // 950.0 at 5, vipAmount is 100.0 + 47.5 = 147.5. The count proportions below
                    // are applied as plain factors, with no division by 100.
                    oInfo.setVipAmount(oInfo.getVip_ProportionBI() * sumPremiumBI / 100 + oInfo.getVip_ProportionCI() * sumPremiumCI / 100);
                    oInfo.setUppAmount(oInfo.getUpp_ProportionBI() * sumPremiumBI / 100 + oInfo.getUpp_ProportionCI() * sumPremiumCI / 100);
                    oInfo.setAmountBI(sumPremiumBI * oInfo.getCount_ProportionBI());
                    oInfo.setAmountCI(sumPremiumCI * oInfo.getCount_ProportionCI());
                    // Report total: silver, both shared amounts, then vipAmount and the BI/CI
                    // order shares each divided by 0.9, plus 1% of the combined premium. With
                    // vipAmount 147.5 and premiums 1000.0 + 950.0, those parts are 147.5 / 0.9 ≈
                    // 163.89 and 0.01 * 1950.0 = 19.5.
                    Double sum = oInfo.getSliver() + oInfo.getSharedOne() + oInfo.getSharedTwo() + oInfo.getVipAmount() / 0.9 + (sumPremiumBI * oInfo.getOrdeer_ProportionBI() / 100) / 0.9 + (sumPremiumCI * oInfo.getOrdeer_ProportionCI() / 100) / 0.9 + (0.01 * (sumPremiumBI + sumPremiumCI));
                    oInfo.setSumAmount(sum);
                    walletMgrApi.updateOrderReport(oInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logger.info("############落地后更我的车辆状态"+ orderNo +"##############");
        // This runs for every status. Failures are only printed, and a vehicle that is found is
        // marked Paid and tied to this order.
        try {
            MyVehicleInfo myVehicleInfo = quotaionMgrApi.myVehicle(resItem.getUserId(), resItem.getCarInfo().getLicenseNo(), carOwner, null, resItem.getCarInfo().getFrameNo(), resItem.getCarInfo().getEngineNo());
            logger.info("落地后，账号："+ resItem.getUserId() +"车牌："+ resItem.getCarInfo().getLicenseNo() +"车主:"+ carOwner);
            if (myVehicleInfo != null) {
                myVehicleInfo.setStatus(MyVehicleStatus.Paid);
                myVehicleInfo.setOrderno(orderNo);
                quotaionMgrApi.updateMyVehicle(myVehicleInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object procReqQuotationItem(Req req) throws Exception {
        // The log number is a UUID with its dashes removed, which leaves 32 hex characters. The
        // same record goes into the quotation call and is then filled in and saved after it.
        ReqQuotationItem reqQuotationItem = gson.fromJson(req.getPayload().toString(), ReqQuotationItem.class);
        LogRecordInfo logRecordInfo = new LogRecordInfo();
        logRecordInfo.setLogNo(UUID.randomUUID().toString().replaceAll("-", ""));
        ResQuotationItem res = sinoSoftApi.reqQuotationItem(reqQuotationItem, url2, logRecordInfo);
        CarTaxInfo cartax = res.getCarTaxInfo();
        // The tax flag is mapped to a display name. An unlisted flag leaves the existing name as
        // it is.
        if ("N".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("正常纳税");
            res.setCarTaxInfo(cartax);
        } else if ("C".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("减税");
            res.setCarTaxInfo(cartax);
        } else if ("E".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("免税");
            res.setCarTaxInfo(cartax);
        } else if ("R".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("拒缴");
            res.setCarTaxInfo(cartax);
        } else if ("W".equals(cartax.getTaxFlag())) {
            cartax.setTaxName("已完税");
            res.setCarTaxInfo(cartax);
        }
        List<TicketInfo> listTicket = walletMgrApi.listTicket(req.getAccount(), null, null, false, true, new Date(), reqQuotationItem.getIndex(), reqQuotationItem.getSize());
        Integer valid_ticket = 0;
        Integer quotaTicket = 0;
        List<TicketInfo> quotList = null;
        if (listTicket != null) {
            AccountInfo account = accountMgrApi.getUserBasicInfo(req.getAccount());
            AccountExtInfo extInfo = accountWebMgr.findAccountExt(req.getAccount());
            ReqCouponPayRegulation reqCoupon = new ReqCouponPayRegulation();
            reqCoupon.setUserLevel(account.getLevel().name());
            reqCoupon.setPremium(res.getSumPremiumBI());
            // The partner code is CPIC only when the extended info names CPIC as the special
            // partner; otherwise it is CAIC.
            if(extInfo != null && "CPIC".equals(extInfo.getSpecial_partner_name())){
                reqCoupon.setPartnerCode("CPIC");
            } else {
                reqCoupon.setPartnerCode("CAIC");
            }
            ResCouponPayRegulation rescoupon = sinoSoftApi.reqCouponPayRegulation(reqCoupon, url1, null);
            // When there is no coupon rule, the quota and valid count stay 0 and the used-ticket
            // list is null. When there are no tickets at all, the used-ticket list is never set.
            if (rescoupon != null) {
                // Any fractional part of the coupon value is dropped.
                quotaTicket = rescoupon.getCouponValue().intValue();
                quotList = getListTickValid(listTicket, quotaTicket, req.getAccount(), reqQuotationItem.getIndex(), reqQuotationItem.getSize());
                for (TicketInfo tickets : quotList) {
                    // The valid count is the sum of the amounts of the chosen tickets, not the
                    // number of tickets.
                    valid_ticket += tickets.getAmount();
                }
            }
            logger.info("可用保券数量：" + valid_ticket + "使用限额：" + quotaTicket);
            res.setUsedTickets(quotList);
        }
        res.setQuotaTicket(quotaTicket);
        res.setValid_ticket(valid_ticket);
        // A failure to save the log is only printed and does not affect the returned quotation.
        try {
            logRecordInfo.setLogType("报价单明细");
            logRecordInfo.setAccountNo(req.getAccount());
            logRecordInfo.setQuotationNo(reqQuotationItem.getQuoteNo());
            logRecordInfo.setPartner(res.getPartnerCode());
            logRecordInfo.setEngierNo(res.getCarInfo().getEngineNo());
            logRecordInfo.setFrameNo(res.getCarInfo().getFrameNo());
            logRecordInfo.setLicNo(res.getCarInfo().getLicenseNo());
            logRecordInfo.setReqLogName("ReqQuotationItem");
            logRecordInfo.setResLogName("ResQuotationItem");
            mdrApi.saveLogRecordInfo(logRecordInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
