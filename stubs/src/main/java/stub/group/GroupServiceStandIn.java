/*
 * Stand-in for the remote team service (GroupMgrApi), which is not available here.
 * Every account of the account stand-in leads a team (group number "G" + account); its members are the accounts whose
 * upper (parent) it is, each listed with its nickname and phone. Kept in memory: each team's premium totals (own and
 * the members') and its performance rows: per member and week (its Monday, yyyyMMdd), month (yyyyMM00) and year
 * (yyyy0000), the policies and premium (fen) landed.
 */
package stub.group;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.account.api.AccountStatus;
import com.telnedex.common.ApiException;
import com.telnedex.common.DateFormat;
import com.telnedex.common.Util;
import com.telnedex.group.api.GroupInfo;
import com.telnedex.group.api.GroupMemberInfo;
import com.telnedex.group.api.PerformaceType;
import com.telnedex.group.api.PerformanceStaInfo;

import stub.Pages;
import stub.account.AccountServiceStandIn;

public class GroupServiceStandIn {

	/** a team's totals: own and members' premium (fen) and policies */
	private static class Totals {
		int ownerFee;
		int ownerAmt;
		int insuranceFee;
		int insuranceAmt;
		String name;
	}

	/** one member's performance in a team for a week, month or year */
	static class Row {
		String groupNo;
		String account;
		PerformaceType type;
		String time;
		String vipCode;
		int amt;
		int fee;
	}

	private final AccountServiceStandIn accounts;

	private final Map<String, Totals> totals = new LinkedHashMap<>();

	private final List<Row> rows = new ArrayList<>();

	public GroupServiceStandIn(AccountServiceStandIn accounts) {
		this.accounts = accounts;
	}

	/** the team by number, else the account's (vip_code: only the performance of that channel); null for an unknown one */
	public synchronized GroupInfo getGroupInfo(String group_no, String account, String vip_code) {
		String owner = group_no != null ? ownerOf(group_no) : account;
		if (owner == null || accounts.findByAccount(owner) == null) {
			return null;
		}
		Totals t = totals(owner);
		GroupInfo g = new GroupInfo();
		g.setAccount(owner);
		g.setGroup_no(groupNo(owner));
		g.setMembers(lowers(owner).size());
		g.setOwner_fee(Util.currencyFenToYuan(t.ownerFee));
		g.setOwner_amt(t.ownerAmt);
		g.setInsurance_fee(Util.currencyFenToYuan(t.insuranceFee));
		g.setInsurance_amt(t.insuranceAmt);
		String[] now = times(DateFormat.convent_yyyyMMdd(new Date()));
		int[] own = new int[6];
		int[] team = new int[6];
		for (Row r : rows) {
			if (r.groupNo.equals(g.getGroup_no()) && (vip_code == null || vip_code.equals(r.vipCode))
					&& r.time.equals(now[r.type.ordinal()])) {
				int[] sum = r.account.equals(owner) ? own : team;
				sum[r.type.ordinal()] += r.amt;
				sum[3 + r.type.ordinal()] += r.fee;
			}
		}
		g.setOwner_amt_week(own[0]);
		g.setOwner_amt_month(own[1]);
		g.setOwner_amt_year(own[2]);
		g.setOwner_fee_week(Util.currencyFenToYuan(own[3]));
		g.setOwner_fee_month(Util.currencyFenToYuan(own[4]));
		g.setOwner_fee_year(Util.currencyFenToYuan(own[5]));
		g.setInsurance_amt_per_week(team[0]);
		g.setInsurance_amt_per_month(team[1]);
		g.setInsurance_amt_per_year(team[2]);
		g.setInsurance_fee_per_week(Util.currencyFenToYuan(team[3]));
		g.setInsurance_fee_per_month(Util.currencyFenToYuan(team[4]));
		g.setInsurance_fee_per_year(Util.currencyFenToYuan(team[5]));
		g.setAmt_week((int) Math.round(Util.currencyFenToYuan(own[3] + team[3])));
		g.setInsurance_month_wan(Util.currencyFenToYuan(team[4]) / 10000);
		g.setInsuranc_year_wan(Util.currencyFenToYuan(team[5]) / 10000);
		return g;
	}

