/*
 * Shows the about screen, with a back button and the version name read from this package's own
 * PackageInfo.
 */
package com.evnedor.jingangshanfabu.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// If the package lookup throws, the exception is only printed and the version label keeps
		// its text from the layout.
		try {
			((TextView) findViewById(R.id.txtVersion)).setText("版本号："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
