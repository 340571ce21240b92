/*
 * Fills six text views with two fixed income-tax bracket tables, written in Chinese. Each table is
 * built as three columns, line by line: monthly taxable amount, rate and quick deduction. The
 * first table has seven brackets and the second has nine. Nothing is computed here; the text is
 * only displayed, and the back button closes the screen.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		// Each column is a header line followed by one line per bracket. The three builders of a
		// table must keep the same number of lines so the views line up row by row.
		StringBuilder sbTaxAmount = new StringBuilder();  
		sbTaxAmount.append("全月应纳所得税额\n");
		sbTaxAmount.append("1500元\n");
		sbTaxAmount.append("1500~4500元\n");
		sbTaxAmount.append("4500~9000元\n");		
		sbTaxAmount.append("9000~35000元\n");
		sbTaxAmount.append("35000~55000元\n");
		sbTaxAmount.append("55000~80000元\n");
		sbTaxAmount.append("超过80000元\n");
		
		StringBuilder sbTaxRate = new StringBuilder();  
		sbTaxRate.append("税率\n");
		sbTaxRate.append("3%\n");
		sbTaxRate.append("10%\n");
		sbTaxRate.append("20%\n");		
		sbTaxRate.append("25%\n");
		sbTaxRate.append("30%\n");
		sbTaxRate.append("35%\n");
		sbTaxRate.append("45%\n");
		
		// Each quick deduction is the previous one plus the bracket's lower bound times the rise
		// in rate: 1500 × (10% − 3%) = 105, then 105 + 4500 × (20% − 10%) = 555. Tax is amount ×
		// rate − deduction, for example 5000 × 20% − 555 = 445, which matches 45 + 300 + 100
		// worked out bracket by bracket.
		StringBuilder sbQuickDeduction = new StringBuilder();
		sbQuickDeduction.append("速算扣除数\n");
		sbQuickDeduction.append("0\n");
		sbQuickDeduction.append("105\n");
		sbQuickDeduction.append("555\n");
		sbQuickDeduction.append("1005\n");
		sbQuickDeduction.append("2755\n");
		sbQuickDeduction.append("5505\n");
		sbQuickDeduction.append("13505\n");
		
		TextView tvTaxAmount = (TextView) findViewById(R.id.tvTaxAmount);
		tvTaxAmount.setText(sbTaxAmount.toString());
		
		TextView tvTaxRate = (TextView) findViewById(R.id.tvTaxRate);
		tvTaxRate.setText(sbTaxRate.toString());
		
		TextView tvQuickDeduction = (TextView) findViewById(R.id.tvQuickDeduction);
		tvQuickDeduction.setText(sbQuickDeduction.toString());
		
		// The second table goes into the views whose ids end in Old and uses nine brackets instead
		// of seven.
		StringBuilder sbTaxAmountOld = new StringBuilder();  
		sbTaxAmountOld.append("全月应纳所得税额\n");
		sbTaxAmountOld.append("500元\n");
		sbTaxAmountOld.append("500~2000元\n");
		sbTaxAmountOld.append("2000~5000元\n");		
		sbTaxAmountOld.append("5000~20000元\n");		
		sbTaxAmountOld.append("20000~40000元\n");
		sbTaxAmountOld.append("40000~60000元\n");
		sbTaxAmountOld.append("60000~80000元\n");
		sbTaxAmountOld.append("80000~100000元\n");
		sbTaxAmountOld.append("超过100000元\n");
		
		StringBuilder sbTaxRateOld = new StringBuilder();  
		sbTaxRateOld.append("税率\n");
		sbTaxRateOld.append("5%\n");
		sbTaxRateOld.append("10%\n");
		sbTaxRateOld.append("15%\n");
		sbTaxRateOld.append("20%\n");		
		sbTaxRateOld.append("25%\n");
		sbTaxRateOld.append("30%\n");
		sbTaxRateOld.append("35%\n");		
		sbTaxRateOld.append("40%\n");
		sbTaxRateOld.append("45%\n");
		
		// The same rule holds for this table: 500 × (10% − 5%) = 25, then 25 + 2000 × (15% − 10%)
		// = 125.
		StringBuilder sbQuickDeductionOld = new StringBuilder();
		sbQuickDeductionOld.append("速算扣除数\n");
		sbQuickDeductionOld.append("0\n");
		sbQuickDeductionOld.append("25\n");
		sbQuickDeductionOld.append("125\n");
		sbQuickDeductionOld.append("375\n");
		sbQuickDeductionOld.append("1375\n");		
		sbQuickDeductionOld.append("3375\n");
		sbQuickDeductionOld.append("6375\n");		
		sbQuickDeductionOld.append("10375\n");
		sbQuickDeductionOld.append("15375\n");
		
		TextView tvTaxAmountOld = (TextView) findViewById(R.id.tvTaxAmountOld);
		tvTaxAmountOld.setText(sbTaxAmountOld.toString());
		
		TextView tvTaxRateOld = (TextView) findViewById(R.id.tvTaxRateOld);
		tvTaxRateOld.setText(sbTaxRateOld.toString());
		
		TextView tvQuickDeductionOld = (TextView) findViewById(R.id.tvQuickDeductionOld);
		tvQuickDeductionOld.setText(sbQuickDeductionOld.toString());
	}
	
	/**
	 * The public (View) signature is the form a layout's android:onClick needs.
	 */
	public void btn_back(View view) {
		finish();
	}
}
