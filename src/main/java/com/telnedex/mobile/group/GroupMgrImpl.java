/*
 * Serves the mobile app's group features: partner lists, group info, performance statistics and
 * group renaming. Each proc method parses the JSON payload of a Req with the inherited gson into a
 * request object, calls GroupMgrApi and wraps the result in a response object. Whether the caller
 * is treated as a VIP depends on the account's extension record: a vipFlag of "1" plus a non-empty
 * vip_code switches several queries from the group number to the vip code. The Spring endpoints
 * under /group build GroupMembersDetail lists by merging member rows with account data, group
 * totals and wallet balances. Shared state is limited to the injected services and the static
 * settings.
 */
package com.telnedex.mobile.group;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.common.gateway.Res;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMemberInfo;
import com.telnedex.group.api.GroupMgrApi;
import com.telnedex.group.api.PerformanceStaInfo;
import com.telnedex.mdr.api.MdrApi;
import com.telnedex.mobile.group.request.ReqGetGroupInfo;
import com.telnedex.mobile.group.request.ReqGetGroupMembersDetail;
import com.telnedex.mobile.group.request.ReqGetListPerformanceStaInfos;
import com.telnedex.mobile.group.request.ReqListGroupInfo;
import com.telnedex.mobile.group.request.ReqListGroupMembers;
import com.telnedex.mobile.group.request.ReqUpdGroupName;
import com.telnedex.mobile.group.response.GroupMembersDetail;
import com.telnedex.mobile.group.response.ResGetGroupInfo;
import com.telnedex.mobile.group.response.ResGetGroupMembersDetail;
import com.telnedex.mobile.group.response.ResGetListPerformanceStaInfos;
import com.telnedex.mobile.group.response.ResListGroupInfo;
import com.telnedex.mobile.group.response.ResListGroupMembers;
import com.telnedex.mobile.group.response.ResUpdGroupName;
import com.telnedex.wallet.api.WalletMgrApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * mobile中的群组请求处理逻辑，参数为APP请求接口对象(Req)
 */
@Controller
@RequestMapping(value = "/group")
public class GroupMgrImpl extends RequestProcBase implements GroupMgr{
	/**
	 * Loaded once when the class is initialised and shared by every request; its "image.url" value
	 * is the prefix placed before each member's imgno to build an image address.
	 */
	private static Properties setting = new Util().getProperties("setting.properties");
	@Autowired
	private GroupMgrApi groupMgrApi;
	@Autowired
	private AccountMgrApi accountMgrApi;
	@Autowired
	private AccountWebMgr accountWebMgr;
	@Autowired
	private MdrApi mdr;
	@Autowired
	private WalletMgrApi walletMgrApi;
	/**
	 * Overrides the base class hook with an empty body, so nothing is recorded here for requests
	 * handled by this class.
	 */
	@Override
	protected void procApiMonitor(Req req,Res res,String url)
	{
	}

	@Override
	public Object procReqUpdGroupName(Req req) throws ApiException {
		// Renames the group given by group_no to the payload's nickname, passing the caller's
		// account; the response carries no data, so success is signalled only by no ApiException
		// being thrown.
		ReqUpdGroupName run = gson.fromJson(req.getPayload().toString(), ReqUpdGroupName.class);
		this.groupMgrApi.updGroupName(run.getGroup_no(), req.getAccount(), run.getNickname());
		return new ResUpdGroupName();
	}

	@Override
	public Object procReqGetGroupInfo(Req req) throws ApiException {
		ReqGetGroupInfo rgi = gson.fromJson(req.getPayload().toString(), ReqGetGroupInfo.class);
		
		// The extension record decides the lookup mode; a null record falls back to the plain
		// group-number lookup.
		AccountExtInfo extInfo=accountWebMgr.findAccountExt(req.getAccount());
		GroupInfo gInfo =new GroupInfo();
		// All four conditions must hold for the VIP lookup: an extension record exists, vipFlag is
		// "1", vip_code is non-empty and the client sent vFlag "v". If any one fails, the call
		// passes null as the vip code.
		if(extInfo!=null&&"1".equals(extInfo.getVipFlag())&&!Util.isEmpty(extInfo.getVip_code())&&"v".equals(rgi.getvFlag())){
			gInfo = this.groupMgrApi.getGroupInfo(rgi.getGroup_no(), req.getAccount(),extInfo.getVip_code());
		}else{
			gInfo = this.groupMgrApi.getGroupInfo(rgi.getGroup_no(), req.getAccount(),null);
		}
		ResGetGroupInfo rsi = new ResGetGroupInfo();
		rsi.setGroupInfo(gInfo);
		return rsi;
	}

