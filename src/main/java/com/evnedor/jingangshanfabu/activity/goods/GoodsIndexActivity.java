/*
 * Shop home page: a grid of goods categories, a list of featured goods, and a name search.
 * Category and goods data arrive through typeHandler and goodsHandler. Searches reuse
 * goodsHandler, so results replace the featured goods in the same list. A category tap opens
 * GoodsListActivity with that category's id and name, and a goods tap opens GoodsDetailActivity
 * with its id.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.GoodsAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsTypeModel;
import com.evnedor.util.HttpUtils_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页：商品分类、首页商品、按名称搜索
 */
public class GoodsIndexActivity extends BaseActivity {
	/**
	 * Replaced wholesale by the category reply. Grid positions index into it.
	 */
	private List<GoodsTypeModel> types = new ArrayList<GoodsTypeModel>();
	private List<GoodsModel> goods = new ArrayList<GoodsModel>();
	private GoodsAdapter adapter;
	private GridView gvTypes;
	private EditText etSearch;

	private Handler typeHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The grid click reads this same list, so names and ids stay aligned by position.
				types = (List<GoodsTypeModel>) msg.getData().getParcelableArrayList("list").get(0);
				List<String> names = new ArrayList<String>();
				for (GoodsTypeModel t : types) {
					names.add(t.getTypeName());
				}
				// The grid shows only category names, in reply order.
				gvTypes.setAdapter(new ArrayAdapter<String>(GoodsIndexActivity.this, android.R.layout.simple_list_item_1, names));
			}
		}
	};

	private Handler goodsHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The list is cleared even when the request fails, so a failed search leaves it empty.
			goods.clear();
			if (msg.what == 1) {
				goods.addAll((List<GoodsModel>) msg.getData().getParcelableArrayList("list").get(0));
			} else {
				Toast.makeText(GoodsIndexActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_index);
		gvTypes = (GridView) findViewById(R.id.goods_types);
		etSearch = (EditText) findViewById(R.id.goods_search_word);
		ListView lvGoods = (ListView) findViewById(R.id.goods_list);
		adapter = new GoodsAdapter(this, goods);
		lvGoods.setAdapter(adapter);
		lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsIndexActivity.this, GoodsDetailActivity.class);
				// This is a plain ListView with no header, so position indexes goods directly.
				intent.putExtra("goodsId", goods.get(position).getID());
				startActivity(intent);
			}
		});
		gvTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsIndexActivity.this, GoodsListActivity.class);
				intent.putExtra("GoodsType", types.get(position).getID());
				intent.putExtra("GoodsTypeName", types.get(position).getTypeName());
				startActivity(intent);
			}
		});
		findViewById(R.id.goods_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String word = etSearch.getText().toString().trim();
				// A trimmed empty search only shows a toast and sends no request.
				if (word.length() == 0) {
					Toast.makeText(GoodsIndexActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
					return;
				}
				// The word passes through HttpUtils_2.Encoded. The results go to goodsHandler and
				// replace the featured goods.
				get_Search_GoodsList(GoodsIndexActivity.this, GoodsAPI.API_GOODS_SEARCH_GOODSLIST_URL, HttpUtils_2.Encoded(word), "56", "1",
						new Messenger(goodsHandler));
			}
		});
		findViewById(R.id.goods_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// Both requests start together. Because a search shares goodsHandler with the featured
		// goods, whichever reply comes last is what the list shows.
		get_GoodsAllType(this, GoodsAPI.API_GOODS_GOODSTYPE_URL, new String[] { "0", "1" }, "56", new Messenger(typeHandler));
		get_GoodsIndex(this, GoodsAPI.API_GOODS_GOODSINDEX_URL, "10", "56", "1", new Messenger(goodsHandler));
	}
}
