/*
 * Turns a monthly wage into income tax using a fixed seven-bracket table and a 3500 threshold.
 * Apart from console output, taxCal only builds and returns its result map. The animation helper
 * is independent of the tax code.
 */
package com.leo.kang.tax;

import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TaxCalculatorUtils {

	public static final double THRESHOLD = 3500;// 门限

	/**
	 * Finds the bracket where the threshold-adjusted income x satisfies low < x <= up, and stores
	 * x * rate / 100 - deduction under "new_tax"; "old_tax" is only ever set to 0. Example: a wage
	 * of 5000 gives x = 1500, the top of the 3 percent band, so the tax is 45. A wage of 5001
	 * gives x = 1501 in the 10 percent band, so the tax is 150.1 - 105 = 45.1. The deductions keep
	 * adjacent bands continuous.
	 */
	static HashMap<String, Double> taxCal(double wage) {
		// 估算个人所得税(元)=（工资 - 起征点）* 税率 - 所得税快速扣除数

		HashMap<String, Double> hashMap = new HashMap<String, Double>();

		ArrayList<TaxTable> tt = new ArrayList<TaxTable>();
		tt.add(new TaxTable(0, 1500, 3, 0));
		tt.add(new TaxTable(1500, 4500, 10, 105));
		tt.add(new TaxTable(4500, 9000, 20, 555));
		tt.add(new TaxTable(9000, 35000, 25, 1005));
		tt.add(new TaxTable(35000, 55000, 30, 2755));
		tt.add(new TaxTable(55000, 80000, 35, 5505));
		tt.add(new TaxTable(80000, Double.MAX_VALUE, 45, 13505));

		try {
			double wage_Tax = wage - THRESHOLD;
			double tax = 0;
			for (TaxTable tb : tt) {
				if (wage_Tax > tb.mTax_low && wage_Tax <= tb.mTax_up) {
					tax = Arith.div(Arith.mul(wage_Tax, tb.mTaxRate), 100)
							- tb.mDeduct;
					hashMap.put("new_tax", tax);
					break;
				}

			}

			// Income at or below the threshold matches no bracket, because the lowest bound is 0
			// and the test is strict, so "new_tax" becomes 0.
			if (!hashMap.containsKey("new_tax")) {
				hashMap.put("new_tax", 0.00);
			}
			if (!hashMap.containsKey("old_tax")) {
				hashMap.put("old_tax", 0.00);
			}

			double remain = wage - tax;

			String output = "税前工资" + Arith.round(wage, 2) + "元\r\n税后工资"
					+ Arith.round(remain, 2) + "元\r\n应交个人所得税："
					+ Arith.round(tax, 2);
			String output1 = "税前工资" + wage + "元\r\n税后工资" + remain
					+ "元\r\n应交个人所得税：" + tax;
			System.out.println(output);
			System.out.println("=================================================");
			System.out.println(output1);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return hashMap;

	}

	
	/**
	 * 旋转渐现动画 
	 * @param rl 执行动画的布局
	 * @param screenWidth 屏幕宽度，作为旋转中心的X坐标
	 * @param screenHeight 屏幕高度，其一半作为旋转中心的Y坐标
	 */
	public static void startMyAnimation(LinearLayout rl, int screenWidth,
			int screenHeight) {
		Rotate3dAnimation rotation = new Rotate3dAnimation(90.0f, 0.0f,
				screenWidth, (float) screenHeight / 2, 300.0f, false);
		// Duration is in milliseconds; fill-after keeps the layout at its final angle.
		rotation.setDuration(800);
		rotation.setFillAfter(true);// 动画结束后保持状态
		rotation.setInterpolator(new AccelerateInterpolator());// 设置更新速度
		rl.startAnimation(rotation);
	}

}