	@Override
	public Object procReqListGroupInfo(Req req) throws ApiException {
		ReqListGroupInfo rli = gson.fromJson(req.getPayload().toString(), ReqListGroupInfo.class);
		// Paging values go to the service as given; no bounds are checked here.
		List<GroupInfo> list = this.groupMgrApi.listGroupInfo(rli.getPageno(), rli.getPagesize());
		ResListGroupInfo rsi = new ResListGroupInfo();
		rsi.setlInfos(list);
		return rsi;
	}

	@Override
	public Object procReqListGroupMembers(Req req) throws ApiException {
		ReqListGroupMembers rgm = gson.fromJson(req.getPayload().toString(), ReqListGroupMembers.class);
		List<GroupMemberInfo> listMemberInfos = new ArrayList<>();
		AccountExtInfo extInfo=accountWebMgr.findAccountExt(req.getAccount());
		// Unlike the group-info lookup, this branch ignores the client's vFlag, so a VIP caller is
		// always listed by vip code with a null group number. Everyone else is listed by the
		// requested group_no.
		if(extInfo!=null&&!Util.isEmpty(extInfo.getVip_code())&&"1".equals(extInfo.getVipFlag())){
			listMemberInfos = this.groupMgrApi.listGroupMembers(null, req.getAccount(),extInfo.getVip_code(),rgm.getPageno(), rgm.getPagesize());
		}else{
			listMemberInfos = this.groupMgrApi.listGroupMembers(rgm.getGroup_no(), req.getAccount(),null, rgm.getPageno(), rgm.getPagesize());
		}
		ResListGroupMembers rlgm = new ResListGroupMembers();
		rlgm.setList(listMemberInfos);
		return rlgm;
	}

	@Override
	public Object procReqGetListPerformanceStaInfos(Req req) throws ApiException {
		ReqGetListPerformanceStaInfos rlps = gson.fromJson(req.getPayload().toString(), ReqGetListPerformanceStaInfos.class);
		List<PerformanceStaInfo> listinfoInfos = new ArrayList<>();
		AccountExtInfo extInfo=accountWebMgr.findAccountExt(req.getAccount());
		// Same VIP test as the group-info lookup, including the vFlag "v" requirement; the VIP
		// query passes a null group number and the vip code, the normal one passes group_no and a
		// null vip code.
		if(extInfo!=null&&!Util.isEmpty(extInfo.getVip_code())&&"1".equals(extInfo.getVipFlag())&&"v".equals(rlps.getvFlag())){
			listinfoInfos = this.groupMgrApi.getListPerformanceStaInfos(null, rlps.getTime(), rlps.getType(),extInfo.getVip_code(),rlps.getIndex(), rlps.getSize());
		}else{
			listinfoInfos = this.groupMgrApi.getListPerformanceStaInfos(rlps.getGroup_no(), rlps.getTime(), rlps.getType(),null,rlps.getIndex(), rlps.getSize());
		}
		// Shared by the loop below to round insurance_fee to two decimals, for example 3.14159 is
		// formatted as "3.14" and parsed back to 3.14.
		DecimalFormat df=new DecimalFormat("0.00");
		List<PerformanceStaInfo> listPer = new ArrayList<>();
		// Builds a new list rather than returning the service list, because rows whose account has
		// no basic info are dropped.
		for (PerformanceStaInfo performanceStaInfo : listinfoInfos) {
			AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(performanceStaInfo.getAccount());
			// The display nickname falls back from name, to nickname, to cellphone, to id_card,
			// taking the first non-empty one.
			if(accountInfo!=null){
				if (!Util.isEmpty(accountInfo.getName())){
					performanceStaInfo.setNickname(accountInfo.getName());
				}else if(!Util.isEmpty(accountInfo.getNickname())){
					performanceStaInfo.setNickname(accountInfo.getNickname());
				}else if(!Util.isEmpty(accountInfo.getCellphone())){
					performanceStaInfo.setNickname(accountInfo.getCellphone());
				}else {
					performanceStaInfo.setNickname(accountInfo.getId_card());
				}
				// vipFlag is copied only when the account has extension info, otherwise the row
				// keeps whatever the service returned.
				if(accountInfo.getExtInfo()!=null){
					performanceStaInfo.setVipFlag(accountInfo.getExtInfo().getVipFlag());
				}
				performanceStaInfo.setImgno(accountInfo.getImgno());
				performanceStaInfo.setInsurance_fee(Double.parseDouble(df.format(performanceStaInfo.getInsurance_fee())));
				listPer.add(performanceStaInfo);
			}
		}
		
		ResGetListPerformanceStaInfos res = new ResGetListPerformanceStaInfos();
		res.setListinfoInfos(listPer);
		return res;
	}

