/*
 * Declares the wallet management service contract that callers program against. It covers wallet
 * lookup and update, order and deposit queries, report reads and writes, counts, ticket and credit
 * handling, withdrawal requests and their checks, and reconciliation records. Most operations key
 * their data by an account string together with partnerid and often province. Lists are paged by
 * pageNo/pageSize in some methods and by beginIndex/maxRowNum in others. Some methods declare
 * ApiException, some plain Exception and some no checked exception, so callers must handle each
 * according to its own signature.
 */
package com.telnedex.wallet.api;

import com.telnedex.common.ApiException;
import com.telnedex.common.Page;

import java.util.Date;
import java.util.List;

public interface WalletMgrApi {

	/** 进行各种查询 **/
	public WalletInfo getWallet(String account) throws ApiException;
	
	/** 获得订单列表 **/
	public List<MyOrderInfo> getOrderInfos(final String account,final String partnerid,final String province,final String order_name, final Integer pageNo, final Integer pageSize,
			final String orderProperty, final String orderType);
	
	/** 获得最近的报表 **/
	public MyOrderInfo getMyOrderTopOne(final String account,final String operator) throws Exception; 
	/**
	 * Takes the same two arguments as getMyOrderTopOne above but yields an OrderReportInfo, and
	 * like it declares plain Exception.
	 */
	public OrderReportInfo getOrderReportTopOne(final String account,final String operator) throws Exception; 
	/** 根据订单号码，咨询报表信息 **/
	public List<OrderReportInfo> listReport(String account);
	
	/** 根据订单号码，合计各种状态数量  **/
    public List<StatesCount> getOrderStateCount(final String account,final String partnerid,final String province) throws Exception;

	/** 获取所有订单整单信息 **/
	public DepoistInfo findOne(final String account,final String orderno, final String partnerid);
	
	/**
	 * Adds order_version to the account, orderno and partnerid key that findOne uses, returns a
	 * MyOrderInfo rather than a DepoistInfo, and declares no checked exception.
	 */
	public MyOrderInfo findMyOrderInfo(String account, String orderno, String partnerid, String order_version);
	
	/** 更新报表 **/
	public void updateOrderReport(OrderReportInfo report) throws Exception;

	/** 查询订单支付情况 **/
	public List<DepoistInfo> getDepoistInfo(final String name, final String order_name) throws Exception;
	
	/** 获取查询所有用户 **/
	public List<String> getAccounts(Date beginTime, Date endTime);
	
	/**获取分用户每日单量**/
	public List<Object[]> depoistbydayInfos(String account,String partnerId);

	/** 新增或减少积分  **/
	public void updateWallet(WalletInfo wallet) throws ApiException;
	
	/**查询需要新增返点或减少返点的列表**/
	public List<DepoistInfo> getAwards(final Date begin, final String partnerid);
	
	/**
	 * Returns a single DepoistInfo for an account and partnerId pair, whereas depoistsVip below
	 * returns a list for the same pair.
	 */
	public DepoistInfo sumDepoistInfo(String account,String partnerId);
	
	/**
	 * estimatedpay is a String here but an Integer in saveOrder, so a value taken from one does
	 * not pass to the other without conversion.
	 */
	public Integer sumPremium(String account,String partnerId,String estimatedpay);
	
	/**
	 * Unlike sumPremium above, this takes only a Date range and an Integer cond, with no account
	 * or partner filter.
	 */
	public Integer getSumPremium(Date start, Date end, Integer cond);
	
	/**
	 * Both count methods take a start and end Date plus string filters, and both declare plain
	 * Exception.
	 */
	public Integer getCountByAccountOrDate(String account,String partnerId,String province,String estimatedpay,Date start,Date end) throws Exception;
	
	public Integer getCountByCityOrPartner(String city,String partnerId,String province,Date start,Date end) throws Exception;
	
	public List<DepoistInfo> depoistsVip(String account,String partnerId);
	
	public WithdrawInfo sumwWithdrawInfo(String account,String partnerId);
	/**
	 * 【销售资金统计】列表
	 * @param startTime
	 */
	public List<DepoistInfo> depoistCounts(String pageNo,String pageSize,String partnerid,String province,Date startTime,Date endTime);
	
