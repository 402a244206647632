/*
 * Dispatches each HTTP request to a subclass handler chosen by name and wraps the outcome in Res.
 * procRequest builds a Req from request parameters, invoke finds the public method named procReq
 * plus the cmd with one Req parameter, and every outcome passes through procApiMonitor before
 * being serialised. Responses use a Gson that drops two AccountInfo fields.
 */
package com.telnedex.common.gateway;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnedex.account.api.AccountInfo;
import com.telnedex.common.ApiException;
import com.telnedex.common.Util;

/**
 * 网关控制器基类。控制器类路径上的请求带参数 cmd、account、appid 与 payload（请求对象的 JSON），
 * 由本类调用子类的 procReq&lt;cmd&gt;(Req)，把返回值包装为 Res 以 JSON 应答。
 */
public abstract class RequestProcBase {

	protected Gson gson = new Gson();

	/** 应答不带账号的密码摘要与短信验证码 */
	private static final Gson ANSWER_GSON = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Matches only fields declared on AccountInfo itself; same-named fields on other
			// classes are still written.
			return f.getDeclaringClass() == AccountInfo.class && ("password".equals(f.getName()) || "checkcode".equals(f.getName()));
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}).create();

	protected Logger logger = LoggerFactory.getLogger(getClass());

	@RequestMapping(method = { RequestMethod.GET, RequestMethod.POST }, produces = "application/json;charset=UTF-8")
	@ResponseBody
	public String procRequest(HttpServletRequest request) {
		Req req = new Req();
		req.setCmd(request.getParameter("cmd"));
		req.setAccount(request.getParameter("account"));
		req.setAppid(request.getParameter("appid"));
		String payload = request.getParameter("payload");
		Res res = new Res();
		try {
			// Parsing sits inside the try, so malformed JSON becomes a failed response rather than
			// an HTTP error.
			req.setPayload(Util.isEmpty(payload) ? new JsonObject() : JsonParser.parseString(payload));
			res.setPayload(invoke(req));
			// Set only after invoke returns, so any throw leaves result false.
			res.setResult(true);
		} catch (ApiException e) {
			// Business errors are not logged here; only the description reaches the client.
			res.setResult(false);
			res.setError(e.getDescription());
		} catch (Exception e) {
			logger.error("cmd " + req.getCmd() + " failed", e);
			res.setResult(false);
			res.setError(e.getMessage() == null ? e.toString() : e.getMessage());
		}
		procApiMonitor(req, res, request.getRemoteAddr());
		return ANSWER_GSON.toJson(res);
	}

	private Object invoke(Req req) throws Exception {
		Method method;
		try {
			// The lookup is case-sensitive and finds public methods only: cmd Login calls
			// procReqLogin(Req); a blank cmd skips it.
			method = Util.isEmpty(req.getCmd()) ? null : getClass().getMethod("procReq" + req.getCmd(), Req.class);
		} catch (NoSuchMethodException e) {
			method = null;
		}
		if (method == null) {
			// Unknown commands take the ApiException path, so they are answered but not logged as
			// errors.
			throw new ApiException("unknown cmd: " + req.getCmd());
		}
		try {
			return method.invoke(this, req);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// Unwrapping lets a handler's ApiException reach its own catch; an Error cause stays
			// wrapped and takes the generic branch.
			throw cause instanceof Exception ? (Exception) cause : e;
		}
	}

	/**
	 * 每个请求处理后调用，子类可记录接口调用日志
	 */
	protected void procApiMonitor(Req req, Res res, String remoteAddr) {
		logger.info(req.getCmd() + " from " + remoteAddr + " result " + res.getResult());
	}
}
