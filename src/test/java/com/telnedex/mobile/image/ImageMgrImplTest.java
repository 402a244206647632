/*
 * Integration test of order images: bytes are uploaded to the image server named in
 * setting.properties, the returned image number is attached to an order through the /image
 * gateway, and the image is then listed, downloaded and looked up by batch. A second test checks
 * that attaching an image number the server does not know is refused and leaves the order with no
 * image list. Both tests need the configured image server to be reachable, since the upload and
 * the download are real network calls.
 */
package com.telnedex.mobile.image;

import static org.junit.Assert.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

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

import com.jayway.jsonpath.JsonPath;
import com.telnedex.common.Util;
import com.telnedex.image.api.ImageUploadApiImpl;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class ImageMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * Unlike the other test files, this helper does not check the result, so the refusal test can
	 * expect false.
	 */
	private ResultActions call(String cmd, String payload) throws Exception {
		return mvc.perform(get("/image").param("cmd", cmd).param("account", "i001").param("payload", payload));
	}

	/**
	 * Builds the AddImage payload that links one image number to an order, under the car flag and
	 * the driverCard type with a fixed image time.
	 */
	private static String addImage(String order, String imageNo) {
		return "{\"relevance_no\":\"" + order + "\",\"flag\":\"car\",\"image\":[{\"image_no\":\"" + imageNo + "\",\"type\":\"driverCard\","
				+ "\"image_time\":\"2024-03-01 10:00:00\"}]}";
	}

	@Test
	public void uploadedImageAddedToAnOrderIsListedAndDownloads() throws Exception {
		// These bytes are compared byte for byte with what the listed URL serves after the upload.
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
		String upload = new Util().getProperties("setting.properties").getProperty("image.server") + "ImageUpload";
		// The returned image number is what AddImage must be given; the image server also checks
		// it when the image is attached.
		String imageNo = new ImageUploadApiImpl().saveImage(new ByteArrayInputStream(bytes), "OD001", "driverCard", upload);

		call("AddImage", addImage("OD001", imageNo)).andExpect(jsonPath("$.result").value(true));
		String list = call("QueryImgs", "{\"taskID\":\"OD001\"}")
				.andExpect(jsonPath("$.payload.imgurl[0].type").value("driverCard"))
				.andReturn().getResponse().getContentAsString();
		// try-with-resources closes the download stream even if the comparison fails.
		try (InputStream in = new URL(JsonPath.read(list, "$.payload.imgurl[0].url")).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}

		// The image just added sits in batch 1, and this lookup must answer the same URL that
		// QueryImgs listed; batch 2 of the same order is empty.
		mvc.perform(post("/image/getimageurl").content("{\"quotaNo\":\"OD001\",\"batchNo\":1}"))
				.andExpect(jsonPath("$.errCode").value("0000"))
				.andExpect(jsonPath("$.resultInfo.imgurl[0].url").value(JsonPath.<String>read(list, "$.payload.imgurl[0].url")));
		mvc.perform(post("/image/getimageurl").content("{\"quotaNo\":\"OD001\",\"batchNo\":2}"))
				.andExpect(jsonPath("$.resultInfo.imgurl.length()").value(0));
	}

	@Test
	public void anImageTheImageServerDoesNotHoldIsRefused() throws Exception {
		call("AddImage", addImage("OD002", "nosuchimage"))
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("影像不存在：nosuchimage"));
		// After a refused add, the order has no imgurl field at all, not even an empty list.
		call("QueryImgs", "{\"taskID\":\"OD002\"}").andExpect(jsonPath("$.payload.imgurl").doesNotExist());
	}
}