	/** 获取已处理订单  **/
	public List<DepoistInfo> findByOrderno(final String account, final String orderno_front, final String orderno_end,final String start,final String end) throws ApiException;
	
	/** 销售资金报表金额对账 **/
	public void saveReconcilition(ReconciliationInfo info);
	/**
	 * findRecon looks a record up by a time string, partnerid and province, while
	 * saveReconcilition and updateReconcil take a whole ReconciliationInfo.
	 */
	public void updateReconcil(ReconciliationInfo info);
	public ReconciliationInfo findRecon(String time,String partnerid,String province);
	
	/** 查询邀请码头表订单总数 **/
	public Integer getCountNocar(Date start,Date end,String num) throws Exception;
	
	/** 获取订单对应返现金额 **/
	public Integer getPaymentOfOrder(String orderno,String user) throws ApiException;

	/**
	 * All order data travels as positional parameters, most of them String, so swapping two String
	 * arguments still compiles. estimatedpay is the only Integer, and original_price, commission,
	 * tax, pure_premium and discount are Double.
	 */
	public void saveOrder(String orderno,String account,String partnerid,String cityId,String paramId,String paramTraderType,String paramTraderId,
			Integer estimatedpay,String paramOrderType,Double original_price,Double commission,Double tax,String insurance_type,String policyno,Double pure_premium,
			String begin_date,String find_insured_date,String owner_name,String owner_phone,Double discount,String owner_idcode,String estimatedpay_receive,String comments,
			String status,String oerderversion,String paramChargeType,String paramAdditionalInfo,String paramAppFrom,String paramCellPhone,String paramChannel,String paramOpenid,
			String paramOtherPhone,String paramOrderStatus,String paramCreatetime,String paramExt10,String paramExt11,String paramExt12);


	public void saveVipAmount(DepoistbydayInfo info);
	
	public void updateOrderInfo(MyOrderInfo orderInfo);
	/**
	 * Takes the credit amount as an Integer and declares ApiException, as updateWallet does.
	 */
	public void useWallentCredit(String account, Integer credit) throws ApiException;

	/**
	 * 【积分发放明细】列表
	 * @param account
	 * @param credit_status
	 * @param partnerid
	 * @param province
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<PresentdetailInfo> listPresentdetail(String account,String credit_status,String partnerid,String province,Integer pageNo,Integer pageSize);
	/**
	 * 【我的积分】列表
	 * @param account
	 * @param credit_status
	 * @param isRelease
	 * @return
	 */
	public List<PresentdetailInfo> listMyCredit(String account,String credit_status,Boolean isRelease);

	/**
	 * Overloaded by the withdrawWallet further down. This one takes id_num and payername and
	 * returns nothing; the other takes cityCode, drawtype and cashAmount and returns a String.
	 */
	public void withdrawWallet(String account, Integer amount, String partnerid, String province, String bank_name, String bank_account, PayType payType, String operator, Integer id_num, String payername) throws ApiException;

	public void saveWallerTicket(String account, Integer validity, List<String> idList,String ticket_source, String operator, String ticket_type) throws ApiException;

	public void updateTicket(TicketInfo ticket) throws ApiException;

	/**
	 * The validity window is passed twice, as startTime/endTime strings and as startDate/endDate
	 * Date values, so a caller supplies both forms.
	 */
	public void saveTicket(String traderID, String mechID, Integer count, String ticketCode, String startTime, String endTime, String ticketSource, Date startDate, Date endDate, String code, String operator) throws ApiException;

	public TicketInfo findTicket(String account, String order_no) throws ApiException;

	/**
	 * Paged by beginIndex and maxRowNum rather than pageNo/pageSize. listTicketValid takes
	 * identical parameters but returns String values instead of TicketInfo objects.
	 */
	public List<TicketInfo> listTicket(String account, String state, String order_no, Boolean isUse, Boolean isValid, Date today, Integer beginIndex, Integer maxRowNum) throws ApiException;

