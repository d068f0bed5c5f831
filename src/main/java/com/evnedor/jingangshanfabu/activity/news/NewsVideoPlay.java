/*
 * An activity whose only view is a VideoView built in code. Playback starts right after the URI is
 * set, and a MediaController provides the on-screen controls.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.evnedor.base.BaseActivity;

/** 播放video_url的视频，带播放控制条 */
public class NewsVideoPlay extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The black window background fills the area around the video when its shape does not
		// match the screen.
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_url")));
		videoView.start();
	}
}
