/*
 * Paging of the stand-ins' lists, as the remote services page them: index is the page (from 1), size its length.
 */
package stub;

import java.util.ArrayList;
import java.util.List;

public final class Pages {

	private Pages() {
	}

	/** one page of a list; without index or size, the whole list */
	public static <T> List<T> page(List<T> list, Integer index, Integer size) {
		if (index == null || size == null) {
			return list;
		}
		int from = Math.min(Math.max(index - 1, 0) * size, list.size());
		return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
	}
}
