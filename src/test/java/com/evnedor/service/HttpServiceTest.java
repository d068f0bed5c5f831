/*
 * Covers the video helpers: channel lists, paged video lists, detail lookup, ding and cai
 * counters, comments, uploads and search. Calls go through the probe or through fresh BaseFragment
 * and BaseFragmentActivity instances, always with p as the context. Every call is followed by
 * p.reply(). list() accepts any positive what code, so it serves both the 1 of lookups and the 2
 * of comment posts. Counter replies carry the new count as a string in the list, which count()
 * parses.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.BaseFragment;
import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;

/** The video jobs through HttpService and the server stand-in, sent by the base-class helpers. */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
	static final String M = "http://service.example/interface/MediaAPI.ashx?action=";
	static final String C = "http://service.example/interface/MediaCommentAPI.ashx?action=";
	/**
	 * NEWS is a top-level channel, TRAVEL has sub-channels, and SCENERY is expected to hold no
	 * videos.
	 */
	static final String NEWS = "3c1e7a52-0d4b-4f1a-9b6e-2a5c8d7e9f01", TRAVEL = "5a2b9c63-1e5c-4a2b-8c7f-3b6d9e8f0a12",
			LIFE = "7b3cad74-2f6d-4b3c-9d80-4c7e0f9a1b23", SCENERY = "9c4dbe85-3a7e-4c4d-8e91-5d8f1a0b2c34";
	/**
	 * Video IDs, matched against getID2 on returned MediaList rows.
	 */
	static final String V1 = "b1c2d3e4-1e5c-4a2b-8c7f-3b6d9e8f0a12", V2 = "c2d3e4f5-2f6d-4b3c-9d80-4c7e0f9a1b23",
			V3 = "d3e4f5a6-3a7e-4c4d-8e91-5d8f1a0b2c34";
	Host.Probe p;
	Messenger m;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
		m = p.messenger;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Message m) {
		// Failure replies use what ≤ 0, so this stops before a missing "list" entry would throw.
		assertTrue(m.what > 0);
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	/**
	 * Names only, so pages from different calls compare by title.
	 */
	static List<String> names(List<MediaList> l) {
		List<String> out = new ArrayList<String>();
		for (MediaList v : l)
			out.add(v.getName());
		return out;
	}

	/**
	 * Parent "0" lists the top level; a channel ID lists that channel's children.
	 */
	List<NewsChannelModel> channels(String parent) throws Exception {
		p.get_video_channe(p, "http://service.example/interface/MediaChannels.ashx?action=GetMediaChannelsList", "56", parent, m);
		return list(p.reply());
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
		new BaseFragment().get_video_list(p, M + "GetDataByChannelIDXiaLa", "56", "10", "0", NEWS, "down", m);
		List<MediaList> down = list(p.reply());
		assertEquals(2, down.size());
		assertEquals("杜鹃花展开幕", down.get(0).getName());
		assertTrue(down.get(0).getImageUrl().endsWith(".jpg"));
		// Up with page size 1 from offset 1 must return exactly the down page's second video.
		new BaseFragment().get_video_list(p, M + "GetDataByChannelIDShangLa", "56", "1", "1", NEWS, "up", m);
		assertEquals(names(down.subList(1, 2)), names(HttpServiceTest.<MediaList>list(p.reply())));
	}

	/**
	 * Reads the next reply and requires a single-row list.
	 */
	MediaList detail() throws Exception {
		List<MediaList> l = list(p.reply());
		assertEquals(1, l.size());
		return l.get(0);
	}

	@Test
	public void detailTakesTheIdUnderEitherKey() throws Exception {
		// The detail lookup is issued once through BaseFragmentActivity and once through the
		// probe; both must return V3.
		new BaseFragmentActivity().get_video_detail(p, M + "GetVideoInfobyId", V3, m);
		MediaList v = detail();
		assertEquals("黄洋界红色之旅", v.getName());
		assertEquals("http://media.example/upload/video/3.mp4", v.getVideoUrl());
		p.get_video_detail(p, M + "GetVideoInfobyId", V3, m);
		assertEquals(V3, detail().getID2());
	}

	int count() throws Exception {
		Message r = p.reply();
		assertEquals(1, r.what);
		// parseInt throws NumberFormatException if the reply holds no number.
		return Integer.parseInt(HttpServiceTest.<String>list(r).get(0));
	}

	@Test
	public void dingAndCaiAreCounted() throws Exception {
		// The first ding gives the baseline; a second ding must raise it by one, and the detail
		// must then report both counts as strings.
		p.video_ding(p, M + "DingMedia", V2, m);
		int ding = count();
		p.video_ding(p, M + "DingMedia", V2, m);
		assertEquals(ding + 1, count());
		p.video_cai(p, M + "CaiMedia", V2, m);
		int cai = count();
		p.get_video_detail(p, M + "GetVideoInfobyId", V2, m);
		MediaList v = detail();
		assertEquals(String.valueOf(ding + 1), v.getDingCount());
		assertEquals(String.valueOf(cai), v.getCaiCount());
	}

	@Test
	public void commentsPageDownAndUp() throws Exception {
		p.get_video_comments_xiala(p, C + "GetMediaCommentList", "10", V3, "1", m);
		List<BaoLiaoCommModel> down = list(p.reply());
		assertEquals(2, down.size());
		assertEquals("讲解得很清楚。", down.get(0).getCommentContent());
		p.get_video_comments_shangla(p, C + "GetMediaCommentListShangla", "1", "1", V3, "1", m);
		List<BaoLiaoCommModel> up = list(p.reply());
		assertEquals(1, up.size());
		assertEquals("下次带孩子去看看。", up.get(0).getCommentContent());
	}

	@Test
	public void postedCommentIsListedFirst() throws Exception {
		// A posted comment answers 2 with a non-empty ID; its percent-encoded content must come
		// back decoded as the newest comment.
		p.insert_video_comments(p, C + "InsertMediaComment", "%E5%A5%BD%E7%9C%8B", "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", V1, m);
		Message r = p.reply();
		assertEquals(2, r.what);
		assertTrue(HttpServiceTest.<String>list(r).get(0).length() > 0);
		p.get_video_comments_xiala(p, C + "GetMediaCommentList", "10", V1, "1", m);
		assertEquals("好看", HttpServiceTest.<BaoLiaoCommModel>list(p.reply()).get(0).getCommentContent());
	}

	@Test
	public void publishedVideoIsAmongMyUploads() throws Exception {
		String user = "0b1c2d3e-4f5a-4b6c-8d7e-9f0a1b2c3d4e";
		// The stored video URL is expected to join the file-name and extension arguments: "x123"
		// and "mp4" give ".../upload/video/x123.mp4".
		p.insert_video(p, M + "InsertMediaInfo", LIFE, "wangqiang", "村口老樟树", "http://media.example/upload/video/x123.jpg", "五百年的老樟树。",
				"1", "20150606", user, "56", "1", "x123", "mp4", m);
		Message r = p.reply();
		assertEquals(1, r.what);
		String id = HttpServiceTest.<String>list(r).get(0);
		p.get_myupload_video(p, M + "GetVideoListbyUserGUID", user, "1", m);
		List<MediaList> mine = list(p.reply());
		assertEquals(id, mine.get(0).getID2());
		assertEquals("村口老樟树", mine.get(0).getName());
		assertEquals("http://media.example/upload/video/x123.mp4", mine.get(0).getVideoUrl());
	}

	@Test
	public void searchMatchesTheName() throws Exception {
		// The search text is sent percent-encoded and must match exactly one name.
		p.video_search(p, M + "GetVideoListbySearch", "%E7%BA%A2%E5%86%9B", "1", "56", m);
		List<MediaList> found = list(p.reply());
		assertEquals("[红军路改造完工]", names(found).toString());
		assertEquals(V1, found.get(0).getID2());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		// An empty channel answers -1 with "没有数据", and an unknown action answers -1 with "列表获取失败".
		new BaseFragment().get_video_list(p, M + "GetDataByChannelIDXiaLa", "56", "10", "0", SCENERY, "down", m);
		Message r = p.reply();
		assertEquals(-1, r.what);
		assertEquals("没有数据", r.obj);
		p.get_myupload_video(p, M + "NoSuchAction", "x", "1", m);
		r = p.reply();
		assertEquals(-1, r.what);
		assertEquals("列表获取失败", r.obj);
		// An unknown video ID fails ding with "失败！" and comment posts with "评论失败！".
		p.video_ding(p, M + "DingMedia", "no-such-video", m);
		r = p.reply();
		assertEquals(-1, r.what);
		assertEquals("失败！", r.obj);
		p.insert_video_comments(p, C + "InsertMediaComment", "x", "x", "no-such-video", m);
		assertEquals("评论失败！", p.reply().obj);
		// An insert with empty name and file fields answers -1.
		p.insert_video(p, M + "InsertMediaInfo", LIFE, "", "", "", "", "1", "", "", "56", "1", "", "", m);
		assertEquals(-1, p.reply().what);
	}
}
