package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;

/** The video jobs through HttpService and the server stand-in, as the base-class helpers send them. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
	static final String M = "http://service.example/interface/MediaAPI.ashx?action=";
	static final String C = "http://service.example/interface/MediaCommentAPI.ashx?action=";
	static final String NEWS = "3c1e7a52-0d4b-4f1a-9b6e-2a5c8d7e9f01", TRAVEL = "5a2b9c63-1e5c-4a2b-8c7f-3b6d9e8f0a12",
			LIFE = "7b3cad74-2f6d-4b3c-9d80-4c7e0f9a1b23", SCENERY = "9c4dbe85-3a7e-4c4d-8e91-5d8f1a0b2c34";
	static final String V1 = "b1c2d3e4-1e5c-4a2b-8c7f-3b6d9e8f0a12", V2 = "c2d3e4f5-2f6d-4b3c-9d80-4c7e0f9a1b23",
			V3 = "d3e4f5a6-3a7e-4c4d-8e91-5d8f1a0b2c34";
	final List<Message> got = new ArrayList<Message>();

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Sends one request (api, its Messenger key, then key/value extras) and returns the reply the Handler got. */
	Message send(int api, String key, String... extras) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HttpService.class);
		i.putExtra("api", api);
		i.putExtra("com.evnedor.jingangshanfabu.setting." + key + ".message", new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message m = Message.obtain();
				m.copyFrom(msg);
				got.add(m);
			}
		}));
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		RuntimeEnvironment.getApplication().startService(i);
		Host.runServices();
		assertEquals(1, got.size());
		return got.remove(0);
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Message m) {
		assertTrue(m.what > 0);
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	static List<String> names(List<MediaList> l) {
		List<String> out = new ArrayList<String>();
		for (MediaList v : l)
			out.add(v.getName());
		return out;
	}

	List<NewsChannelModel> channels(String parent) throws Exception {
		return list(send(9, "VideoChanne", "url", "http://service.example/interface/MediaChannels.ashx?action=GetMediaChannelsList",
				"StID", "56", "ParentID", parent));
	}

	@Test
	public void channelsUnderAParent() throws Exception {
		List<NewsChannelModel> top = channels("0");
		assertEquals(3, top.size());
		assertEquals(NEWS, top.get(0).getID());
		assertEquals("井冈新闻", top.get(0).getChannelName());
		assertEquals("景区风光", channels(TRAVEL).get(0).getChannelName());
	}

	@Test
	public void channelVideosPageDownAndUp() throws Exception {
		List<MediaList> down = list(send(10, "VideoList", "StID", "56", "top", "10", "url", M + "GetDataByChannelIDXiaLa", "type", "down",
				"ChannelID", NEWS));
		assertEquals(2, down.size());
		assertEquals("杜鹃花展开幕", down.get(0).getName());
		assertTrue(down.get(0).getImageUrl().endsWith(".jpg"));
		List<MediaList> up = list(send(10, "VideoList", "StID", "56", "top", "1", "url", M + "GetDataByChannelIDShangLa", "type", "up",
				"ChannelID", NEWS, "dtop", "1"));
		assertEquals(names(down.subList(1, 2)), names(up));
	}

	MediaList detail(String key, String id) throws Exception {
		List<MediaList> l = list(send(11, "VideoDetail", "url", M + "GetVideoInfobyId", key, id));
		assertEquals(1, l.size());
		return l.get(0);
	}

	@Test
	public void detailTakesTheIdUnderEitherKey() throws Exception {
		MediaList v = detail("ID", V3);
		assertEquals("黄洋界红色之旅", v.getName());
		assertEquals("http://media.example/upload/video/3.mp4", v.getVideoUrl());
		assertEquals(V3, detail("VideoID", V3).getID2());
	}

	int vote(int api, String key, String action) throws Exception {
		Message m = send(api, key, "url", M + action, "ID", V2);
		assertEquals(1, m.what);
		return Integer.parseInt(HttpServiceTest.<String>list(m).get(0));
	}

	@Test
	public void dingAndCaiAreCounted() throws Exception {
		int ding = vote(17, "VideoDing", "DingMedia");
		assertEquals(ding + 1, vote(17, "VideoDing", "DingMedia"));
		int cai = vote(16, "VideocCai", "CaiMedia");
		MediaList v = detail("ID", V2);
		assertEquals(String.valueOf(ding + 1), v.getDingCount());
		assertEquals(String.valueOf(cai), v.getCaiCount());
	}

	@Test
	public void commentsPageDownAndUp() throws Exception {
		List<BaoLiaoCommModel> down = list(send(19, "VideoCommentsXiaLa", "url", C + "GetMediaCommentList", "num", "10", "MID", V3, "sign", "1"));
		assertEquals(2, down.size());
		assertEquals("讲解得很清楚。", down.get(0).getCommentContent());
		List<BaoLiaoCommModel> up = list(send(18, "VideoCommentsShangLa", "url", C + "GetMediaCommentListShangla", "top", "1", "dtop", "1",
				"MID", V3, "sign", "1"));
		assertEquals(1, up.size());
		assertEquals("下次带孩子去看看。", up.get(0).getCommentContent());
	}

	@Test
	public void postedCommentIsListedFirst() throws Exception {
		Message m = send(20, "VideoiNSERTComments", "url", C + "InsertMediaComment", "commentContent", "%E5%A5%BD%E7%9C%8B",
				"userGUID", "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", "MID", V1);
		assertEquals(2, m.what);
		assertTrue(HttpServiceTest.<String>list(m).get(0).length() > 0);
		List<BaoLiaoCommModel> c = list(send(19, "VideoCommentsXiaLa", "url", C + "GetMediaCommentList", "num", "10", "MID", V1, "sign", "1"));
		assertEquals("好看", c.get(0).getCommentContent());
	}

	@Test
	public void publishedVideoIsAmongMyUploads() throws Exception {
		String user = "0b1c2d3e-4f5a-4b6c-8d7e-9f0a1b2c3d4e";
		Message m = send(26, "VIDEOINSERT", "url", M + "InsertMediaInfo", "ChannelID", LIFE, "UserName", "wangqiang", "Name", "村口老樟树",
				"ImageUrl", "http://media.example/upload/video/x123.jpg", "Detail", "五百年的老樟树。", "UploadType", "1", "FileDate",
				"20150606", "UserGUID", user, "StID", "56", "sign", "1", "FileName", "x123", "FileExt", "mp4");
		assertEquals(1, m.what);
		String id = HttpServiceTest.<String>list(m).get(0);
		List<MediaList> mine = list(send(21, "MYUPLOADVIDEO", "url", M + "GetVideoListbyUserGUID", "UserGUID", user, "sign", "1"));
		assertEquals(id, mine.get(0).getID2());
		assertEquals("村口老樟树", mine.get(0).getName());
		assertEquals("http://media.example/upload/video/20150606/x123.mp4", mine.get(0).getVideoUrl());
	}

	@Test
	public void searchMatchesTheName() throws Exception {
		List<MediaList> found = list(send(28, "VIDEOSEARCH", "url", M + "GetVideoListbySearch", "Search", "%E7%BA%A2%E5%86%9B", "sign", "1",
				"StID", "56"));
		assertEquals("[红军路改造完工]", names(found).toString());
		assertEquals(V1, found.get(0).getID2());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		Message m = send(10, "VideoList", "StID", "56", "top", "10", "url", M + "GetDataByChannelIDXiaLa", "type", "down", "ChannelID", SCENERY);
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		m = send(21, "MYUPLOADVIDEO", "url", M + "NoSuchAction", "UserGUID", "x", "sign", "1");
		assertEquals(-1, m.what);
		assertEquals("列表获取失败", m.obj);
		m = send(17, "VideoDing", "url", M + "DingMedia", "ID", "no-such-video");
		assertEquals(-1, m.what);
		assertEquals("失败！", m.obj);
		m = send(20, "VideoiNSERTComments", "url", C + "InsertMediaComment", "commentContent", "x", "userGUID", "x", "MID", "no-such-video");
		assertEquals("评论失败！", m.obj);
		m = send(26, "VIDEOINSERT", "url", M + "InsertMediaInfo", "ChannelID", LIFE, "UserName", "", "Name", "", "ImageUrl", "", "Detail", "",
				"UploadType", "1", "FileDate", "", "UserGUID", "", "StID", "56", "sign", "1", "FileName", "", "FileExt", "");
		assertEquals(-1, m.what);
	}
}
