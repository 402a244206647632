/*
 * Serves the activity endpoints under /activity by building response objects from the account and
 * activity services. The list handler reads the caller's account for province, city and partner
 * codes, then asks the activity service for matching activities. The service handler parses the
 * JSON payload and loads the top-level service configurations for the request's BiPremium value.
 * It then loads each configuration's sublist to build a two-level response. The two handlers share
 * only the injected services.
 */
package com.telnedex.mobile.activity;

import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMgrApi;
import com.telnedex.account.api.AccountWebMgr;
import com.telnedex.activity.api.ActivityMgrApi;
import com.telnedex.activity.api.ActivityNewInfo;
import com.telnedex.activity.api.ServiceConfigInfo;
import com.telnedex.activity.api.ServiceConfigSublistInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Req;
import com.telnedex.common.gateway.RequestProcBase;
import com.telnedex.mobile.activity.request.ReqActivityService;
import com.telnedex.mobile.activity.response.ActivityServiceConfig;
import com.telnedex.mobile.activity.response.ActivityServiceConfigInfo;
import com.telnedex.mobile.activity.response.ResActivityService;
import com.telnedex.mobile.activity.response.ResListActivity;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 活动服务实现类
 */
@Controller
@RequestMapping(value = "/activity")
public class ActivityMgrImpl extends RequestProcBase implements ActivityMgr{

	@Autowired
	private AccountMgrApi accountMgrApi;
	
	@Autowired
	private AccountWebMgr accountWebMgr;
	
	@Autowired
	private ActivityMgrApi actitiApi;

	/**获取活动列表
	 */
	@Override
	public Object procReqListActivity(Req req) throws ApiException {
		// Starts as an empty list, but a throw in the try block below means setlInfos is never
		// called.
		List<ActivityNewInfo> listinfos=new ArrayList<ActivityNewInfo>();
		ResListActivity resactivity=new ResListActivity();
		String myarea=null;
		try {
			String mycity=null;
			// A missing account leaves province and city null, so both reach the activity query as
			// null filters.
			AccountInfo triggerAccount = accountMgrApi.findByAccount(req.getAccount());
			if(triggerAccount!=null){
				myarea=triggerAccount.getProvince();
				mycity=triggerAccount.getCity();
			}
			AccountExtInfo owner=accountWebMgr.findAccountExt(req.getAccount());
			if(owner!=null){
				// Partner codes are one comma-separated string, so "P1,P2" becomes ["P1","P2"]; an
				// empty value, or no extended info at all, queries with null partner codes
				// instead.
				if(!Util.isEmpty(owner.getSpecial_partner_name())){
					String[] parterCodes = owner.getSpecial_partner_name().split(",");
					// Province and city go through getProvinceInfo/getCityInfo only when
					// non-empty; an empty value is passed as null rather than looked up.
					listinfos = actitiApi.findByPartnerCode(parterCodes, Util.isEmpty(myarea)?null:accountWebMgr.getProvinceInfo(myarea), Util.isEmpty(mycity)?null:accountWebMgr.getCityInfo(mycity));
				}else{
					listinfos = actitiApi.findByPartnerCode(null, Util.isEmpty(myarea)?null:accountWebMgr.getProvinceInfo(myarea), Util.isEmpty(mycity)?null:accountWebMgr.getCityInfo(mycity));
				}
			}else{
				listinfos = actitiApi.findByPartnerCode(null, Util.isEmpty(myarea)?null:accountWebMgr.getProvinceInfo(myarea), Util.isEmpty(mycity)?null:accountWebMgr.getCityInfo(mycity));
			}
			resactivity.setlInfos(listinfos);
		} catch (Exception e) {
			// A failure is only printed, and the caller still gets resactivity, without its
			// activity list if the failure came before it was set.
			e.printStackTrace();
		}
		return resactivity;
	}
	
	@Override
	public Object procReqActivityService(Req req) throws ApiException {
		// Uses the inherited gson instance; the parsed BiPremium value decides which
		// configurations are loaded.
		ReqActivityService reqActivityService = gson.fromJson(req.getPayload().toString(), ReqActivityService.class);
		ResActivityService resActivityService = new ResActivityService();
		
		List<ServiceConfigInfo> serviceConfigInfos;
		List<ServiceConfigSublistInfo> serviceConfigSublistInfos;
		List<ActivityServiceConfig> activityServiceConfigs = new ArrayList<ActivityServiceConfig>();
		List<ActivityServiceConfigInfo> activityServiceConfigInfos;
		//加载服务配置类别
		serviceConfigInfos = actitiApi.getServiceConfigs(reqActivityService.getBiPremium());
		// If the service returns null, setServiceConfigs is never called and the response carries
		// no configuration list.
		if (serviceConfigInfos != null && serviceConfigInfos.size() >= 0){
			for (ServiceConfigInfo serviceConfigInfo : serviceConfigInfos){
				// A fresh list for each configuration keeps sub-items apart; one shared list would
				// attach every sublist item to every configuration.
				activityServiceConfigInfos = new ArrayList<ActivityServiceConfigInfo>();
				
				ActivityServiceConfig activityServiceConfig = new ActivityServiceConfig();
				activityServiceConfig.setGiftCode(serviceConfigInfo.getGiftCode());
				activityServiceConfig.setGiftContent(serviceConfigInfo.getGiftContent());
				activityServiceConfig.setGiftFlag(serviceConfigInfo.getGiftFlag());
				//加载服务配置子类
				serviceConfigSublistInfos = actitiApi.getServiceConfigSublists(serviceConfigInfo.getGiftCode());
				if (serviceConfigSublistInfos != null && serviceConfigSublistInfos.size() >= 0){
					
					for (ServiceConfigSublistInfo serviceConfigSublistInfo : serviceConfigSublistInfos){
						ActivityServiceConfigInfo activityServiceConfigInfo = new ActivityServiceConfigInfo();
						activityServiceConfigInfo.setGiftDetailCode(serviceConfigSublistInfo.getGiftDetailCode());
						activityServiceConfigInfo.setGiftDetailContent(serviceConfigSublistInfo.getGiftDetailContent());
						activityServiceConfigInfos.add(activityServiceConfigInfo);
					}
				}
				// This is set even when the sublist call returned null, and then the configuration
				// carries an empty list.
				activityServiceConfig.setServiceConfigInfos(activityServiceConfigInfos);
				activityServiceConfigs.add(activityServiceConfig);
			}
			resActivityService.setServiceConfigs(activityServiceConfigs);
		}
		return resActivityService;
	}
}
