/*
 * The tables of the insurer platform stand-in (stub/insurer.json): partners, kinds and their rates, kind projects,
 * pay types, option lists, special agreements, products, and the vehicles and car models the platform knows.
 */
package stub.insurer;

import java.util.List;
import java.util.Map;

public class Tables {

	/**
	 * an insurer: its premiums are the benchmark times factor; vat: its premiums include the tax; provinces (code
	 * prefixes) it serves, none = all; signProvinces, where its applicant signs the application electronically before
	 * paying; unsupported, the kinds it does not underwrite
	 */
	public static class Partner {
		public String code;
		public String name;
		public double factor;
		public boolean vat;
		public List<String> provinces;
		public List<String> signProvinces;
		public List<String> unsupported;

		boolean serves(String areaCode) {
			return provinces == null || provinces.isEmpty() || provinces.contains(areaCode.substring(0, 2));
		}

		boolean signs(String areaCode) {
			return signProvinces != null && areaCode != null && signProvinces.contains(areaCode.substring(0, 2));
		}
	}

	/**
	 * a kind of cover: premium = base + rate x amount; amount 0 means the vehicle's price; a kind ofPremiums is
	 * rate x the other commercial premiums. bz: the compulsory cover (CI), the others are commercial (BI).
	 */
	public static class Kind {
		public String code;
		public String name;
		public double amount;
		public double base;
		public double rate;
		public boolean ofPremiums;
	}

	public static class Project {
		public String code;
		public String name;
		public List<String> kinds;
	}

	public static class Named {
		public String code;
		public String name;
	}

	/** a way to pay, offered by the partners and in the provinces (code prefixes) given, none = all */
	public static class PayWay extends Named {
		public List<String> partners;
		public List<String> provinces;

		boolean offered(String partner, String areaCode) {
			return (partners == null || partners.contains(partner)) && (provinces == null || provinces.contains(areaCode.substring(0, 2)));
		}
	}

	/** a special agreement (clause) */
	public static class Clause {
		public String code;
		public String name;
		public String desc;
		public String flag;
		public String ext1;
	}

	public static class Product {
		public String riskCode;
		public String productName;
		public String unitAmount;
		public String unitPremium;
		public String startDateDif;
	}

	public static class Vehicle {
		public String licenseNo;
		public String carOwner;
		public String identifyNumber;
		public String frameNo;
		public String engineNo;
		public String enrollDate;
		public String modelCode;
		public String lastCheckDate;
	}

	public static class Model {
		public String modelCode;
		public String brandName;
		public String modelName;
		public String vehicleAlias;
		public double purchasePrice;
		public double seatCount;
		public double exhaustScale;
		public String marketYear;
		public String vehicleClassCode;
		public String derailleurType;
	}

	public List<Partner> partners;
	public List<Kind> kinds;
	public List<Project> projects;
	public List<PayWay> payTypes;
	/** getDbElement: fuelType -> its option list */
	public Map<String, String> elements;
	public List<Clause> clauses;
	/** the other option lists of getDbOptionService, by fuelType */
	public Map<String, List<Clause>> options;
	public List<Product> products;
	public List<Vehicle> vehicles;
	public List<Model> models;

	Partner partner(String code) {
		return partners.stream().filter(p -> p.code.equals(code)).findFirst().orElse(null);
	}

	Kind kind(String code) {
		return kinds.stream().filter(k -> k.code.equals(code)).findFirst().orElse(null);
	}

	Model model(String code) {
		return models.stream().filter(m -> m.modelCode.equals(code)).findFirst().orElse(null);
	}
}
