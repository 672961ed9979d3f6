/*
 * Parses a raw payment result made of key={value} sections into the resultStatus and result
 * fields; a null input leaves both fields null.
 */
package comm.zfb;

/**
 * 支付宝支付结果，格式 resultStatus={…};result={…};memo={…}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult != null) {
			resultStatus = valueOf(rawResult, "resultStatus");
			result = valueOf(rawResult, "result");
		}
	}

	// 取 key={value} 中的 value，没有该项返回null
	private static String valueOf(String raw, String key) {
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		// A value ends at the next "};". The last section has no ";" after its brace, so the final
		// "}" in the string is used instead.
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		// For "resultStatus={A};result={B}", result starts after "result={" and ends at the last
		// brace, giving B.
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