	/** the teams of the registered accounts */
	public synchronized List<GroupInfo> listGroupInfo(Integer pageno, Integer pagesize) {
		List<GroupInfo> list = new ArrayList<>();
		for (AccountInfo a : all()) {
			if (a.getStatus() == AccountStatus.Valid) {
				list.add(getGroupInfo(null, a.getAccount(), null));
			}
		}
		return Pages.page(list, pageno, pagesize);
	}

	/** the members of a team (by number, else the account's) */
	public synchronized List<GroupMemberInfo> listGroupMembers(String group_no, String account, String vip_code, Integer pageno,
			Integer pagesize) {
		return Pages.page(members(lowers(group_no != null ? ownerOf(group_no) : account)), pageno, pagesize);
	}

	/** the account and then the members of its team */
	public synchronized List<GroupMemberInfo> getGroupMembersDetail(String account, String vip_code, Integer index, Integer size) {
		return Pages.page(members(team(account)), index, size);
	}

	/** getGroupMembersDetail, of those whose name, nickname or phone holds str */
	public synchronized List<GroupMemberInfo> searchGroupMember(String account, String vip_code, String str, Integer index,
			Integer size) {
		List<AccountInfo> found = new ArrayList<>();
		for (AccountInfo a : team(account)) {
			if (Util.isEmpty(str) || contains(a.getName(), str) || contains(a.getNickname(), str) || contains(a.getCellphone(), str)) {
				found.add(a);
			}
		}
		return Pages.page(members(found), index, size);
	}

	/** names the account's own team */
	public synchronized void updGroupName(String group_no, String account, String nickname) throws ApiException {
		if (accounts.findByAccount(account) == null || (group_no != null && !account.equals(ownerOf(group_no)))) {
			ApiException e = new ApiException("1030");
			e.setDescription("不是您的团队");
			throw e;
		}
		totals(account).name = nickname;
	}

	/** adds policies and their premium (fen) to the account's own totals */
	public synchronized void updateGroupOwnFee(String account, Integer amount, Integer num) {
		Totals t = totals(account);
		t.ownerFee += amount == null ? 0 : amount;
		t.ownerAmt += num == null ? 0 : num;
	}

	/** adds premium (fen) and policies of its members to a team's totals */
	public synchronized void updateGroupAmountOrNum(String account, Integer amount, Integer fee, Integer num) {
		Totals t = totals(account);
		t.insuranceFee += amount == null ? 0 : amount;
		t.insuranceAmt += num == null ? 0 : num;
	}

	/** adds an order's policies and premium (fen) of a member, landed on date (yyyy-MM-dd), to its week, month and year */
	public synchronized void updatePerformanceSta(String group_no, String account, String orderno, String date, Integer amount,
			Integer num, String vip_code) {
		String[] times = times(date);
		for (PerformaceType type : PerformaceType.values()) {
			Row r = row(group_no, account, type, times[type.ordinal()]);
			r.amt += num == null ? 0 : num;
			r.fee += amount == null ? 0 : amount;
			if (vip_code != null) {
				r.vipCode = vip_code;
			}
		}
	}

