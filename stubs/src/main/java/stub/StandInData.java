/*
 * Seed data of the stand-ins for the remote services (JSON files under stub/ on the class path), and the query parsing
 * that their HTTP stand-ins share.
 */
package stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public final class StandInData {

	private StandInData() {
	}

	/** reads stub/&lt;name&gt; into the given type */
	public static <T> T load(String name, Class<T> type) {
		try (Reader r = new InputStreamReader(StandInData.class.getResourceAsStream("/stub/" + name), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(r, type);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** the parameters of a query string or form body (a=1&amp;b=2), values decoded as UTF-8 */
	public static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}
}
