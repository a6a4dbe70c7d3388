/*
 * Builds one topic group panel from the constructor. It inflates a layout with a title, a
 * ViewPager and a row of indicator dots, fills it from a TopicResInfo.TopicList, and appends it to
 * the given parent layout. Pages come from TopicPagerAdapter; with more than two items the pager
 * starts at a very large position that maps to page 0, so it can loop both ways. A page change
 * listener folds each selected position back to an item index to light the matching dot, and a
 * ScalePageTransformer shrinks the pages beside the centre one.
 */
package com.star.app.discover.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.bean.TopicInfo;
import com.star.app.bean.TopicResInfo;
import com.star.app.callback.ActivityTopicCallback;
import com.star.app.utils.AppUtils;
import com.star.app.utils.ScreenSupport;
import com.star.app.widgets.MyViewPager;

import java.util.ArrayList;

public class TopicPanel {
    private int startPosition = 0;
    private Context context = null;
    private LinearLayout parentLayout = null;
    private ArrayList<TopicInfo> news = null;
    private TopicResInfo.TopicList topic = null;

    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.viewpager)
    MyViewPager viewPager;
    @BindView(R.id.indicator_layout)
    LinearLayout indicatorLayout;
    private ActivityTopicCallback listener = null;

    private TopicPagerAdapter pagerAdapter = null;

    public TopicPanel(Context context, LinearLayout parentLayout, TopicResInfo.TopicList topic,
                      ActivityTopicCallback listener){
        this.context = context;
        this.parentLayout = parentLayout;
        this.topic = topic;
        // A null topic leaves news null, which gives no dots and no pages.
        if(topic!=null){
            this.news = topic.news;
        }
        this.listener = listener;
        init();
    }

    private void init(){
        View v = LayoutInflater.from(context).inflate(R.layout.topic_panel_layout, null);
        // The fields must be bound before addIndicators and setupViewPager use them.
        ButterKnife.bind(this,v);
        // Dots are added before the pager is set up, because the listener attached there and the
        // two-item case both read dots by index.
        addIndicators();
        setupViewPager();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(layoutParams);
        parentLayout.addView(v);
    }

    private void addIndicators(){
        // A single item gets no dots; two or more items get one dot per item.
        if (news != null && news.size() > 1){
            for (int i = 0; i <= news.size() - 1; i++){
                addIndicatorDot();
            }
        }
    }

    private void addIndicatorDot(){
        View v = new View(context);
        // Every new dot starts in the colour highlightIndicator keeps for the selected dot, until
        // the first highlight runs.
        v.setBackgroundColor(0xFFAAAAAA);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.getDimensionPixelSize(R.dimen
                        .dimen_size_10),
                AppUtils.getDimensionPixelSize(R.dimen.dimen_size_2));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(AppUtils.getDimensionPixelSize(R.dimen.dimen_size_4), 0,
                AppUtils.getDimensionPixelSize(R.dimen.dimen_size_4), 0);

        indicatorLayout.addView(v, layoutParams);
    }

    /**
     * Resets every dot to 0xFFAAAAAA, then repaints all but position with 0xFFDEDEDE, so only the
     * dot at position keeps the first colour. It walks news.size() children and relies on there
     * being one dot per item.
     */
    private void highlightIndicator(int position){
        if (indicatorLayout != null){
            for (int i = 0; i < news.size(); i++){
                indicatorLayout.getChildAt(i).setBackgroundColor(0xFFAAAAAA);
                if(position!=i){
                    indicatorLayout.getChildAt(i).setBackgroundColor(0xFFDEDEDE);
                }
            }
        }
    }

    private void setupViewPager(){
        // The listener is added before setAdapter and setCurrentItem, so the jump to startPosition
        // reaches it as a page selection.
        addPageListener();
        if(topic!=null){
            typeTv.setText(topic.name);
        }
        startPosition = 0;
        // Start near the middle of the endless range so the pager can loop both ways
        if (news != null && news.size() > 2){
            // 1073741823 is Integer.MAX_VALUE / 2. Subtracting its remainder gives a multiple of
            // the item count, which maps to item 0. With 5 items, 1073741823 % 5 is 3, so the
            // start is 1073741820, and 1073741820 % 5 is 0.
            startPosition = 1073741823 - 1073741823 % news.size();
        }
        viewPager.getLayoutParams().width = (int) (ScreenSupport.SCREEN_WIDTH * 0.9f);
        pagerAdapter = new TopicPagerAdapter(context, news, listener);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        // Start page 0 of two items is not reported as selected, so its dot is lit here.
        if (news != null && news.size() == 2) {
            highlightIndicator(0);
        }
        if (news != null && news.size() > 3){
            // With more than three items, two pages are kept on each side of the current one
            // instead of ViewPager's default of one.
            viewPager.setOffscreenPageLimit(2);
        }
        viewPager.setPageTransformer(false, new ScalePageTransformer());
    }

    private void addPageListener(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float v, int position2){

            }

            @Override
            public void onPageSelected(int position){
                // Uses the same remainder folding as TopicPagerAdapter.instantiateItem, so the dot
                // index matches the page shown. One- and two-item pagers report real positions.
                if (news.size() > 2){
                    position = position % news.size();
                    if (position < 0){
                        position = position + news.size();
                    }
                }
                highlightIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state){
            }
        });
    }

    class ScalePageTransformer implements ViewPager.PageTransformer{

        /**
         * A page one full width away from the centre is scaled to this factor.
         */
        final float scale = 0.8f;

        @Override
        public void transformPage(View view, float position){
            // Shrink side pages, pivoting on the edge nearest the centre page
            float ss = 0;
            if (position < 0){
                // The scale falls linearly with distance from the centre. Position -1 gives 1 +
                // 0.2 × -1 = 0.8, position -0.5 gives 0.9 and position 0 gives 1; the else branch
                // mirrors this for positive positions.
                ss = 1 + (1 - scale) * position;
            }else{
                ss = 1 - (1 - scale) * position;
            }
            if (position < 0){
                view.setPivotX(view.getWidth());
                view.setPivotY(view.getHeight() / 2);
            }else{
                view.setPivotX(0);
                view.setPivotY(view.getHeight() / 2);
            }

            view.setScaleX(ss);
            view.setScaleY(ss);
        }
    }
}
