/*
 * Stand-in for the remote team back-office service (GroupMgrWeb), which is not available here: sets the performance that
 * the team stand-in keeps.
 */
package stub.group;

import java.util.List;

public class GroupWebStandIn {

	private final GroupServiceStandIn groups;

	public GroupWebStandIn(GroupServiceStandIn groups) {
		this.groups = groups;
	}

	/** sets an account's week figures (list: policies, premium in fen) in its team and its upper's */
	public void setPerformanceSta(String account, String parent, String weekDate, String monthDate, String yearDate,
			List<Integer> list) {
		groups.setPerformance(account, parent, weekDate, monthDate, yearDate, list.get(0), list.get(1));
	}
}