	public List<String> listTicketValid(String account, String state, String order_no, Boolean isUse, Boolean isValid, Date today, Integer beginIndex, Integer maxRowNum) throws ApiException;

	public void usedTicket(String account, String ticket_no, String mec_id,String orderno,String order_version) throws ApiException;

	/**
	 * Unlike the other methods this name starts with a capital letter; it returns an Integer for
	 * an account and declares no exception.
	 */
	public Integer GetCredit(String account);
	
	/**
	 * The long run of String parameters from bank_name through bank_branch compiles with arguments
	 * in any order, so the caller's ordering is the only guard. Amounts are Double and the
	 * cashType, feeType and taxType selectors are Integer.
	 */
	public void saveWalletDraw(String account, Integer validity, String partnerid,String province,String bank_name, String bank_account, String bank_account_num,String drawtype,String operator, String payername, String id_code, Date draw_date, Integer cashType, Integer feeType, Integer taxType, Double fee, Double tax, String bankcode, String account_name, String cityCode, String bank_branch, Double cashAmount,Double chargedAmount, String withdraw_no) throws ApiException;
	/** 车险返点提现**/
	public void saveWalletDrawCar(String account, Integer validity, String partnerid,String province,String bank_name, String bank_account, String bank_account_num,String drawtype,String operator, String payername, String id_code, Date draw_date, Integer cashType, Integer feeType, Integer taxType, Double fee, Double tax, String bankcode, String account_name, String cityCode, String bank_branch, Double cashAmount,Double chargedAmount,Integer cartype ,Double carcash,Double carfee,String carcitycode) throws ApiException;
	public void saveWalletCredit(String account, Integer validity,String mec_id,String province,String original_order_no,String ticket_source, String operator) throws ApiException;
	/** 取消优惠券  **/
	public void delCredit(CreditInfo credit) throws ApiException;
	
	/**
	 * Because getWithdrawInfo is overloaded on Long and String, a call with a bare null literal is
	 * ambiguous and does not compile, so a null argument needs a cast to pick one.
	 */
	public WithdrawInfo getWithdrawInfo(Long withdrawId) throws ApiException;

	public WithdrawInfo getWithdrawInfo(String account) throws ApiException;
	
	/**
	 * Uses the same String key as getWithdrawInfo(String) but declares no checked exception.
	 */
	public WithdrawInfo getWithdrawInfoTmp(String account);
	
	/** 查询订单表信息  **/
	public List<DepoistInfo> listDepoist(final String account,final String partnerid,final String orderno,final String start,final String end,Integer pageNo,Integer pageSize) throws ApiException;
	
	/**
	 * Takes no filter or paging arguments, unlike listDepoist above.
	 */
	public List<DepoistInfo> listDepoistTmp();
	
	/**  查询交易表信息 **/
	
	public List<CreditInfo> listCredit(String accountId,String partnerid,Integer pageNo,Integer pageSize) throws ApiException;
	
	public List<WithdrawInfo> listWithdraw(String accountId,Integer pageNo,Integer pageSize) throws ApiException;
    
    /**获取后台导出数据**/
    public List<DepositFaileInfo> listDepositFail(String accountId,String partnerid);
    
    /**
     * These two return a Page wrapper instead of a List and take their filters as a request
     * object.
     */
    public Page<OrderReportInfo> listReportPage(final OrderReportReq req,final String partnerid);
    public Page<SumBusinessInfo> listSumBusinessPage(final SumBusinessReq req);

	public Integer getCounts(String account, Date startDate, Date endDate);

	public void usedCredit(String account, String mec_id,String id_code) throws ApiException;

	public void saveSurrenderInfo(SurrenderInfo info);

	public void updateWithdrawFlag(String name, String order_no);
	
	/**查询所有订单**/
	public List<DepoistInfo> orderIds(String accountId,String partnerid,String province);

	/**
	 * Returns a String, unlike the void overload above. cashAmount is an Integer here, whereas the
	 * saveWalletDraw methods take cashAmount as Double.
	 */
	public String withdrawWallet(String account, Integer amount, String partnerid, String province, String cityCode, String bank_name, String bank_account, PayType payType, String drawtype, Integer cashAmount,String operator) throws ApiException;

