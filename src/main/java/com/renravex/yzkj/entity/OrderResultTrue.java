/*
 * The Gson target for a courier track reply: Gson fills the capitalised fields by matching key
 * names, and Traces, the list of time, description and remark entries, is the only field with a
 * getter.
 */
package com.renravex.yzkj.entity;

import java.util.List;

/**物流跟踪查询结果（字段名与返回的键名相同，供Gson解析）
 */
public class OrderResultTrue {

	private boolean Success;
	private String Reason;
	private List<TracesBean> Traces;

	public List<TracesBean> getTraces() {
		return Traces;
	}

	public static class TracesBean {
		private String AcceptTime;// 时间
		private String AcceptStation;// 描述
		private String Remark;// 备注

		public String getAcceptTime() {
			return AcceptTime;
		}
		public String getAcceptStation() {
			return AcceptStation;
		}
		public String getRemark() {
			return Remark;
		}
	}
}
