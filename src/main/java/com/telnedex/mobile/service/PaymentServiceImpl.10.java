package com.telnedex.mobile.service;

import com.alibaba.fastjson.JSON;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.mobile.basic.SinoSoftMgr;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.WalletInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import com.telnedex.wallet.api.WithdrawCheckDepoistInfo;
import com.telnedex.wallet.api.WithdrawCheckInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageInfo;
import com.telnedex.wallet.api.WithdrawCheckMessageReq;
import com.telnedex.wallet.api.WithdrawUniqueCheckInfo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@Service
public class PaymentServiceImpl implements PaymentService {
    protected static final Logger logger = LoggerFactory.getLogger(PaymentServiceImpl.class);
    @Autowired
    private SinoSoftMgr sinoSoftMgr;
    @Autowired
    private WalletMgrApi walletMgrApi;
    private String url; //承保系统地址
    {
    	// This initializer runs when the object is constructed, before Spring injects the
    	// @Autowired fields, so it cannot use them.
    	url=setting.getProperty("businessURL");//查询从承保车险订单详情的地址
    }
    
    /**
     * 提现校验定时器
     	校验订单提现方案-唯一性
     	校验每一类的清单和汇总值的对应关系
     */
    @Scheduled(cron="0 0 2 * * *")
    public void withdrawCheck() throws ApiException {
		logger.info("###########进入提现校验定时器###############");
		WithdrawCheckMessageReq req=new WithdrawCheckMessageReq();
		Calendar cal = Calendar.getInstance();
		String endDate=DateFormat.convent_yyyyMMdd(new Date());//今日
		cal.add(Calendar.DATE,-1);
        String startDate=DateFormat.convent_yyyyMMdd(cal.getTime());//昨日
		req.setCheckDateSta(startDate);//开始时间默认是昨日
		req.setCheckDateEnd(endDate);

		List<WithdrawCheckMessageInfo> result=new ArrayList<WithdrawCheckMessageInfo>();
		// Each check has its own try, so a failure in one still lets the later checks run.
		try {
		   //校验同一个订单下 提现类型-更改金豆唯一性
			logger.info("###########校验订单金豆唯一性###############");
			List<WithdrawUniqueCheckInfo>list =walletMgrApi.getWithDrawUniqueCheckInfos(req);
			int i=0;
			for(WithdrawUniqueCheckInfo withdrawUniqueCheckInfo :list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
				withdrawCheckMessageInfo.setAccount(withdrawUniqueCheckInfo.getAccount());
				withdrawCheckMessageInfo.setOrderid(withdrawUniqueCheckInfo.getOrderid());
				withdrawCheckMessageInfo.setCheckType("订单金豆生成唯一性");
				withdrawCheckMessageInfo.setType(withdrawUniqueCheckInfo.getType());
				withdrawCheckMessageInfo.setReason("订单"+withdrawCheckMessageInfo.getOrderid()+"类型："+withdrawCheckMessageInfo.getType()+"有"+withdrawUniqueCheckInfo.getCount()+"条记录");
				result.add(withdrawCheckMessageInfo);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			logger.info("###########提现数据校验###############");
			List<WithdrawCheckInfo> list=walletMgrApi.getWithdrawCheckInfo(req);
			int i=0;
			for(WithdrawCheckInfo withdrawCheckInfo :list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				int sumLeft=withdrawCheckInfo.getDepamount()+withdrawCheckInfo.getSumbalance()+withdrawCheckInfo.getBal_reward_surplus()+withdrawCheckInfo.getBal_vip_surplus();
				// This fires when depamount, bal_reward_surplus and bal_vip_surplus add up to
				// anything but zero, because sumbalance is on both sides. For example, 500 + 1200
				// - 300 - 200 gives 1200, which equals sumbalance, so nothing is recorded.
				if(sumLeft!=withdrawCheckInfo.getSumbalance()) {//提取金额与各剩余金额之和不为零时记录
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(withdrawCheckInfo.getAccount());
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setCheckType("提现数据校验");
					withdrawCheckMessageInfo.setType("");
					withdrawCheckMessageInfo.setReason("");
					logger.info(withdrawCheckMessageInfo.toString());
					result.add(withdrawCheckMessageInfo);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}

		try {
			logger.info("###########校验每一类的清单和汇总值的对应关系###############");
			List<WithdrawCheckDepoistInfo> list =walletMgrApi.listWithdrawCheckDepoistInfos(DateFormat.convent_yyyyMMdd(cal.getTime()),endDate);

			int i=0;
			for(WithdrawCheckDepoistInfo withdrawCheckDepoistInfo: list){
				System.out.println("总计："+list.size()+",当前："+(++i));
				// One wallet lookup is made per listed row, so an account that appears twice is
				// fetched twice.
				WalletInfo walletInfo=walletMgrApi.getWallet(withdrawCheckDepoistInfo.getAccount());
				String checkType2="佣金-钱包表数据核对";
				if(!withdrawCheckDepoistInfo.getBal_selfCheck().equals(walletInfo.getBal_self())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_self");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_selfCheck()+",wallet:"+walletInfo.getBal_self());
					result.add(withdrawCheckMessageInfo);
				}

				if(!withdrawCheckDepoistInfo.getBal_sharedCheck().equals(walletInfo.getBal_shared())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_shared");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_sharedCheck()+",wallet:"+walletInfo.getBal_shared());
					result.add(withdrawCheckMessageInfo);
				}

				if(!withdrawCheckDepoistInfo.getBal_vipCheck().equals(walletInfo.getBal_vip())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_vip");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_vipCheck()+",wallet:"+walletInfo.getBal_vip());
					result.add(withdrawCheckMessageInfo);
				}


				if(!withdrawCheckDepoistInfo.getBal_rewardCheck().equals(walletInfo.getBal_reward())){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setType("bal_reward");
					withdrawCheckMessageInfo.setCheckType(checkType2);
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("depoist:"+withdrawCheckDepoistInfo.getBal_rewardCheck()+",wallet:"+walletInfo.getBal_reward());
					result.add(withdrawCheckMessageInfo);
				}

				// Flagged only when both hold: the balance is negative and bal_correct is
				// positive.
				if(walletInfo.getBalance()<0&&walletInfo.getBal_correct()>0){
					WithdrawCheckMessageInfo withdrawCheckMessageInfo=new WithdrawCheckMessageInfo();
					withdrawCheckMessageInfo.setAccount(walletInfo.getAccount());
					withdrawCheckMessageInfo.setCheckType("提现总金额大于钱包总金额");
					withdrawCheckMessageInfo.setType("");
					withdrawCheckMessageInfo.setCheckDate(new Date());
					withdrawCheckMessageInfo.setReason("");
					logger.info(withdrawCheckMessageInfo.toString());
					result.add(withdrawCheckMessageInfo);
				}

			}

			walletMgrApi.saveWithdrawCheckInfo(result);

		}catch (Exception e) {
			e.printStackTrace();
		}
		logger.info("###########进入提现校验定时任务结束###############");
	}

	/**
	 * 往金豆临时表里面添加数据，用于双十一活动
	 * */
	public void createDepoistTmp() throws ApiException {

		logger.info("###########双十一活动进入定时生成金豆临时表###############");
		List<DepoistInfo> depoistInfos =walletMgrApi.getDepoistByDate("selfFlag");
		System.out.println("打印查询的生成奖励的订单"+ JSON.toJSONString(depoistInfos));
		if(depoistInfos==null||depoistInfos.size()==-1){//没有查询到则不生成，直接返回
			return;
		}else{
			System.out.println("进入生成奖励金豆");
			for (DepoistInfo depoistInfo:depoistInfos){
				String orderNo=depoistInfo.getOrderid();//单号
				Double sumPremiumBI=0.0;//BI保费，有不含税金额时优先取不含税金额
				Double  sumPremiumCI=0.0;//CI保费，有不含税金额时优先取不含税金额
				ReqOrderItem req=new ReqOrderItem();
				req.setOrderNo(orderNo);
				ResOrderItem res = null;
                 // The try is per order, so one failed lookup or save moves on to the next order.
                 try{
                    res=sinoSoftMgr.reqOrderItem(req,url,null);
                    String finishDate= res.getFinishDate();//保单支付时间
                    // When the tax flag is "1" and the pure premium is positive, the tax-exclusive
                    // amount is used; otherwise the gross premium. For example, flag "1" with pure
                    // 943.40 and gross 1000.00 gives 943.40.
                    sumPremiumBI= "1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumBI()!=null &&res.getSumPurePremiumBI()>0.0?res.getSumPurePremiumBI():res.getSumPremiumBI();
				    sumPremiumCI="1".equals(res.getPremiumTaxFlag()) && res.getSumPurePremiumCI()!=null &&res.getSumPurePremiumCI()>0.0?res.getSumPurePremiumCI():res.getSumPremiumCI() ;
					Double rewardRateBI=0.0;
					Double rewardRateCI=0.0;
					Integer reward_payment=0;
                    {
						if(sumPremiumBI!=null&&sumPremiumBI>0) {//如果BI保费有值且大于0，则计算奖励
							rewardRateBI = 4.5; // 奖励比例
							// For example, a BI premium of 1000.00 yuan times 4.5 / 100 is 45.0
							// yuan before conversion. intValue drops any fraction left after
							// conversion.
							reward_payment += Util.currencyYuanToFen(sumPremiumBI * rewardRateBI / 100).intValue();
						}
						if(sumPremiumCI!=null&&sumPremiumCI>0) {//如果CI保费有值且大于0，则计算奖励
							rewardRateCI=4.5;
                            reward_payment+=Util.currencyYuanToFen(sumPremiumCI * rewardRateCI / 100).intValue();//生成奖励额
						}
					}
				System.out.println("生成临时表奖励金豆 #########："+reward_payment);
				if(reward_payment!=null&&reward_payment>0){
					walletMgrApi.saveWalletDrawCar(depoistInfo.getAccount(),reward_payment,"reward","0",orderNo,
							depoistInfo.getParter_no(),"双十一活动",res.getSelfFlag(),//自购标识
							depoistInfo.getPartnerName(),depoistInfo.getCarOwner(),
							depoistInfo.getLicenseNo(),new Date(),
							Util.currencyYuanToFen(sumPremiumBI),
							Util.currencyYuanToFen(sumPremiumCI),
							Util.currencyYuanToFen(sumPremiumBI+sumPremiumCI),
							rewardRateBI,rewardRateCI,depoistInfo.getVip_cod(),depoistInfo.getCityCode(),
							"car",depoistInfo.getAppID(),
							null,null,null,null,null,
							finishDate);


					walletMgrApi.saveWalletDrawCar(depoistInfo.getAccount(),reward_payment,"reward","0",orderNo,
							depoistInfo.getParter_no(),"双十一活动",null,//自购标识
							depoistInfo.getPartnerName(),depoistInfo.getCarOwner(),
							depoistInfo.getLicenseNo(),new Date(),
							Util.currencyYuanToFen(sumPremiumBI),
							Util.currencyYuanToFen(sumPremiumCI),
							Util.currencyYuanToFen(sumPremiumBI+sumPremiumCI),
							rewardRateBI,rewardRateCI,depoistInfo.getVip_cod(),depoistInfo.getCityCode(),
							"car",depoistInfo.getAppID(),
							null,null,null,null,null,
							finishDate);
				}
                 }catch (Exception e){
                     e.printStackTrace();
                 }

			}
		}
	}

    /**
	 * 仅用于测试的数据库连接
	 * @return 数据库连接，失败时为null
	 */
	private static Connection getConnectionOnlyForTest() {
		String driver = "com.mysql.jdbc.Driver";
		String url = "jdbc:mysql://203.0.113.10:3306/telnedex";
		String user = "root";
		String password = "<db-password>";
		Connection conn = null;
		try {
			Class.forName( driver );
			conn = DriverManager.getConnection( url, user, password );
			logger.info("##########MySql数据库远程连接成功！");
		} catch ( ClassNotFoundException e ) {
			e.printStackTrace();
		}catch (SQLException e){
			e.printStackTrace();
		}
		return conn;

	}
	
	/**
	 * 用于从视图读取相应的数据并转换成相应的对象列表--统计
	 * @param sumDate
	 * @return
	 */
	@Override
	public List<SumBusiness> getSumBusinessFromView(String sumDate) throws Exception{
		Connection conn=null;
		ResultSet res=null;
		PreparedStatement pStatement =null;
		// The pattern keeps at most two decimals and no forced leading zero. For example, 12.346
		// formats to "12.35" and 0.5 to ".5", and Double.valueOf reads both back.
		DecimalFormat df = new DecimalFormat(".##");
		try {
			//根据条件获取相应的数据即可
			String strTradDateEnd;
			// Only the first 10 characters of sumDate are used, and they must match
			// left(finish_date,10) in the view. An input shorter than 10 characters throws at
			// substring and leads to the null return.
			if(!Util.isEmpty(sumDate)){
				strTradDateEnd=sumDate;
			}else{
				Calendar cal=Calendar.getInstance();
                cal.add(Calendar.DATE,-1);
                Date time = cal.getTime();
				// The default date is yesterday, and only its first 10 characters reach the query.
				strTradDateEnd=DateFormat.convent_yyyyMMddHHmmss(time);//默认获取昨日的数据
				System.out.println("输入日期为空，查询昨日的日期！"+strTradDateEnd);
			}
			// One row is returned per order_city and partner_id pair, for a single finish day.
			String sql=" select partner_id,partner_name,order_city,finish_date,sum(ci_premium),sum(bi_premium),sum(carship_premium),sum(rule_expense_bi),"+
					"sum(rule_expense_ci),sum(recommend_expense_bi),sum(recommend_expense_ci),sum(recommend_upper_expense_bi),sum(recommend_upper_expense_ci)," +
					"sum(carshiptax_expense),sum(silverAmount)  from order_account_view where 1=1 "+" and left(finish_date,10) = ?  group by order_city ,partner_id ";
			StringBuffer sqlbuBuffer=new StringBuffer(sql);

			logger.info("最后执行视图操作的sql语句："+sqlbuBuffer.toString());
			logger.info("当前显示时间： "+strTradDateEnd.substring(0,10));

			conn=getConnection();

			List<SumBusiness> sbs=new ArrayList<>();

			pStatement = conn.prepareStatement(sqlbuBuffer.toString());
			pStatement.setString(1, strTradDateEnd.substring(0,10));
			res = pStatement.executeQuery();
			while (res.next()) {
				SumBusiness sb=new SumBusiness();
				sb.setPartnerid(res.getString(1));
                sb.setPartnerName(res.getString(2));
				sb.setProvince(res.getString(3));
				sb.setSumDate(DateFormat.convent_yyyyMMdd000000(!Util.isEmpty(res.getString(4).substring(0,10)+" 00:00:00")?res.getString(4).substring(0,10)+" 00:00:00" :strTradDateEnd.substring(0,10)+" 00:00:00"));
				Double ci_premium =Double.valueOf(df.format(res.getDouble(5)));
				Double bi_premium =Double.valueOf(df.format(res.getDouble(6)));
				// Each premium is rounded before the addition, and the sum is rounded again. For
				// example, 100.004 + 200.004 becomes 100.0 + 200.0 = 300.0.
				Double sumPremium=Double.valueOf(df.format(ci_premium+bi_premium));
				sb.setSumPremium(Double.valueOf(df.format(sumPremium)));//累计保费
				// Columns 8 to 15 are the expense and silver sums from the select, in that order;
				// the total is rounded to two decimals.
				sb.setCreate_gold(Double.valueOf(df.format(res.getDouble(8)
						+res.getDouble(9)+res.getDouble(10)+res.getDouble(11)+res.getDouble(12)+
						res.getDouble(13)+res.getDouble(14)+res.getDouble(15))));//累计生成金豆
				sbs.add(sb);
			}
			logger.info("########中科软视图返回结果集个数："+sbs.size());
			return sbs;
		}catch (SQLException e){
			logger.info("MySql操作错误:"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null){
				conn.close();
			}
			if (pStatement != null){
				pStatement.close();
			}
			if (res != null){
				res.close();
			}
		}
		return null;

	}



}
