/*
 * A Serializable wrapper whose only member is ReturnStatusBean, a String code and name pair shaped
 * like the return_status object that PushThread reads.
 */
package com.renravex.yzkj.entity;

import java.io.Serializable;

/**会员签到
 */
public class SignStatus implements Serializable{

	public static class ReturnStatusBean implements Serializable{
		private String ztdm;// 状态代码
		private String ztmc;// 状态名称

		public String getZtdm() {
			return ztdm;
		}
		public void setZtdm(String ztdm) {
			this.ztdm = ztdm;
		}
		public String getZtmc() {
			return ztmc;
		}
		public void setZtmc(String ztmc) {
			this.ztmc = ztmc;
		}
	}
}
