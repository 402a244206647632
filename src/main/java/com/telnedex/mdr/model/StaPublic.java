/*
 * Shared JPA mapped superclass that gives every daily statistics entity a generated id, a calendar
 * date, and the fields a row is grouped by: app, OS type, model and version, province, city,
 * operator and version number. Subclasses add only their own measured values, so each table they
 * map carries these same columns alongside them.
 */
package com.telnedex.mdr.model;

import com.telnedex.mdr.api.OsType;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * MDR 按日汇总公共字段
 */
@MappedSuperclass
public class StaPublic implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key filled by the database identity column on insert, so it is null on a new object
	 * until the entity is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Mapped as a DATE column, so any time-of-day part of the Date is dropped and a row stands for
	 * a whole day.
	 */
	@Temporal(TemporalType.DATE)
	private Date date;
	private String app;
	/**
	 * Stored as the enum constant's name rather than its ordinal, so reordering OsType constants
	 * leaves stored rows readable but renaming one does not.
	 */
	@Enumerated(EnumType.STRING)
	private OsType ostype;
	private String osmodel;
	private String osversion;
	private String province;
	private String city;
	private String operator;
	private String version_no;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public OsType getOstype() {
		return ostype;
	}

	public void setOstype(OsType ostype) {
		this.ostype = ostype;
	}

	public String getOsmodel() {
		return osmodel;
	}

	public void setOsmodel(String osmodel) {
		this.osmodel = osmodel;
	}

	public String getOsversion() {
		return osversion;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getVersion_no() {
		return version_no;
	}

	public void setVersion_no(String version_no) {
		this.version_no = version_no;
	}
}
