package com.telnedex.mdr.impl.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;

import com.google.gson.Gson;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Parameter;
import com.telnedex.mdr.gateway.request.ReqMdr;
import com.telnedex.mdr.gateway.request.ReqStaytime;

/**
 * The app's MDR reports, sent in the gateway's form (as BasePacket builds it), are stored by the MDR gateway stand-in and
 * summed by sumDate (the stand-in's daily run, or its SumDate command).
 */
@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class MdrDaoImplTest {

	@Autowired
	private MdrDao mdrDao;

	@Autowired
	private DataSource dataSource;

	@Test
	public void reportsAreStoredAndSummedPerDay() throws Exception {
		JdbcTemplate db = new JdbcTemplate(dataSource);
		Date today = java.sql.Date.valueOf(java.time.LocalDate.now());
		mdrDao.sumDate(today); // what earlier runs left unsummed
		long startups = db.queryForObject("select coalesce(max(id), 0) from StaStartup", Long.class);
		long stays = db.queryForObject("select coalesce(max(id), 0) from StaStaytime", Long.class);
		long invokes = db.queryForObject("select coalesce(max(id), 0) from StaInvoke", Long.class);

		report(new ReqMdr(), "ReportStartup", "13900000001");
		report(new ReqMdr(), "ReportStartup", "13900000001");
		report(new ReqMdr(), "ReportStartup", "13900000002");
		ReqStaytime stay = new ReqStaytime();
		stay.setPage_type("pay_wechat");
		stay.setPage_name("支付_微信");
		report(stay, "ReportStaytime", "13900000001");
		report(new ReqMdr(), "ReportInvoke", "13900000001");
		report(new ReqMdr(), "ReportInvoke", "13900000002");
		assertEquals(Integer.valueOf(3), db.queryForObject("select count(*) from LogStartup where date = ? and not summed", Integer.class, today));

		// the day's sum, run once as the MDR service runs it each night for the day before
		report(new ReqMdr(), "SumDate&date=" + today, "13900000001");

		// three starts by two devices, on Android
		assertEquals(1, db.queryForList("select * from StaStartup where id > ?", startups).size());
		assertEquals(Long.valueOf(3), db.queryForObject("select count from StaStartup where id > ?", Long.class, startups));
		assertEquals(Long.valueOf(2), db.queryForObject("select activeUser from StaStartup where id > ?", Long.class, startups));
		assertEquals("android", db.queryForObject("select ostype from StaStartup where id > ?", String.class, startups));
		assertEquals("com.nortalor.insbuycpic", db.queryForObject("select app from StaStartup where id > ?", String.class, startups));
		assertEquals("支付_微信", db.queryForObject("select page_name from StaStaytime where id > ?", String.class, stays));
		// two calls, counted in one row
		assertEquals(Long.valueOf(2), db.queryForObject("select count from StaInvoke where id > ?", Long.class, invokes));
		assertEquals(Integer.valueOf(0), db.queryForObject("select count(*) from LogStartup where date = ? and not summed", Integer.class, today));
		// summed once: another run adds nothing
		mdrDao.sumDate(today);
		assertTrue(db.queryForList("select * from StaStartup where id > ?", startups).size() == 1);
	}

	/** a GET to the MDR gateway with the app's parameters for this report */
	private static void report(Parameter req, String cmd, String account) throws Exception {
		req.setCmd(cmd);
		String query = "?cmd=" + cmd + "&account=" + account + "&appid=com.nortalor.insbuycpic&payload="
				+ URLEncoder.encode(new Gson().toJson(req), "UTF-8");
		String base = new Util().getProperties("setting.properties").getProperty("mdrURL");
		HttpURLConnection c = (HttpURLConnection) new URL(base + query).openConnection();
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"result\":true"));
		}
	}
}
