/*
 * Each operation turns its double operands into BigDecimal through decimal, does the step exactly,
 * then returns doubleValue, so binary error enters only at that last conversion.
 */
package com.leo.kang.tax;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money: each double is taken by its shortest decimal form, so
 * 0.1 × 3 gives 0.3 and 2.675 rounds to 2.68.
 */
public class Arith {

	/** Places kept by div. */
	private static final int DEF_DIV_SCALE = 10;

	public static double mul(double v1, double v2) {
		return decimal(v1).multiply(decimal(v2)).doubleValue();
	}

	public static double div(double v1, double v2) {
		// A zero divisor throws ArithmeticException; 1 / 3 gives 0.3333333333.
		return decimal(v1).divide(decimal(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

	/** Rounds half up to the given number of decimal places. */
	public static double round(double v, int scale) {
		return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}

	private static BigDecimal decimal(double v) {
		// NaN or an infinity throws NumberFormatException.
		return new BigDecimal(Double.toString(v));
	}
}
