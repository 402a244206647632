package com.telnedex.mobile.basic;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.message.api.MessageMgrApi;
import com.telnedex.mobile.basic.request.ReqBrokerageRegulation;
import com.telnedex.mobile.basic.request.ReqOrderItem;
import com.telnedex.mobile.basic.request.ReqSurrender;
import com.telnedex.mobile.basic.response.ResBrokerageRegulation;
import com.telnedex.mobile.basic.response.ResOrderItem;
import com.telnedex.mobile.basic.response.ResSurrender;
import com.telnedex.mobile.basic.response.SurrendRes;
import com.telnedex.wallet.api.DepoistInfo;
import com.telnedex.wallet.api.MyOrderInfo;
import com.telnedex.wallet.api.SurrenderInfo;
import com.telnedex.wallet.api.TicketInfo;
import com.telnedex.wallet.api.WalletMgrApi;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/basic")
public class BasicMgrImpl extends RequestProcBase implements BasicMgr{

	private static Properties parameter = new Util().getProperties("parameter.properties");
	
	@Autowired
	private MessageMgrApi messageMgrApi;
	@Autowired
	private SinoSoftMgr sinoSoftApi;
	@Autowired
	private WalletMgrApi walletMgrApi;
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;

	//获取中科软url
    private String url1 = setting.getProperty("ruleURL");
    private String url2 = setting.getProperty("businessURL");

	

