/*
 * One tax bracket: income bounds, a whole-number percentage rate and the quick deduction
 * subtracted afterwards.
 */
package com.leo.kang.tax;

class TaxTable {
	/**税级下限 */
	public double mTax_low;
	public double mTax_up;
	public int mTaxRate;
	public int mDeduct;
	public TaxTable(double tax_low, double tax_up, int taxRate, int deduct) {
		super();
		this.mTax_low = tax_low;
		this.mTax_up = tax_up;
		this.mTaxRate = taxRate;
		this.mDeduct = deduct;
	}

}
