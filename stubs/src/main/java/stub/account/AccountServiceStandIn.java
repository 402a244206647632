/*
 * Stand-in for the remote account service (AccountMgrApi), which is not available here.
 * Accounts are kept in memory, keyed by account number. An SMS check code is issued per phone (kept on the
 * phone's account, a Registing one until it registers); the SMS gateway is this service's log.
 * Passwords are kept as MD5, as the server code that saves accounts stores them.
 */
package stub.account;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.BankInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;

public class AccountServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(AccountServiceStandIn.class);

	final Map<String, AccountInfo> accounts = new ConcurrentHashMap<>();

	/** bank cards by account */
	/** each account's cards by card number */
	private final Map<String, Map<String, BankInfo>> bankNos = new ConcurrentHashMap<>();

	private final Random random = new Random();

	private final Gson gson = new Gson();

	public AccountInfo findByAccount(String account) {
		return account == null ? null : accounts.get(account);
	}

	public void saveAccount(AccountInfo accountInfo) {
		accounts.put(accountInfo.getAccount(), accountInfo);
	}

	public List<AccountInfo> findByCellphone(String cellphone) {
		return find(a -> cellphone != null && cellphone.equals(a.getCellphone()));
	}

	public List<AccountInfo> findphoneandidcard(String phone_card) {
		return find(a -> phone_card != null && (phone_card.equals(a.getCellphone()) || phone_card.equals(a.getId_card())));
	}

	public AccountInfo findByLoginCode(String code) {
		List<AccountInfo> found = find(a -> code != null && code.equals(a.getLoginCode()));
		return found.isEmpty() ? null : found.get(0);
	}

	public List<AccountInfo> listAccount(Integer offset, Integer rows) {
		List<AccountInfo> all = find(a -> true);
		int from = Math.min(offset == null ? 0 : offset, all.size());
		int to = rows == null ? all.size() : Math.min(from + rows, all.size());
		return all.subList(from, to);
	}

	/** the uppers of an account, nearest first, at most level of them (null: all) */
	public List<String> listUpAccount(String account, Integer level) {
		List<String> uppers = new ArrayList<>();
		AccountInfo a = findByAccount(account);
		while (a != null && !Util.isEmpty(a.getParent()) && (level == null || uppers.size() < level)
				&& !uppers.contains(a.getParent())) {
			uppers.add(a.getParent());
			a = findByAccount(a.getParent());
		}
		return uppers;
	}

	/** sends a new check code to a phone; a phone without an account gets a Registing one to hold it */
	public synchronized void checkCodeByCellphone(String cellPhone, String userimei) throws ApiException {
		if (Util.isEmpty(cellPhone)) {
			throw error("1020", "手机号不能为空");
		}
		AccountInfo info = null;
		for (AccountInfo a : accounts.values()) {
			if (cellPhone.equals(a.getCellphone())) {
				info = a;
			}
		}
		if (info == null) {
			info = new AccountInfo();
			info.setAccount(OpenID.generateOpenId());
			info.setCellphone(cellPhone);
			accounts.put(info.getAccount(), info);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		info.setCheckcode(code);
		SendTextSMSTask(cellPhone, "您的验证码是" + code + "，请勿泄露。", null);
	}

	public void checkCodeWechat(String openId, String cellPhone, String nickName, Boolean isQRcode, String password) {
		try {
			checkCodeByCellphone(cellPhone, null);
		} catch (ApiException e) {
			throw new IllegalArgumentException(e.getDescription());
		}
	}

	public void SendTextSMSTask(String cellphone, String msg, String marketcode) {
		logger.info("SMS to " + cellphone + ": " + msg);
	}

	public void sendQuotaMessage(String cellphone, String content, String vipcode, String product) {
		SendTextSMSTask(cellphone, content, vipcode);
	}

	public void sendCarQuotaMessageOfJT(String cellphone, String content, String vipcode, String signName, String domain,
			String flag, String validperoid) {
		SendTextSMSTask(cellphone, content, vipcode);
	}

	/** registers the phone's account (the one holding its check code, or a new one); answers its number */
	public synchronized String regAccount(String cellphone, String nickname, String password, String signname, String wechat,
			String alipay, String id_card, String province, String city, String marketcode, String appId) throws ApiException {
		if (Util.isEmpty(cellphone)) {
			throw error("1020", "手机号不能为空");
		}
		AccountInfo info = null;
		for (AccountInfo a : accounts.values()) {
			if (cellphone.equals(a.getCellphone())) {
				if (a.getStatus() == AccountStatus.Valid) {
					throw error("1023", "该手机号已注册");
				}
				info = a;
			}
		}
		if (info == null) {
			info = new AccountInfo();
			info.setAccount(OpenID.generateOpenId());
			info.setCellphone(cellphone);
		}
		info.setLoginCode(cellphone);
		info.setNickname(nickname);
		info.setPassword(Util.isEmpty(password) ? null : Util.md5Encode(password));
		info.setSignname(signname);
		info.setWechat_openid(wechat);
		info.setAlipay_openid(alipay);
		info.setId_card(id_card);
		info.setProvince(province);
		info.setCity(city);
		info.setAppID(appId);
		info.setCheckcode(null);
		info.setStatus(AccountStatus.Valid);
		accounts.put(info.getAccount(), info);
		return info.getAccount();
	}

	/** logs in by phone, ID card or login code (loginCode, else cellphone) and password */
	public AccountInfo loginByCellphone(String cellphone, String loginPwd, String loginCode) throws ApiException {
		String name = Util.isEmpty(loginCode) ? cellphone : loginCode;
		List<AccountInfo> found = find(a -> a.getStatus() == AccountStatus.Valid && name != null
				&& (name.equals(a.getLoginCode()) || name.equals(a.getCellphone()) || name.equals(a.getId_card())));
		if (found.isEmpty()) {
			throw error("1020", "账号不存在");
		}
		AccountInfo info = found.get(0);
		if (loginPwd == null || info.getPassword() == null || !info.getPassword().equals(Util.md5Encode(loginPwd))) {
			throw error("1021", "密码错误");
		}
		return info;
	}

	public AccountInfo getUserBasicInfo(String account) throws ApiException {
		return copy(stored(account));
	}

	/** saves the basic (self-edited) fields of an account */
	public void modifyAccountBasickInfo(String account, AccountInfo accountInfo) throws ApiException {
		AccountInfo info = stored(account);
		info.setNickname(accountInfo.getNickname());
		info.setSignname(accountInfo.getSignname());
		info.setGender(accountInfo.getGender());
		info.setBirthday(accountInfo.getBirthday());
		info.setEmail(accountInfo.getEmail());
		info.setImgno(accountInfo.getImgno());
		info.setProvince(accountInfo.getProvince());
		info.setCity(accountInfo.getCity());
		info.setArea(accountInfo.getArea());
	}

	public void bindWechat(String account, String wechat_openid) throws ApiException {
		stored(account).setWechat_openid(wechat_openid);
	}

	public void bindWechat_no(String account, String wechat_no) throws ApiException {
		stored(account).setWechat_no(wechat_no);
	}

	public List<BankInfo> listBankno(String account) throws ApiException {
		stored(account);
		return myBankInfo(account);
	}

	/** binds a card to the account; binding the same card number again replaces it */
	public void bindBankNo(String account, String bankType, String bankCode, String bankNo, String bankName, String bankArea,
			String bankBranch, String bankCity) throws ApiException {
		AccountInfo owner = stored(account);
		BankInfo card = new BankInfo();
		card.setAccount_name(owner.getName());
		card.setBankTypeNum(bankCode);
		card.setBank_name(bankName);
		card.setProvince(bankArea);
		card.setCity(bankCity);
		bankNos.computeIfAbsent(account, k -> new ConcurrentHashMap<>()).put(bankNo, card);
	}

	public void unbindBankNo(String account, String bankNo) throws ApiException {
		stored(account);
		bankNos.getOrDefault(account, new ConcurrentHashMap<>()).remove(bankNo);
	}

	public List<BankInfo> myBankInfo(String account) {
		return new ArrayList<>(bankNos.getOrDefault(account, new ConcurrentHashMap<>()).values());
	}

	/** the account's card with that number (null: none); the card values after it, that no caller sets, are not changed */
	public BankInfo updateQueryBankInfo(String account, String bankNo, String bankCode, String bankType, String bankName,
			String bankBranch, String bankProvince, String bankCity) {
		return bankNos.getOrDefault(account, new ConcurrentHashMap<>()).get(bankNo);
	}

	public String getHeadImageUrl(String account) throws ApiException {
		return stored(account).getImgno();
	}

	/** the invitation page: the app download page with the sharer as upper */
	public String getShareUrl(String account) {
		return Util.getPropertie2("installUrl") + "?parent=" + account;
	}

	/** the business card page of an account */
	public String getCardShareUrl(String account) {
		return Util.getPropertie2("installUrl") + "?card=" + account;
	}

	private AccountInfo stored(String account) throws ApiException {
		AccountInfo info = findByAccount(account);
		if (info == null) {
			throw error("1020", "账号不存在");
		}
		return info;
	}

	/** the accounts that match, as copies (what a remote call answers) */
	private List<AccountInfo> find(Predicate<AccountInfo> test) {
		List<AccountInfo> found = new ArrayList<>();
		for (AccountInfo a : accounts.values()) {
			if (test.test(a)) {
				found.add(copy(a));
			}
		}
		return found;
	}

	private AccountInfo copy(AccountInfo info) {
		return gson.fromJson(gson.toJson(info), AccountInfo.class);
	}

	private static ApiException error(String code, String description) {
		ApiException e = new ApiException(code);
		e.setDescription(description);
		return e;
	}
}