	/**
	 *  批改事件 
	 * @param req 请求体
	 * @return
	 */
	@RequestMapping(method = {RequestMethod.GET,RequestMethod.POST},value="/surrender")
	public @ResponseBody String surrender(@RequestBody String req,HttpServletRequest request,HttpServletResponse response) throws Exception{
		logger.info("进入批改调用接口#############"+req);
		ReqSurrender reqSurrender = gson.fromJson(req, ReqSurrender.class);
		logger.info("解析批改接口入参后："+reqSurrender);
		ResSurrender res = new ResSurrender();
		String result = "";
		if(Util.isEmpty(reqSurrender.getOrderNo())){
			result = " orderNo 订单号不能为空 ；";
		}
		if(Util.isEmpty(reqSurrender.getUserId())){
			result += " userId 用户ID 不能为空；";
		}
		if(Util.isEmpty(reqSurrender.getRiskCode())){
			result +=" riskCode 险种代码不能为空；";
		}
		if(reqSurrender.getChangePremium()==null){
			result +=" changePremium 变化保费；";
		}
		if(!Util.isEmpty(result)){
			res.setAppCode("0");
			res.setAppMessage(result);
			result = gson.toJson(res);
			result = URLEncoder.encode(result,"utf-8");
			logger.info("抛给中科软的error json字符串："+result);
			return result;
		}
		try{
			logger.info("****************"+reqSurrender.getUserId()+","+reqSurrender.getOrderNo()+"，批改类型："+reqSurrender.getEndorType());
			List<DepoistInfo> list = walletMgrApi.findByOrderno(null, reqSurrender.getOrderNo(), null, null,null);
			DepoistInfo owner = null;
			DepoistInfo sharedOne = null;
			DepoistInfo sharedTwo = null;
			Double ownerBIP = null;
			Double oneBIP = null;
			Double twoBIP = null;
			//返回值的商业险比例
			Double ownerbiProportion=null;
			Double onebiProportion=null;
			Double twobiProportion=null;
			//返回值的交强比例
			Double ownerciProportion=null;
			Double oneciProportion=null;
			Double twociProportion=null;
			//是否是银续
			Boolean silver = false;
			Integer amount = 0;
			if(list!=null && list.size()>0){
				for (DepoistInfo d : list) {
					if("silver".equals(d.getType()) && "T".equals(reqSurrender.getEndorType()) && "0501".equals(reqSurrender.getRiskCode())){
						silver =true;
						amount= Util.currencyYuanToFen(d.getAmount());
					}
					if("owner".equals(d.getType())){
						owner = d;
						logger.info("owner.getBiProportion():"+owner.getBiProportion());
					}
					if("sharedOne".equals(d.getType())){
						sharedOne = d;
						logger.info("sharedOne.getBiProportion():"+sharedOne.getBiProportion());
					}
					if("sharedTwo".equals(d.getType())){
						sharedTwo = d;
						logger.info("sharedTwo.getBiProportion():"+sharedTwo.getBiProportion());
					}
				}
				//商业险条件下计算个人，分享一级，分享二级的退保比例
				if("0501".equals(reqSurrender.getRiskCode())){
					if(owner!=null){
						if(owner.getBiProportion()!=null){
							ownerBIP = owner.getBiProportion();
						}else{
							result+="商业险个人比例为空。";
						}
					}
					logger.info("ownerBIP:"+ownerBIP);
					if(sharedOne!=null){
						if(sharedOne.getBiProportion()!=null){
							oneBIP = sharedOne.getBiProportion();
						}else{
							result+=" 商业险分享一级比例为空。";
						}
					}
					if(sharedTwo!=null){
						if(sharedTwo.getBiProportion()!=null)	{
							twoBIP = sharedTwo.getBiProportion();
						}else{
							result += "商业险分享二级比例为空";
						}
					}
					logger.info("商业险比例："+ownerBIP +"," +oneBIP +","+twoBIP);
					//若比例为空则重新计算比例
					if((owner !=null && ownerBIP==null)||(sharedOne!=null && oneBIP==null)||(sharedTwo!=null &&twoBIP==null)){
						//获取订单
						ReqOrderItem orderItem = new ReqOrderItem();
						orderItem.setOrderNo(reqSurrender.getOrderNo());
						ResOrderItem resOrder = sinoSoftApi.reqOrderItem(orderItem, url2, null);
	
						ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
						AccountExtInfo extInfo = accountWebMgr.findAccountExt(owner.getAccount());
						//插入用户vip代码
						if(extInfo!=null && !Util.isEmpty(extInfo.getVip_code())){
							regulation.setVipCode(extInfo.getVip_code());
						}else{
							regulation.setVipCode("F");
						}
	
						String expenseType = parameter.getProperty("expenseType");
						String triggerLink = parameter.getProperty("triggerLink");
						regulation.setExpenseType(expenseType);
						regulation.setTriggerLink(triggerLink);
						regulation.setRiskCode(reqSurrender.getRiskCode());
						regulation.setPartnerCode(resOrder.getPartnerCode());
						regulation.setAreaCode(resOrder.getCityCode());
						regulation.setTotalPremium(null);
						regulation.setThisPremium(null);
						regulation.setPurchasePrice(resOrder.getCarInfo().getPurchasePrice());
						regulation.setInsuranceFlag(Util.isEmpty(resOrder.getInsuranceFlagBI())?"O":resOrder.getInsuranceFlagBI());
						regulation.setVehicleClaimType(resOrder.getVehicleClaimTypeBI());
						regulation.setUseNatureCode(resOrder.getCarInfo().getUseNatureCode());
						
						ResBrokerageRegulation resRegulation = sinoSoftApi.reqBrokerageRegulation(regulation,url1, null);
						if(resRegulation !=null){
							Double sumRate = resRegulation.getSumRate()==null?0.0:resRegulation.getSumRate().doubleValue();
							Double channelRate= resRegulation.getChannelRate()==null?0.0:resRegulation.getChannelRate().doubleValue();
							Double peopleRate = resRegulation.getPeopleRate()==null?0.0:resRegulation.getPeopleRate().doubleValue();
							Double recommendRate = resRegulation.getRecommendRate()==null?0.0:resRegulation.getRecommendRate().doubleValue();
							Double recommendUpperRate = resRegulation.getRecommendUpperRate()==null?0.0:resRegulation.getRecommendUpperRate().doubleValue();
							if(owner !=null && ownerBIP==null){
								ownerBIP = sumRate
										*(100-channelRate-peopleRate-recommendRate-recommendUpperRate)
										/ 100;
								logger.info("重新获得商业险分享一级比例："+ownerBIP);
	
							}
							if(sharedOne!=null && oneBIP==null){
								oneBIP = sumRate*recommendRate;
								logger.info("重新获得商业险分享一级比例："+oneBIP);
							}
							if(sharedTwo!=null && twoBIP==null){
								twoBIP=sumRate * recommendUpperRate;
								logger.info("重新获得商业险分享二级比例："+twoBIP);
							}
						}
					}
					ownerbiProportion=ownerBIP;
					onebiProportion=	oneBIP;
					twobiProportion=	twoBIP;
				}
				//交强险
				if("0507".equals(reqSurrender.getRiskCode())){
					if(owner!=null){
						if(owner.getCiProportion()!=null){
							ownerBIP = owner.getCiProportion();
						}else{
							result+="交强险个人比例为空。";
						}
					}
					if(sharedOne!=null){
						if(sharedOne.getCiProportion()!=null){
							oneBIP = sharedOne.getCiProportion();
						}else{
							result+="交强险分享一级比例为空。";
						}
					}
					if(sharedTwo!=null){
						if(sharedTwo.getCiProportion()!=null)	{
							twoBIP = sharedTwo.getCiProportion();
						}else{
							result+="交强险分享二级比例为空。";
						}
					}
					logger.info("交强险比例："+ownerBIP +"," +oneBIP +","+twoBIP);
					if((owner !=null && ownerBIP==null)||(sharedOne!=null && oneBIP==null)||(sharedTwo!=null && twoBIP==null)){
						//获取订单
						ReqOrderItem orderItem = new ReqOrderItem();
						orderItem.setOrderNo(reqSurrender.getOrderNo());
						ResOrderItem resOrder = sinoSoftApi.reqOrderItem(orderItem, url2, null);
	
						ReqBrokerageRegulation regulation = new ReqBrokerageRegulation();
						AccountExtInfo extInfo = accountWebMgr.findAccountExt(owner.getAccount());
	
						//插入用户vip代码
						if(extInfo!=null && !Util.isEmpty(extInfo.getVip_code())){
							regulation.setVipCode(extInfo.getVip_code());
						}else{
							regulation.setVipCode("F");
						}
	
						String expenseType = parameter.getProperty("expenseType");
						String triggerLink = parameter.getProperty("triggerLink");
						regulation.setExpenseType(expenseType);
						regulation.setTriggerLink(triggerLink);
						regulation.setRiskCode(reqSurrender.getRiskCode());
						regulation.setPartnerCode(resOrder.getPartnerCode());
						regulation.setAreaCode(resOrder.getCityCode());
						regulation.setTotalPremium(null);
						regulation.setThisPremium(null);
						regulation.setPurchasePrice(resOrder.getCarInfo().getPurchasePrice());
						regulation.setInsuranceFlag(Util.isEmpty(resOrder.getInsuranceFlagCI())?"O":resOrder.getInsuranceFlagCI());
						regulation.setVehicleClaimType(resOrder.getVehicleClaimTypeCI());
						regulation.setUseNatureCode(resOrder.getCarInfo().getUseNatureCode());
	
						ResBrokerageRegulation resRegulation = sinoSoftApi.reqBrokerageRegulation(regulation,url1, null);
						if(resRegulation !=null){
							Double sumRate = resRegulation.getSumRate()==null?0.0:resRegulation.getSumRate().doubleValue();//代表总比例
							Double channelRate= resRegulation.getChannelRate()==null?0.0:resRegulation.getChannelRate().doubleValue();//渠道
							Double peopleRate = resRegulation.getPeopleRate()==null?0.0:resRegulation.getPeopleRate().doubleValue();//业务员
							Double recommendRate = resRegulation.getRecommendRate()==null?0.0:resRegulation.getRecommendRate().doubleValue();//分享一级
							Double recommendUpperRate = resRegulation.getRecommendUpperRate()==null?0.0:resRegulation.getRecommendUpperRate().doubleValue();//分享二级
							if(owner !=null && ownerBIP==null){
								ownerBIP = sumRate*(100-channelRate-peopleRate-recommendRate-recommendUpperRate);
								logger.info("重新获得交强险个人比例："+ownerBIP);
							}
							if(sharedOne!=null && oneBIP==null){
								oneBIP = sumRate * recommendRate;
								logger.info("重新获得交强险分享一级比例："+oneBIP);
							}
							if(sharedTwo!=null && twoBIP==null){
								twoBIP=sumRate*recommendUpperRate ;
								logger.info("重新获得交强险分享二级比例："+twoBIP);
							}
						}
					}
					ownerciProportion=ownerBIP;
					oneciProportion=	oneBIP;
					twociProportion=	twoBIP;
				}
				
				if(!Util.isEmpty(result)){
					res.setAppCode("0");
					res.setAppMessage(result);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,null,null);
					walletMgrApi.saveSurrenderInfo(info);
					return result;
				}
				Double ownerAmount = null;
				logger.info("个人保费："+reqSurrender.getChangePremium()+"；个人比例："+ownerBIP);
	
				//获取该订单已调账的金额
				Integer correctAmt = walletMgrApi.getCorrectAmountAdd(reqSurrender.getOrderNo());
				correctAmt = correctAmt==null?0:correctAmt;
				//个人的退保佣金
				if(ownerBIP!=null){
					ownerAmount = reqSurrender.getChangePremium()*(ownerBIP / 100);
					logger.info("个人退保佣金："+ownerAmount);
					//原始金豆加上已调账金额和差额金豆小于0时不足以扣除
					if((owner.getAmount()+correctAmt+ownerAmount)<0){
						result = " 原始金豆为"+owner.getAmount()+",差额金豆为"+
								+ownerAmount+",计算比例为"+ownerBIP;
					}
				}
				//分享一级的退保佣金
				Double oneAmount = null;
				logger.info("分享一级保费："+reqSurrender.getChangePremium()+"；分享一级比例："+oneBIP);
				if(oneBIP!=null){
					oneAmount = reqSurrender.getChangePremium()*(oneBIP / 100);
					logger.info("分享一级退保佣金："+oneAmount);
					if((sharedOne.getAmount()+correctAmt +oneAmount)<0){
						result += "(一级分享) 原始金豆为"+sharedOne.getAmount()+",差额金豆为"+ oneAmount+",计算比例为"+oneBIP;
					}
				}
				//分享二级的退保佣金
				Double twoAmount = null;
				logger.info("分享二级保费："+reqSurrender.getChangePremium()+"；分享二级比例："+twoBIP);
				if(twoBIP!=null){
					twoAmount = reqSurrender.getChangePremium()*(twoBIP / 100);
					logger.info("分享二级退保佣金："+twoAmount);
					if((sharedTwo.getAmount()+correctAmt +twoAmount)<0){
						result += "(二级分享) 原始金豆为"+sharedTwo.getAmount()+",差额金豆为"+ twoAmount+",计算比例为"+twoBIP;
					}
					
				}
				//退保佣金换算成分
				Integer ownerAmount2 = 0;
				Integer oneAmount2 = 0;
				Integer twoAmount2 = 0;
				logger.info("个人退保佣金："+ownerAmount);
				if(ownerAmount!=null){
					if(ownerAmount<0){
						ownerAmount2 =  -(Util.currencyYuanToFen(-ownerAmount));
					}else{
						ownerAmount2 =  Util.currencyYuanToFen(ownerAmount);
					}
				}
				logger.info("分享一级退保佣金："+oneAmount);
				//分享一级的退保佣金
				if(oneAmount!=null){
					if(oneAmount<0){
						oneAmount2= -Util.currencyYuanToFen(-oneAmount);
					}else{
						oneAmount2= Util.currencyYuanToFen(oneAmount);
					}
				}
				logger.info("分享二级退保佣金："+twoAmount);
				//分享二级的退保佣金
				if(twoAmount!=null){
					if(twoAmount<0){
						twoAmount2=-Util.currencyYuanToFen(-twoAmount);
					}else{
						twoAmount2=Util.currencyYuanToFen(twoAmount);
					}
				}
				if(!Util.isEmpty(result)){
					res.setAppCode("0");
					res.setAppMessage(result);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					logger.info(ownerAmount2+"处理成功的金豆");
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
								reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,ownerAmount2,null);
					walletMgrApi.saveSurrenderInfo(info);
					return result;
				}else{
					res.setAppCode("1");
					res.setAppMessage("执行成功");
					SurrendRes s = new SurrendRes();
					logger.info("成功退保个人金豆："+ownerAmount2+"处理成功的金豆");
					//根据用户账号获取app Id
					AccountInfo aInfo = accountMgrApi.findByAccount(reqSurrender.getUserId());
					String appID=null;
					if(aInfo !=null){
						appID = aInfo.getAppID();
					}
					//变化保费换算成分
					Integer changePremium = 0;
					if(reqSurrender.getChangePremium()<0){
						changePremium = -Util.currencyYuanToFen(-reqSurrender.getChangePremium());
					}else{
						changePremium = Util.currencyYuanToFen(reqSurrender.getChangePremium());
					}
					//如果是银续
					if(silver){
						//先判断钱包里面没有这条退保款 
						DepoistInfo depoistInfo = walletMgrApi.findOne(null, reqSurrender.getOrderNo(), "2");
						if(depoistInfo==null){
							//插入银豆批改记录
							walletMgrApi.saveWalletDraw(reqSurrender.getUserId(), -amount,"correct", "2", reqSurrender.getOrderNo(),
									reqSurrender.getPartnerId(), "银豆批改", null, reqSurrender.getPartnerName(), owner.getCarOwner(), owner.getLicenseNo(), 
									new Date(), null,null, changePremium, null, null,null, owner.getCityCode(), "car", appID,null, null, null);
						}
						//根据订单号获取卡号并恢复可用
						List<String> tickets = accountMgrApi.getTickets(reqSurrender.getOrderNo());
						if(tickets!=null){	
							for(String string : tickets){
								TicketInfo tInfo = new TicketInfo();
								tInfo.setAccount(reqSurrender.getUserId());
								tInfo.setTicket_no(string);
								tInfo.setUsed(false);
								tInfo.setOrder_no_used(null);
								tInfo.setUsed_date(null);
								tInfo.setParter_id_used(null);
								tInfo.setParter_name_used(null);
								walletMgrApi.updateTicket(tInfo);
							}
						}
					}
					
					AccountInfo ownerinfo = accountMgrApi.findByAccount(reqSurrender.getUserId());
					//插入退保个人佣金
					if(owner!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							s.setOwnerAmount(Double.valueOf(String.format("%.02f",ownerAmount2/(float)100)));
							s.setOwnerProportion(ownerbiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setOwnerAmount(Double.valueOf(String.format("%.02f",ownerAmount2/(float)100)));
							s.setOwnerProportion(ownerciProportion+"");
						}
						walletMgrApi.saveWalletDraw(reqSurrender.getUserId(), ownerAmount2,"correct", null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"本人批改",null,reqSurrender.getPartnerName(), owner.getCarOwner(), owner.getLicenseNo(), new Date(), 
								null, null, changePremium, ownerbiProportion, ownerciProportion, null, null,"car", appID,null, null, null);
						//同时发送一条信息给本人
						if(ownerinfo!=null){
							MyOrderInfo order = walletMgrApi.findMyOrderInfo(owner.getAccount(), null, owner.getOrderid(), null);
							if(order!=null){
								String f = order.getFrameno();
								f=f.substring(0,6)+"*****"+f.substring(11,f.length());
								String appname = "insbuy-dbb";
								if("baobei".equals(ownerinfo.getAppID())){
									appname="insbuy";
								}else if("taihuibao".equals(ownerinfo.getAppID())){
									appname="insbuy-thb";
								}else if("jiubao".equals(ownerinfo.getAppID())){
									appname="insbuy-keep";
								}
								try{
									messageMgrApi.sendMessage(appname ,new String[]{ownerinfo.getAccount()}, "佣金变动", "佣金变动",  "您所投保的" +
											(Util.isEmpty(owner.getLicenseNo())?f:owner.getLicenseNo()) +
											"（车主为"+owner.getCarOwner()+"）的车辆在保险公司发生批改，" +
													"已为您生成批改金豆" + String.format("%.02f",ownerAmount2/(float)100) + "，请您在“我的钱包”里查看详情。", 0);
								}catch(Exception ex){
									ex.printStackTrace();
								}
							}
						}
					}
					//插入退保一级分享佣金
					if(sharedOne!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							s.setSharedOneAmount(Double.valueOf(String.format("%.02f",oneAmount2/(float)100)));
							s.setSharedOneProportion(onebiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setSharedOneAmount(Double.valueOf(String.format("%.02f",oneAmount2/(float)100)));
							s.setSharedOneProportion(oneciProportion+"");
						}
						walletMgrApi.saveWalletDraw(sharedOne.getAccount(), oneAmount2, "correct",null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"分享一级批改",sharedOne.getShared_account(),reqSurrender.getPartnerName(), sharedOne.getCarOwner(), sharedOne.getLicenseNo(),
								new Date(), null, null, changePremium, onebiProportion,oneciProportion,null,null, "car", appID, null, null,null);
					
						//同时发给分享一级佣金者一条信息
						AccountInfo sharedInfo = accountMgrApi.findByAccount(sharedOne.getAccount());
						if(sharedInfo!=null){
							//取得AppId走不同的通道
							String appname = "insbuy-dbb";
							if("baobei".equals(sharedInfo.getAppID())){
								appname="insbuy";
							}else if("taihuibao".equals(sharedInfo.getAppID())){
								appname="insbuy-thb";
							}else if("jiubao".equals(sharedInfo.getAppID())){
								appname="insbuy-keep";
							}
							try{
								messageMgrApi.sendMessage(appname ,new String[]{sharedInfo.getAccount()}, "佣金变动", "佣金变动", "您的小伙伴"+
										ownerinfo.getName()+"成功批改保单，您的分享金豆因此发生了"+ 
										String.format("%.02f",oneAmount2/(float)100)+"的变化，请您在“我的钱包”里查看详情", 0);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					}
					//插入退保二级分享佣金
					if(sharedTwo!=null){
						if("0501".equals(reqSurrender.getRiskCode())){
							s.setSharedTwoAmount( Double.valueOf(String.format("%.02f",twoAmount2/(float)100)));
							s.setSharedTwoProportion(twobiProportion+"");
						}
						if("0507".equals(reqSurrender.getRiskCode())){
							s.setSharedTwoAmount( Double.valueOf(String.format("%.02f",twoAmount2/(float)100)));
							s.setSharedTwoProportion(twociProportion+"");
						}
						walletMgrApi.saveWalletDraw(sharedTwo.getAccount(),twoAmount2, "correct",null, reqSurrender.getOrderNo(),reqSurrender.getPartnerId(), 
								"分享二级批改",sharedTwo.getShared_account(), reqSurrender.getPartnerName(),  sharedTwo.getCarOwner(), sharedTwo.getLicenseNo(),
								new Date(), null, null, changePremium, twobiProportion,twociProportion,null,null, "car", appID,  null, null,null);
						//同时发给分享二级佣金者一条信息
						AccountInfo sharedTwoInfo = accountMgrApi.findByAccount(sharedTwo.getAccount());
						if(sharedTwoInfo!=null){
							String appname = "insbuy-dbb";
							if("baobei".equals(sharedTwoInfo.getAppID())){
								appname="insbuy";
							}else if("taihuibao".equals(sharedTwoInfo.getAppID())){
								appname="insbuy-thb";
							}else if("jiubao".equals(sharedTwoInfo.getAppID())){
								appname="insbuy-keep";
							}
							try{
								messageMgrApi.sendMessage(appname ,new String[]{sharedTwoInfo.getAccount()}, "佣金变动", "佣金变动", "您的小伙伴"+
										ownerinfo.getName()+"成功批改保单，您的分享金豆因此发生了"+ 
										String.format("%.02f",twoAmount2/(float)100)+"的变化，请您在“我的钱包”里查看详情", 0);
							}catch(Exception ex){
								ex.printStackTrace();
							}
						}
					}
					logger.info(ownerAmount +"========*********======");
					SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
							reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,ownerBIP,ownerAmount2,null);
					walletMgrApi.saveSurrenderInfo(info);
					res.setAppData(s);
					result = gson.toJson(res);
					result = URLEncoder.encode(result,"utf-8");
					logger.info("抛给中科软的error json字符串："+result);
					return result;
				}
			}else{
				//订单没有对应的金豆记录则不处理批改
				res.setAppCode("0");
				res.setAppMessage(reqSurrender.getOrderNo()+"订单没有生成对应的金豆记录");
				result = gson.toJson(res);
				result = URLEncoder.encode(result,"utf-8");
				logger.info("抛给中科软的error json字符串："+result);
				//记录本次批改调用
				SurrenderInfo info = new SurrenderInfo(OpenID.generateOpenId(),DateFormat.convent_yyyyMMddHHmmss(new Date()),
						reqSurrender.getUserId(),reqSurrender.getOrderNo(),reqSurrender.getRiskCode(),reqSurrender.getChangePremium()+"",true,null,null,null);
				walletMgrApi.saveSurrenderInfo(info);
			}
		}catch(Exception e){
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
}
