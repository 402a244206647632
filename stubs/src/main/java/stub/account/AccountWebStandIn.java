/*
 * Stand-in for the remote account back-office service (AccountWebMgr), which is not available here.
 * Extended account info is kept in memory; provinces and cities come from stub/areas.json, the code lists (such as the
 * wallet's detail types, "WITHDRAW") from stub/appid-confs.json, the VIP channels of the channel apps from
 * stub/channels.json. It reviews each qualification certificate submitted by the form of its number (auditAccount).
 */
package stub.account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.telnedex.account.api.AccountCertInfo;
import com.telnedex.account.api.AccountExtInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AppidConfInfo;
import com.telnedex.account.api.AreaInfo;
import com.telnedex.account.api.ChannelSetInfo;
import com.telnedex.account.api.CityInfo;
import com.telnedex.account.api.ProvinceInfo;

import stub.Areas;
import stub.Areas.Area;
import stub.StandInData;

public class AccountWebStandIn {

	static class Confs {
		Map<String, List<AppidConfInfo>> confs = new LinkedHashMap<>();
	}

	static class Channels {
		/** appId -> the VIP channel whose app it is */
		Map<String, ChannelSetInfo> channels = new LinkedHashMap<>();
	}

	private final AccountServiceStandIn accounts;

	private final Areas areas;

	private final Map<String, AccountExtInfo> exts = new ConcurrentHashMap<>();

	private final Confs confs;

	private final Channels channels;

	static class ChannelSets {
		List<ChannelSetInfo> channels = new ArrayList<>();
	}

	private final ChannelSets channelSets;

	public AccountWebStandIn(AccountServiceStandIn accounts) {
		this.accounts = accounts;
		areas = Areas.load();
		confs = StandInData.load("appid-confs.json", Confs.class);
		channels = StandInData.load("channels.json", Channels.class);
		channelSets = StandInData.load("channel-sets.json", ChannelSets.class);
		accounts.reviewCertsBy(c -> auditAccount(c.getVipcode(), c.getCertCode() != null && c.getCertCode().matches(CERT_NO),
				c.getCertId(), c.getCertCode()));
	}

	/** the form of a qualification certificate's number: the back office approves one of 26 digits, refuses any other */
	static final String CERT_NO = "\\d{26}";

	/** the review of an account's certificate (id, number): approved (status 2) or refused (3) */
	public void auditAccount(String account, Boolean status, String id, String certificateNo) {
		AccountCertInfo cert = accounts.findAccountCertInfo(account, certificateNo, null, null);
		if (cert != null && cert.getCertId().equals(id)) {
			cert.setCertStatus(Boolean.TRUE.equals(status) ? "2" : "3");
			accounts.saveOrUpdAccountCert(cert);
		}
	}

	/** the VIP channel of a channel app (null: none) */
	public ChannelSetInfo findByAppId(String appId) {
		return appId == null ? null : channels.channels.get(appId);
	}

	/** the codes of a list (such as "WITHDRAW"), the same for every app (flag) */
	public List<AppidConfInfo> getAppidConfInfo(String flag, String type) {
		return new ArrayList<>(confs.confs.getOrDefault(type, new ArrayList<>()));
	}

	/**
	 * Keeps an account's extended info (not a special partner unless said). One that joins a channel (a vip code) takes the
	 * channel's cycle, and the first account of a channel is its VIP (vipFlag "1"), as the back office appoints one.
	 */
	public void addAccountExt(AccountInfo accountInfo, AccountExtInfo accountExt) {
		if (accountExt.getSpecial_partner() == null) {
			accountExt.setSpecial_partner(false);
		}
		ChannelSetInfo channel = findByVipCode(accountExt.getVip_code());
		if (channel != null && accountExt.getAchievType() == null) {
			accountExt.setAchievType(channel.getAchievType());
		}
		if (channel != null && findUpperOrVip(channel.getVipCode(), "1") == null) {
			accountExt.setVipFlag("1");
		}
		accounts.saveAccount(accountInfo);
		exts.put(accountInfo.getAccount(), accountExt);
	}

