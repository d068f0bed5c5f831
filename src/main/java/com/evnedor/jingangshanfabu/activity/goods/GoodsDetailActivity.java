/*
 * Shows one item of goods and its comments, and lets a logged-in user post a comment. The item id
 * from the intent drives three requests: the detail, the comment list and new comments.
 * detailHandler fills the views from the first returned model. commHandler serves both the comment
 * list reply (what 1) and the post reply (what 2), and after a post it asks for the list again.
 */
package com.evnedor.jingangshanfabu.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.GoodsAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.goods.GoodsCommModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情及评论
 */
public class GoodsDetailActivity extends BaseActivity {
	/**
	 * Read from the "goodsId" extra and reused by every request on this page.
	 */
	private String goodsId;
	private EditText etComment;

	private Handler detailHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				Toast.makeText(GoodsDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first model in the returned list is displayed.
			GoodsModel g = ((List<GoodsModel>) msg.getData().getParcelableArrayList("list").get(0)).get(0);
			((TextView) findViewById(R.id.goods_title)).setText(g.getTitle());
			((TextView) findViewById(R.id.goods_price)).setText("￥" + g.getPrice());
			((TextView) findViewById(R.id.goods_content)).setText(g.getContent());
			ImageLoader.getInstance().displayImage(g.getPicUrl(), (ImageView) findViewById(R.id.goods_pic));
		}
	};

	private Handler commHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each row reads as nickname, a full-width colon, then the comment text.
				List<String> rows = new ArrayList<String>();
				for (GoodsCommModel c : (List<GoodsCommModel>) msg.getData().getParcelableArrayList("list").get(0)) {
					rows.add(c.getUserNickName() + "：" + c.getCommentContent());
				}
				((ListView) findViewById(R.id.goods_comments)).setAdapter(new ArrayAdapter<String>(GoodsDetailActivity.this,
						android.R.layout.simple_list_item_1, rows));
				break;
			case 2:
				// 评论成功后重新读取评论
				Toast.makeText(GoodsDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				etComment.setText("");
				getComments();
				break;
			default:
				// Any other what value carries an error text in obj.
				Toast.makeText(GoodsDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		goodsId = getIntent().getStringExtra("goodsId");
		etComment = (EditText) findViewById(R.id.goods_comm_word);
		findViewById(R.id.goods_comm_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = etComment.getText().toString().trim();
				// Read at click time, so a login done in between is picked up.
				UserInfoModel user = Assistant.getUserInfoByOrm(GoodsDetailActivity.this);
				// The empty check comes first, so blank text never sends the user to the login
				// screen.
				if (content.length() == 0) {
					Toast.makeText(GoodsDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else if (user == null) {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
				} else {
					// The text passes through HttpUtils_2.Encoded before it is sent. The remaining
					// array values are passed as they stand.
					inset_GoodsCommList(GoodsDetailActivity.this, GoodsAPI.API_GOODS_GOODSCOMM_INSERT_URL,
							new String[] { HttpUtils_2.Encoded(content), "0", user.getUserGUID(), goodsId, "5" }, new Messenger(commHandler));
				}
			}
		});
		findViewById(R.id.goods_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The two requests run independently. Their replies go to different handlers and views, so
		// the order in which they arrive does not matter.
		get_GoodsDetail(this, GoodsAPI.API_GOODS_GOODSDETAIL_URL, goodsId, "1", new Messenger(detailHandler));
		getComments();
	}

	private void getComments() {
		// Also called after a successful post to reload the list.
		get_GoodsCommList(this, GoodsAPI.API_GOODS_GOODSCOMMLIST_URL, new String[] { "10", goodsId, "1" }, new Messenger(commHandler));
	}
}
