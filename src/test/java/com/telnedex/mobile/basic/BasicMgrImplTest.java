package com.telnedex.mobile.basic;

import static org.hamcrest.Matchers.hasItems;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

@RunWith(SpringRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class BasicMgrImplTest {

	@Autowired
	private WebApplicationContext context;

	@Test
	public void areaAnswersTheInsurerPlatformsAreas() throws Exception {
		MockMvcBuilders.webAppContextSetup(context).build()
				.perform(get("/basic").param("cmd", "Area").param("payload", "{\"cmd\":\"Area\",\"riskCode\":\"0501\"}"))
				.andExpect(jsonPath("$.result").value(true))
				.andExpect(jsonPath("$.payload.areas[?(@.provinceFlag == '1')].areaCName").value(hasItems("广东省", "上海市")))
				.andExpect(jsonPath("$.payload.areas[?(@.areaCode == '440300')].upperCode").value(hasItems("440000")));
	}
}
