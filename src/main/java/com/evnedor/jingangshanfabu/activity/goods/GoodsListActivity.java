/*
 * Lists the goods of one category with pull-down refresh and pull-up paging, and opens a tapped
 * item in GoodsDetailActivity. Both pulls send a "down" or "up" tag with the request, and the
 * handler uses it to replace or append. The category id comes from the intent.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.GoodsAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一分类的商品，下拉刷新、上拉加载更多
 */
public class GoodsListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Taken from the "GoodsType" extra and sent with every page request.
	 */
	private String goodsType;
	private List<GoodsModel> goods = new ArrayList<GoodsModel>();
	private GoodsAdapter adapter;
	private PullToRefreshListView lvGoods;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// The refresh spinner is stopped whatever the outcome.
			lvGoods.onRefreshComplete();
			if (msg.what == 1) {
				// obj带回load_static：down为刷新，up为加载更多
				if ("down".equals(msg.obj)) {
					goods.clear();
				}
				// Appends after the optional clear, so "up" replies extend the list.
				goods.addAll((List<GoodsModel>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(GoodsListActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list);
		goodsType = getIntent().getStringExtra("GoodsType");
		((TextView) findViewById(R.id.goods_list_title)).setText(getIntent().getStringExtra("GoodsTypeName"));
		lvGoods = (PullToRefreshListView) findViewById(R.id.goods_list);
		lvGoods.setMode(PullToRefreshBase.Mode.BOTH);
		lvGoods.setOnRefreshListener(this);
		adapter = new GoodsAdapter(this, goods);
		lvGoods.setAdapter(adapter);
		lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
				// getItemAtPosition skips the pull-to-refresh header, so the tapped row maps to
				// the right item.
				intent.putExtra("goodsId", ((GoodsModel) parent.getItemAtPosition(position)).getID());
				startActivity(intent);
			}
		});
		findViewById(R.id.goods_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The first load goes through the pull-down path, so the list starts from the beginning.
		onPullDownToRefresh(lvGoods);
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Always asks for the first page, with offset "0".
		get_GoodsType_GoodsList(this, GoodsAPI.API_GOODS_GOODSTYEP_GOODSLIST_URL, "10", "0", goodsType, "56", "1", "0", "0", "down",
				new Messenger(handler));
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The offset is the number of items held. For example, 10 items shown gives "10", asking
		// for the rows after them.
		get_GoodsType_GoodsList_UP(this, GoodsAPI.API_GOODS_GOODSTYEP_GOODSLIST_UP_URL, "10", String.valueOf(goods.size()), "0", goodsType,
				"56", "1", "0", "0", "up", new Messenger(handler));
	}
}
