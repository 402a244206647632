/*
 * Stand-in for the remote MDR (run data record) service (MdrApi), which is not available here.
 * The interface call logs the handlers save are stored in MariaDB (table log_record) and written to this service's log.
 */
package stub.mdr;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;

import com.telnedex.mdr.api.model.LogRecordInfo;

public class MdrServiceStandIn {

	private static final Logger logger = LoggerFactory.getLogger(MdrServiceStandIn.class);

	private final JdbcTemplate jdbc;

	public MdrServiceStandIn(DataSource dataSource) {
		this.jdbc = new JdbcTemplate(dataSource);
	}

	public void saveLogRecordInfo(LogRecordInfo r) {
		jdbc.update("insert into log_record (log_no, log_type, account_no, order_no, quotation_no, partner, area, lic_no, frame_no,"
				+ " engier_no, id_card, mode_code, req_log_name, req_log_content, res_log_name, res_log_content)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r.getLogNo(), r.getLogType(), r.getAccountNo(), r.getOrderNo(),
				r.getQuotationNo(), r.getPartner(), r.getArea(), r.getLicNo(), r.getFrameNo(), r.getEngierNo(), r.getIdCard(),
				r.getModeCode(), r.getReqLogName(), r.getReqLogContent(), r.getResLogName(), r.getResLogContent());
		logger.info("log record " + r.getLogNo() + " " + r.getLogType() + " of " + r.getAccountNo());
	}
}
