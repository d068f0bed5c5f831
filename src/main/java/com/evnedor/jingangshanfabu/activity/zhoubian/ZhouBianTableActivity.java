/*
 * Displays the name, address, phone and coordinates of a place, read from static fields of
 * ZhouBianDetailActivity. Those fields must be filled before this screen opens; a null LATLNG
 * throws when the position line is built. Back finishes the screen. Dial opens the dialer with
 * "tel:" plus the phone number, which lets the user confirm rather than placing the call.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;

/**
 * 周边地点详情：名称、地址、电话、位置取自ZhouBianDetailActivity的静态字段（列表行或地图标注写入），可拨打电话
 */
public class ZhouBianTableActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhoubian_table);
		((TextView) findViewById(R.id.tvName)).setText(ZhouBianDetailActivity.NAME);
		((TextView) findViewById(R.id.tvAddress)).setText("地址：" + ZhouBianDetailActivity.ADDRESS);
		((TextView) findViewById(R.id.tvPhone)).setText("电话：" + ZhouBianDetailActivity.PHONE);
		((TextView) findViewById(R.id.tvPosition)).setText("位置：" + ZhouBianDetailActivity.LATLNG.latitude + ", "
				+ ZhouBianDetailActivity.LATLNG.longitude);
		// Back just finishes, returning to whichever screen set the static fields.
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// ACTION_DIAL only prefills the number and needs no call permission, unlike ACTION_CALL.
		findViewById(R.id.btnDial).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ZhouBianDetailActivity.PHONE)));
			}
		});
	}
}
