/*
 * Runs the settings screen: two toggles stored in SharedPreferences (push registration under
 * XGFLAG/Flage, the wifi option under SPWifi/WifiFlag), rows that open other screens or dialogs, a
 * version check and a cache-size label. onCreate restores both toggles, reads the stored server
 * version from the first UpdateVersionModel row, shows the installed versionName and asks for the
 * package size through a hidden PackageManager method found by reflection. PkgSizeObserver
 * receives that size in a callback and writes it, formatted, to cacheNum. The version check hands
 * handler to AppUploadUtil, which must answer with message 100 carrying a Boolean.
 */
package com.evnedor.jingangshanfabu.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.startpage.StartPageActivity;
import com.evnedor.jingangshanfabu.db.UpdateVersionModel;
import com.evnedor.jingangshanfabu.index.LeadActivity;
import com.evnedor.jingangshanfabu.view.ZDYProgressDialog;
import com.evnedor.util.AppUploadUtil;
import com.evnedor.util.Assistant;
import com.evnedor.util.CommonTools;
import com.evnedor.util.DataCleanManager;
import com.evnedor.util.UpdateManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 系统设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These statics keep their values between openings of this screen while the process lives.
	 * WIFIFLAG holds "1" or "0"; it is saved in the preferences SPWifi/WifiFlag, which the home list
	 * reads and each opening of this screen reloads.
	 */
	public static String WIFIFLAG = "0";
	public static String NETSTATE = "0";
	/**
	 * Index into the size dialog items, 0 to 3. The default 1 is "中". NewsDetailActivity sets the
	 * article's scale from it.
	 */
	public static int FONTSIZE = 1;
	private ImageButton setting_return;
	private TextView app_banben, app_upload_xinxi;
	private ZDYProgressDialog dialog;
	private ToggleButton push_tog, tbWifi;
	/** 消息推送开关状态 */
	private String Flage;
	private AppUploadUtil app;
	/** 本地版本 */
	public static Float localVersion = 1.0F;
	/** 服务器返回版本 */
	public static Float serverVersion = 1.0F;
	private RuntimeExceptionDao<UpdateVersionModel, String> UpdateVersion;
	private UpdateVersionModel model;
	/**
	 * Preferences file XGFLAG; the push toggle listener writes Flage here as "1" or "0".
	 */
	private SharedPreferences sp;

	private TextView cacheNum;

	/**
	 * Written in the size callback and read by the Runnable it posts to the main thread.
	 */
	private long cachesize;

	/**
	 * Built during construction on the main thread, so handleMessage runs there. Only what 100 is
	 * handled, and it calls dismissDialog, so the check-update click must have created dialog
	 * before the reply arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				dialog.dismissDialog();
				// The reply must carry a Boolean in obj; unboxing a null obj throws
				// NullPointerException.
				boolean f = (Boolean) msg.obj;
				if (f) {
					UpdateManager update = new UpdateManager(
							SettingActivity.this,
							AppUploadUtil.getVersionModel());
					update.Update("2131296347",
							AppUploadUtil.getVersionModel().getDownLoadUrl());
				} else {
					Toast.makeText(SettingActivity.this, "已经是最新的版本",
							1000).show();
				}
				break;

			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		// On first run Flage is "", which the checks below treat as on, so push shows enabled
		// until the user turns it off.
		sp = this.getSharedPreferences("XGFLAG", Context.MODE_PRIVATE);
		Flage = sp.getString("Flage", "");
		push_tog = (ToggleButton) findViewById(R.id.setting_pushToggle);
		push_tog.setChecked(!"0".equals(Flage));
		WIFIFLAG = getSharedPreferences("SPWifi", Context.MODE_PRIVATE).getString("WifiFlag", "0");

		tbWifi = (ToggleButton) findViewById(R.id.tbWifi);
		// The state is restored before the listener is attached, so opening the screen does not
		// write the preference again.
		tbWifi.setChecked("1".equals(WIFIFLAG));
		tbWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// setChecked with the value the button already has does nothing, so this does not
				// fire the listener a second time.
				tbWifi.setChecked(isChecked);
				if (isChecked) {
					WIFIFLAG = "1";
				} else {
					WIFIFLAG = "0";
				}
				getSharedPreferences("SPWifi", Context.MODE_PRIVATE).edit().putString("WifiFlag", WIFIFLAG).commit();
				tbWifi.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
						: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			}
		});
		// The background is set here because the listener does not run for the restored state; any
		// value other than "1" shows the off image.
		if ("1".equals(WIFIFLAG)) {
			tbWifi.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnonimg);
		} else if ("0".equals(WIFIFLAG)) {
			tbWifi.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnoffimg);
		} else {
			tbWifi.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnoffimg);
		}
		if ("1".equals(Flage)) {
			push_tog.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnonimg);
		} else if ("0".equals(Flage)) {
			push_tog.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnoffimg);
		} else {
			push_tog.setBackgroundResource(R.drawable.dt_standard_setting_settingindex_btnonimg);
		}
		push_tog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				push_tog.setChecked(isChecked);
				if (isChecked) {
					// 当打开消息推送时
					XGPushManager.registerPush(getApplicationContext());
					// Stored as "1" or "0" and read back on the next opening to restore the toggle
					// and its image.
					sp.edit().putString("Flage", "1").commit();
				} else {
					XGPushManager.unregisterPush(getApplicationContext());
					sp.edit().putString("Flage", "0").commit();
				}
				push_tog.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
						: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			}
		});

		UpdateVersion = getHelper().get_UpdateVersion();
		try {
			getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);

			localVersion = Float.valueOf("1.0");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Skips the query when the table does not exist. If there is no row, model stays null and
		// the static serverVersion keeps its previous value, which may be from an earlier opening.
		if (UpdateVersion.isTableExists()) {
			List<UpdateVersionModel> queryForAll = UpdateVersion.queryForAll();
			if (queryForAll != null && queryForAll.size() > 0) {
				model = queryForAll.get(0);

			}
			if (model != null) {

				// parseFloat throws NumberFormatException on a non-numeric version text; "1.2"
				// gives 1.2f.
				serverVersion = Float.parseFloat(model.getVersionNo());
			}
		}

		RelativeLayout setting_font = (RelativeLayout) findViewById(R.id.setting_font);
		setting_font.setOnClickListener(this);
		RelativeLayout setting_fontsize = (RelativeLayout) findViewById(R.id.setting_fontsize);
		setting_fontsize.setOnClickListener(this);
		RelativeLayout setting_clean = (RelativeLayout) findViewById(R.id.setting_cleancache);
		setting_clean.setOnClickListener(this);
		RelativeLayout setting_check = (RelativeLayout) findViewById(R.id.setting_checkbtn);
		setting_check.setOnClickListener(this);
		RelativeLayout setting_feedback = (RelativeLayout) findViewById(R.id.setting_feedbackbtn);
		setting_feedback.setOnClickListener(this);
		RelativeLayout setting_score = (RelativeLayout) findViewById(R.id.setting_scorebtn);
		setting_score.setOnClickListener(this);
		RelativeLayout setting_recbtn = (RelativeLayout) findViewById(R.id.setting_recbtn);
		setting_recbtn.setOnClickListener(this);
		RelativeLayout setting_guide = (RelativeLayout) findViewById(R.id.setting_guidebtn);
		setting_guide.setOnClickListener(this);
		RelativeLayout setting_about = (RelativeLayout) findViewById(R.id.setting_aboutusbtn);
		setting_about.setOnClickListener(this);
		RelativeLayout setting_lookad = (RelativeLayout) findViewById(R.id.setting_return_ad);
		setting_lookad.setOnClickListener(this);
		setting_return = (ImageButton) findViewById(R.id.setting_return);
		setting_return.setOnClickListener(this);
		app_banben = (TextView) findViewById(R.id.app_banbenhao);
		app_upload_xinxi = (TextView) findViewById(R.id.app_upload_xinxi);
		PackageInfo packageInfo = null;
		try {
			packageInfo = getApplicationContext().getPackageManager()
					.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		String appVersionName = packageInfo.versionName;
		app_banben.setText("当前版本号："+appVersionName);

		// The notice row is made visible only when SP/isUpload equals "Upload"; the default ""
		// leaves it as the layout defines it.
		if ("Upload".equals(getSharedPreferences("SP", Context.MODE_PRIVATE).getString("isUpload", ""))) {
			app_upload_xinxi.setVisibility(View.VISIBLE);
		}
		cacheNum = (TextView) findViewById(R.id.setting_cacheNum);
		try {
			// Failures are only logged, so the screen still opens and the label keeps its layout
			// text.
			queryPacakgeSize("com.evnedor.jingangshanfabu");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_return:
			finish();
			break;
		// 系统设置-字体设置
		case R.id.setting_font:

			Intent intentFont = new Intent(SettingActivity.this,
					SetFontActivity.class);
			startActivity(intentFont);
			break;
		case R.id.setting_fontsize:// 根据不同的fontSize值来设置
			// The current FONTSIZE preselects an item, and picking one stores its index (0 to 3)
			// and closes the dialog. Cancel leaves the value unchanged. The value is not saved to
			// preferences here, so it lasts only while the process lives.
			new AlertDialog.Builder(SettingActivity.this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(new String[] { "小", "中", "大", "特大" },
							FONTSIZE, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									FONTSIZE = which;
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
			break;
		// 系统设置-清除缓存设置
		case R.id.setting_cleancache:
			cleancache();
			break;

		// 系统设置-查看启动页
		case R.id.setting_return_ad:
			Intent intent6 = new Intent(SettingActivity.this,
					StartPageActivity.class);
			intent6.putExtra("setting", "dfkda");
			startActivity(intent6);
			break;
		// 系统设置-检查更新
		case R.id.setting_checkbtn:
			if(Assistant.IsContectInterNet(this, true)){
				// The dialog is created and shown before AppUploadUtil starts, so the handler's
				// dismissDialog on message 100 has a dialog to close.
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在检查...");
				dialog.showDialog();
				app = new AppUploadUtil(SettingActivity.this, handler);
				app.updateVersion();
			}else{
				Toast.makeText(SettingActivity.this, "请检查网络！", 1000).show(); 
			}
			
			break;
		// 系统设置-意见反馈
		case R.id.setting_feedbackbtn:
			Intent intent2 = new Intent(SettingActivity.this,
					SetFeedback_Activity.class);
			startActivity(intent2);
			break;
		// 系统设置-评分
		case R.id.setting_scorebtn:
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intentpingfen = new Intent(Intent.ACTION_VIEW, uri);
			intentpingfen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intentpingfen);
			break;
		// 系统设置-推荐
		case R.id.setting_recbtn:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "好友分享");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"我的正在使用“"
							+ getString(R.string.app_name)
							+ "”，这是一款新媒体产品，该产品成熟、稳定、用户体验优良，建议你也安装一下，请到各大应用市场搜索“"
							+ getString(R.string.app_name) + "”下载使用。 ");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// createChooser asks the user to pick an app each time instead of using a default
			// sharing app.
			startActivity(Intent.createChooser(intent, getTitle()));
			break;
		// 系统设置-指南
		case R.id.setting_guidebtn:
			Intent i6 = new Intent();
			i6.setClass(SettingActivity.this, LeadActivity.class);
			startActivity(i6);
			break;
		// 系统设置-关于我们
		case R.id.setting_aboutusbtn:
			Intent intent5 = new Intent(SettingActivity.this,
					AboutUsActivity.class);
			startActivity(intent5);
			break;
		default:
			break;
		}

	}

	// 调用PackageManager的getPackageSizeInfo方法获取缓存
	public void queryPacakgeSize(String pkName) throws Exception {
		if (pkName != null) {
			PackageManager pm = getPackageManager();
			try {
				// The major part is the text before the first dot, and the minor part is the
				// single character after it. For example, "4.2.2" gives a1 = 4 and b1 = 2, and
				// "4.1" gives 4 and 1.
				String banben = CommonTools.getPhoneBanben();
				String banben2 = null;
				String b = null;
				int a1 = 0;
				int b1 = 0;
				if (banben.indexOf(".") != -1) {
					banben2 = banben.substring(0, banben.indexOf("."));
					b = banben.substring(banben.indexOf(".") + 1,
							banben.indexOf(".") + 2);
				}
				if (b != null && !"".equals(b)) {
					a1 = Integer.parseInt(banben2);
					b1 = Integer.parseInt(b);
				} else {
					if (banben2 != null && !"".equals(banben2)) {
						a1 = Integer.parseInt(banben2);
					}
				}
				// 4.2以下调用原来的方法
				if (a1 < 5 && (a1 < 4 || b1 < 2)) {
					// getPackageSizeInfo is not part of the public SDK, so it is found by
					// reflection on the runtime PackageManager class.
					Method getPackageSizeInfo = pm.getClass()
							.getDeclaredMethod("getPackageSizeInfo",
									String.class,
									IPackageStatsObserver.class);
					getPackageSizeInfo.invoke(pm, pkName,
							new PkgSizeObserver());
				} else {
					// 4.2及以上调用带用户id的方法
					Method getPackageSizeInfo = pm.getClass()
							.getDeclaredMethod("getPackageSizeInfo",
									String.class, int.class,
									IPackageStatsObserver.class);
					// Android uids are userId × 100000 + appId, so dividing gives the user id. For
					// example, uid 10123 gives 0 and uid 1010123 gives 10.
					getPackageSizeInfo.invoke(pm, pkName, android.os.Process.myUid()/100000,
							new PkgSizeObserver());

				}
			} catch (Exception e1) {
				e1.printStackTrace();
				// The exception is rethrown after logging, so the caller in onCreate logs it again
				// and carries on.
				throw e1;
			}
		}
	}

	// aidl文件形成的Binder机制服务类
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {
		/*** 回调函数，**/
		@SuppressLint("NewApi")
		@Override
		public void onGetStatsCompleted(final PackageStats pStats,
				boolean succeeded) throws RemoteException {
			// Only internal and external cache count toward the size, not code or data. For
			// example, 2048 + 1024 gives 3072 bytes.
			cachesize = pStats.cacheSize + pStats.externalCacheSize;
			// This runs on a binder thread, so the label is set on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					cacheNum.setText(formateFileSize(cachesize));
				}
			});

		}
	}

	// 把缓存转换为B、KB、MB、GB的形式
	private String formateFileSize(long size) {
		// Formatter picks the unit (B, KB, MB, GB) and the number format from the context's
		// locale.
		return Formatter.formatFileSize(SettingActivity.this, size);
	}

	// 清理缓存逻辑
	@SuppressLint("NewApi")
	private void cleancache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingActivity.this, R.style.dialog2);
		builder.setTitle("清除缓存");
		builder.setMessage("是否清除当前应用缓存");
		builder.setPositiveButton("清除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				DataCleanManager
						.cleanApplicationData(getApplicationContext());
				// The label is set to a fixed text instead of being measured again through
				// queryPacakgeSize.
				cacheNum.setText("0kb");
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

}
