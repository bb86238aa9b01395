/*
 * Shows the app name and installed version on an about screen, with a back button that closes it.
 * The version comes from the package manager's record for this app's own package.
 */
package com.sylera.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sylera.method.BaseActivity;
import com.sylera.utils.CrashApplication;
import com.zaltelix.categoryId_12.R;

/**
 * 关于界面 */

public class AboutUsActivity extends BaseActivity {
	private TextView abouts_name;
	private TextView abouts_versions;
	private ImageButton ib_back;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(R.layout.aboutus_layout);
	}

	@Override
	protected void loadData() {
		CrashApplication.addActivity(this);
		abouts_name = (TextView) findViewById(R.id.abouts_name);
		abouts_versions = (TextView) findViewById(R.id.abouts_versions);
		// The version is read from this app's own package record. If that lookup throws
		// NameNotFoundException, the stack trace is printed and neither the name nor the version
		// text is set.
		try {
			String packageName = getPackageName();
			PackageManager packageManager = getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			String versionName = packageInfo.versionName;
			abouts_name.setText(getResources().getString(R.string.app_name));
			// The result is "当前版本 V" followed by the versionName, e.g. "当前版本 V2.1" for versionName
			// "2.1".
			abouts_versions.setText("当前版本 V"+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ib_back = (ImageButton) findViewById(R.id.imageButton_aboutus_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
