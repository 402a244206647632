/*
 * Builds a standalone MockMvc around a RequestProcBase controller to check one thing: an
 * ApiException thrown by a command handler becomes a JSON answer with result false and the
 * exception's description as error.
 */
package com.telnedex.common.gateway;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.Test;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.annotation.RequestMapping;

import com.telnedex.common.ApiException;

public class RequestProcBaseTest {

	@RequestMapping("/refuse")
	public static class RefusingController extends RequestProcBase {
		/**
		 * The test reaches this handler with cmd=Refuse and expects the account request parameter
		 * in req, so the error text ends with that account.
		 */
		public Object procReqRefuse(Req req) throws ApiException {
			ApiException e = new ApiException("1001");
			e.setDescription("refused: " + req.getAccount());
			throw e;
		}
	}

	@Test
	public void apiExceptionAnswersResultFalseWithItsDescription() throws Exception {
		MockMvcBuilders.standaloneSetup(new RefusingController()).build()
				.perform(post("/refuse").param("cmd", "Refuse").param("account", "a1"))
				.andExpect(jsonPath("$.result").value(false))
				.andExpect(jsonPath("$.error").value("refused: a1"));
	}
}
