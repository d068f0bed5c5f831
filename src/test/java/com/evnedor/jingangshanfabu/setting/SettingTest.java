/*
 * Drives the settings screens under Robolectric against the server Host.server() starts once per
 * class, and checks each one through what a user would see: view text, toasts, dialogs, started
 * intents, saved preferences and files. Work the app does on its own threads is waited for with
 * idleUntil, which keeps draining the main looper until a condition holds. Work that is only
 * posted to the main thread is flushed with a single idle. Several checks read static fields on
 * SettingActivity or shared preferences, so a value one screen writes is the value a later screen
 * is shown to read.
 */
package com.evnedor.jingangshanfabu.setting;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.index.IndexTest;
import com.evnedor.util.HttpUtils_2;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Lets the app's own threads finish, delivering what they post to the main thread. */
	static void idleUntil(BooleanSupplier done) throws Exception {
		// Polls at most 200 times with a 25 ms sleep each, about 5 seconds in all, and idles the
		// main looper after each sleep so results the threads posted are handled before the next
		// check.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more after the loop, so a condition that never held fails here instead of
		// letting the test read stale views.
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void entriesOpenTheirScreensAndTheSwitchesAndSizeAreKept() throws Exception {
		SettingActivity s = Host.open(SettingActivity.class, new Intent());
		assertEquals("当前版本号：1.0", text(s, R.id.app_banbenhao));
		s.findViewById(R.id.setting_return_ad).performClick();
		// The return-to-ad entry is checked only through the extra it puts on the intent it
		// starts.
		assertEquals("dfkda", Host.next().getStringExtra("setting"));
		// Six ids are tapped in turn, and the expected string has six space-separated tokens in
		// the same order: class names for most entries, and intent actions for the score and
		// recommend entries.
		assertEquals("SetFont SetFeedback_ android.intent.action.VIEW android.intent.action.CHOOSER Lead AboutUs",
				IndexTest.taps(s, R.id.setting_font, R.id.setting_feedbackbtn, R.id.setting_scorebtn, R.id.setting_recbtn,
						R.id.setting_guidebtn, R.id.setting_aboutusbtn));
		ToggleButton push = (ToggleButton) s.findViewById(R.id.setting_pushToggle);
		// Turning push on and then off must leave the off state: not registered, and "0" stored
		// under Flage in the XGFLAG preferences.
		push.setChecked(true);
		push.setChecked(false);
		assertFalse(XGPushManager.registered);
		assertEquals("0", s.getSharedPreferences("XGFLAG", 0).getString("Flage", ""));
		((ToggleButton) s.findViewById(R.id.tbWifi)).setChecked(true);
		// The Wi-Fi switch writes a static String on SettingActivity, not a boolean, and checked
		// is stored as "1".
		assertEquals("1", SettingActivity.WIFIFLAG);
		s.findViewById(R.id.setting_fontsize).performClick();
		// Position and id 2 pick the third row of the font-size dialog, and FONTSIZE then holds
		// that same index, 2.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		assertEquals(2, SettingActivity.FONTSIZE);
		s.findViewById(R.id.setting_return).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void switchesShowTheSavedStateAndWifiAndSizeReachTheScreens() throws Exception {
		SettingActivity s = Host.open(SettingActivity.class, new Intent());
		ToggleButton push = (ToggleButton) s.findViewById(R.id.setting_pushToggle);
		// The push toggle starts in the on state here, so one click turns it off.
		assertEquals("开", push.getText());
		push.performClick();
		assertFalse(XGPushManager.registered);
		// A second, freshly opened SettingActivity shows the off text, so the click's state was
		// saved and not kept only in the first screen's views.
		assertEquals("关", ((ToggleButton) Host.open(SettingActivity.class, new Intent()).findViewById(R.id.setting_pushToggle)).getText());
		s.findViewById(R.id.tbWifi).performClick();
		s.findViewById(R.id.setting_fontsize).performClick();
		// Font-size row 3 is what later shows up as initial-scale=1.6 in the detail page's HTML.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 3);
		IndexNewsActivity main = Host.open(IndexNewsActivity.class, new Intent());
		// The idle lets the home list's queued work run, so its first row exists before
		// getChildAt(0) reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((AdapterView<?>) main.findViewById(R.id.xlvIndexList)).getChildAt(0).findViewById(R.id.imgPic).isShown());
		NewsDetailActivity d = Host.open(NewsDetailActivity.class, new Intent().putExtra("ID", "5e1d7a20-6c3b-4f8e-9d21-000000000020").putExtra("ResourceType", "1"));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.detail_webview)).getLastLoadDataWithBaseURL().data.contains("initial-scale=1.6"));
	}

	@Test
	public void clearingTheCacheEmptiesItAndShowsTheSize() throws Exception {
		SettingActivity s = Host.open(SettingActivity.class, new Intent());
		// A file placed in the cache directory gives the clean step something it must delete.
		File f = new File(s.getCacheDir(), "pic.png");
		f.createNewFile();
		s.findViewById(R.id.setting_cleancache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Clearing is confirmed through the dialog's positive button, and the idle delivers what
		// that step posts so the size label is updated before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(f.exists());
		assertEquals("0kb", text(s, R.id.setting_cacheNum));
		PackageStats stats = new PackageStats(s.getPackageName());
		stats.cacheSize = 2048;
		// A one-element array carries any throwable out of the lambda, because an exception on
		// another thread would not fail the test by itself.
		Throwable[] thrown = new Throwable[1];
		Thread binder = new Thread(() -> { // the size query answers on a binder thread
			try {
				s.new PkgSizeObserver().onGetStatsCompleted(stats, true);
			} catch (Throwable e) {
				thrown[0] = e;
			}
		});
		binder.start();
		// Joining first means the callback has run and posted its update before the idle below
		// handles it.
		binder.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(thrown[0]);
		// The expected text comes from the same Formatter call, so the check does not depend on
		// how 2048 bytes is written in the current locale.
		assertEquals(Formatter.formatFileSize(s, 2048), text(s, R.id.setting_cacheNum));
	}

	@Test
	public void theMainScreensUpdateCheckShowsInSettingsWhichChecksAgain() throws Exception {
		IndexNewsActivity main = Host.open(IndexNewsActivity.class, new Intent());
		// The home screen's update check ends by storing "Upload" under isUpload in the SP
		// preferences, and settings is opened only after that, because its update notice depends
		// on that value.
		idleUntil(() -> "Upload".equals(main.getSharedPreferences("SP", 0).getString("isUpload", "")));
		SettingActivity s = Host.open(SettingActivity.class, new Intent());
		assertEquals(View.VISIBLE, s.findViewById(R.id.app_upload_xinxi).getVisibility());
		// The latest dialog from before the click is kept, so the wait can recognise a new dialog
		// by identity rather than by its content.
		Dialog before = ShadowAlertDialog.getLatestAlertDialog();
		s.findViewById(R.id.setting_checkbtn).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertEquals("发现新版本1.1，是否下载更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void fontDownloadsShowTheirPercentAndStop() throws Exception {
		SetFontActivity a = Host.open(SetFontActivity.class, new Intent());
		((ToggleButton) a.findViewById(R.id.setting_yhfont)).setChecked(true);
		// The download runs on an app thread, and the progress label reaching "%100" is the sign
		// that it has finished.
		idleUntil(() -> text(a, R.id.txt_progress1).equals("%100"));
		long size = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").length();
		// The "@" in the save path is replaced by the font number, and font 1's downloaded file
		// must match the local DejaVuSans file in length.
		assertEquals(size, new File(a.mNormalDownloadSavePath.replace("@", "1")).length());
		ToggleButton fz = (ToggleButton) a.findViewById(R.id.setting_fzfont);
		synchronized (Looper.getMainLooper().getQueue()) { // holds the download at its first progress report until it is stopped
			fz.setChecked(true);
			fz.setChecked(false);
		}
		// The label stays at the first progress report because the toggle was turned off before
		// any later report could be handled.
		assertEquals("%0", text(a, R.id.txt_progress2));
		// After half a second the second font's file is still shorter than a complete one, which
		// shows the download stopped instead of finishing.
		Thread.sleep(500);
		assertTrue(new File(a.mNormalDownloadSavePath.replace("@", "2")).length() < size);
	}

	@Test
	public void feedbackIsPostedAndKeptAndAnEmptyOneIsTold() throws Exception {
		SetFeedback_Activity f = Host.open(SetFeedback_Activity.class, new Intent());
		// Submitting with nothing typed only shows a toast asking for content.
		f.findViewById(R.id.txtSubmit).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		// The contact is made unique with nanoTime, so the later lookup by contact finds only this
		// feedback.
		String contact = "wx" + System.nanoTime();
		((EditText) f.findViewById(R.id.edtContent)).setText("希望增加公交查询");
		((EditText) f.findViewById(R.id.edtContact)).setText(contact);
		f.findViewById(R.id.txtSubmit).performClick();
		// Success is marked by the activity finishing, which happens once the request completes on
		// an app thread.
		idleUntil(f::isFinishing);
		assertEquals("提交成功，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
		// The server's record is looked up by contact, and the content is matched in its Base64
		// form of the UTF-8 bytes.
		assertTrue(HttpUtils_2.GetJsonStrByURL("http://api.example/Interface/RegisterFeedBackAPI.ashx?action=GetUserFeedBack&Contact="
				+ contact).contains(Base64.getEncoder().encodeToString("希望增加公交查询".getBytes("UTF-8"))));
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		assertEquals("版本号：1.0", text(Host.open(AboutUsActivity.class, new Intent()), R.id.txtVersion));
	}
}
