/*
 * Exercises the /quotation vehicle and quote-item commands, and the /basic Quotation and ImgConf
 * commands that act on the same data, through MockMvc over the full Spring MVC context. Vehicles
 * are saved and listed per account. A quote sent through /basic marks only the quoting account's
 * copy of a vehicle. Quote items are stored against quotes saved directly with the quotation
 * service, and are then listed by quote number or by the latest quote of a vehicle.
 */
package com.telnedex.mobile.account;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.telnedex.account.api.QuotaionMgrApi;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class QuotationMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	/** the quotation service, to save a quote as the /basic Quotation command does */
	@Autowired
	private QuotaionMgrApi quotaionMgrApi;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * The path is a parameter because a single test here mixes /quotation and /basic commands.
	 */
	private ResultActions call(String path, String cmd, String account, String payload) throws Exception {
		return mvc.perform(get(path).param("cmd", cmd).param("account", account).param("payload", payload));
	}

	@Test
	public void savedVehicleIsListedUntilDeleted() throws Exception {
		// This vehicle has every field, and its model_name comes back as brandName in the list.
		call("/quotation", "SaveVehicle", "q001", "{\"licno\":\"粤B12345\",\"carowner\":\"张三\",\"frameno\":\"LFV2A21K0A3000001\","
				+ "\"engineno\":\"E0001\",\"enrolldate\":\"2020-05-01\",\"model_name\":\"大众朗逸\",\"areaCode\":\"440300\"}")
				.andExpect(jsonPath("$.result").value(true));
		// A vehicle sent without licno is still accepted, and it is listed with 新车 in its licno
		// field.
		call("/quotation", "SaveVehicle", "q001", "{\"carowner\":\"李四\",\"frameno\":\"LFV2A21K0A3000002\"}")
				.andExpect(jsonPath("$.result").value(true));
		// Both vehicles match the car flag and the Nobid status. A filter expression yields a
		// list, so even the single brand name is checked with a collection matcher.
		call("/quotation", "ListMyVehicle", "q001", "{\"flag\":\"car\",\"status\":\"Nobid\"}")
				.andExpect(jsonPath("$.payload.myvehicles[*].licno").value(containsInAnyOrder("粤B12345", "新车")))
				.andExpect(jsonPath("$.payload.myvehicles[?(@.licno == '粤B12345')].brandName").value(containsInAnyOrder("大众朗逸")));
		// Another account sees none of q001's vehicles.
		call("/quotation", "ListMyVehicle", "q002", "{}").andExpect(jsonPath("$.payload.myvehicles", hasSize(0)));

		// The delete key is carOwner with a capital O, unlike carowner in SaveVehicle.
		call("/quotation", "DelVehicle", "q001", "{\"licno\":\"粤B12345\",\"carOwner\":\"张三\"}").andExpect(jsonPath("$.result").value(true));
		call("/quotation", "ListMyVehicle", "q001", "{}")
				.andExpect(jsonPath("$.payload.myvehicles", hasSize(1)))
				.andExpect(jsonPath("$.payload.myvehicles[0].licno").value("新车"));
		// A second delete of the same vehicle answers false, with the licence number in the error.
		call("/quotation", "DelVehicle", "q001", "{\"licno\":\"粤B12345\",\"carOwner\":\"张三\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("车辆不存在：粤B12345"));
	}

	@Test
	public void aQuoteChangesTheQuotingAccountsVehicleAlone() throws Exception {
		// The same licence number, owner and frame number are saved under two accounts, so the
		// test can check that a quote changes only one copy.
		String vehicle = "{\"licno\":\"粤B12345\",\"carowner\":\"张三\",\"frameno\":\"LSVAA4180E2000001\"}";
		call("/quotation", "SaveVehicle", "q004", vehicle);
		call("/quotation", "SaveVehicle", "q005", vehicle);
		// The quote is sent as q005 with the vehicle's licence and frame numbers. After it
		// succeeds, q005's vehicle carries the quote's uniqueID as its quotaNo.
		call("/basic", "Quotation", "q005", "{\"uniqueID\":\"QT-Q005\",\"areaCode\":\"440300\",\"partnerCode\":\"CPIC\",\"carInfo\":"
				+ "{\"licenseNo\":\"粤B12345\",\"frameNo\":\"LSVAA4180E2000001\",\"purchasePrice\":119900},\"ownerInfo\":{\"carOwner\":\"张三\"},"
				+ "\"insuredInfoList\":[],\"kindList\":[{\"kindCode\":\"B\"}]}").andExpect(jsonPath("$.result").value(true));
		call("/quotation", "ListMyVehicle", "q005", "{}").andExpect(jsonPath("$.payload.myvehicles[0].quotaNo").value("QT-Q005"));
		// q004's copy keeps the Nobid status and gains no quotaNo.
		call("/quotation", "ListMyVehicle", "q004", "{}")
				.andExpect(jsonPath("$.payload.myvehicles[0].status").value("Nobid"))
				.andExpect(jsonPath("$.payload.myvehicles[0].quotaNo").doesNotExist());
	}

	@Test
	public void quoteItemsAreListedByQuoteAndTheLatestQuoteOfAVehicle() throws Exception {
		call("/quotation", "SaveQuotaionItem", "q003", "{}") // an item of no quote is not kept
				.andExpect(jsonPath("$.result").value(false));
		// Both quotes are for the same vehicle and owner and differ in the date passed seventh:
		// QT001 is a minute back and QT002 is now. QT002 is therefore the later quote, the one
		// ListLatestQuotationItem must pick.
		quotaionMgrApi.saveQuotation("q003", "QT001", new Date(), 1, "粤B54321", "王五", new Date(System.currentTimeMillis() - 60000), null, null);
		quotaionMgrApi.saveQuotation("q003", "QT002", new Date(), 1, "粤B54321", "王五", new Date(), null, null);
		// Amounts are sent in hundredths, so ins_fee 350000 is listed as 3500.0 and payment 325050
		// as 3250.5.
		call("/quotation", "SaveQuotaionItem", "q003", "{\"quotation_no\":\"QT001\",\"quotation_id\":\"QT001-PICC\",\"parter_no\":\"PICC\","
				+ "\"ins_fee\":350000,\"payment\":330000,\"quotation_date\":\"2024-03-01\",\"areaCode\":\"440300\"}");
		call("/quotation", "SaveQuotaionItem", "q003", "{\"quotation_no\":\"QT002\",\"quotation_id\":\"QT002-CPIC\",\"parter_no\":\"CPIC\","
				+ "\"ins_fee\":345050,\"payment\":325050,\"quotation_date\":\"2024-03-02\",\"areaCode\":\"440300\"}");
		// Sets QT002's parter_num, which the quote list below then shows as 3.
		call("/quotation", "UpdQuotaionNum", "q003", "{\"quotation_no\":\"QT002\",\"parter_num\":3}").andExpect(jsonPath("$.result").value(true));

		call("/quotation", "ListMyQuotaion", "q003", "{\"licno\":\"粤B54321\"}")
				.andExpect(jsonPath("$.payload.quotationInfos[*].quotation_no").value(containsInAnyOrder("QT001", "QT002")))
				.andExpect(jsonPath("$.payload.quotationInfos[?(@.quotation_no == 'QT002')].parter_num").value(containsInAnyOrder(3)));
		// The lookup key is spelled quotaion_no here, not quotation_no as in the save. QT001 has
		// exactly its one item.
		call("/quotation", "ListQuotationItem", "q003", "{\"quotaion_no\":\"QT001\"}")
				.andExpect(jsonPath("$.payload.liQuotationItemInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.liQuotationItemInfos[0].ins_fee").value(3500.0));
		// By licence number and owner, only the items of the later quote come back: QT002's single
		// item and not QT001's.
		call("/quotation", "ListLatestQuotationItem", "q003", "{\"licno\":\"粤B54321\",\"carowner\":\"王五\"}")
				.andExpect(jsonPath("$.payload.listItemInfos", hasSize(1)))
				.andExpect(jsonPath("$.payload.listItemInfos[0].quotation_id").value("QT002-CPIC"))
				.andExpect(jsonPath("$.payload.listItemInfos[0].payment").value(3250.5));

		// ImgConf, given the item's quotation_id and an appID, lists these four paper types.
		call("/basic", "ImgConf", "q003", "{\"quoteNo\":\"QT002-CPIC\",\"appID\":\"com.nortalor.insbuycpic\"}")
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.imgConfList[*].IDType").value(containsInAnyOrder("driverCard", "driveVhlCard", "appInfo", "inspectVhlInfo")));

		// An unknown quote number is refused, with that number in the error.
		call("/quotation", "ListQuotationItem", "q003", "{\"quotaion_no\":\"QT009\"}")
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("报价单不存在：QT009"));
	}
}
