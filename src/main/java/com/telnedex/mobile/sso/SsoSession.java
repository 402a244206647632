/*
 * Answers whether a ticket string is logged in by trying a Redis cluster cache, then the SSO
 * manager API, then the base session manager.
 */
package com.telnedex.mobile.sso;

import com.google.gson.Gson;
import com.telnedex.SsoMgrApi.SsoMgrApi;
import com.telnedex.SsoMgrApi.TicketInfo;
import com.telnedex.common.BaseSessionMgr;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;

import redis.clients.jedis.JedisCluster;

public class SsoSession extends BaseSessionMgr {

	
	@Autowired
	private SsoMgrApi api;
	@Autowired
	private JedisCluster pool;
	
	@Override
	public boolean isLogin(String ticketstr) {
		try {
			// A cached ticket counts only if it has not expired; a missing key or a stale entry
			// falls through to the API.
			if (pool != null) {
				String ticketval = pool.get(ticketstr);
				Gson gson = new Gson();
				TicketInfo ticketInfo = gson.fromJson(ticketval, TicketInfo.class);
				if (ticketInfo != null) {
					if(ticketInfo.getExpired_time().after(new Date())) {
						return true;
					}
				}
			}
			TicketInfo ticketInfo = api.gettTicketInfo(ticketstr);
			if (ticketInfo == null) {
				// A ticket the API does not know returns false without asking the base class.
				return false;
			} else {
				if(ticketInfo.getExpired_time().after(new Date())) {
					return true;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on an expired API ticket or on any exception caught above.
		return super.isLogin(ticketstr);
	}
	
	
}
