/*
 * Does decimal arithmetic through BigDecimal on numbers passed in and returned as strings, using
 * toPlainString so results never come back in exponent form.
 */
package com.df.sc.util;

import java.math.BigDecimal;

/**
 * 精确的十进制运算，金额以字符串传入和返回，避免浮点误差。
 * 例如元转分：mul("12.34", "100", 0) 得 "1234"；分转元：div("1234", "100", 2) 得 "12.34"。
 */
public class Arith {

	/**
	 * 精确乘法，返回完整的积
	 */
	public static String mul(String v1, String v2) {
		// The product keeps the sum of the input scales: "1.50" times "2.0" gives "3.000".
		return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
	}

	/**
	 * 乘法，结果四舍五入保留 scale 位小数
	 */
	public static String mul(String v1, String v2, int scale) {
		return new BigDecimal(v1).multiply(new BigDecimal(v2))
				.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 除法，结果四舍五入保留 scale 位小数
	 */
	public static String div(String v1, String v2, int scale) {
		// A divisor of "0" throws ArithmeticException.
		return new BigDecimal(v1).divide(new BigDecimal(v2), scale,
				BigDecimal.ROUND_HALF_UP).toPlainString();
	}

}
