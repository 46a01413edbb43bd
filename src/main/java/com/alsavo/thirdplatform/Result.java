/*
 * Parses a payment result string of semicolon-separated key=value pairs and maps its status code
 * to a message. The string is held in the static sResult, so each constructor or setResult call
 * replaces what every Result instance reads.
 */
package com.alsavo.thirdplatform;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class  Result extends PayResult{

	private static final Map<String, String> sError = new HashMap<String, String>();

	static {
		sError.put("9000", "操作成功");
		sError.put("4000", "系统异常");
		sError.put("4001", "数据格式不正确");
		sError.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
		sError.put("4004", "该用户已解除绑定");
		sError.put("4005", "绑定失败或没有绑定");
		sError.put("4006", "订单支付失败");
		sError.put("4010", "重新绑定账户");
		sError.put("6000", "支付服务正在进行升级操作");
		sError.put("6001", "用户中途取消支付操作");
		sError.put("7001", "网页支付失败");
	}

	public static String sResult;

	public Result(String result) {
		sResult = result;
	}

	public boolean IsSuccessed() {
		return "9000".equals(getResultCode());
	}

	public void setResult(String result) {
		sResult = result;
	}

	public String getResult() {
		String src = sResult != null ? sResult.replace("{", "").replace("}", "") : "";
		String rs = getContent(src, "memo=", ";result");

		return rs;
	}

	public String getResultMessage() {

		return sError.get(getResultCode());
	}

	/**
	 * Example: "resultStatus={9000};memo={ok};result={x}" loses its braces, then the text from
	 * index 13 (just after "resultStatus=") up to ";memo" at index 17 gives "9000".
	 */
	public String getResultCode() {
		setResult(sResult);
		String src = sResult != null ? sResult.replace("{", "").replace("}", "") : "";
		String rs = getContent(src, "resultStatus=", ";memo");

		return rs;
	}

	/**
	 * Keys each part by the text before its first "=": "a=1&b=x=y" split on "&" gives a→1 and
	 * b→x=y; a part lacking "=" throws, which stops parsing and returns the pairs so far.
	 */
	public JSONObject string2JSON(String src, String split) {
		JSONObject json = new JSONObject();

		try {
			String[] arr = src.split(split);
			
			for (int i = 0; i < arr.length; i++) {
				String[] arrKey = arr[i].split("=");
				json.put(arrKey[0],
						arr[i].substring(arrKey[0].length() + 1));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * If the end tag is absent or comes before the start, substring throws; the exception is
	 * caught and the whole src is returned unchanged.
	 */
	private String getContent(String src, String startTag, String endTag) {
		String content = src;
		int start = src.indexOf(startTag);
		int length = startTag.length();
		try {
			start += length;
			if (endTag != null) {
				int end = src.indexOf(endTag);
				content = src.substring(start, end);
			} else {
				content = src.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
}
