/*
 * Serves a fixed set of topic pages to a ViewPager. The constructor inflates one view per topic up
 * front, fills it with the cover image and title, and gives it a debounced click handler. With
 * three or more pages it reports Integer.MAX_VALUE positions and maps each one back to a page by
 * remainder, reusing the same views, so the pager can scroll without end. With one or two pages,
 * positions map straight to views.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.bean.TopicInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;

import java.util.ArrayList;

public class TopicPagerAdapter extends PagerAdapter {
    private Context context = null;
    private ArrayList<TopicInfo> news = null;
    private ArrayList<View> pageViews = null;
    private ActivityTopicCallback listener = null;
    private LayoutInflater inflater = null;

    public TopicPagerAdapter(Context context, ArrayList<TopicInfo> news, ActivityTopicCallback listener){
        this.context = context;
        this.news = news;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        pageViews = new ArrayList<View>();
        initPages();
    }

    /**
     * A null or empty list leaves pageViews empty, so getCount returns 0.
     */
    private void initPages(){
        if (news != null && news.size() > 0){
            for (int i = 0; i < news.size(); i++){
                View pageView = inflater.inflate(R.layout.item_topic_viewpager, null);
                bindPage(pageView, i);
                bindClick(pageView, i);
                pageViews.add(pageView);
            }
        }
    }

    /**
     * A null topic leaves the page's inflated layout unfilled.
     */
    private void bindPage(View pageView, int position){
        TopicInfo news = this.news.get(position);
        if (news != null){
            ImageView newsImg = (ImageView) pageView.findViewById(R.id.topic_cover);
            TextView titleTv = (TextView) pageView.findViewById(R.id.title_tv);
            ImageLoader.loadImage(context, newsImg, news.image, R.drawable.topic_default_icon, R.drawable.topic_default_icon, true);
            titleTv.setText(news.title);
        }
    }

    private void bindClick(View pageView, final int position){
        pageView.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View view){
                // The size check keeps the index inside news in case the list has shrunk since the
                // pages were built.
                if (listener != null && position < news.size()){
                    listener.onTopicClicked(news.get(position));
                }
            }
        }));
    }

    // More than two pages are shown as an endless loop
    @Override
    public int getCount(){
        if (pageViews != null){
            if (pageViews.size() > 2){
                return Integer.MAX_VALUE;
            }else{
                return pageViews.size();
            }
        }else{
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1){
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // In loop mode one view serves every position with the same remainder, so removing it here
        // could detach a page that is shown under another position. Such views stay attached and
        // are moved in instantiateItem instead.
        if (pageViews.size() <= 2){
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        if (pageViews.size() > 2){
            // Java's % keeps the sign of the left operand, so a negative result is shifted up into
            // range. For example, with 5 pages position 12 maps to page 2.
            position = position % pageViews.size();
            if (position < 0){
                position = position + pageViews.size();
            }
        }
        if (pageViews.size() > 2){
            // The view may still be attached for another position, and addView throws for a view
            // that already has a parent, so it is detached first.
            container.removeView(pageViews.get(position));
        }
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }
}
