/*
 * Stand-in for the WeChat gateway's shop service that the app asks whether its dealer has opened a shop
 * (AppConfig.WECHAT_GATEWAY_URL), which is not available here. Served by the web app at /wechatgateway/basic/ (a
 * handler named by that path, no controller), in the gateway protocol (cmd, account, appid, payload): ShopBase answers
 * the shop of the payload's loginCode, OpenShop (sent by the stand-in page shop/open.html) opens one shop per login
 * code under the given shopName. Shops are kept in memory.
 */
package stub.shop;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.HttpRequestHandler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnedex.common.Util;
import com.telnedex.common.gateway.Res;

public class WechatGatewayStandIn implements HttpRequestHandler {

	/** each login code's shop: shopNo, shopName */
	private final Map<String, Map<String, String>> shops = new HashMap<>();

	@Override
	public void handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String payload = request.getParameter("payload");
		JsonObject p = Util.isEmpty(payload) ? new JsonObject() : JsonParser.parseString(payload).getAsJsonObject();
		String loginCode = text(p, "loginCode");
		Res res = new Res();
		synchronized (shops) {
			Map<String, String> shop = Util.isEmpty(loginCode) ? null : shops.get(loginCode);
			String cmd = request.getParameter("cmd");
			if ("OpenShop".equals(cmd) && shop == null && !Util.isEmpty(loginCode) && !Util.isEmpty(text(p, "shopName"))) {
				shop = new LinkedHashMap<>();
				shop.put("shopNo", "S" + (10001 + shops.size()));
				shop.put("shopName", text(p, "shopName"));
				shops.put(loginCode, shop);
			} else if ("OpenShop".equals(cmd)) {
				res.setError(shop != null ? "您已开店" : "请填写店铺名称");
			} else if (!"ShopBase".equals(cmd)) {
				res.setError("unknown cmd: " + cmd);
			} else if (shop == null) {
				res.setError("您还没有开店");
			}
			if (res.getError() == null) {
				res.setResult(true);
				res.setPayload(Collections.singletonMap("shopBase", shop));
			}
		}
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(new Gson().toJson(res));
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}
}
