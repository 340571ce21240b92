/*
 * Shows a salary breakdown for one region. onCreate reads the region id and the pre-tax wage from
 * the launching Intent, loads that region's TaxRate and caps the contribution base at the region's
 * cap. It then subtracts the personal contributions and runs TaxCalculatorUtils.taxCal on what is
 * left. initControl fills every TextView from the shared fields mSalary, mNewTax, mRemain and the
 * already-changed taxRate, so it must run after they are computed. The remaining public methods
 * drive a shared PopupMenu window that onCreate sets up.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;

import net.youmi.android.appoffers.YoumiOffersManager;

public class TaxCalculatorDetails extends Activity {

  private static final String TAG = "TaxCalculatorDetails";
  private static final String EMPTY_STRING = "";// 空字符串
  private static final String PERCENT = "%  ";// 百分号加空格
  private TextView tvArea;// 地区
  private TextView tvPension_e;// 养老保险
  private TextView tvPension_e1;// 养老保险
  private TextView tvHealth_e;// 医疗保险
  private TextView tvHealth_e1;// 医疗保险
  private TextView tvUnemployment_e;// 失业保险
  private TextView tvUnemployment_e1;// 失业保险
  private TextView tvInjury_e;// 工伤保险
  private TextView tvInjury_e1;// 工伤保险
  private TextView tvMaternity_e;// 生育保险
  private TextView tvMaternity_e1;// 生育保险
  private TextView tvHousingFund_e;// 公积金
  private TextView tvHousingFund_e1;// 公积金
  private TextView tvWage;// 工资
  private TextView tvCapNumber;// 社保基数
  private TextView tvTotal_e;// 单位社保

  private TextView tvPension_p;// 养老保险
  private TextView tvPension_p1;// 养老保险
  private TextView tvHealth_p;// 医疗保险
  private TextView tvHealth_p1;// 医疗保险
  private TextView tvUnemployment_p;// 失业保险
  private TextView tvUnemployment_p1;// 失业保险
  private TextView tvHousingFund_p;// 公积金
  private TextView tvHousingFund_p1;// 公积金
  private TextView tvTax;// 个税

  private TextView tvTotal_p;// 个人社保

  private TextView tvTotal_e1;// 单位实缴保障费用
  private TextView tvTotal_p1;// 个人实缴保障费用

  private TextView tvRemain;// 税后工资
  private TaxRate taxRate;
  /**
   * Contribution base: the pre-tax wage, lowered to taxRate.mCapNumber when above it. Every
   * per-item amount in initControl is a percentage of this value, not of the full wage.
   */
  private double mSalary;// 社保计算基数
  /**
   * Tax taken from the "new_tax" entry of the map returned by taxCal.
   */
  private double mNewTax;// 新个税
  /**
   * Wage after contributions, minus mNewTax.
   */
  private double mRemain; // 税后工资
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before setContentView, so this line has to stay ahead of
    // it.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tax_details_info);
    // The screen size is only written to the log; nothing else here uses it.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;
    Log.e(TAG, "screenWidth = " + screenWidth);
    Log.e(TAG, "screenHeight = " + screenHeight );

    Intent intent = getIntent();
    // The "Id" extra defaults to 0 when absent and is passed to the rate lookup as a string.
    taxRate = CommonUtils.getTaxRateById(TaxCalculatorDetails.this,
        String.valueOf(intent.getIntExtra("Id", 0)));// 单位缴纳的保障费用和个人缴纳的保障费用
    Log.e(TAG, taxRate.toString());
    // taxRate.mWage and mSalary both start as the raw "Wage" extra (default 0); mWage is
    // overwritten a few lines below.
    taxRate.mWage = mSalary = intent.getDoubleExtra("Wage", 0);// 税前工资
    // Parsing mCapNumber throws NumberFormatException if it is not numeric. Example: a wage of
    // 10000 with a cap of 8000 gives mSalary 8000, while a wage of 6000 stays 6000.
    if (mSalary >= Double.parseDouble(taxRate.mCapNumber)) {
      mSalary = Double.parseDouble(taxRate.mCapNumber);// 不能超过社保基数上线
    }
    // Continuing the example with personal rates summing to 22 percent: 10000 - 8000 * 22 / 100 =
    // 8240, which becomes the taxable income.
    taxRate.mWage = taxRate.mWage - mSalary * taxRate.getPerson_Insurance()
        / 100;// 扣除社保后的工资，社保按不超过社保基数的金额扣除
    // In the example, 8240 minus the 3500 threshold is 4740, which falls in the 20 percent bracket
    // with deduction 555, so the tax is 948 - 555 = 393.
    HashMap<String, Double> taxResult = TaxCalculatorUtils.taxCal(taxRate.mWage);// 新旧个税计算结果
    mNewTax = taxResult.get("new_tax");
    // 8240 - 393 = 7847 in the example.
    mRemain = taxRate.mWage - mNewTax;
    // initControl reads taxRate.mWage after the deduction above, so the wage line shows 8240 in
    // the example rather than the raw 10000.
    initControl();
    // Must run before showMenu or showDownload, which read PopupMenu.mPopupWindow.
    PopupMenu.initPopupWindow(this);
  }

  /**
   * Looks up each view and writes either a rate string followed by PERCENT, or the matching
   * amount: mSalary times the parsed rate divided by 100, passed through Arith.round(..., 2).
   * Example: rate "8" with mSalary 8000 gives 640. Any rate string that is not numeric makes
   * Double.parseDouble throw here, partway through filling the screen.
   */
  private void initControl() {
    tvArea = (TextView) findViewById(R.id.tvArea);
    tvArea.setText(taxRate.mArea + "\t\t");

    tvWage = (TextView) findViewById(R.id.tvWage);
    tvWage.setText(this.getResources().getString(R.string.before_tax)
        + Arith.round(taxRate.mWage, 2) + "\t\t");

    tvTax = (TextView) findViewById(R.id.tvTax);
    tvTax.setText(this.getResources().getString(R.string.income_tax)
        + Arith.round(mNewTax, 2));

    tvRemain = (TextView) findViewById(R.id.tvRemain);
    tvRemain.setText(this.getResources().getString(R.string.after_tax)
        + Arith.round(mRemain, 2));

    // Employer side: pension, health, unemployment, injury, maternity and housing fund, each shown
    // as a rate and an amount.
    tvPension_e = (TextView) findViewById(R.id.tvPension_e);
    tvPension_e.setText(taxRate.mPension_e + PERCENT);
    tvPension_e1 = (TextView) findViewById(R.id.tvPension_e1);
    tvPension_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mPension_e) / 100, 2));

    tvHealth_e = (TextView) findViewById(R.id.tvHealth_e);
    tvHealth_e.setText(taxRate.mHealth_e + PERCENT);
    tvHealth_e1 = (TextView) findViewById(R.id.tvHealth_e1);
    tvHealth_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mHealth_e) / 100, 2));

    tvUnemployment_e = (TextView) findViewById(R.id.tvUnemployment_e);
    tvUnemployment_e.setText(taxRate.mUnemployment_e + PERCENT);
    tvUnemployment_e1 = (TextView) findViewById(R.id.tvUnemployment_e1);
    tvUnemployment_e1.setText(EMPTY_STRING
        + Arith
            .round(mSalary * Double.parseDouble(taxRate.mUnemployment_e)
                / 100, 2));

    tvInjury_e = (TextView) findViewById(R.id.tvInjury_e);
    tvInjury_e.setText(taxRate.mInjury_e + PERCENT);
    tvInjury_e1 = (TextView) findViewById(R.id.tvInjury_e1);
    tvInjury_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mInjury_e) / 100, 2));

    tvMaternity_e = (TextView) findViewById(R.id.tvMaternity_e);
    tvMaternity_e.setText(taxRate.mMaternity_e + PERCENT);
    tvMaternity_e1 = (TextView) findViewById(R.id.tvMaternity_e1);
    tvMaternity_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mMaternity_e) / 100, 2));

    tvHousingFund_e = (TextView) findViewById(R.id.tvHousingFund_e);
    tvHousingFund_e.setText(taxRate.mHousingFund_e + PERCENT);
    tvHousingFund_e1 = (TextView) findViewById(R.id.tvHousingFund_e1);
    tvHousingFund_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mHousingFund_e) / 100, 2));

    // The employee side has only four items, the same four terms that getPerson_Insurance sums.
    tvPension_p = (TextView) findViewById(R.id.tvPension_p);
    tvPension_p.setText(taxRate.mPension_p + PERCENT);
    tvPension_p1 = (TextView) findViewById(R.id.tvPension_p1);
    tvPension_p1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mPension_p) / 100, 2));

    tvHealth_p = (TextView) findViewById(R.id.tvHealth_p);
    tvHealth_p.setText(taxRate.mHealth_p + PERCENT);
    tvHealth_p1 = (TextView) findViewById(R.id.tvHealth_p1);
    tvHealth_p1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mHealth_p) / 100, 2));

    tvUnemployment_p = (TextView) findViewById(R.id.tvUnemployment_p);
    tvUnemployment_p.setText(taxRate.mUnemployment_p + PERCENT);
    tvUnemployment_p1 = (TextView) findViewById(R.id.tvUnemployment_p1);
    tvUnemployment_p1.setText(EMPTY_STRING
        + Arith
            .round(mSalary * Double.parseDouble(taxRate.mUnemployment_p)
                / 100, 2));

    tvHousingFund_p = (TextView) findViewById(R.id.tvHousingFund_p);
    tvHousingFund_p.setText(taxRate.mHousingFund_p + PERCENT);
    tvHousingFund_p1 = (TextView) findViewById(R.id.tvHousingFund_p1);
    tvHousingFund_p1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * Double.parseDouble(taxRate.mHousingFund_p) / 100, 2));

    tvCapNumber = (TextView) findViewById(R.id.tvCapNumber);
    tvCapNumber.setText(this.getResources().getString(R.string.cap_number)
        + taxRate.mCapNumber);

    // Totals are computed from the summed rate, not by adding the item amounts shown above.
    tvTotal_p = (TextView) findViewById(R.id.tvTotal_p);
    tvTotal_p.setText(taxRate.getPerson_Insurance() + PERCENT);

    // The personal total amount equals the deduction subtracted from the wage in onCreate.
    tvTotal_p1 = (TextView) findViewById(R.id.tvTotal_p1);
    tvTotal_p1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * taxRate.getPerson_Insurance() / 100, 2));

    tvTotal_e = (TextView) findViewById(R.id.tvTotal_e);
    tvTotal_e.setText(taxRate.getEnterprise_Insurance() + PERCENT);

    tvTotal_e1 = (TextView) findViewById(R.id.tvTotal_e1);
    tvTotal_e1.setText(EMPTY_STRING
        + Arith.round(
            mSalary * taxRate.getEnterprise_Insurance() / 100, 2));
  }

  /**
   * Toggles the popup: dismisses it if visible, otherwise drops it down anchored under the given
   * view.
   */
  public void showMenu(View view) {//显示菜单  
    if (PopupMenu.mPopupWindow.isShowing()) {
      PopupMenu.mPopupWindow.dismiss();
    } else {
      PopupMenu.mPopupWindow.showAsDropDown(view);
    }
  }

  /**
   * Dismisses any open popup before opening the offers screen.
   */
  public void showDownload(View view) {
    if (PopupMenu.mPopupWindow.isShowing()) {
      PopupMenu.mPopupWindow.dismiss();
    }
    YoumiOffersManager.showOffers(this, 1);
  }
  
  /**
   * Ends this activity.
   */
  public void btn_back(View view) {//退出计算结算页面
    finish();
  }

  public void showShare(View v) {//分享功能
    PopupMenu.showShare(this);
  }

  public void showHelp(View v) {//显示帮助信息
    PopupMenu.showHelp(this);
  }

  public void showDialog(View v) {//显示关于
    PopupMenu.showAbout(this);
  }

}