	@Override
	public Object procReqGetGroupMembersDetail(Req req) throws ApiException {
		ReqGetGroupMembersDetail reqGetGroupMembersDetail =gson.fromJson(req.getPayload().toString(), ReqGetGroupMembersDetail.class);
		ResGetGroupMembersDetail resGetGroupMembersDetail = new ResGetGroupMembersDetail();
		// Builds a relative address aimed at this controller's /groupmember handler. The query
		// carries the caller's account and appid plus the payload's showCount and vFlag, and the
		// client is expected to open that address.
		String url = "groupmember?account="+req.getAccount()+"&appId="+req.getAppid()+"&showCount="+reqGetGroupMembersDetail.getShowCount()+"&vFlag="+reqGetGroupMembersDetail.getvFlag();
		resGetGroupMembersDetail.setGroupurl(url);
		return resGetGroupMembersDetail;
	}
	@RequestMapping(method = { RequestMethod.GET,
			RequestMethod.POST }, value = "/groupmember")
	public String showGroupmember(Map<String,Object>map,String account, String appId, String showCount, String vFlag,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Fills the page model with account, appId and showCount; vFlag only affects which view is
		// chosen and is not put in the model.
		AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
		map.put("account", account);
		map.put("appId", appId);
		map.put("showCount", showCount);
		// Chooses the VIP view only when the account's vipFlag is "1" and the request's vFlag is
		// "v"; vip_code is not checked here, and every other case, including a missing extension
		// record, gets the ordinary view.
		return (extInfo!=null&&"1".equals(extInfo.getVipFlag())&&"v".equals(vFlag))?"bigVgroupmembers":"groupmembers";
	}
	
