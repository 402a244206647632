/*
 * Paging of the stand-ins' lists.
 */
package stub;

import java.util.ArrayList;
import java.util.List;

public final class Pages {

	private Pages() {
	}

	/** page index (from 1) of the given size; without both, the whole list */
	public static <T> List<T> page(List<T> list, Integer index, Integer size) {
		if (index == null || size == null) {
			return list;
		}
		int from = Math.min(Math.max(index - 1, 0) * size, list.size());
		return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
	}
}
