/*
 * Builds grid rows for video search results, each with a title, a thumbnail fetched through
 * Universal Image Loader, and a collect icon whose state comes from the ORMLite collects table for
 * the given user. The constructor copies the caller's items into its own list, so adding or
 * removing items in the caller's list later does not change what the adapter shows. A tap on the
 * collect icon only posts a message to the supplied handler; nothing here writes to the collects
 * table. The icon shows a new state only when getView runs again, for example after
 * notifyDataSetChanged.
 */
package com.evnedor.jingangshanfabu.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索适配器
 */
public class video_search_adapter extends BaseAdapter {
    /**
     * Always non-null because it is created here, so the null checks in getCount and getItem
     * always take the list branch.
     */
    private List<MediaList> list = new ArrayList<MediaList>();
    private Context context;
    /**
     * Queried once per row bind in getView, so each bound row costs one database query on the
     * thread that draws the list.
     */
    private RuntimeExceptionDao<UserCollects, String> collects;
    /**
     * When this is null, every row shows the not-collected icon without touching the database.
     */
    private UserInfoModel user;
    WindowManager windowManager;
    private int screen_width;
    private int screen_heigth;
    /**
     * Receives the collect-tap messages built in getView's click listener.
     */
    private Handler handler;

    /**
     * listdata must be non-null, since addAll is called on it directly.
     */
    public video_search_adapter(Context context, List<MediaList> listdata, RuntimeExceptionDao<UserCollects, String> collects, UserInfoModel user, Handler handler) {
        this.context = context;
        list.addAll(listdata);
        this.collects = collects;
        this.user = user;
        this.handler = handler;

        // Any exception here is swallowed, which leaves both screen sizes at 0.
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            screen_heigth = display.getHeight();
            screen_width = display.getWidth();
        } catch (Exception e) {
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        final HandView holder;
        // A null convertView means a fresh row, so views are looked up once and cached in the tag.
        // Recycled rows reuse the cached holder and have every field overwritten below.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.vedio_gridview_item, null);
            holder = new HandView();
            holder.setVideo_collec((ImageView) contentView.findViewById(R.id.video_collec));
            holder.setVideo_image((ImageView) contentView.findViewById(R.id.video_image));
            holder.setVideo_main_title((TextView) contentView.findViewById(R.id.video_main_title));
            contentView.setTag(holder);
        } else {
            holder = (HandView) contentView.getTag();
        }
        holder.getVideo_main_title().setText(list.get(position).getName());
        // Images are cached in memory and on disk and decoded as RGB_565 (2 bytes per pixel
        // instead of 4 for ARGB_8888). The same placeholder shows while loading, for an empty URI
        // and on failure.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.dt_standard_index_news_bg)
                .showImageForEmptyUri(R.drawable.dt_standard_index_news_bg)
                .showImageOnFail(R.drawable.dt_standard_index_news_bg).build();
        // The loader binds the load to the holder's ImageView, so a recycled row drops the load of
        // its earlier item; the callback sets the bitmap on that ImageView too.
        ImageLoader.getInstance().displayImage(list.get(position).getImageUrl(), holder.video_image, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                holder.video_image.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // FIT_CENTER is set so the placeholder is scaled whole into the view after a
                // failed load.
                holder.getVideo_image().setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.video_image.setImageResource(R.drawable.dt_standard_index_news_bg);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
            }
        });
        // The collect icon is filled only if the table exists, the user is known, and one of the
        // user's rows has a CollectID equal to this item's ID2. For example, if the user's
        // collects hold IDs A and B and the item's ID2 is B, the loop stops at B and shows
        // rating1. Otherwise rating2 is shown.
        if (collects.isTableExists() && user != null) {

            List<UserCollects> forEq = collects.queryForEq("UserGUID", user.getUserGUID());
            boolean flag = false;
            for (UserCollects c : forEq) {
                if (c.getCollectID().equals(list.get(position).getID2())) {
                    holder.video_collec.setImageResource(R.drawable.dt_standard_goods_goodsorderlist_rating1);
                    flag = true;
                    break;
                }
            }
            // This branch is needed because a recycled row may still carry the filled icon from
            // its earlier item.
            if (!flag) {
                holder.video_collec.setImageResource(R.drawable.dt_standard_goods_goodsorderlist_rating2);
            }
        } else {
            holder.video_collec.setImageResource(R.drawable.dt_standard_goods_goodsorderlist_rating2);
        }
        // A new listener is set on every bind, so the captured position always matches the item
        // now shown in this row.
        holder.video_collec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// 收藏操作交给持有 handler 的页面处理
				Message message = handler.obtainMessage();
				// Only the item's ID2 is sent, with what set to 195. The page that owns the
				// handler has to tell these messages apart by that value.
				message.obj=list.get(position).getID2();
				message.what=195;
				handler.sendMessage(message);
            }
        });
        return contentView;
    }

    private class HandView {
        private ImageView video_image, video_collec;
        private TextView video_main_title, video_two_title;

        public ImageView getVideo_image() {
            return video_image;
        }

        public void setVideo_image(ImageView video_image) {
            this.video_image = video_image;
        }

        public ImageView getVideo_collec() {
            return video_collec;
        }

        public void setVideo_collec(ImageView video_collec) {
            this.video_collec = video_collec;
        }

        public TextView getVideo_main_title() {
            return video_main_title;
        }

        public void setVideo_main_title(TextView video_main_title) {
            this.video_main_title = video_main_title;
        }

        public TextView getVideo_two_title() {
            return video_two_title;
        }

        public void setVideo_two_title(TextView video_two_title) {
            this.video_two_title = video_two_title;
        }
    }

}
