/*
 * Stand-in for the remote account service (AccountMgrApi), which is not available here.
 * Accounts are kept in memory, keyed by account number. An SMS check code is issued per phone (kept on the
 * phone's account, a Registing one until it registers); the SMS gateway is this service's log.
 * Passwords are kept as MD5, as the server code that saves accounts stores them.
 * WeChat, QQ and Alipay ids are bound to one account each and log it in; an identity is checked by the ID card number's
 * check digit (the ID verification service is not rebuilt). Bank cards are kept per account in binding order, one of
 * them the default; the bank of a card number comes from the small bin table stub/bank-types.json.
 * An order's ticket item holds the tickets (silver beans) that it takes and the amount of them that it uses.
 */
package stub.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.telnedex.account.api.AccountCertInfo;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountMainInfo;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.account.api.BankInfo;
import com.telnedex.account.api.BankTypeInfo;
import com.telnedex.account.api.BankTypeOcrInfo;
import com.telnedex.account.api.Gender;
import com.telnedex.account.api.TicketItemInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.OpenID;
import com.telnedex.common.Util;

import stub.StandInData;

public class AccountServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(AccountServiceStandIn.class);

	final Map<String, AccountInfo> accounts = new ConcurrentHashMap<>();

	/** each account's cards by card number, in binding order */
	private final Map<String, Map<String, BankInfo>> bankNos = new ConcurrentHashMap<>();

	/** qualification certificates by id */
	private final Map<String, AccountCertInfo> certs = new ConcurrentHashMap<>();

	/** the back office that reviews each certificate submitted (set by AccountWebStandIn) */
	private Consumer<AccountCertInfo> certReview;

	/** the ticket item of each order, by order number */
	private final Map<String, TicketItemInfo> ticketItems = new ConcurrentHashMap<>();

	private final BankType[] bankTypes = StandInData.load("bank-types.json", BankType[].class);

	/** a bank and the first digits (bins) of its card numbers */
	static class BankType {
		String bankTypeNum;
		String bank_name;
		List<String> bins;
	}

	private final Random random = new Random();

	private final Gson gson = new Gson();

	public AccountInfo findByAccount(String account) {
		return account == null ? null : accounts.get(account);
	}

	/** the account's sign-in identity elsewhere: its bound WeChat open id, if any */
	public List<AccountMainInfo> getAccountMainInfos(String account) {
		AccountInfo info = findByAccount(account);
		List<AccountMainInfo> found = new ArrayList<>();
		if (info != null && !Util.isEmpty(info.getWechat_openid())) {
			AccountMainInfo main = new AccountMainInfo();
			main.setOpenId(info.getWechat_openid());
			found.add(main);
		}
		return found;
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
		List<AccountInfo> all = find(a -> a.getStatus() == AccountStatus.Valid);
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
			info.setCreate_date(DateFormat.convent_yyyyMMddHHmmss(new Date()));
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
		info.setCreate_date(DateFormat.convent_yyyyMMddHHmmss(new Date()));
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
		info.setCareer(accountInfo.getCareer());
		String parent = accountInfo.getParent();
		// the upper is joined once (the app's JoinPartnerActivity); a set upper is changed only by the back office
		if (Util.isEmpty(info.getParent()) && !Util.isEmpty(parent) && !parent.equals(account) && findByAccount(parent) != null) {
			info.setParent(parent);
		}
	}

	public void postHeadImage(String account, String headImage) throws ApiException {
		stored(account).setImgno(headImage);
	}

	/** sends a new check code to the account's phone */
	public void checkCodeByAccount(String account) throws ApiException {
		String cellphone = stored(account).getCellphone();
		if (Util.isEmpty(cellphone)) {
			throw error("1020", "手机号不能为空");
		}
		checkCodeByCellphone(cellphone, null);
	}

	/** moves the account to a new phone, whose check code must match; the phone's code-holding entry is dropped */
	public synchronized void bindCellphone(String account, String cellphone, String checkcode) throws ApiException {
		AccountInfo info = stored(account);
		boolean codeOk = false;
		for (AccountInfo a : accounts.values()) {
			if (cellphone != null && cellphone.equals(a.getCellphone())) {
				if (a != info && a.getStatus() == AccountStatus.Valid) {
					throw error("1023", "该手机号已注册");
				}
				codeOk |= checkcode != null && checkcode.equals(a.getCheckcode());
			}
		}
		if (!codeOk) {
			throw error("1022", "验证码错误");
		}
		accounts.values().removeIf(a -> a != info && cellphone.equals(a.getCellphone()));
		if (Util.isEmpty(info.getLoginCode()) || info.getLoginCode().equals(info.getCellphone())) {
			info.setLoginCode(cellphone);
		}
		info.setCellphone(cellphone);
		info.setCheckcode(null);
	}

	public void modifyPw(String account, String old_pw, String new_pw) throws ApiException {
		AccountInfo info = stored(account);
		if (old_pw == null || info.getPassword() == null || !info.getPassword().equals(Util.md5Encode(old_pw))) {
			throw error("1021", "原密码错误");
		}
		setPassword(account, new_pw);
	}

	/** sets a new password on the account named by its number, login code, phone or ID card, whose phone must be the given one */
	public void modifyPwdByAccount(String account, String password, String phone) throws ApiException {
		List<AccountInfo> found = find(a -> a.getStatus() == AccountStatus.Valid && account != null && (account.equals(a.getAccount())
				|| account.equals(a.getLoginCode()) || account.equals(a.getCellphone()) || account.equals(a.getId_card())));
		if (found.isEmpty()) {
			throw error("1020", "账号不存在");
		}
		if (phone == null || !phone.equals(found.get(0).getCellphone())) {
			throw error("1025", "手机号与账号不符");
		}
		setPassword(found.get(0).getAccount(), password);
	}

	public void setPassword(String account, String password) {
		AccountInfo info = findByAccount(account);
		if (info != null) {
			info.setPassword(Util.isEmpty(password) ? null : Util.md5Encode(password));
		}
	}

	/** binds the account's real name and ID card (checked by its check digit); an ID card belongs to one account */
	public void bindIdentiy(String account, String name, String idCard, String idCard_posit_no, String idCard_back_no,
			String idCard_valid) throws ApiException {
		AccountInfo info = stored(account);
		if (Util.isEmpty(name) || !validIdCard(idCard)) {
			throw error("1030", "姓名或身份证号不正确");
		}
		if (!find(a -> a.getStatus() == AccountStatus.Valid && !a.getAccount().equals(account) && idCard.equalsIgnoreCase(a.getId_card())).isEmpty()) {
			throw error("1031", "该身份证已被其他账号绑定");
		}
		info.setName(name);
		info.setId_card(idCard.toUpperCase());
		info.setId_card_posit_no(idCard_posit_no);
		info.setId_card_back_no(idCard_back_no);
		info.setIdentify_valid(idCard_valid);
		info.setIdentify_time(String.valueOf(System.currentTimeMillis()));
		info.setAudit_status("2");
	}

	/** an 18-digit ID card number whose last character is its ISO 7064 MOD 11-2 check digit */
	private static boolean validIdCard(String idCard) {
		if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	void reviewCertsBy(Consumer<AccountCertInfo> review) {
		certReview = review;
	}

	/** the certificate of the vip (account) with that certificate code, if any */
	public AccountCertInfo findAccountCertInfo(String vipCode, String idCode, String certName, String certIdcard) {
		for (AccountCertInfo c : certs.values()) {
			if (c.getVipcode() != null && c.getVipcode().equals(vipCode) && c.getCertCode() != null && c.getCertCode().equals(idCode)) {
				return gson.fromJson(gson.toJson(c), AccountCertInfo.class);
			}
		}
		return null;
	}

	/** saves a certificate as its vip's (account's) default one; a new one awaits review (status 1) */
	public synchronized String saveOrUpdAccountCert(AccountCertInfo accountCertInfo) {
		if (accountCertInfo.getCertId() == null) {
			accountCertInfo.setCertId(OpenID.generateOpenId());
		}
		boolean submitted = accountCertInfo.getCertStatus() == null;
		if (submitted) {
			accountCertInfo.setCertStatus("1");
		}
		for (AccountCertInfo c : certs.values()) {
			if (c.getVipcode() != null && c.getVipcode().equals(accountCertInfo.getVipcode())) {
				c.setCertDefaultFlag("0");
			}
		}
		accountCertInfo.setCertDefaultFlag("1");
		certs.put(accountCertInfo.getCertId(), accountCertInfo);
		AccountInfo info = findByAccount(accountCertInfo.getVipcode());
		if (info != null) {
			info.setCertId(accountCertInfo.getCertId());
			info.setCertStatus(accountCertInfo.getCertStatus());
			info.setCertInfo(accountCertInfo);
		}
		if (submitted && certReview != null) {
			certReview.accept(gson.fromJson(gson.toJson(accountCertInfo), AccountCertInfo.class));
		}
		return accountCertInfo.getCertId();
	}

	public void bindWechat(String account, String wechat_openid) throws ApiException {
		bind(account, wechat_openid, AccountInfo::getWechat_openid, AccountInfo::setWechat_openid, "微信号");
	}

	public void unbindWechat(String account, String wechat_openid) throws ApiException {
		unbind(account, wechat_openid, AccountInfo::getWechat_openid, AccountInfo::setWechat_openid, "微信号");
	}

	public void bindQq(String account, String qq_openid) throws ApiException {
		bind(account, qq_openid, AccountInfo::getQq_openid, AccountInfo::setQq_openid, "QQ号");
	}

	public void unbindQq(String account, String qq_openid) throws ApiException {
		unbind(account, qq_openid, AccountInfo::getQq_openid, AccountInfo::setQq_openid, "QQ号");
	}

	public void bindAlipay(String account, String alipay_no) throws ApiException {
		bind(account, alipay_no, AccountInfo::getAlipay_openid, AccountInfo::setAlipay_openid, "支付宝账号");
	}

	public void unbindAlipay(String account, String alipay_no) throws ApiException {
		unbind(account, alipay_no, AccountInfo::getAlipay_openid, AccountInfo::setAlipay_openid, "支付宝账号");
	}

	/** logs in the account bound to the WeChat id; its nickname and head image are taken from WeChat where it has none */
	public AccountInfo loginByWechat(String wechat_code, String key, String nickname, Gender gender, String headImage)
			throws ApiException {
		AccountInfo info = stored(boundTo(wechat_code, AccountInfo::getWechat_openid, "微信号").getAccount());
		if (Util.isEmpty(info.getNickname())) {
			info.setNickname(nickname);
		}
		if (Util.isEmpty(info.getImgno())) {
			info.setImgno(headImage);
		}
		return copy(info);
	}

	public AccountInfo loginByQq(String qq_openid) throws ApiException {
		return boundTo(qq_openid, AccountInfo::getQq_openid, "QQ号");
	}

	public AccountInfo loginByAlipay(String alipay_user_id) throws ApiException {
		return boundTo(alipay_user_id, AccountInfo::getAlipay_openid, "支付宝账号");
	}

	/** the valid account bound to a third-party id */
	private AccountInfo boundTo(String id, Function<AccountInfo, String> get, String name) throws ApiException {
		List<AccountInfo> found = find(a -> a.getStatus() == AccountStatus.Valid && id != null && id.equals(get.apply(a)));
		if (found.isEmpty()) {
			throw error("1026", "该" + name + "未绑定账号");
		}
		return found.get(0);
	}

	private synchronized void bind(String account, String id, Function<AccountInfo, String> get, BiConsumer<AccountInfo, String> set,
			String name) throws ApiException {
		AccountInfo info = stored(account);
		if (Util.isEmpty(id)) {
			throw error("1027", name + "不能为空");
		}
		for (AccountInfo a : accounts.values()) {
			if (a != info && a.getStatus() == AccountStatus.Valid && id.equals(get.apply(a))) {
				throw error("1028", "该" + name + "已绑定其他账号");
			}
		}
		set.accept(info, id);
	}

	private void unbind(String account, String id, Function<AccountInfo, String> get, BiConsumer<AccountInfo, String> set, String name)
			throws ApiException {
		AccountInfo info = stored(account);
		if (id == null || !id.equals(get.apply(info))) {
			throw error("1029", "未绑定该" + name);
		}
		set.accept(info, null);
	}

	public void bindWechat_no(String account, String wechat_no) throws ApiException {
		stored(account).setWechat_no(wechat_no);
	}

	public List<BankInfo> listBankno(String account) throws ApiException {
		stored(account);
		return myBankInfo(account);
	}

	/** binds a card to the account (its first card is the default); binding the same card number again replaces it */
	public synchronized void bindBankNo(String account, String bankType, String bankCode, String bankNo, String bankName, String bankArea,
			String bankBranch, String bankCity) throws ApiException {
		AccountInfo owner = stored(account);
		if (Util.isEmpty(bankNo)) {
			throw error("1212", "银行卡号不能为空");
		}
		Map<String, BankInfo> cards = bankNos.computeIfAbsent(account, k -> new LinkedHashMap<>());
		BankInfo old = cards.get(bankNo);
		BankInfo card = new BankInfo();
		card.setAccount_name(owner.getName());
		card.setBank_no(bankNo);
		card.setBankTypeNum(bankCode);
		card.setBank_name(bankName);
		card.setProvince(bankArea);
		card.setCity(bankCity);
		card.setDefault_flag(old != null ? old.getDefault_flag() : cards.isEmpty() ? "1" : "0");
		cards.put(bankNo, card);
	}

	/** binds the card (when a bank name is given) and answers it; without a bank name answers the bound card (null: none) */
	public BankInfo updateQueryBankInfo(String bankNo, String bankName, String bankCode, String bankType, String account,
			String bankBranch, String bankProvince, String bankCity) throws ApiException {
		stored(account);
		if (!Util.isEmpty(bankName)) {
			bindBankNo(account, bankType, bankCode, bankNo, bankName, bankProvince, bankBranch, bankCity);
		}
		return bankNos.getOrDefault(account, new LinkedHashMap<>()).get(bankNo);
	}

	/** makes a bound card the default one */
	public synchronized void setDefaultBankNo(String account, String bankNo) throws ApiException {
		Map<String, BankInfo> cards = boundCards(account, bankNo);
		cards.values().forEach(c -> c.setDefault_flag(bankNo.equals(c.getBank_no()) ? "1" : "0"));
	}

	/** unbinds a card; when it was the default, the first card left becomes the default */
	public synchronized void unbindBankNo(String account, String bankNo) throws ApiException {
		Map<String, BankInfo> cards = boundCards(account, bankNo);
		BankInfo card = cards.remove(bankNo);
		if ("1".equals(card.getDefault_flag()) && !cards.isEmpty()) {
			cards.values().iterator().next().setDefault_flag("1");
		}
	}

	private Map<String, BankInfo> boundCards(String account, String bankNo) throws ApiException {
		stored(account);
		Map<String, BankInfo> cards = bankNos.getOrDefault(account, new LinkedHashMap<>());
		if (bankNo == null || !cards.containsKey(bankNo)) {
			throw error("1213", "未绑定该银行卡");
		}
		return cards;
	}

	/** the account's cards, the default first; for a card number that is no account, the cards bound under that number */
	public synchronized List<BankInfo> myBankInfo(String account) {
		List<BankInfo> list = new ArrayList<>();
		if (account == null) {
			return list;
		} else if (bankNos.containsKey(account)) {
			list.addAll(bankNos.get(account).values());
		} else {
			bankNos.values().forEach(cards -> {
				if (cards.containsKey(account)) {
					list.add(cards.get(account));
				}
			});
		}
		list.sort((a, b) -> b.getDefault_flag().compareTo(a.getDefault_flag()));
		return list;
	}

	/** the bank of a card number, by the longest bin it starts with (null: none) */
	public BankTypeOcrInfo findBankTypeOcr(String bankNo) {
		BankTypeOcrInfo found = null;
		int longest = 0;
		for (BankType t : bankTypes) {
			for (String bin : t.bins) {
				if (bankNo != null && bankNo.startsWith(bin) && bin.length() > longest) {
					longest = bin.length();
					found = new BankTypeOcrInfo();
					found.setBank_no(bankNo);
					found.setBankTypeNum(t.bankTypeNum);
					found.setBank_name(t.bank_name);
				}
			}
		}
		return found;
	}

	/** the banks whose name holds the given text (empty: all) */
	public List<BankTypeInfo> findByBankName(String name) {
		List<BankTypeInfo> list = new ArrayList<>();
		for (BankType t : bankTypes) {
			if (Util.isEmpty(name) || t.bank_name.contains(name)) {
				BankTypeInfo info = new BankTypeInfo();
				info.setBankTypeNum(t.bankTypeNum);
				info.setBank_name(t.bank_name);
				list.add(info);
			}
		}
		return list;
	}

	/** the app download (the setting names the version that /count/downloadApp takes) */
	public String getInstallUrl(String account) {
		return Util.getPropertie2("installUrl");
	}

	public String getHeadImageUrl(String account) throws ApiException {
		return stored(account).getImgno();
	}

	/** an order takes the tickets (their numbers, comma-separated) and uses the amount userTicket of them */
	public void saveTicketItem(String account, String orderNo, String ticketNos, String carOwner, String licenseNo, String frameNo,
			Integer premiumFen, Integer userTicket) {
		TicketItemInfo item = new TicketItemInfo();
		item.setTicket_no(ticketNos);
		item.setSumPremium(Util.currencyFenToYuan(premiumFen));
		item.setUserTicket(userTicket);
		ticketItems.put(orderNo, item);
	}

	public TicketItemInfo getTicketItem(String orderNo) {
		return orderNo == null ? null : ticketItems.get(orderNo);
	}

	/** the numbers of the tickets an order takes, null when it takes none */
	public List<String> getTickets(String orderNo) {
		TicketItemInfo item = getTicketItem(orderNo);
		return item == null ? null : Arrays.asList(item.getTicket_no().split(","));
	}

	/** frees the order's tickets when they are still the ones given */
	public void deletTicketItem(String orderNo, String ticketNos) {
		ticketItems.computeIfPresent(orderNo, (no, item) -> item.getTicket_no().equals(ticketNos) ? null : item);
	}

	/** the invitation page: the app download page with the sharer as upper */
	public String getShareUrl(String account) {
		return Util.getPropertie2("installUrl") + "&parent=" + account;
	}

	/** the business card page of an account */
	public String getCardShareUrl(String account) {
		return Util.getPropertie2("installUrl") + "&card=" + account;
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
