/*
 * Holds one region's social insurance and housing fund rates as percentage strings, its name in
 * two languages and its contribution cap. It also carries a wage field that callers set and
 * overwrite. The two getters parse and sum the personal or employer rates, so every rate string
 * they read must be numeric or the call throws. toString also writes the same text to the log each
 * time it is called.
 */
package com.leo.kang.tax;

import android.util.Log;

public class TaxRate {
  private static final String TAG = "TaxRate";
  /** 地区(中文）*/
  public String mArea_zh;
  /**地区(英文)*/
  public String mArea_en;
  /** 养老保险(个人)*/
  public String mPension_p;
  /** 医疗保险(个人)*/
  public String mHealth_p;
  /** 失业保险(个人)*/
  public String mUnemployment_p;
  /** 住房公积金(个人)*/
  public String mHousingFund_p;
  /** 养老保险(单位公司)*/
  public String mPension_e;
  /** 医疗保险(单位公司)*/
  public String mHealth_e;
  /** 失业保险(单位公司)*/
  public String mUnemployment_e;
  /** 工伤保险(单位公司)*/
  public String mInjury_e;
  /** 生育保险(单位公司)*/
  public String mMaternity_e;
  /** 住房公积金(单位公司) */
  public String mHousingFund_e;
  /** 当前的地区*/
  public String mArea;
  /** 对应的总和*/
  public Double mTotal;
  /** 对应的个人工资（税前） */
  public double mWage;
  
  /** 对应的社保基数 */
  public String mCapNumber;
  
  
  /**
   * Leaves every reference field null and mWage 0, so the insurance getters throw on such an
   * object until its rate strings are set.
   */
  public TaxRate() {
  }
  
  /**
   * TaxRate构造函数，mArea 取中文地区名
   */
  public TaxRate(String area_zh, String area_en, 
          String pension_p, String health_p, String unemployment_p, String housingFund_p,
          String pension_e, String health_e, String unemployment_e, String injury_e, String maternity_e, String housingFund_e, String capNumber) {
    // mArea starts as the Chinese name; mWage and mTotal are not set here.
    super();
    this.mPension_p = pension_p;
    this.mHealth_p = health_p;
    this.mUnemployment_p = unemployment_p;
    this.mHousingFund_p = housingFund_p;
    this.mPension_e = pension_e;
    this.mHealth_e = health_e;
    this.mUnemployment_e = unemployment_e;
    this.mInjury_e = injury_e;
    this.mMaternity_e = maternity_e;
    this.mHousingFund_e = housingFund_e;
    this.mArea = area_zh;
    this.mArea_zh = area_zh;
    this.mArea_en = area_en;
    this.mCapNumber = capNumber;
  }
  
  /** 获取个人社保的总和*/
  public double getPerson_Insurance() {
    return Arith.round((Double.parseDouble(mPension_p)+Double.parseDouble(mUnemployment_p)+Double.parseDouble(mHealth_p)+Double.parseDouble(mHousingFund_p)), 2);
  }
  
  /** 获取单位社保的总和*/
  public double getEnterprise_Insurance() {
    return Arith.round((Double.parseDouble(mPension_e)+Double.parseDouble(mUnemployment_e)+Double.parseDouble(mHealth_e)+Double.parseDouble(mInjury_e)+Double.parseDouble(mMaternity_e)+Double.parseDouble(mHousingFund_e)), 2);
  }
  
  /**
   * Leaves out mArea, mTotal and mWage.
   */
  @Override
  public String toString() {
    
    StringBuilder sb = new StringBuilder();
    sb.append("mArea_zh = " + mArea_zh).append(", ");
    sb.append("mArea_en = " + mArea_en).append(", ");
    sb.append("mPension_p = " + mPension_p).append(", ");
    sb.append("mHealth_p = " + mHealth_p).append(", ");
    sb.append("mUnemployment_p = " + mUnemployment_p).append(", ");
    sb.append("mHousingFund_p = " + mHousingFund_p).append(", ");
    sb.append("mPension_e = " + mPension_e).append(", ");
    sb.append("mHealth_e = " + mHealth_e).append(", ");
    sb.append("mUnemployment_e = " + mUnemployment_e).append(", ");
    sb.append("mInjury_e = " + mInjury_e).append(", ");
    sb.append("mMaternity_e = " + mMaternity_e).append(", ");
    sb.append("mHousingFund_e = " + mHousingFund_e).append(", ");
    sb.append("mCapNumber = " + mCapNumber);
    Log.i(TAG, sb.toString());
    return sb.toString();
  }

}
