/*
 * Groups int-backed enums that each expose their number through getValue, plus two lookups that
 * map a number back to a constant's name.
 */
package com.renravex.yzkj.constants;

public class Enum {

	public enum ModuleEnum {
		RiBao(1), RiWu(2), JiaoTiao(3), WaiChu(4), FenXiang(5), GongGao(6),DingDan(7),FeiYong(8);
		
		private final int type;
		private ModuleEnum(int type) {
			this.type = type;
		}
		
		public int getValue() {
			return type;
		}
	}
	
	/**
	 * Scans ModuleEnum in declaration order and returns the first name whose value matches, or an
	 * empty string when none does. For example, getName(3) gives JiaoTiao and getName(9) gives an
	 * empty string.
	 */
	public static String getName(int value) {
		String name = "";
		for (ModuleEnum e : ModuleEnum.values()) {
			if (e.getValue() == value) {
				name = e.name();
				break;
			}
		}
		return name;
	}
	
	public enum EventEnum {
		DianPing(8001), HuiBao(8002), ShenPi(8003), HuiFu(8004), ChaKan(8005);
		
		private final int type;
		private EventEnum(int type) {
			this.type = type;
		}
		
		public int getValue() {
			return type;
		}
	}
	
	public enum KhModuleEnum {
		公告(1), 订单(2);
		
		private final int type;
		private KhModuleEnum(int type) {
			this.type = type;
		}
		
		public int getValue() {
			return type;
		}
	}

	public enum DdModuleEnum {
		订单(1), 订单审批(2), 订单出库(3), 订单发货(4);
		
		private final int type;
		private DdModuleEnum(int type) {
			this.type = type;
		}
		
		public int getValue() {
			return type;
		}
	}
	
	/**
	 * Searches only KhModuleEnum, so getKhName(2) returns 订单 from that enum, never from
	 * DdModuleEnum, which also has a 订单 constant.
	 */
	public static String getKhName(int value) {
		String name = "";
		for (KhModuleEnum e : KhModuleEnum.values()) {
			if (e.getValue() == value) {
				name = e.name();
				break;
			}
		}
		return name;
	}
}
