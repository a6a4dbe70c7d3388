/*
 * Supplies poster pages to a ViewPager. The constructor, its only caller, inflates one view per
 * poster, binds it and attaches a click listener, and those views are reused afterwards. With more
 * than two posters it reports Integer.MAX_VALUE pages and maps each page to a poster by modulo, so
 * the carousel loops; with two or fewer, pages map one to one. A debounced click on a page reports
 * its poster to the listener.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.bean.PosterInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.HotItemClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.ImageLoader;

import java.util.ArrayList;

public class PosterPagerAdapter extends PagerAdapter {

    private Context context                          = null;
    private ArrayList<PosterInfo> posters            = null;
    /**
     * One view per poster, in the same index order as posters.
     */
    private ArrayList<View> posterViews              = null;
    private LayoutInflater inflater                  = null;
    private HotItemClickListener listener            = null;

    public PosterPagerAdapter(Context context,ArrayList<PosterInfo> posters,HotItemClickListener listener) {

        this.context  = context;
        this.posters  = posters;
        this.listener = listener;
        inflater      = LayoutInflater.from(context);

        posterViews = new ArrayList<>();
        // Views are built once here, so replacing items in posters later does not change the
        // inflated pages.
        addPosterViews();

    }

    private void addPosterViews() {

        if (posters != null && posters.size() > 0) {
            for (int i = 0; i < posters.size(); i++) {
                // Inflated without a parent; instantiateItem adds it to the pager's container when
                // the page is needed.
                View convertView = inflater.inflate(R.layout.item_poster_adapter, null);

                bindPosterView(convertView, i);
                bindClickListener(convertView, i);

                posterViews.add(convertView);

            }
        }
    }

    private void bindPosterView(View convertView, int position) {

        PosterInfo posterInfo = posters.get(position);
        // A null entry still gets a page and a click listener, but its image and title stay
        // unbound.
        if (posterInfo != null) {

            ImageView posterIv = (ImageView) convertView.findViewById(R.id.poster_iv);
            TextView posterTitleTv = (TextView) convertView.findViewById(R.id.poster_title_tv);

            ImageLoader.loadImage(context, posterIv, posterInfo.getImage(), R.drawable.poster_default, R.drawable.poster_default,true);
            posterTitleTv.setText(posterInfo.getTitle());

        }
    }

    private void bindClickListener(View convertView , final int position) {

        convertView.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View v) {
                // The position is fixed when the listener is made; the size check stops an
                // out-of-range get if the list has shrunk since.
                if (listener != null && position < posters.size()) {
                    listener.onPosterClicked(posters.get(position));
                }
            }
        }));
    }

    @Override
    public int getCount() {
        int count = 0;
        if (posterViews != null) {
            // For example, three posters report Integer.MAX_VALUE pages so paging never reaches an
            // end, while two posters report just 2.
            if (posterViews.size() > 2) {
                //if poster larger than 2,support for ring roll
                count = Integer.MAX_VALUE;
            } else {
                count = posterViews.size();
            }
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Lists of up to two, which do not loop, remove their view here; larger lists leave views
        // attached and detach them in instantiateItem before re-adding.
        if (posterViews.size() <= 2) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (posterViews.size() > 2) {
            // Folds the huge page index back into the list, for example page 7 with three views
            // gives index 1. The negative check keeps the result within range.
            position = position % posterViews.size();
            if (position < 0) {
                position = position + posterViews.size();
            }
        }

        if (posterViews.size() > 2) {
            // A reused view may still be attached for another page, and Android rejects adding a
            // child that already has a parent, so it is detached first.
            container.removeView(posterViews.get(position));
        }

        container.addView(posterViews.get(position));
        // The view itself is the page key that isViewFromObject compares against.
        return posterViews.get(position);
    }
}
