/*
 * Shows a fixed about text and the installed version name, and its back button closes the screen.
 */
package com.leo.kang.tax;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TextView tvAbout = (TextView) findViewById(R.id.tvAboutMsg);	
		tvAbout.append("This application can help you to calculator tax and Insurance. \n");		
		tvAbout.append("If you have a mobile phone which based on Android OS 1.6 ");
		tvAbout.append("and later version, you can run this application.\n");
		tvAbout.append("If there is anything unclear, please feel free to email me with the follwoing email address:");
		
		TextView tvVersion = (TextView) findViewById(R.id.tvVersion);
		// Shows an empty string when the package has no version name or the lookup throws, since
		// getAppVersionName never returns null.
		tvVersion.setText(CommonUtils.getAppVersionName(this));
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void btn_back(View view) {
		finish();
	}

}
