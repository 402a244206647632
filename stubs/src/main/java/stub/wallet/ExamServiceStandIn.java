/*
 * Stand-in for the remote exam service (VehicleMgrApi), which is not available here.
 * The withdrawal exam's questions are read from stub/questions.json; an account's exam status and score are stored on
 * the account, in the account stand-in.
 */
package stub.wallet;

import java.util.ArrayList;
import java.util.List;

import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.ApiException;
import com.telnedex.wallet.api.QuestionVo;

import stub.StandInData;
import stub.account.AccountServiceStandIn;

public class ExamServiceStandIn {

	static class Data {
		List<QuestionVo> questions = new ArrayList<>();
	}

	private final AccountServiceStandIn accounts;

	private final Data data;

	public ExamServiceStandIn(AccountServiceStandIn accounts) {
		this.accounts = accounts;
		data = StandInData.load("questions.json", Data.class);
	}

	public List<QuestionVo> getQuestions() {
		return data.questions;
	}

	public void updateStatus(String account, String status, String scores) throws ApiException {
		AccountInfo info = accounts.findByAccount(account);
		if (info == null) {
			ApiException e = new ApiException("1020");
			e.setDescription("账号不存在");
			throw e;
		}
		info.setWithdraw_exam(status);
		info.setScores(scores);
	}
}
