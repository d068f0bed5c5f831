/*
 * Walks down the area hierarchy while listing each chosen area's questions. It first requests the
 * areas under "0" and shows their names. Tapping an area shows its name, loads its questions into
 * the list held by WenZhengAdapter, and requests its child areas, which replace the area list when
 * they arrive. The two requests run side by side and their replies land on separate handlers.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.wenzheng.WenZhengAdapter;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地区选择：从省开始逐级列出地区，选中一个地区显示它的问政和下一级地区
 */
public class ProvinceAreaActivity extends BaseActivity {
	/**
	 * Replaced only by a successful area reply and indexed by tap position, so it always matches
	 * the names shown.
	 */
	private List<Map<String, String>> areas = new ArrayList<Map<String, String>>();
	private List<WenZhengModel> questions = new ArrayList<WenZhengModel>();
	private ListView lvArea;
	private WenZhengAdapter adapter;

	private Handler areaHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// 最下一级没有数据，保留当前地区
			if (msg.what == 1) {
				areas = (List<Map<String, String>>) msg.getData().getParcelableArrayList("list").get(0);
				List<String> names = new ArrayList<String>();
				for (Map<String, String> a : areas) {
					names.add(a.get("AreaName"));
				}
				// A new adapter is built from the names, in the same order as areas.
				lvArea.setAdapter(new ArrayAdapter<String>(ProvinceAreaActivity.this, android.R.layout.simple_list_item_1, names));
			}
		}
	};

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Cleared on every reply, so a failure shows an empty question list rather than the
			// previous area's.
			questions.clear();
			if (msg.what == 1) {
				questions.addAll((List<WenZhengModel>) msg.getData().getParcelableArrayList("list").get(0));
			} else {
				Toast.makeText(ProvinceAreaActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			// The adapter holds this same list object, so it is cleared and refilled in place
			// rather than replaced.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_province_area);
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new WenZhengAdapter(this, questions);
		((ListView) findViewById(R.id.lvWenZheng)).setAdapter(adapter);
		lvArea = (ListView) findViewById(R.id.lvArea);
		lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The area is read at tap time, before the child-area reply replaces areas.
				Map<String, String> area = areas.get(position);
				((TextView) findViewById(R.id.txtAreaName)).setText(area.get("AreaName"));
				getAreaWenZheng(ProvinceAreaActivity.this, WenZhengAPI.WENZHENG_AREA_DOWN_LIST_URL, "10", "0", area.get("ID"), new Messenger(handler));
				getWenZhengLeaderByArea(ProvinceAreaActivity.this, WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API_URL, area.get("ID"), new Messenger(areaHandler));
			}
		});
		// The starting level is the areas under "0"; the same method later lists each tapped
		// area's children.
		getWenZhengLeaderByArea(this, WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API_URL, "0", new Messenger(areaHandler));
	}
}
