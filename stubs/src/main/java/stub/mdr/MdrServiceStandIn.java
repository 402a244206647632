/*
 * Stand-in for the remote MDR (run data record) service (MdrApi), which is not available here.
 * The interface call logs the handlers save are kept in memory, in the order they came, and written to this service's log.
 */
package stub.mdr;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.telnedex.mdr.api.model.LogRecordInfo;

public class MdrServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(MdrServiceStandIn.class);

	final List<LogRecordInfo> records = new CopyOnWriteArrayList<>();

	public void saveLogRecordInfo(LogRecordInfo logRecordInfo) {
		records.add(logRecordInfo);
		logger.info("log record " + logRecordInfo.getLogNo() + " " + logRecordInfo.getLogType() + " of " + logRecordInfo.getAccountNo());
	}
}
