/*
 * Lets the user switch three font downloads on and off, each toggle starting or stopping one
 * download through the shared HttpEngine. onCreate initialises the engine and wires the toggles.
 * Checking a toggle calls downloadFile with id 1, 2 or 3, which builds a save path from that id
 * and keeps the returned Controller in mControllerMap so that unchecking can stop it. The engine's
 * observer posts a UiUpdater to the main thread, which writes the percent into the label matching
 * the id. The engine is uninitialised in onPause only when the activity is finishing, so the init
 * in onCreate and that uninit bracket the downloads started here.
 */
package com.evnedor.jingangshanfabu.setting;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.fgc.http.engine.HttpEngine;
import com.fgc.http.protocal.Controller;
import com.fgc.http.protocal.FileRequest;
import com.fgc.http.protocal.FileResponse;
import com.fgc.http.protocal.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置字体
 * 
 */
public class SetFontActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	ToggleButton setting_yhfont, setting_fzfont, setting_htfont;
	TextView txt_progress1, txt_progress2, txt_progress3;
	/**
	 * Static, so it outlives this activity; the shown code sets it to 1 only when the first toggle
	 * is checked and never resets it.
	 */
	public static int FontType = 0;

	String mFileDownloadUrl = "http://192.168.1.12:808/fonts/ds.ttf";
	/**
	 * The "@" is replaced by the download id, so id 2 saves to DTFont_2.ttf in that folder under
	 * external storage.
	 */
	String mNormalDownloadSavePath = Environment.getExternalStorageDirectory()
			.getPath() + "/evnedor/standard/photo/" + "DTFont_@.ttf";
	/**
	 * Maps download id (1 to 3) to its engine Controller; a new download for the same id replaces
	 * the entry, so only the latest one per id can be stopped.
	 */
	Map<Integer, Controller> mControllerMap = new HashMap<Integer, Controller>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setfont);

		// Must run before any requestFile call in downloadFile; onPause undoes it once the
		// activity is finishing.
		HttpEngine.instance().init();
		HttpEngine.instance().needDebug(true);

		setting_yhfont = (ToggleButton) findViewById(R.id.setting_yhfont);
		setting_yhfont.setOnCheckedChangeListener(this);

		setting_fzfont = (ToggleButton) findViewById(R.id.setting_fzfont);
		setting_fzfont.setOnCheckedChangeListener(this);

		setting_htfont = (ToggleButton) findViewById(R.id.setting_htfont);
		setting_htfont.setOnCheckedChangeListener(this);
		txt_progress1 = (TextView) findViewById(R.id.txt_progress1);
		txt_progress2 = (TextView) findViewById(R.id.txt_progress2);
		txt_progress3 = (TextView) findViewById(R.id.txt_progress3);
		ImageButton setting_return = (ImageButton) findViewById(R.id.setting_return);
		setting_return.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.setting_yhfont:
			setting_yhfont
					.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
							: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			if (isChecked) {
				FontType = 1;
				downloadFile(1, false);

			} else {
				// The label is reset before the stop, so it reads "%0" even if no download was
				// running.
				txt_progress1.setText("%0");
				// No entry when the request failed or gave no controller.
				if (mControllerMap.get(1) != null) {
					mControllerMap.get(1).stop();
				}
			}
			break;
		case R.id.setting_fzfont:
			setting_fzfont
					.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
							: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			if (isChecked) {
				downloadFile(2, false);
			} else {
				txt_progress2.setText("%0");
				if (mControllerMap.get(2) != null) {
					mControllerMap.get(2).stop();
				}
			}
			break;
		case R.id.setting_htfont:
			setting_htfont
					.setBackgroundResource(isChecked ? R.drawable.dt_standard_setting_settingindex_btnonimg
							: R.drawable.dt_standard_setting_settingindex_btnoffimg);
			if (isChecked) {
				downloadFile(3, false);
			} else {
				txt_progress3.setText("%0");
				if (mControllerMap.get(3) != null) {
					mControllerMap.get(3).stop();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setting_return:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The id picks both the target file and, through req.setId, which label UiUpdater updates.
	 * Exceptions from requestFile are only logged and leave no map entry, so unchecking that
	 * toggle later stops nothing.
	 */
	void downloadFile(int id, boolean bBreakpointResumeEnable) {
		FileRequest req = new FileRequest(mFileDownloadUrl,
				mNormalDownloadSavePath.replace("@", String.valueOf(id)));
		req.setId(id);
		try {
			Controller controller = HttpEngine.instance().requestFile(
					req,
					new HttpEngine.FileObserver() {
						@Override
						public void done(FileRequest req, FileResponse resp) {

							if (resp.getResponseState() == Response.State.OK) {
							}

							// The percent is handed to the main thread through runOnUiThread
							// because the TextViews may only be changed there.
							runOnUiThread(new UiUpdater(req.getId(), resp
									.getDownloadPercent()));
						}
					});
			if (controller != null) {
				mControllerMap.put(id, controller);
			}

		} catch (Exception ex) {
			Log.d("1", ex.toString());
		}
	}

	/**
	 * Carries the id and percent captured when the callback fired. For example, (2, 40) sets
	 * txt_progress2 to "%40"; any id other than 1 to 3 changes nothing.
	 */
	private class UiUpdater implements Runnable {
		int m_Id;
		int m_Percent;

		public UiUpdater(int id, int percent) {
			m_Id = id;
			m_Percent = percent;
		}

		@Override
		public void run() {
			if (m_Id == 1) {
				txt_progress1.setText("%" + m_Percent);
			}
			if (m_Id == 2) {
				txt_progress2.setText("%" + m_Percent);
			}
			if (m_Id == 3) {
				txt_progress3.setText("%" + m_Percent);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// isFinishing separates leaving for good from being covered by another screen, so pausing
		// for another screen keeps the engine and its downloads alive.
		if (isFinishing()) {
			HttpEngine.instance().uninit();
		}
	}

}
