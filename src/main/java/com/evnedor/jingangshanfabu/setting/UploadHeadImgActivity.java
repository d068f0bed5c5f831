/*
 * Lets the user pick a gallery image or take a photo, cuts it down to a 160x160 thumbnail and
 * uploads it as Base64 PNG. Without a "UserName" extra, the stored user is loaded and the upload
 * starts at once. With registration extras, user stays null and the chosen image first triggers
 * registration. Reply 1 then starts login, HANDLER_GETDATA_SUCCESS starts the upload, and upload's
 * reply 2 fetches fresh user info. That info comes back as reply 1 with user now set and is saved
 * locally. One handler drives every step, and the user field doubles as the mode flag.
 */
package com.evnedor.jingangshanfabu.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.userscore.ShowJiFen;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 设置头像。带注册信息打开时，选好头像后先注册（api 4）并登录（api 7）；头像上传后从个人中心（api 5）取回新的用户信息存入本地库。
 */
public class UploadHeadImgActivity extends BaseActivity implements View.OnClickListener {
	private ImageView headimg;
	private Bitmap bitmap;
	/**
	 * Null means registration mode. It is set from the registration reply, which switches every
	 * later reply of code 1 to the save branch.
	 */
	private UserInfoModel user;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
			case -1:
				Toast.makeText(UploadHeadImgActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				// The reply holds a parcelable list whose first element is itself a list of users.
				// The first user in that inner list is taken.
				UserInfoModel u = ((ArrayList<UserInfoModel>) msg.getData().getParcelableArrayList("list").get(0)).get(0);
				// Code 1 arrives both from registration and from the user-info lookup, and only
				// the null check on user tells them apart.
				if (user == null) {// 注册成功，登录
					user = u;
					user_login(UploadHeadImgActivity.this,
							"http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction",
							"56", u.getUserName(), getIntent().getStringExtra("UserPassWord"), new Messenger(handler));
				} else {
					// Replacing the local record means screens that read the user from the
					// database see the new icon.
					getHelper().get_user_mode().createOrUpdate(u);
					Toast.makeText(UploadHeadImgActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
				}
				break;
			case API.HANDLER_GETDATA_SUCCESS:
				Toast.makeText(UploadHeadImgActivity.this, "注册并登录成功！", Toast.LENGTH_SHORT).show();
				new ShowJiFen(UploadHeadImgActivity.this, "100101", "1", "1", Assistant.getUserInfoByOrm(UploadHeadImgActivity.this));
				// Depends on user being set in case 1 and on bitmap being set in onActivityResult
				// before registration began.
				upload();
				break;
			case 2:
				// Code 2 is upload success. The server copy of the user comes back as code 1, and
				// because user is set by then, it is saved.
				user_center(UploadHeadImgActivity.this, user.getUserGUID(),
						"http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfoByUserGUID", new Messenger(handler));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_headimg);
		headimg = (ImageView) findViewById(R.id.upload_headimg);
		findViewById(R.id.upload_return).setOnClickListener(this);
		findViewById(R.id.upload_gallery).setOnClickListener(this);
		findViewById(R.id.upload_camera).setOnClickListener(this);
		// Registration mode is recognised only by the presence of this extra.
		if (!getIntent().hasExtra("UserName")) {
			user = Assistant.getUserInfoByOrm(this);
			ImageLoader.getInstance().displayImage(user.getUserIcon(), headimg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload_return:
			finish();
			break;
		case R.id.upload_gallery:
			// Request code 1 is the gallery and 2 is the camera. onActivityResult uses the code to
			// decide how to read the image.
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
			break;
		case R.id.upload_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			// The gallery returns a content URI, which is decoded as a stream. The camera, given
			// no output URI, returns a small bitmap under the "data" extra. Any failure returns
			// without changing the preview.
			bitmap = requestCode == 1 ? BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()))
					: (Bitmap) data.getExtras().get("data");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// extractThumbnail scales and centre-crops. For example, a 1200x800 image is scaled to
		// 240x160 and then loses 40 pixels from each side.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, 160, 160);
		headimg.setImageBitmap(bitmap);
		if (user != null) {
			upload();
		} else {
			Intent i = getIntent();
			// Every registration field is passed through from the launching intent unchanged, and
			// the reply goes to the shared handler.
			user_register(this, i.getStringExtra("url"), i.getStringExtra("UserPassWord"), i.getStringExtra("UserZipPost"),
					i.getStringExtra("UserName"), i.getStringExtra("UserRealName"), i.getStringExtra("UserNickName"),
					i.getStringExtra("StID"), i.getStringExtra("UserEmail"), i.getStringExtra("UserAddress"),
					i.getStringExtra("UserPhone"), i.getStringExtra("UserSource"), i.getStringExtra("UserSex"),
					new Messenger(handler));
		}
	}

	/** 头像以Base64表单上传，结果发给handler：2 成功，-1 失败 */
	private void upload() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		final Map<String, String> map = new HashMap<String, String>();
		map.put("UserGUID", user.getUserGUID());
		// NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the form
		// value.
		map.put("FileDate", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		new Thread() {
			public void run() {
				boolean ok = false;
				try {
					ok = "Success".equals(new JSONObject(HttpUtils_2.sendPOSTRequest(
							"http://api.newsportal.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdateIcon",
							map)).getString("Result"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The failure text travels even on success; case 2 never reads obj.
				handler.obtainMessage(ok ? 2 : -1, "头像上传失败").sendToTarget();
			}
		}.start();
	}
}
