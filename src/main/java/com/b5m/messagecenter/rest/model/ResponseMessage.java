/*
 * Plain fields filled from the list request's answer, with the paging details nested in Data.
 */
package com.b5m.messagecenter.rest.model;

import java.util.List;

/**
 * Answer of one list page.
 */
public class ResponseMessage {
	public String code;
	public String msg;
	public Data data;

	public static class Data {
		public List<Records> records;
		public int currentPage;
		public int pageSize;
		public int totalRecord;
	}
}
