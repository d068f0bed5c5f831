/*
 * Keeps a history of pushes that opened a screen, lists it newest first, and reopens the same
 * screen when a row is tapped. keep() appends a screen/content/time record to the JSON array
 * stored as "list" in the private "XGPush" preferences. onCreate reads that array into the pushes
 * field and builds the rows in reverse order. The click listener maps a row back to its record and
 * rebuilds the Intent, with the custom content as string extras.
 */
package com.evnedor.jingangshanfabu.xinge.push;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.tencent.android.tpush.XGPushClickedResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 收到的推送消息（打开过页面的推送，新的在前），点击按推送的自定义内容再次打开该页面 */
public class PushListActivity extends BaseActivity {
	/**
	 * Records in stored order, oldest first; the list shows them reversed, so a row position maps
	 * to index length - 1 - position.
	 */
	private JSONArray pushes;

	/** 推送打开页面时记下：页面类名、自定义内容、时间 */
	public static void keep(Activity activity, XGPushClickedResult click) {
		SharedPreferences sp = activity.getSharedPreferences("XGPush", MODE_PRIVATE);
		try {
			// The whole array is read, appended and written back; a missing key starts from an
			// empty array.
			JSONArray list = new JSONArray(sp.getString("list", "[]"));
			list.put(new JSONObject().put("screen", activity.getClass().getName())
					.put("content", click.getCustomContent())
					.put("time", DateFormat.format("yyyy-MM-dd HH:mm", System.currentTimeMillis()).toString()));
			sp.edit().putString("list", list.toString()).commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing or unparsable content value gives an empty object, so the title falls back to 推送消息
	 * and the tap adds no extras.
	 */
	private static JSONObject content(JSONObject push) {
		try {
			return new JSONObject(push.optString("content"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_list);
		findViewById(R.id.push_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		try {
			pushes = new JSONArray(getSharedPreferences("XGPush", MODE_PRIVATE).getString("list", "[]"));
			for (int i = pushes.length() - 1; i >= 0; i--) {
				JSONObject p = pushes.getJSONObject(i);
				Map<String, String> row = new HashMap<String, String>();
				row.put("title", content(p).optString("title", "推送消息"));
				row.put("time", p.getString("time"));
				rows.add(row);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.push_list);
		list.setEmptyView(findViewById(R.id.push_empty));
		list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "title", "time" },
				new int[] { android.R.id.text1, android.R.id.text2 }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// With 3 records, row 0 is index 2, the newest.
					JSONObject p = pushes.getJSONObject(pushes.length() - 1 - position);
					JSONObject content = content(p);
					Intent intent = new Intent().setClassName(PushListActivity.this, p.getString("screen"));
					for (Iterator<String> keys = content.keys(); keys.hasNext();) {
						String key = keys.next();
						intent.putExtra(key, content.getString(key));
					}
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
