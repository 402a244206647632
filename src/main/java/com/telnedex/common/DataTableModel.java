/*
 * Bean for a DataTables server-side page: the request's draw counter, the total and filtered row
 * counts, and the rows.
 */
package com.telnedex.common;

import java.util.List;

/**
 * DataTables 表格的服务端分页应答
 */
public class DataTableModel {

	/**
	 * The int fields default to 0, so an unset counter serialises as 0.
	 */
	private int draw;

	private int recordsTotal;

	private int recordsFiltered;

	/**
	 * A raw List, so rows of any type can be set without a cast.
	 */
	@SuppressWarnings("rawtypes")
	private List data;

	public int getDraw() {
		return draw;
	}

	public void setDraw(int draw) {
		this.draw = draw;
	}

	public int getRecordsTotal() {
		return recordsTotal;
	}

	public void setRecordsTotal(int recordsTotal) {
		this.recordsTotal = recordsTotal;
	}

	public int getRecordsFiltered() {
		return recordsFiltered;
	}

	public void setRecordsFiltered(int recordsFiltered) {
		this.recordsFiltered = recordsFiltered;
	}

	@SuppressWarnings("rawtypes")
	public List getData() {
		return data;
	}

	@SuppressWarnings("rawtypes")
	public void setData(List data) {
		this.data = data;
	}
}
