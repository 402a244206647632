/*
 * The area table shared by the stand-ins for the account service and the insurer platform (stub/areas.json).
 */
package stub;

import java.util.List;

public class Areas {

	/** a province, or a city of the province provinceCode */
	public static class Area {
		public String code;
		public String name;
		public String eName;
		public String shortName;
		public String licensePrefix;
		public String provinceCode;
		public boolean hot;
	}

	public List<Area> provinces;

	public List<Area> cities;

	public static Areas load() {
		return StandInData.load("areas.json", Areas.class);
	}
}