	public AccountExtInfo findAccountExt(String account) {
		return account == null ? null : exts.get(account);
	}

	/** the extended info of the VIPs: the accounts with a channel code */
	public List<AccountExtInfo> findVips() {
		List<AccountExtInfo> vips = new ArrayList<>();
		for (AccountExtInfo e : exts.values()) {
			if (e.getVip_code() != null && !e.getVip_code().isEmpty()) {
				vips.add(e);
			}
		}
		return vips;
	}

	/** a channel's settings, by its code (null: none) */
	public ChannelSetInfo findByVipCode(String vipCode) {
		for (ChannelSetInfo c : channelSets.channels) {
			if (c.getVipCode().equals(vipCode)) {
				return c;
			}
		}
		return null;
	}

	/** makes upperAccount the upper (parent) of an account; the VIP side is not served */
	public void setUpperOrVip(String account, String upperAccount, String vipcode) {
		if (vipcode != null) {
			throw new UnsupportedOperationException("AccountWebMgr.setUpperOrVip with a vipcode is not served by the stand-in");
		}
		AccountInfo info = accounts.findByAccount(account);
		if (info != null && upperAccount != null) {
			info.setParent(upperAccount);
		}
	}

	/** the code of a province, by its name */
	public String getProvinceInfo(String provinceName) {
		return codeOf(areas.provinces, provinceName);
	}

	/** the code of a city, by its name */
	public String getCityInfo(String cityName) {
		return codeOf(areas.cities, cityName);
	}

	/** a province, by its code (null: none) */
	public ProvinceInfo findProByCode(String provinceCode) {
		Area a = byCode(areas.provinces, provinceCode);
		if (a == null) {
			return null;
		}
		ProvinceInfo info = new ProvinceInfo();
		info.setCode(a.code);
		info.setName(a.name);
		return info;
	}

	/** a city, by its code (null: none) */
	public CityInfo findCityByCode(String cityCode) {
		Area a = byCode(areas.cities, cityCode);
		if (a == null) {
			return null;
		}
		CityInfo info = new CityInfo();
		info.setCode(a.code);
		info.setName(a.name);
		info.setProvinceCode(a.provinceCode);
		return info;
	}

	/** the extended info of the accounts of a channel (its vip code); empty when it has none */
	public List<AccountExtInfo> getVipAccountExtInfos(String vipCode) {
		List<AccountExtInfo> found = new ArrayList<>();
		for (AccountExtInfo e : exts.values()) {
			if (vipCode != null && vipCode.equals(e.getVip_code())) {
				found.add(e);
			}
		}
		return found;
	}

	/** the account of a channel (vip code) with the role vipFlag: "1" its VIP, "2" a member (null: none) */
	public AccountExtInfo findUpperOrVip(String vipCode, String vipFlag) {
		List<AccountExtInfo> found = getVipAccountExtInfos(vipCode);
		if (found != null) {
			for (AccountExtInfo e : found) {
				if (vipFlag.equals(e.getVipFlag())) {
					return e;
				}
			}
		}
		return null;
	}

	/** the area (district) of a code; the table holds no districts, so a city's own code answers the city (null: none) */
	public AreaInfo findAreaByCode(String areaCode) {
		Area a = byCode(areas.cities, areaCode);
		if (a == null) {
			return null;
		}
		AreaInfo info = new AreaInfo();
		info.setName(a.name);
		return info;
	}

	private static Area byCode(List<Area> list, String code) {
		for (Area a : list) {
			if (a.code.equals(code)) {
				return a;
			}
		}
		return null;
	}

	private static String codeOf(List<Area> list, String name) {
		for (Area a : list) {
			if (a.name.equals(name)) {
				return a.code;
			}
		}
		return null;
	}
}
