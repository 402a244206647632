/*
 * Comparing the values that the stand-ins' callers give with the ones they hold.
 */
package stub;

import com.telnedex.common.Util;

public final class Values {

	private Values() {
	}

	/** equal, a null the same as an empty text */
	public static boolean same(String a, String b) {
		return (a == null ? "" : a).equals(b == null ? "" : b);
	}

	/** true when at least one value is given and every given one equals the held one beside it */
	public static boolean matches(String[] given, String[] held) {
		boolean any = false;
		for (int i = 0; i < given.length; i++) {
			if (!Util.isEmpty(given[i])) {
				any = true;
				if (!given[i].equals(held[i])) {
					return false;
				}
			}
		}
		return any;
	}
}
