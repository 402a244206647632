package com.telnedex.wallet.api;

import com.telnedex.common.ApiException;
import com.telnedex.common.Page;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Management-side wallet contract. Several methods share names with WalletMgrApi but not their
 * exception clauses; getWallet here declares no checked exception, so callers are not made to
 * handle one.
 */
public interface WalletWebMgr {
    
	/**
     * 获取钱包的详细信息
     * @param account
     * @return
     */
    public WalletInfo getWallet(final String account);
    
    /**
     * 更新钱包信息
     * @param wallet
     * @throws ApiException
     */
    public void updateWallet(WalletInfo wallet) throws ApiException;
    
    /**
     * 获取每日提现报表
     * @param req
     * @return
     */
    public List<WithdrawExportInfo2> listWithdraw(final WithdrawReq req);

    /**
     * 获取每日提现报表(分页)
     * @param req
     * @return
     */
    public Page<WithdrawExportInfo2> listWithdraw2(final WithdrawReq req);
    
    /**
     * 获取导出数据
     * @param account
     * @return
     */
    public List<WithdrawExportInfo2> listWithdraw3(final String account);
    
    /**
     * 保存导出数据
     * @param info
     */
    public void listWithdrawSave(WithdrawExportInfo2 info);
    
    /**
     * 每日提现
     * @param id
     */
    public void updateWithdraw(final Long id, final String withdrawNo,final String rdName, final String phone, final String operator, final String checks);
    
    /**
     * Keyed by withdrawNo, whereas updateWithdraw above identifies the record by its numeric id.
     */
    public void changeWithdrawStatus(final String withdrawNo, final String checks, final String operator, final String remark);
    
    /**
     * 获取单个退保信息
     * @param surrender_no:退保表格编号
     * @return
     */
    public SurrenderInfo getSurrenderInfo(final String surrender_no);
    
    /**
	 * 根据查询对账明细
	 * @param account
	 * @return
	 */
    public List<DepositExtInfo> listDeposit2(final String account);
    
    /**
	 * 获取分页对账明细
	 * @param req
	 * @return
	 */
    public Page<DepositExtInfo> listDeposit(final DepoistReq req);
    
    /**
	 * 修改退款表格信息
	 * @param req
	 * @return
	 */
    public  SurrenderInfo updateSurrenderInfo(final SurrenderInfo req);
    
    /**
     * 获取分页退保信息
     * @param req
     * @return
     */
    public Page<SurrenderInfo> listSurrenderInfo(final SurrenderReq req);
    
    public Page<ReconciliationReq> lisReconcilias(final ReconciliationReq req);
    
    /**
     * 保存退款表格信息
     * @param info
     * @return
     */
    public String submitBackPaymentRecord(final BackPaymentRecordInfo info);
    
    /**
     * 查询推荐人返现资金
     * @return
     */
    public List<WalletSumInfo> listWalletSumInfo(final Date start,final Date end,final String partnerid,final String province,final String cityCode,final String accountProperty);
    
    /**
     * 修改提现微信支付记录标志
     * @param info
     */
    public void updateGoldHandle(GoldHandleInfo info);
    
    /**
     * 根据订单号和订单版本号获取微信保证金操作
     * @param req
     * @return
     */
    public List<GoldHandleInfo> listGoldHandleInfo(GoldHandleReq req);
    
    /**
     * 根据选中的批量获取对应的微信保证金操作
     * @param reqs
     * @return
     */
    public List<GoldHandleInfo> listGoldHandleInfosSelected(final List<GoldHandleReq> reqs);
    
    /**
     * 根据选中的批量获取对应的保证金差额
     * @param reqs
     * @return
     */
    public List<SumBalanceInfo> listSumBalanceInfosSelected(final List<SumBalanceReq> reqs);
    
    /**
     * 条件分页查询入账数据表
     * 查询对应时间，经销商，省份，账号车险或非车险的入账信息
     * @param req
     * @return
     */
    public List<SumBalanceInfo> listSumBalanceInfos(SumBalanceReq req);
    
    /**
     * 计算入账数据统计
     * @param req
     * @return
     */
    public SumBalanceInfo findSumBalance(SumBalanceReq req);
    
    /**
     * 计算入账数据统计Extr附加说明
     * @param req
     * @return
     */
    public SumBalanceExtInfo findSumBalanceExt(SumBalanceReq req);
    
    /**
     * 导入微信开关
     * @param info
     */
    public void importGoldHandle(List<GoldHandleInfo> info);
    
    /**
     * 导入Sumbalance表
     * @param info
     */
    public void importData(List<SumBalanceImport> info);
    
    /**
     * 每月收款台帐报表
     * @param req
     * @return
     */
    public SumBusinessExtInfo getForSumBusiness(String req);//查询Sumbusiness数据
    /**
     * Takes the same SumBusinessExtInfo type that getForSumBusiness returns, so a fetched record
     * can be passed straight back.
     */
    public void insertDateToSumbusiness(SumBusinessExtInfo info); //插入Sumbusiness数据
    /**
     * 每月收款台帐new报表
     * @param req
     * @return
     */
    public NewSumBusinessInfo getForNewSumBusiness(String req);//查询newSumbusiness数据
    /**
     * Unlike the pair above, getForNewSumBusiness returns NewSumBusinessInfo, which is not the
     * type this method takes.
     */
    public void insertDateToNewSumbusiness(NewSumBusinessExtInfo info); //插入newSumbusiness数据
    /**
     * 按日期汇总订单报表："orderReports" 为各渠道的订单报表(List&lt;OrderReportInfo&gt;)，"count" 为对应的单量(List&lt;Integer&gt;)
     */
    public Map<String, Object> getMaPremiumSumFromOrder(String vipCode, String partnerCode, String cityCode, String finishDate, String appId);//查询MaPremiumSum数据
    public void insertDateToMaPremiumSum(MaPremiumSumInfo info); //插入MaPremiumSum数据
    
    /**
     * The three variants share one signature. Calling the wrong one still compiles and quietly
     * queries other columns.
     */
    public List<NewSumBusinessInfo> listNewSumBusinessfor1(final NewSumBusinessReq req);//查询D,E注释列
    public List<NewSumBusinessInfo> listNewSumBusinessfor2(final NewSumBusinessReq req);//查询F注释列
    public List<NewSumBusinessInfo> listNewSumBusinessfor3(final NewSumBusinessReq req);//查询G,H注释列
    /**
     * 【月收款台账】列表
     * @param req
     * @return
     */
    public Page<SumBusinessInfo> listSumBusinessPage(final SumBusinessReq req);

    /**
     * 【月收款台帐】列表--app 
     * @param req
     * @return
     */
    public Page<SumBusinessInfo> listSumBusinessPageFormTerm(final SumBusinessReq req);
    /**
     * 查询新员工尚未提现的数据
     * @return
     */
    public NoWithdraw getNoWithdraw(); 
    /**
     * 
     * @param state 查询昨天、3天前、一周前尚未提现的数据
     * @return
     */
    public List<DepoistInfo> getLastDepoistInfoByTime(String state);

    /**
     * Declared to return HashMap rather than Map, so an implementation cannot hand back any other
     * Map type.
     */
    public HashMap<String, Double> getNodocumentGoldOfDepoist(
			String orderType);
    
}
