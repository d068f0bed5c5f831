/*
 * Shows the splash image while two requests keep it current, then routes onward after three
 * seconds. A URL cached in the OpenPic preferences is shown at once. In parallel a compare request
 * returns a number; only when it differs from the stored OpenPicNum is the image list fetched, and
 * its first URL is saved with that number and shown. The timer runs independently of both
 * requests: without the "setting" extra it opens the index screen, or the guide while the Lead
 * preference's done flag is false, and every launch then finishes.
 */
package com.evnedor.jingangshanfabu.activity.startpage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.widget.ImageView;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.StartPageAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.index.LeadActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 开机画面：显示站点的开机图片（图片有变化时才重新获取，图片缓存在本地），片刻后首次运行进入指南，
 * 否则进入首页；从设置进入（带setting）时只显示图片后关闭
 */
public class StartPageActivity extends BaseActivity {
	private ImageView imgStart;
	private SharedPreferences sp;
	private String randomNum;

	private Handler compareHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			// randomNum is read later by listHandler, and the list request is only sent from here,
			// so it is always set before that reply arrives.
			randomNum = list(msg).get(0);
			if (!randomNum.equals(sp.getString("OpenPicNum", ""))) {
				get_openpic_list(StartPageActivity.this, StartPageAPI.OPENPIC_LIST_API_URL, "56", "1", "1",
						new Messenger(listHandler));
			}
		}
	};

	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			// Number and URL are committed in one edit, so the stored number always matches the
			// stored URL; a failed list fetch saves nothing, and the next launch compares again.
			sp.edit().putString("OpenPicNum", randomNum).putString("OpenPicUrl", list(msg).get(0)).commit();
			show();
		}
	};

	@SuppressWarnings("unchecked")
	private static List<String> list(Message msg) {
		return (List<String>) msg.getData().getParcelableArrayList("list").get(0);
	}

	private void show() {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader.getInstance().displayImage(sp.getString("OpenPicUrl", ""), imgStart, options);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startpage);
		imgStart = (ImageView) findViewById(R.id.imgStart);
		sp = getSharedPreferences("OpenPic", Context.MODE_PRIVATE);
		// On first launch nothing is cached, so the image stays blank until the list reply
		// arrives.
		if (sp.contains("OpenPicUrl")) {
			show();
		}
		get_openpic_compare(this, StartPageAPI.OPENPIC_COMPARE_API_URL, "56", "1", "1", new Messenger(compareHandler));
		// The three-second delay does not wait for either request to answer.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (!getIntent().hasExtra("setting")) {
					boolean lead = getSharedPreferences("Lead", Context.MODE_PRIVATE).getBoolean("done", false);
					startActivity(new Intent(StartPageActivity.this, lead ? IndexNewsActivity.class : LeadActivity.class));
				}
				finish();
			}
		}, 3000);
	}
}