	@RequestMapping(method = {
			RequestMethod.GET,
			RequestMethod.POST }, value = "/showGroupmember")
	@ResponseBody
	public List<GroupMembersDetail> showGroupmembers(Map<String,Object>map,String account,Integer index,Integer size,HttpServletRequest request,HttpServletResponse response) throws Exception{
		System.out.println("进去伙伴明细界面，当前账户为："+account);
		String url=setting.getProperty("image.url");
		// Lists the partners of the given account with a null vip code; index and size are passed
		// through for paging, and a null result is replaced by an empty list below.
		List<GroupMemberInfo> list = this.groupMgrApi.getGroupMembersDetail(account, null, index, size);
		
		if(list!=null){
			System.out.println("伙伴明细界面获得集合个数:"+list.size());
		}else{
			list = new ArrayList<>();
		}
		List<GroupMembersDetail> groupMembersDetails = new ArrayList<>();
		for (GroupMemberInfo groupMemberInfo : list) {
			// Each member is handled in its own try block, so an exception while enriching one
			// member prints its stack trace and leaves that member out of the result while the
			// rest are still processed.
			try {
				AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(groupMemberInfo.getAccount());
				GroupInfo groupInfo = null;
				GroupMembersDetail groupMember = new GroupMembersDetail();
				if(accountInfo!=null){
					// Group totals are looked up by the member's account with null group number
					// and vip code, and only when basic account info was found.
					groupInfo=groupMgrApi.getGroupInfo(null, accountInfo.getAccount(),null);
					
					groupMember.setImageurl(url+accountInfo.getImgno());
					System.out.println(accountInfo.getAccount()+"进入判断等级:"+groupMember.getImageurl());
					// Each value from Level0 to Level9 gets its own fixed display label; any other
					// level leaves the label unset, and a null level throws, which the catch turns
					// into a skipped member.
					if(accountInfo.getLevel().toString().equals("Level0")){
						groupMember.setLevel("小叫花儿");
					}
					if(accountInfo.getLevel().toString().equals("Level1")){
						groupMember.setLevel("一袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level2")){
						groupMember.setLevel("二袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level3")){
						groupMember.setLevel("三袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level4")){
						groupMember.setLevel("四袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level5")){
						groupMember.setLevel("五袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level6")){
						groupMember.setLevel("六袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level7")){
						groupMember.setLevel("七袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level8")){
						groupMember.setLevel("八袋长老");
					}
					if(accountInfo.getLevel().toString().equals("Level9")){
						groupMember.setLevel("九袋长老");
					}
					// Display name fallback: name, then nickname, then cellphone, then id_card;
					// for example an empty name and nickname with a cellphone set shows the
					// cellphone.
					if(!Util.isEmpty(accountInfo.getName())){	
						groupMember.setName(accountInfo.getName());
					}else if(!Util.isEmpty(accountInfo.getNickname())){
						groupMember.setName(accountInfo.getNickname());
					}else if(!Util.isEmpty(accountInfo.getCellphone())){
						groupMember.setName(accountInfo.getCellphone());
					}else {
						groupMember.setName(accountInfo.getId_card());
					}
					if(accountInfo.getExtInfo()!=null){
						System.out.println("获得大V类型："+accountInfo.getExtInfo().getVip_code());
						groupMember.setVipFlag(accountInfo.getExtInfo().getVipFlag());
					}
				}
				// The two fee values are divided by 10000.0 and formatted to two decimals, for
				// example 123456 becomes "12.35"; the amount and member count are copied
				// unchanged.
				DecimalFormat df=new DecimalFormat("0.00");
				if(groupInfo!=null){
					groupMember.setMembers(groupInfo.getMembers());
					groupMember.setOwner_amt(groupInfo.getOwner_amt());
					groupMember.setOwner_fee(df.format(groupInfo.getOwner_fee()/10000.0));
					//保险
					groupMember.setInsurance_amt(groupInfo.getInsurance_amt());
					groupMember.setInsurance_fee(df.format(groupInfo.getInsurance_fee()/10000.0));
					
				}
				//我查的是我的奖励总和
				if(account.equals(accountInfo.getAccount())){
					// This branch runs when the listed member is the requesting account itself.
					// Each wallet row holds an amount in column 0 and a type in column 1. Rows
					// typed "sharedOne" set the balance and any other type sets the reward, both
					// converted by Util.currencyFenToYuan, and a later row of the same kind
					// overwrites an earlier one.
					List<Object[]> owner=this.walletMgrApi.getOwnerBlance(account,null);
					for (Object[] objects : owner) {
						if("sharedOne".equals(objects[1].toString())){
							groupMember.setBalence(Util.currencyFenToYuan(Integer.valueOf(objects[0].toString())));
						}else{
							groupMember.setReward(Util.currencyFenToYuan(Integer.valueOf(objects[0].toString())));
						}
					}
				}else{
					// For any other member, the wallet rows between the requester and that member
					// set the balance, and the last row wins.
					List<Object[]> membersOne=this.walletMgrApi.getOwnerBlance(account,groupMemberInfo.getAccount());
					for (Object[] os : membersOne) {
						groupMember.setBalence(Util.currencyFenToYuan(Integer.valueOf(os[0].toString())));
					}
					//查看当前合伙人下级合伙人信息
					List<GroupMemberInfo> memberInfos = this.groupMgrApi.getGroupMembersDetail(groupMemberInfo.getAccount(),null,null,null);
					// The reward is a sum over the member's own partners, skipping the member's
					// own row. For each partner, every wallet row from the requester to that
					// partner is converted and added; for example converted amounts 1.5 and 2.0
					// give a reward of 3.5.
					Double balTwo =0.00;
					for (GroupMemberInfo groupMembers : memberInfos) {
						if(!groupMemberInfo.getAccount().equals(groupMembers.getAccount())){
							List<Object[]> membersTwo=this.walletMgrApi.getOwnerBlance(account,groupMembers.getAccount());
							for (Object[] objects : membersTwo) {
								balTwo =balTwo +Util.currencyFenToYuan(Integer.valueOf(objects[0].toString()));
							}
						}
					}
					groupMember.setReward(balTwo);
					
				}
				groupMembersDetails.add(groupMember);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The list built above is never null here, so this test only catches the empty case; an
		// empty result is sent to the app as null instead of an empty array.
		if(groupMembersDetails==null||groupMembersDetails.size()<=0){
			groupMembersDetails = null;
		}else{
			System.out.println("返回app伙伴个数：size:"+groupMembersDetails.size());
		}
		return groupMembersDetails;
	}
	//大V合伙人列表
	
	@RequestMapping(method = {
			RequestMethod.GET,
			RequestMethod.POST }, value = "/showVipGroupmember")
	@ResponseBody
	public List<GroupMembersDetail> showVipGroupmembers(Map<String,Object>map,String account,Integer index,Integer size,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Partner list for VIP accounts. It is filled only when the account's vipFlag is "1", and
		// is queried by vip code with index and size for paging; for any other account it stays
		// empty. Compared with the ordinary list, each entry also carries the cellphone, and no
		// member count, insurance figures, balance or reward are filled in.
		System.out.println("进入大V伙伴明细界面##########");
		String url=setting.getProperty("image.url");
		
		AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
		if(extInfo!=null){
			System.out.println("明细界面当前大v的信息："+extInfo.getVip_code()+","+extInfo.getVipFlag());
		}
		List<GroupMemberInfo> list = new ArrayList<>();
				
		if(extInfo!=null&&"1".equals(extInfo.getVipFlag())){
			list = groupMgrApi.getGroupMembersDetail(account, extInfo.getVip_code(), index, size);
			System.out.println("llllllllllllllbbbbbbbbb集合个数："+list.size());
			
			
		}
		List<GroupMembersDetail> groupMembersDetails = new ArrayList<>();
		// As in the ordinary list, each member has its own try block, so a failure skips only that
		// member.
		for (GroupMemberInfo groupMemberInfo : list) {
			try{
			AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(groupMemberInfo.getAccount());
			GroupInfo groupInfo = null;
			GroupMembersDetail groupMember = new GroupMembersDetail();
			if(accountInfo!=null){
				groupInfo=groupMgrApi.getGroupInfo(null, accountInfo.getAccount(),null);
				
				groupMember.setImageurl(url+accountInfo.getImgno());
				groupMember.setCellphone(accountInfo.getCellphone());
				System.out.println(accountInfo.getAccount()+"进入判断等级:"+groupMember.getImageurl());
				if(accountInfo.getLevel().toString().equals("Level0")){
					groupMember.setLevel("小叫花儿");
				}
				if(accountInfo.getLevel().toString().equals("Level1")){
					groupMember.setLevel("一袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level2")){
					groupMember.setLevel("二袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level3")){
					groupMember.setLevel("三袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level4")){
					groupMember.setLevel("四袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level5")){
					groupMember.setLevel("五袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level6")){
					groupMember.setLevel("六袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level7")){
					groupMember.setLevel("七袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level8")){
					groupMember.setLevel("八袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level9")){
					groupMember.setLevel("九袋长老");
				}
				if(!Util.isEmpty(accountInfo.getName())){	
					groupMember.setName(accountInfo.getName());
				}else if(!Util.isEmpty(accountInfo.getNickname())){
					groupMember.setName(accountInfo.getNickname());
				}else if(!Util.isEmpty(accountInfo.getCellphone())){
					groupMember.setName(accountInfo.getCellphone());
				}else {
					groupMember.setName(accountInfo.getId_card());
				}
				if(accountInfo.getExtInfo()!=null){
					System.out.println("获得大V类型："+accountInfo.getExtInfo().getVipFlag());
					groupMember.setVipFlag(accountInfo.getExtInfo().getVipFlag());
				}
			}

			// Only the owner amount and the owner fee are copied here; the fee is scaled by
			// 10000.0 and rounded to two decimals, the same way as in the ordinary list.
			DecimalFormat df=new DecimalFormat("0.00");
			if(groupInfo!=null){
				groupMember.setOwner_amt(groupInfo.getOwner_amt());
				groupMember.setOwner_fee(df.format(groupInfo.getOwner_fee()/10000.0));
			}
			groupMembersDetails.add(groupMember);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike showGroupmembers, an empty result is returned as an empty list rather than null.
		return groupMembersDetails;
	}
	
	//模糊查询接口
	@RequestMapping(method = {
			RequestMethod.GET,
			RequestMethod.POST }, value = "/searchGroupmember")
	@ResponseBody
	public List<GroupMembersDetail> searchGroupmember(Map<String,Object>map,String account,String str,String flag,Integer index,Integer size,HttpServletRequest request,HttpServletResponse response) throws Exception{
		// Fuzzy search over the partners of account using the text in str. flag "1" selects the
		// ordinary search and every other value selects the VIP search. index and size are passed
		// to the service for paging.
		System.out.println("进入伙伴明细模糊查询接口##################"+account+",,"+str+" ,"+flag );
		
		String url=setting.getProperty("image.url");
		List<GroupMembersDetail> groupMembersDetails = new ArrayList<>();
		try{
			List<GroupMemberInfo> list = new ArrayList<>();	
			// The ordinary search passes a null vip code; the VIP search runs only for accounts
			// whose vipFlag is "1" and uses their vip code, so a non-VIP account with another flag
			// gets an empty list.
			if("1".equals(flag)){
				System.out.println("进入普通伙伴明细模糊查询接口##################");
				list = groupMgrApi.searchGroupMember(account, null, str, index, size);
				System.out.println("普通伙伴明细模糊查询界面结果集："+list.size());
			}else{
				AccountExtInfo extInfo=accountWebMgr.findAccountExt(account);
				if(extInfo!=null&&"1".equals(extInfo.getVipFlag())){
					System.out.println("进入大V伙伴明细模糊查询接口##################");
					list = groupMgrApi.searchGroupMember(account,extInfo.getVip_code(), str, index, size);
					System.out.println("大V伙伴明细模糊查询界面结果集："+list.size());
				}
			}
			
		// Each hit is enriched in the same way as in the list endpoints: image address, cellphone,
		// level label, display name fallback and vipFlag. A failing hit is skipped by the inner
		// catch.
		for (GroupMemberInfo groupMemberInfo : list) {
			try{
			AccountInfo accountInfo=accountMgrApi.getUserBasicInfo(groupMemberInfo.getAccount());
			GroupInfo groupInfo = null;
			GroupMembersDetail groupMember = new GroupMembersDetail();
			if(accountInfo!=null){
				groupInfo=groupMgrApi.getGroupInfo(null, accountInfo.getAccount(),null);
				
				groupMember.setImageurl(url+accountInfo.getImgno());
				groupMember.setCellphone(accountInfo.getCellphone());
				System.out.println(accountInfo.getAccount()+"进入判断等级:"+groupMember.getImageurl());
				if(accountInfo.getLevel().toString().equals("Level0")){
					groupMember.setLevel("小叫花儿");
				}
				if(accountInfo.getLevel().toString().equals("Level1")){
					groupMember.setLevel("一袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level2")){
					groupMember.setLevel("二袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level3")){
					groupMember.setLevel("三袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level4")){
					groupMember.setLevel("四袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level5")){
					groupMember.setLevel("五袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level6")){
					groupMember.setLevel("六袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level7")){
					groupMember.setLevel("七袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level8")){
					groupMember.setLevel("八袋长老");
				}
				if(accountInfo.getLevel().toString().equals("Level9")){
					groupMember.setLevel("九袋长老");
				}
				if(!Util.isEmpty(accountInfo.getName())){	
					groupMember.setName(accountInfo.getName());
				}else if(!Util.isEmpty(accountInfo.getNickname())){
					groupMember.setName(accountInfo.getNickname());
				}else if(!Util.isEmpty(accountInfo.getCellphone())){
					groupMember.setName(accountInfo.getCellphone());
				}else {
					groupMember.setName(accountInfo.getId_card());
				}
				if(accountInfo.getExtInfo()!=null){
					System.out.println("获得大V类型："+accountInfo.getExtInfo().getVip_code());
					groupMember.setVipFlag(accountInfo.getExtInfo().getVipFlag());
				}
			}
			DecimalFormat df=new DecimalFormat("0.00");
			// For every flag value, this search copies members and the insurance figures together
			// with the owner figures, with both fees scaled by 10000.0 and rounded to two
			// decimals.
			if(groupInfo!=null){
				groupMember.setOwner_amt(groupInfo.getOwner_amt());
				groupMember.setOwner_fee(df.format(groupInfo.getOwner_fee()/10000.0));
				//保险
				groupMember.setMembers(groupInfo.getMembers());
				groupMember.setInsurance_amt(groupInfo.getInsurance_amt());
				groupMember.setInsurance_fee(df.format(groupInfo.getInsurance_fee()/10000.0));
			}
			// Balance and reward come from the wallet only for the ordinary search (flag "1").
			// They are worked out exactly as in showGroupmembers: own rows split by the
			// "sharedOne" type, and for other members the balance plus the sum over their
			// partners.
			if("1".equals(flag)){
			//我查的是我的奖励总和
				if(account.equals(accountInfo.getAccount())){
					List<Object[]> owner=this.walletMgrApi.getOwnerBlance(account,null);
					for (Object[] objects : owner) {
						if("sharedOne".equals(objects[1].toString())){
							groupMember.setBalence(Util.currencyFenToYuan(Integer.valueOf(objects[0].toString())));
						}else{
							groupMember.setReward(Util.currencyFenToYuan(Integer.valueOf(objects[0].toString())));
						}
					}
				}else{
					List<Object[]> membersOne=this.walletMgrApi.getOwnerBlance(account,groupMemberInfo.getAccount());
					for (Object[] os : membersOne) {
						groupMember.setBalence(Util.currencyFenToYuan(Integer.valueOf(os[0].toString())));
					}
					//查看当前合伙人下级合伙人信息
					List<GroupMemberInfo> memberInfos = this.groupMgrApi.getGroupMembersDetail(groupMemberInfo.getAccount(),null,null,null);
					Double balTwo =0.00;
					for (GroupMemberInfo groupMembers : memberInfos) {
						if(!groupMemberInfo.getAccount().equals(groupMembers.getAccount())){
							List<Object[]> membersTwo=this.walletMgrApi.getOwnerBlance(account,groupMembers.getAccount());
							for (Object[] objects : membersTwo) {
								balTwo =balTwo +Util.currencyFenToYuan(Integer.valueOf(objects[0].toString()));
							}
						}
					}
					groupMember.setReward(balTwo);
					
				}
			}
			groupMembersDetails.add(groupMember);
			}catch (Exception e) {
				e.printStackTrace();
			}
			}
		// Returns whatever was collected, and an empty result stays an empty list.
		return groupMembersDetails;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return groupMembersDetails;
	}
}
