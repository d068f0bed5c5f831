/*
 * Fills two channel grids, "mine" and "other", from stored user channels and the full channel
 * list. The user can move channels between the grids and reorder "mine"; its order is saved on
 * leaving. Stored channels go into "mine" first, and their ids are recorded in ids. add then sorts
 * the full list, taken from MyApplication.list or fetched and delivered to handler. The
 * long-click, touch listener and adapter hide position work together to drag an item within
 * "mine". onBackPressed replaces the stored rows with the current order of "mine".
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.news.DragGridBaseAdapter;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserChannelModel;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.util.Assistant;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 频道管理：我的频道（存储的Assistant.NEWS_PARENTER下的UserChannelModel，没有时为MyApplication.list全部）与
 * MyApplication.list中的其余频道，点击在两者间移动，长按拖动排序。返回时存为UserChannelModel，
 * 除非从首页菜单进入（IndexNewsActivity.TypeGo为"index"），再打开NewsActivityTab。
 */
public class PinDaoActivity extends BaseActivity {
	private ChannelAdapter mine, other;
	private GridView mineGrid;
	/** 正在拖动的位置，-1为没有拖动 */
	private int drag = -1;
	/**
	 * The stored channels read in onCreate; add uses their emptiness to decide whether every
	 * channel belongs to "mine".
	 */
	private List<UserChannelModel> rows;
	/**
	 * Ids of the stored channels; add uses them to keep those channels out of "other", so no
	 * channel appears in both grids.
	 */
	private final Set<String> ids = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pindao);
		mine = new ChannelAdapter();
		other = new ChannelAdapter();
		rows = getHelper().get_user_channe().queryForEq("parentId", Assistant.NEWS_PARENTER);
		for (UserChannelModel u : rows) {
			// Each stored row is copied into a NewsChannelModel, so both grids hold one model type
			// and move can pass items between them.
			NewsChannelModel n = new NewsChannelModel();
			n.setID(u.getID());
			n.setChannelName(u.getChannelName());
			n.setImageUrl(u.getImageUrl());
			n.setIsHtml(u.getIsHtml());
			n.setChannelUrl(u.getChannelUrl());
			mine.list.add(n);
			ids.add(u.getID());
		}
		// When the full list is already held, channels are added at once. Otherwise the grids
		// start with only the stored channels, and handler adds the rest later.
		if (MyApplication.list != null) {
			add(MyApplication.list);
		} else {
			get_news_lanmu(this, "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList", "56",
					Assistant.NEWS_PARENTER, "1", new Messenger(handler));
		}
		mineGrid = (GridView) findViewById(R.id.pindao_mine);
		GridView otherGrid = (GridView) findViewById(R.id.pindao_other);
		mineGrid.setAdapter(mine);
		otherGrid.setAdapter(other);
		mineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				move(mine, other, position);
			}
		});
		otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				move(other, mine, position);
			}
		});
		mineGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long click starts a drag: the pressed cell turns invisible, and the touch
				// listener handles movement until release.
				drag = position;
				mine.setHideItem(position);
				return true;
			}
		});
		mineGrid.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// With no drag in progress, touches go to the grid for normal scrolling and
				// clicks.
				if (drag < 0) {
					return false;
				}
				// pointToPosition gives the cell under the finger, or INVALID_POSITION over gaps.
				int p = mineGrid.pointToPosition((int) event.getX(), (int) event.getY());
				if (event.getAction() == MotionEvent.ACTION_MOVE && p != AdapterView.INVALID_POSITION && p != drag) {
					// The item moves one cell each time the finger reaches a new cell, and the
					// hidden cell follows it. For example, dragging from 0 across cells 1 and 2
					// calls reorderItems(0,1), then (1,2).
					mine.reorderItems(drag, p);
					mine.setHideItem(p);
					drag = p;
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					// Release or cancel makes every cell visible again and ends the drag.
					mine.setHideItem(-1);
					drag = -1;
				}
				// Consuming every event during a drag stops the grid from scrolling or firing a
				// click on release.
				return true;
			}
		});
		findViewById(R.id.pindao_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/** MyApplication.list为null时，该上级栏目请求的回复（1）：补入频道 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 1 is handled; any other reply leaves both grids as they are.
			if (msg.what == 1) {
				add((List<NewsChannelModel>) msg.getData().getParcelableArrayList("list").get(0));
				mine.notifyDataSetChanged();
				other.notifyDataSetChanged();
			}
		}
	};

	/** 没有存储的频道时全部为我的频道，否则未存储的进入其余频道 */
	private void add(List<NewsChannelModel> channels) {
		for (NewsChannelModel n : channels) {
			// rows does not change inside the loop. With no stored rows, every channel goes to
			// "mine" in list order.
			if (rows.isEmpty()) {
				mine.list.add(n);
			} else if (!ids.contains(n.getID())) {
				other.list.add(n);
			}
		}
	}

	private void move(ChannelAdapter from, ChannelAdapter to, int position) {
		// The clicked item is added to the end of the target grid.
		to.list.add(from.list.remove(position));
		from.notifyDataSetChanged();
		to.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		RuntimeExceptionDao<UserChannelModel, String> dao = getHelper().get_user_channe();
		// All stored rows for this parent are deleted first, so channels moved out of "mine"
		// disappear and the rest are written again.
		dao.delete(dao.queryForEq("parentId", Assistant.NEWS_PARENTER));
		for (int i = 0; i < mine.list.size(); i++) {
			// Each channel is saved with its 1-based index as a string; the third cell gets "3".
			dao.createOrUpdate(new UserChannelModel(mine.list.get(i), String.valueOf(i + 1), Assistant.NEWS_PARENTER));
		}
		// TypeGo is a shared static. It is cleared afterwards, so a later visit that does not come
		// from the index menu opens the tab screen again.
		if (!"index".equals(IndexNewsActivity.TypeGo)) {
			startActivity(new Intent(this, NewsActivityTab.class));
		}
		IndexNewsActivity.TypeGo = "";
		finish();
	}

	/**
	 * Adapter for either grid. list is the channel order itself, and hide marks the one cell drawn
	 * invisible while it is dragged, or -1 for none.
	 */
	class ChannelAdapter extends BaseAdapter implements DragGridBaseAdapter {
		final List<NewsChannelModel> list = new ArrayList<NewsChannelModel>();
		private int hide = -1;

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as TextViews, so every property, including visibility, is
			// set again on each call.
			TextView tv = convertView == null ? new TextView(PinDaoActivity.this) : (TextView) convertView;
			tv.setText(list.get(position).getChannelName());
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, 24, 0, 24);
			tv.setBackgroundResource(R.drawable.btn_row);
			tv.setVisibility(position == hide ? View.INVISIBLE : View.VISIBLE);
			return tv;
		}

		@Override
		public void reorderItems(int oldPosition, int newPosition) {
			// Removing, then inserting, shifts the cells between the two positions by one; for
			// example, [A,B,C] with (0,2) becomes [B,C,A].
			list.add(newPosition, list.remove(oldPosition));
			notifyDataSetChanged();
		}

		@Override
		public void setHideItem(int hidePosition) {
			hide = hidePosition;
			notifyDataSetChanged();
		}
	}
}
