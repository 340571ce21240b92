/*
 * Runs the calculator screen. A custom keypad edits an amount in one field, and a second field
 * mirrors it as text from ChineseUpperCaser. The area button starts TaxRateGrid for a result that
 * fills mArea, mTotal and mId. The calculate key then passes those values, with the parsed amount,
 * to TaxCalculatorDetails. A popup menu kept in PopupMenu's static fields is built in onCreate,
 * rebuilt for this activity in onResume when needed, and released in onDestroy; onClick dismisses
 * it before handling any key.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sitinspring.cuc.ChineseUpperCaser;

import net.youmi.android.AdManager;
import net.youmi.android.appoffers.YoumiOffersManager;

public class Main extends Activity implements View.OnClickListener {

	private EditText etInput,etInputChinese;
	private Button btn_select_area;
	private Button btn_key_0;
	private Button btn_key_1;
	private Button btn_key_2;
	private Button btn_key_3;
	private Button btn_key_4;
	private Button btn_key_5;
	private Button btn_key_6;
	private Button btn_key_7;
	private Button btn_key_8;
	private Button btn_key_9;
	private Button btn_key_00;
	private Button btn_key_dot;
	private Button btn_key_c;
	private Button btn_key_del;
	private Button btn_cal_tax;

	/**
	 * Holds etInput's text as read at the start of onClick and is refreshed at its end. The zero
	 * checks, length caps and the dot, 0 and 00 cases test this copy, not the field's current
	 * text.
	 */
	private String mText;
	private Intent mIntent;
	/**
	 * Stays null until TaxRateGrid returns a result; while it is null the calculate key only shows
	 * a toast.
	 */
	private String mArea;
	/**
	 * The percentage returned with the chosen area; it appears in the area button's label and is
	 * forwarded to the details screen.
	 */
	private double mTotal;
	private int mId;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main);
		initControl();	
		PopupMenu.initPopupWindow(this);
		mText = "";
		
	}

	

	@Override
	protected void onResume() {
		
		
		super.onResume();
		// Back from TaxCalculatorDetails the static popup is still the one it built; take it back.
		if (PopupMenu.mView.getContext() != this)
			PopupMenu.initPopupWindow(this);
	}

	@Override
	protected void onDestroy() {
		// The popup is static: let go of it with this activity, or it keeps it alive.
		if (PopupMenu.mView.getContext() == this) {
			PopupMenu.mView = null;
			PopupMenu.mPopupWindow = null;
		}
		super.onDestroy();
	}

	// 有米所需代码
	static {
		// Runs once when the class is loaded, before any Main instance exists.
		AdManager.init("YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
	}

	private void initControl() {
		etInput = (EditText) findViewById(R.id.edInput);
		etInput.setText("");
		etInputChinese = (EditText) findViewById(R.id.edInputChinese);
		
		btn_key_1 = (Button) findViewById(R.id.btn_key_1);
		Log.i("devtag", btn_key_1.getText().toString());
		btn_key_1.setOnClickListener(this);
		btn_key_2 = (Button) findViewById(R.id.btn_key_2);
		btn_key_2.setOnClickListener(this);
		btn_key_3 = (Button) findViewById(R.id.btn_key_3);
		btn_key_3.setOnClickListener(this);
		btn_key_4 = (Button) findViewById(R.id.btn_key_4);
		btn_key_4.setOnClickListener(this);
		btn_key_5 = (Button) findViewById(R.id.btn_key_5);
		btn_key_5.setOnClickListener(this);
		btn_key_6 = (Button) findViewById(R.id.btn_key_6);
		btn_key_6.setOnClickListener(this);
		btn_key_7 = (Button) findViewById(R.id.btn_key_7);
		btn_key_7.setOnClickListener(this);
		btn_key_8 = (Button) findViewById(R.id.btn_key_8);
		btn_key_8.setOnClickListener(this);
		btn_key_9 = (Button) findViewById(R.id.btn_key_9);
		btn_key_9.setOnClickListener(this);
		btn_key_0 = (Button) findViewById(R.id.btn_key_0);
		btn_key_0.setOnClickListener(this);
		btn_key_00 = (Button) findViewById(R.id.btn_key_00);
		btn_key_00.setOnClickListener(this);
		btn_key_dot = (Button) findViewById(R.id.btn_key_dot);
		btn_key_dot.setOnClickListener(this);
		btn_key_c = (Button) findViewById(R.id.btn_key_c);
		btn_key_c.setOnClickListener(this);
		btn_key_del = (Button) findViewById(R.id.btn_key_del);
		btn_key_del.setOnClickListener(this);
		// Returning false leaves the long press unhandled, so a click may still follow on release.
		// A delete on the already empty field then changes nothing.
		btn_key_del.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				etInput.setText("");
				return false;
			}
		});
		btn_cal_tax = (Button) findViewById(R.id.btn_cal_tax);
		btn_cal_tax.setOnClickListener(this);
		btn_select_area = (Button) findViewById(R.id.btn_select_area);
		btn_select_area.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This depends on PopupMenu.initPopupWindow having run in onCreate; otherwise mPopupWindow
		// is not set.
		if(PopupMenu.mPopupWindow.isShowing())
		{
			PopupMenu.mPopupWindow.dismiss();
		}
		mText = etInput.getText().toString();
	
		
		// An entry that parses to zero is collapsed: "000" becomes "0" and "0.00" becomes "0.".
		if (!TextUtils.isEmpty(mText) && !mText.contains(".") && Double.parseDouble(mText) == 0)	{			
			etInput.setText("0");
		}
		
		if (!TextUtils.isEmpty(mText) && mText.contains(".") && Double.parseDouble(mText) == 0)	{			
			etInput.setText("0.");
		}
		
		//去除开头的0
		if (!TextUtils.isEmpty(mText) && !mText.contains(".")) {			
			// Long.parseLong drops leading zeros from a whole-number entry, so "007" becomes "7"
			// before a digit key appends to the field.
			etInput.setText(String.valueOf(Long.parseLong(mText)));
		}
		
		//整数超过9位时，不再接受数字输入
		if ((!TextUtils.isEmpty(mText) && !mText.contains(".")) && (isNumberButton(v.getId())) && (Double.parseDouble(mText) != 0) && (mText.length() > 9)) {
			return;
		}
		//小数超过10位时，不再接受数字输入
		if ((!TextUtils.isEmpty(mText) && mText.contains(".")) && (isNumberButton(v.getId())) && (Double.parseDouble(mText) != 0) && (mText.length() > 10)) {
			return;
		}
		
		switch (v.getId()) {
		case (R.id.btn_key_1): {
			etInput.setText(etInput.getText().append("1"));
			break;
		}
		case (R.id.btn_key_2): {
			etInput.setText(etInput.getText().append("2"));
			break;
		}
		case (R.id.btn_key_3): {
			etInput.setText(etInput.getText().append("3"));
			break;
		}
		case (R.id.btn_key_4): {
			etInput.setText(etInput.getText().append("4"));
			break;
		}
		case (R.id.btn_key_5): {
			etInput.setText(etInput.getText().append("5"));
			break;
		}
		case (R.id.btn_key_6): {
			etInput.setText(etInput.getText().append("6"));
			break;
		}
		case (R.id.btn_key_7): {
			etInput.setText(etInput.getText().append("7"));
			break;
		}
		case (R.id.btn_key_8): {
			etInput.setText(etInput.getText().append("8"));
			break;
		}
		case (R.id.btn_key_9): {
			etInput.setText(etInput.getText().append("9"));
			break;
		}
		case (R.id.btn_key_dot): {
			// A dot is added at most once and never to an empty entry, so the text never starts
			// with ".".
			if (!mText.contains(".") && mText.length() > 0) {
				etInput.setText(etInput.getText().append("."));
			}
			break;
		}
		case (R.id.btn_key_0): {
			// A lone "0", as read into mText, takes no further 0.
			if (mText.length() == 1 && mText.substring(0, 1).equals("0")) {
				return;
			}
			etInput.setText(etInput.getText().append("0"));
			break;
		}
		case (R.id.btn_key_00): {
			// Gives "0" on an empty or zero entry; otherwise appends both zeros, so "5" becomes
			// "500".
			if (mText.length() == 2 && mText.substring(0, 2).equals("00")) {
				return;
			}
			if (TextUtils.isEmpty(mText)) {
				etInput.setText("0");
				break;
			}
			
			if (!TextUtils.isEmpty(mText) && Double.parseDouble(mText) == 0)	{			
				etInput.setText("0");
				break;
			}
			etInput.setText(etInput.getText().append("00"));	
			break;
		}
		case (R.id.btn_key_c): {
			etInput.setText("");
			break;
		}
		case (R.id.btn_key_del): {
			String text = etInput.getText().toString();
			if (text.length() > 0) {
				text = text.substring(0, text.length() - 1);
				etInput.setText(text == null ? "" : text);
			}
			break;
		}
		case (R.id.btn_cal_tax): {
			//判断用户是否输入金额
			if(etInput.getText().toString().length() < 1){
				Toast.makeText(this, "请输入您的月收入总额.", Toast.LENGTH_SHORT).show();
				break ;
			}			
			if(mArea != null){		    	
				mIntent = new Intent(this, TaxCalculatorDetails.class);
		    	mIntent.putExtra("Area", mArea);
		    	mIntent.putExtra("Total", mTotal);
		    	mIntent.putExtra("Id", mId);
		    	// An entry ending in a dot still parses, so "12." gives 12.0.
		    	mIntent.putExtra("Wage", Double.parseDouble(etInput.getText().toString()));
				startActivity(mIntent);
			}else{
				Toast.makeText(this, "请选择您所在的城市.", Toast.LENGTH_SHORT).show();
			}			
			break;
		}
		case (R.id.btn_select_area): {
			mIntent = new Intent(this, TaxRateGrid.class);
			// Request code 0 is the one onActivityResult matches to read the chosen area.
			startActivityForResult(mIntent, 0);
			break;
		} 
		
		default:
			break;
		}
		
		// The early returns above skip this refresh, so the mirrored field is updated only when a
		// key is actually applied.
		mText = etInput.getText().toString();
		if(mText.length() > 0){
			etInputChinese.setText(new ChineseUpperCaser(mText).toString());
		}else{
			etInputChinese.setText("");
		}
	}

	/**
	 * Returns false only for the area, delete, clear and calculate buttons. Every other id,
	 * including dot, 0 and 00, counts as a number key.
	 */
	private boolean isNumberButton(int keyId){
		boolean result = true;
		switch (keyId) {
			case R.id.btn_select_area: {
				result = false;
				break;
			}
			case R.id.btn_key_del: {
				result = false;
				break;
			}
			case R.id.btn_key_c: {
				result = false;
				break;
			}
			case R.id.btn_cal_tax: {
				result = false;
				break;
			}
			default:break;
		}	
		return result;
	}	

	/**
	 * Toggles the shared popup, anchored below the tapped view.
	 */
	public void showMenu(View view) {
		if (PopupMenu.mPopupWindow.isShowing()) {
			PopupMenu.mPopupWindow.dismiss();	
		} else {
			PopupMenu.mPopupWindow.showAsDropDown(view);			
		}
	}
	
	
	public void btn_back(View view) {
		finish();
	}
	
	/**
	 * Dismisses the popup first so it does not stay open over the offers screen.
	 */
	public void showDownload(View view){
		if (PopupMenu.mPopupWindow.isShowing()) {
			PopupMenu.mPopupWindow.dismiss();	
		}
		YoumiOffersManager.showOffers(this, 1);
	}
	
	
	public void showShare(View v){		
		PopupMenu.showShare(this);
	}
	
	public void showHelp(View v){
		PopupMenu.showHelp(this);
	}
	
	/**
	 * Opens the about screen through PopupMenu.showAbout.
	 */
	public void showDialog(View v){	
		PopupMenu.showAbout(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a RESULT_OK reply to request 0 is read, so a cancelled pick keeps the previous
		// area, rate and id.
		if(resultCode == RESULT_OK){
			switch(requestCode){ 		      
				case 0:{
					Log.i("devtag", "RESULT_OK");
					mArea = intent.getStringExtra("Area");
					mTotal = intent.getDoubleExtra("Total", 0);
					mId = intent.getIntExtra("Id", 0);
			    	// The label joins the area name, a fixed Chinese phrase and the rate with
			    	// Java's double formatting, so a rate of 10.5 shows as "10.5%" and 22 as
			    	// "22.0%".
			    	btn_select_area.setText(mArea + " 五险一金 " + mTotal + "%");
			}      
					break;
			}
		}
	}

}
