/*
 * Checks area choice and tax calculation end to end over the app's database. openAreaGrid and
 * chooseArea play out startActivityForResult by hand: the btn_select_area tap is recorded, the
 * grid is built from that Intent, an item is tapped, and its result is fed back to Main with
 * receiveResult. calculate types keys, taps btn_cal_tax and builds the details screen from the
 * recorded Intent, and assertShown compares each TextView with its expected text.
 */
package com.leo.kang.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaxCalculationTest {
	private Main mMain;

	@Before
	public void setUp() {
		Launch.install();
		mMain = Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Taps btn_select_area and starts the grid it asks for. */
	private TaxRateGrid openAreaGrid() {
		mMain.findViewById(R.id.btn_select_area).performClick();
		// The grid is started for a result, so it is read from the for-result queue.
		Intent started = shadowOf(mMain).getNextStartedActivityForResult().intent;
		assertEquals(TaxRateGrid.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(TaxRateGrid.class, started).setup().get();
	}

	/** Taps the area at position in the grid that btn_select_area opens and hands the result back. */
	private GridView chooseArea(int position) {
		TaxRateGrid grid = openAreaGrid();
		GridView gridview = (GridView) grid.findViewById(R.id.gridview);
		gridview.performItemClick(null, position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
		// Without this, Main never gets the result; the grid's own Intent stands for the request
		// that started it.
		shadowOf(mMain).receiveResult(grid.getIntent(), Activity.RESULT_OK, shadowOf(grid).getResultIntent());
		return gridview;
	}

	private TaxCalculatorDetails calculate(int... keys) {
		for (int key : keys) {
			mMain.findViewById(key).performClick();
		}
		mMain.findViewById(R.id.btn_cal_tax).performClick();
		Intent started = shadowOf(mMain).getNextStartedActivity();
		assertEquals(TaxCalculatorDetails.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(TaxCalculatorDetails.class, started).setup().get();
	}

	/**
	 * Arguments alternate an Integer id and its expected String; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static void assertShown(Activity activity, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			TextView view = (TextView) activity.findViewById((Integer) idsAndTexts[i]);
			assertEquals(idsAndTexts[i + 1], view.getText().toString());
		}
	}

	@Test
	public void chooseAreaListsTheDatabaseAndReturnsTheTappedOne() {
		// Position 1 is 上海, the second area.
		GridView gridview = chooseArea(1);
		String[] areas = { "北京", "上海", "广州", "深圳" };
		assertEquals(areas.length, gridview.getAdapter().getCount());
		for (int i = 0; i < areas.length; i++) {
			assertEquals(areas[i], ((Map<?, ?>) gridview.getAdapter().getItem(i)).get("area"));
		}
		assertShown(mMain, R.id.btn_select_area, "上海 五险一金 18.0%");
	}

	@Test
	public void aDatabaseThatCannotBeOpenedGivesNoAreasAndNoRate() {
		File database = new File("/data/data/com.leo.kang.tax/databases/taxrate2.0.db");
		// A directory at the database path makes opening it fail. The delete in finally removes
		// it, since it is empty, so later tests start clean.
		database.mkdirs();
		try {
			TaxRateGrid grid = openAreaGrid();
			assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
			assertNull(CommonUtils.getTaxRateById(grid, "1"));
		} finally {
			database.delete();
		}
	}

	@Test
	public void calculateBelowTheCap() {
		chooseArea(0);
		// 1, 0, 00, 0 types 10000.
		TaxCalculatorDetails details = calculate(R.id.btn_key_1, R.id.btn_key_0, R.id.btn_key_00,
				R.id.btn_key_0);
		// On 10000 the personal rates sum to 22.2%, which is 2220, leaving 7780. 7780 − 3500 =
		// 4280, taxed at 10% less 105, gives 323, and 7780 − 323 = 7457. The employer rates sum to
		// 44.3%, which is 4430.
		assertShown(details, R.id.tvArea, "北京\t\t", R.id.tvWage, "税前工资：7780.0\t\t",
				R.id.tvCapNumber, "社保基数上限：12603", R.id.tvTax, "个人所得税：323.0",
				R.id.tvRemain, "税后工资：7457.0",
				R.id.tvPension_p, "8%  ", R.id.tvPension_p1, "800.0",
				R.id.tvHealth_p, "2%  ", R.id.tvHealth_p1, "200.0",
				R.id.tvUnemployment_p, "0.2%  ", R.id.tvUnemployment_p1, "20.0",
				R.id.tvHousingFund_p, "12%  ", R.id.tvHousingFund_p1, "1200.0",
				R.id.tvTotal_p, "22.2%  ", R.id.tvTotal_p1, "2220.0",
				R.id.tvPension_e, "20%  ", R.id.tvPension_e1, "2000.0",
				R.id.tvHealth_e, "10%  ", R.id.tvHealth_e1, "1000.0",
				R.id.tvUnemployment_e, "1%  ", R.id.tvUnemployment_e1, "100.0",
				R.id.tvInjury_e, "0.5%  ", R.id.tvInjury_e1, "50.0",
				R.id.tvMaternity_e, "0.8%  ", R.id.tvMaternity_e1, "80.0",
				R.id.tvHousingFund_e, "12%  ", R.id.tvHousingFund_e1, "1200.0",
				R.id.tvTotal_e, "44.3%  ", R.id.tvTotal_e1, "4430.0");
	}

	@Test
	public void calculateAboveTheCapChargesOnTheCap() {
		chooseArea(0);
		TaxCalculatorDetails details = calculate(R.id.btn_key_2, R.id.btn_key_0, R.id.btn_key_00,
				R.id.btn_key_0);
		// Above the cap of 12603 the rates apply to the cap: 8% gives 1008.24 and 22.2% gives
		// 2797.87. So 20000 − 2797.87 = 17202.13, and 17202.13 − 2420.53 = 14781.6.
		assertShown(details, R.id.tvWage, "税前工资：17202.13\t\t",
				R.id.tvTax, "个人所得税：2420.53", R.id.tvRemain, "税后工资：14781.6",
				R.id.tvPension_p1, "1008.24", R.id.tvHealth_p1, "252.06",
				R.id.tvUnemployment_p1, "25.21", R.id.tvHousingFund_p1, "1512.36",
				R.id.tvTotal_p1, "2797.87", R.id.tvPension_e1, "2520.6",
				R.id.tvHealth_e1, "1260.3", R.id.tvUnemployment_e1, "126.03",
				R.id.tvInjury_e1, "63.02", R.id.tvMaternity_e1, "100.82",
				R.id.tvHousingFund_e1, "1512.36", R.id.tvTotal_e1, "5583.13");
	}

	@Test
	public void calculateNeedsAnAmountAndAnArea() {
		mMain.findViewById(R.id.btn_cal_tax).performClick();
		// An empty amount is checked before the area, and neither case starts an activity.
		assertEquals("请输入您的月收入总额.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mMain).getNextStartedActivity());

		mMain.findViewById(R.id.btn_key_5).performClick();
		mMain.findViewById(R.id.btn_cal_tax).performClick();
		assertEquals("请选择您所在的城市.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mMain).getNextStartedActivity());
	}

	@Test
	public void taxBandsIncludeTheirUpperEdgeAndStartAboveTheThreshold() {
		// 3500 pays nothing, so the threshold itself is free; 3600 pays 3% of 100. 5000 pays 3% of
		// 1500, so 1500 stays in the first band, and 8000 pays 10% of 4500 less 105.
		double[][] wageAndTax = { { 3000, 0 }, { 3500, 0 }, { 3600, 3 }, { 5000, 45 },
				{ 8000, 345 }, { 12500, 1245 }, { 103500, 31495 } };
		for (double[] pair : wageAndTax) {
			HashMap<String, Double> tax = TaxCalculatorUtils.taxCal(pair[0]);
			assertEquals("wage " + pair[0], pair[1], tax.get("new_tax"), 1e-9);
			// old_tax is 0 for every wage here.
			assertEquals(0, tax.get("old_tax"), 0);
		}
	}
}