	/** a team's (or a channel's) members' performance in a week, month or year, highest premium first */
	public synchronized List<PerformanceStaInfo> getListPerformanceStaInfos(String group_no, String time, PerformaceType type,
			String vip_code, Integer index, Integer size) {
		Map<String, PerformanceStaInfo> byAccount = new LinkedHashMap<>();
		for (Row r : rows) {
			if ((group_no == null || group_no.equals(r.groupNo)) && (vip_code == null || vip_code.equals(r.vipCode))
					&& r.type == type && r.time.equals(time)) {
				PerformanceStaInfo p = byAccount.computeIfAbsent(r.account, a -> {
					PerformanceStaInfo n = new PerformanceStaInfo();
					n.setAccount(a);
					n.setInsurance_amt(0);
					n.setInsurance_fee(0d);
					return n;
				});
				p.setInsurance_amt(p.getInsurance_amt() + r.amt);
				p.setInsurance_fee(Util.currencyAdd(p.getInsurance_fee(), Util.currencyFenToYuan(r.fee)));
			}
		}
		List<PerformanceStaInfo> list = new ArrayList<>(byAccount.values());
		list.sort(Comparator.comparing(PerformanceStaInfo::getInsurance_fee).reversed());
		return Pages.page(list, index, size);
	}

	/**
	 * Sets an account's policies and premium (fen) for a week in its own team and its upper's, the month and year moving
	 * by the change.
	 */
	synchronized void setPerformance(String account, String parent, String weekDate, String monthDate, String yearDate,
			int amt, int fee) {
		for (String owner : new String[] { account, parent }) {
			if (owner == null) {
				continue;
			}
			Row week = row(groupNo(owner), account, PerformaceType.Week, weekDate);
			int dAmt = amt - week.amt;
			int dFee = fee - week.fee;
			week.amt = amt;
			week.fee = fee;
			for (Row r : new Row[] { row(groupNo(owner), account, PerformaceType.Month, monthDate),
					row(groupNo(owner), account, PerformaceType.Year, yearDate) }) {
				r.amt += dAmt;
				r.fee += dFee;
			}
		}
	}

	private Row row(String groupNo, String account, PerformaceType type, String time) {
		for (Row r : rows) {
			if (r.groupNo.equals(groupNo) && r.account.equals(account) && r.type == type && r.time.equals(time)) {
				return r;
			}
		}
		Row r = new Row();
		r.groupNo = groupNo;
		r.account = account;
		r.type = type;
		r.time = time;
		rows.add(r);
		return r;
	}

	/** the week (its Monday), month and year keys of a yyyy-MM-dd day */
	private static String[] times(String date) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(DateFormat.convent_yyyyMMdd(date));
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(date, e);
		}
		String month = date.substring(0, 4) + date.substring(5, 7) + "00";
		String year = date.substring(0, 4) + "0000";
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		return new String[] { DateFormat.convent_yyyyMMdd(c.getTime()).replace("-", ""), month, year };
	}

	private Totals totals(String account) {
		return totals.computeIfAbsent(account, a -> new Totals());
	}

	private List<AccountInfo> all() {
		List<AccountInfo> all = accounts.listAccount(null, null);
		all.sort(Comparator.comparing(AccountInfo::getAccount));
		return all;
	}

	/** the accounts whose upper the account is */
	private List<AccountInfo> lowers(String account) {
		List<AccountInfo> list = new ArrayList<>();
		for (AccountInfo a : all()) {
			if (account != null && account.equals(a.getParent())) {
				list.add(a);
			}
		}
		return list;
	}

	/** the account (when known) and the accounts whose upper it is */
	private List<AccountInfo> team(String account) {
		List<AccountInfo> team = lowers(account);
		AccountInfo owner = accounts.findByAccount(account);
		if (owner != null) {
			team.add(0, owner);
		}
		return team;
	}

	private static List<GroupMemberInfo> members(List<AccountInfo> team) {
		List<GroupMemberInfo> list = new ArrayList<>();
		for (AccountInfo a : team) {
			GroupMemberInfo m = new GroupMemberInfo();
			m.setAccount(a.getAccount());
			m.setNickname(a.getNickname());
			m.setCellphone(a.getCellphone());
			list.add(m);
		}
		return list;
	}

	private static boolean contains(String value, String str) {
		return value != null && value.contains(str);
	}

	static String groupNo(String account) {
		return "G" + account;
	}

	private static String ownerOf(String groupNo) {
		return groupNo.startsWith("G") ? groupNo.substring(1) : null;
	}
}