	/**
	 * 查询代理合伙人自购个险的佣金支付失败记录
	 * @param req
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public List<WithdrawExportInfo> listDepWith(WithdrawReq req,Integer pageNo,Integer pageSize);
	
	/**
	 * Takes the same WithdrawReq as listDepWith but has no paging arguments.
	 */
	public List<WithdrawExportInfo> listExportInfos(WithdrawReq req);
	
	//用于获取支付对比信息。
	public List<DepoistbydayInfo> listDepoistbyInfo(String accountId, String partnerid, Date start, Date end) ;

	/**
	 * The week filter is a String passed alongside a single start Date.
	 */
	public List<DepoistbydayInfo> getDepoistbyweek(String account, String partnerid, String province, String cityCode, Date start, String week);

	public void updateDepoistbyday(String account, String partnerid);

	/**
	 * Here the date arrives as a String, while other queries in this interface take
	 * java.util.Date.
	 */
	public List<DepoistInfo> getDepoistByDate(String date) throws ApiException;

	public String lastDepoistByAccAndDate(String account);

	public List<DepoistStaInfo> listDepoistStaInfos(String partnerid);

	public List<DeposisMemberStaInfo> listDeposisMemberStaInfos(String partnerid, Integer pageNo, Integer pageSize);

	/**
	 * Returns untyped Object[] rows, as depoistbydayInfos does, so the caller must know each
	 * element's position and type.
	 */
	public List<Object[]> getOwnerBlance(String account, String partnerid) throws ApiException;

	public Integer getCorrectAmountAdd(String account) throws Exception;

	public AutomaticWithdrawInfo getAutomaticWithdraw(String account, String partnerid, String province) throws Exception;

	/**
	 * The lookup key is partnerid, province, cityCode, drawtype and accountProperty, all Strings,
	 * and the method declares plain Exception.
	 */
	public WithdrawConfigInfo getWithdrawConfig(String partnerid, String province, String cityCode, String drawtype, String accountProperty) throws Exception;

	/**
	 * 按应用、渠道、省、市("000000" 表示不限)查询提现金额对应的手续费配置
	 */
	public WithdrawFeeConfigInfo getWithdrawFeeConfig(String appId, String vipCode, String province, String cityCode, Double amount) throws Exception;

	public List<WithdrawCheckDepoistInfo> listWithdrawCheckDepoistInfos(String account, String partnerid);

	/**
	 * This method and the next two take the same WithdrawCheckMessageReq and differ only in the
	 * element type they return; saveWithdrawCheckInfo writes a list of the message type back.
	 */
	public List<WithdrawCheckInfo> getWithdrawCheckInfo(WithdrawCheckMessageReq req);

	public List<WithdrawCheckMessageInfo> getWithdrawCheckMessageInfos(WithdrawCheckMessageReq req);

	public List<WithdrawUniqueCheckInfo> getWithDrawUniqueCheckInfos(WithdrawCheckMessageReq req);

	public void saveWithdrawCheckInfo(List<WithdrawCheckMessageInfo> infos);

	/**
	 * Declares plain Exception, like updateOrderReport and findOrderReport.
	 */
	public void saveOrderReport(OrderReportInfo info) throws Exception;
	/**
	 * 获取自购个单所有订单
	 * @param account
	 * @param partnerid
	 * @param province
	 * @param orderno
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public List<OrderReportInfo> getOrderReportInfos(String account,
			String partnerid, String province, String orderno, String status) throws Exception;

	/**
	 * 根据订单号查找对应的订单报告
	 * @param orderno:订单号
	 * @return
	 * @throws Exception 
	 */
	public OrderReportInfo findOrderReport(String orderno) throws Exception;

	/**
	 * checks is a String filter, pageNo and pageSize are Integer, and the result is a Page rather
	 * than a List.
	 */
	public Page<SumWithdraw> listSumWithdraw(final String account, final String partnerid, final String province, final String orderno, String checks, Integer pageNo,
			Integer pageSize);
	
}
