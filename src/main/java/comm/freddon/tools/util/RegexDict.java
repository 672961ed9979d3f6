package comm.freddon.tools.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * <strong>功能：</strong>常用正则字典
 * <strong>使用举例：</strong>
 * <code>逻辑判断的使用</code>：
 * boolean isValid = RegexDict.isValid(&quot;输入值&quot;, Regex.EMAIL, null, null);
 * if (isValid) {
 * // 继续操作
 * }
 * <code>获取正则的使用</code>：
 * String regexStr = RegexDict.getRegexByType(Regex.EMAIL, null, null);
 * </pre>
 * 
 */
public class RegexDict {
	public enum Regex {
		// 邮箱
		EMAIL("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"),
		// url地址，不包括http等协议头
		HOST_NO_PROTOCOL(
				"(([\\w-]|[\\u4e00-\\u9fa5])+\\.)+([\\w-]|[\\u4e00-\\u9fa5])+(/[\\w-[\\u4e00-\\u9fa5]./?%&=]*)?"),
		// 数字:参数列表(最小长度，最大长度)
		NUMBER("\\d{%s,%s}"),
		// 手机号码
		CELL_PHONE("(1[3|4|5|6|7|8|9]\\d)\\d{8}"),
		// 名称:参数列表(最小长度，最大长度)
		NAME("[a-zA-Z]([a-zA-Z0-9]|[\u4e00-\u9fa5]){%s,%s}"),
		// 用户的昵称，必须以字母开头:参数列表(最小长度，最大长度)
		USER_NAME("[a-zA-Z](\\w|[\u4e00-\u9fa5]){%s,%s}"),
		// ip地址
		IP("\\d+\\.\\d+\\.\\d+\\.\\d+");
		private String description;

		private Regex(String description) {
			this.description = description;
		}

		public String getDescription() {
			return this.description;
		}
	};

	/**
	 * <pre>
	 * <strong>功能：</strong>根据正则类型获取具体的表达式，不中相关类型的返回null
	 * </pre>
	 * 
	 * @param type 正则的类型
	 * @param min 没有参数的正则传null，一个参数的正则传第一个参数，两个参数的正则传两个参数
	 * @param max 没有参数的正则传null，两个参数的正则传第二个参数
	 * @return 具体的正则表达式
	 */
	public static String getRegexByType(Regex type, String min, String max) {
		String pattern = null;

		// 使用带有替换符的正则时，需要对特殊字符的处理
		if (min == null || (min = min.trim()).length() == 0) {
			min = "0";
		}
		if (max == null || (max = max.trim()).length() == 0) {
			max = "";
		}
		try {
			int i = Integer.parseInt(min);
			int j = max.length() == 0 ? i : Integer.parseInt(max);
			if (i > j) {
				max = "";
			}
		} catch (NumberFormatException e) {
			min = "0";
			max = "";
		}
		switch (type) {
		case EMAIL:
		case HOST_NO_PROTOCOL:
		case CELL_PHONE:
		case IP:
			pattern = type.getDescription();
			break;
		case NUMBER:
		case NAME:
		case USER_NAME:
			pattern = String.format(type.getDescription(), min, max);
			break;
		default:
			break;
		}
		return pattern;
	}

	/**
	 * <pre>
	 * <strong>功能：</strong>对输入信息进行判断，信息不满足指定的类型时返回false，合法时返回true
	 * </pre>
	 * 
	 * @param source 需要进行判断的数据源
	 * @param type 判断的类型
	 * @param min 没有参数的正则传null，一个参数的正则传第一个参数，两个参数的正则传两个参数
	 * @param max 没有参数的正则传null，两个参数的正则传第二个参数
	 * @return false - 一定非法，true - 不一定合法
	 */
	public static boolean isValid(String source, Regex type, String min, String max) {
		boolean valid = false;
		String pattern = RegexDict.getRegexByType(type, min, max);
		if (pattern != null) {
			if (source != null) {
				source = source.trim();
				if (source.length() == 0) {
					valid = false;
				} else {
					Pattern p = Pattern.compile(pattern);
					Matcher mather = p.matcher(source);
					valid = mather.matches();
				}
			} else {
				valid = false;
			}
		} else {
			valid = false;
		}
		return valid;
	}
}
