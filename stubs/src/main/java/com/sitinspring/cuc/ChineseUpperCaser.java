// A small working replacement, written from its caller Main, for outside code that no registry
// serves: it writes an amount in Chinese capital numerals as money is written.
package com.sitinspring.cuc;

public class ChineseUpperCaser {
	private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final String[] GROUPS = { "", "万", "亿" };

	private final String mAmount;

	/** amount: digits with at most one dot, such as "0", "5." or "12345.67". */
	public ChineseUpperCaser(String amount) {
		mAmount = amount;
	}

	@Override
	public String toString() {
		int dot = mAmount.indexOf('.');
		String integer = dot < 0 ? mAmount : mAmount.substring(0, dot);
		String decimals = (dot < 0 ? "" : mAmount.substring(dot + 1)) + "00";
		StringBuilder sb = new StringBuilder();
		boolean zero = false; // zeros read since the last digit written
		boolean groupUsed = false; // a digit written in the current four
		for (int i = 0; i < integer.length(); i++) {
			int digit = integer.charAt(i) - '0';
			int place = integer.length() - 1 - i;
			if (digit == 0) {
				zero = sb.length() > 0;
			} else {
				if (zero) {
					sb.append('零');
				}
				sb.append(DIGITS.charAt(digit)).append(UNITS[place % 4]);
				zero = false;
				groupUsed = true;
			}
			if (place % 4 == 0) {
				if (groupUsed) {
					sb.append(GROUPS[place / 4]);
				}
				groupUsed = false;
			}
		}
		if (sb.length() == 0) {
			sb.append('零');
		}
		sb.append('元');
		int jiao = decimals.charAt(0) - '0';
		int fen = decimals.charAt(1) - '0';
		if (jiao == 0 && fen == 0) {
			return sb.append('整').toString();
		}
		if (jiao != 0) {
			sb.append(DIGITS.charAt(jiao)).append('角');
		} else {
			sb.append('零');
		}
		if (fen != 0) {
			sb.append(DIGITS.charAt(fen)).append('分');
		}
		return sb.toString();
	}
}
