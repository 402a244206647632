/*
 * Seed data of the stand-ins for the remote services (JSON files under stub/ on the class path).
 */
package stub;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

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
}
