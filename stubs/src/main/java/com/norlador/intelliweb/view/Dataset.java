/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.view;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records of a page's dataset with a cursor, paging (page numbers start at 1) and parameters.
 */
public class Dataset {

	private String id;

	private int pageSize;

	private int pageNo = 1;

	private int totalSize;

	private List records = new ArrayList();

	private int cursor = -1;

	private Map parameters = new LinkedHashMap();

	public Dataset(String id, int pageSize) {
		this.id = id;
		this.pageSize = pageSize;
	}

	public String getId() {
		return id;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/** The number of records over all pages. */
	public int getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int size() {
		return records.size();
	}

	public void moveBeforeFirst() {
		cursor = -1;
	}

	public boolean hasNext() {
		return cursor + 1 < records.size();
	}

	public Record moveNext() {
		return (Record) records.get(++cursor);
	}

	public void clear() {
		records.clear();
		cursor = -1;
	}

	public void addRecord(Record record) {
		records.add(record);
	}

	public List getRecordList() {
		return records;
	}

	public void addParameter(String name, String value) {
		parameters.put(name, value);
	}

	public Map getParameters() {
		return parameters;
	}
}
