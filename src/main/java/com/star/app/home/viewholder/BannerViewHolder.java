/*
 * Builds an auto-rotating poster carousel inside the given RelativeLayout: a ViewPager fed by
 * PosterPagerAdapter, plus a "n/total" indicator when there is more than one poster. A
 * BannerHandler routes messages back into handleMessage, which advances currentPosition every five
 * seconds and reposts the next tick. Page-change callbacks keep currentPosition in step with
 * swipes and restart the countdown when scrolling settles. With more than two posters the pager
 * starts near the middle of the int range, so it can scroll either way without reaching an end.
 * Callers use pause and resume around visibility, and destroy to drop all pending messages.
 */
package com.star.app.home.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.PosterInfo;
import com.star.app.callback.HotItemClickListener;
import com.star.app.home.adapter.PosterPagerAdapter;
import com.star.app.widgets.MyViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BannerViewHolder extends BaseViewHolder {
	private BannerHandler handler = null;
	private Context context = null;
	private ViewPager viewPager = null;
	private RelativeLayout container = null;
	private ArrayList<PosterInfo> posters = null;
	private PosterPagerAdapter adapter = null;
	private HotItemClickListener clickListener = null;
	private LinearLayout indicatorLayout = null;
	private ImageView indicatorIcon = null;
	private TextView indicatorText = null;
	
	/**
	 * Start index for endless paging; it stays 0 with two posters or fewer, which handleMessage
	 * also treats as non-looping mode.
	 */
	private int loopOffset = 0;
	private int currentPosition = 0;
	/**
	 * Last rotation applied to the indicator icon, kept so that changes of one degree or less are
	 * skipped.
	 */
	private float lastRotation = 0;
	private final int autoScrollWhat = 1;
	private final int pageSelectedWhat = 4;
	private final long autoScrollDelay = 5000;
	
	public BannerViewHolder(Context context, RelativeLayout container,
							ArrayList<PosterInfo> posters,
							HotItemClickListener clickListener) {
		super(container);
		
		this.context = context;
		this.container = container;
		this.posters = posters;
		this.clickListener = clickListener;
		
		handler = new BannerHandler(this);
		
		// Clears any views already in the container before the pager and indicator are added.
		if (this.container != null) {
			container.removeAllViews();
		}
		initViews();
	}
	
	private void initViews() {
		currentPosition = 0;
		// 仅当列表超过2条数据时循环生效
		if (posters != null && posters.size() > 2) {
			loopOffset = Integer.MAX_VALUE / 2;
			// Rounded down to a multiple of the poster count so that loopOffset maps to poster 0;
			// e.g. 1073741823 with 5 posters drops 3, giving 1073741820.
			loopOffset -= (loopOffset % posters.size());
			currentPosition = loopOffset;
		}
		
		viewPager = new MyViewPager(context);
		container.addView(viewPager);

		// The indicator is built only for two or more posters, so indicatorIcon and indicatorText
		// stay null otherwise.
		if (posters != null && posters.size() > 1) {
			indicatorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.banner_pos_layout, null);
			indicatorIcon = (ImageView) indicatorLayout.findViewById(R.id.index_iv);
			indicatorText = (TextView) indicatorLayout.findViewById(R.id.index_tv);
			updateIndicator(0);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			indicatorLayout.setLayoutParams(layoutParams);
			indicatorLayout.setGravity(RelativeLayout.CENTER_HORIZONTAL);
			container.addView(indicatorLayout);
		}
		
		adapter = new PosterPagerAdapter(context, posters, clickListener);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentPosition);
		
		addPageChangeListener();
		
		if (posters != null && posters.size() > 1) {
			handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
		}
	}
	
	/**
	 * 更新position
	 */
	private void updateIndicator(int position) {
		if (posters != null) {
			indicatorText.setText((position + 1) + "/" + posters.size());
		}
	}
	
	/**
	 * 更新指针角度
	 */
	private void updateRotation(float rotation) {
		if (Math.abs(rotation - lastRotation) > 1) {
			indicatorIcon.setRotation(rotation);
			lastRotation = rotation;
		}
	}
	
	/**
	 * 添加监听
	 */
	private void addPageChangeListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position,
									   float positionOffset,
									   int positionOffsetPixels) {
				// Maps the 0..1 swipe fraction to 0..60 degrees of indicator rotation.
				float rotation = positionOffset * 60;
				updateRotation(rotation);
			}

			@Override
			public void onPageSelected(int position) {
				// Routes the new page through the handler so that currentPosition changes in
				// message order alongside auto-scroll ticks.
				handler.sendMessage(Message.obtain(handler, pageSelectedWhat, position, 0));
				// In looping mode the adapter position is huge, so it is reduced modulo the poster
				// count; e.g. 1073741822 with 5 posters gives 2 and shows 3/5.
				if (posters.size() > 2) {
					position %= posters.size();
					if (position < 0) {
						position += posters.size();
					}
				}
				updateIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// Any state change cancels pending messages; dragging then posts message 2, which
				// no case in handleMessage acts on, and idle restarts the five-second countdown.
				handler.removeCallbacksAndMessages(null);
				switch (state) {
					case ViewPager.SCROLL_STATE_DRAGGING:
						handler.sendEmptyMessage(2);
						break;
					case ViewPager.SCROLL_STATE_IDLE:
						handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
						break;
				}
			}
		});
	}

	public void handleMessage(Message msg) {
		// Drops a tick that is already queued, so the repost below leaves a single pending one,
		// except while the pager is still at the starting loop position.
		if (handler.hasMessages(autoScrollWhat) && currentPosition != loopOffset) {
			handler.removeMessages(autoScrollWhat);
		}

		switch (msg.what) {
			case autoScrollWhat:
				// Without looping, the last poster wraps back to index 0; with looping, the index
				// just keeps growing.
				if (loopOffset == 0 && posters != null && currentPosition == (posters.size() - 1)) {
					currentPosition = 0;
				} else {
					currentPosition++;
				}
				viewPager.setCurrentItem(currentPosition, true);

				handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
				break;
			case pageSelectedWhat:
				// arg1 carries the position reported by onPageSelected.
				currentPosition = msg.arg1;
				break;
		}
	}
	
	/**
	 * 停止自动轮播
	 */
	public void pause() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * 恢复自动轮播
	 */
	public void resume() {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(autoScrollWhat, autoScrollDelay);
		}
	}
	
	/**
	 * 释放Handler
	 */
	public void destroy() {
		// After this, pause and resume do nothing because handler is null.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
	
	/**
	 * Holds the view holder weakly so that queued messages do not keep it reachable; messages that
	 * arrive after it is collected are dropped.
	 */
	public static class BannerHandler extends Handler {
		private final WeakReference<BannerViewHolder> owner;
		
		public BannerHandler(BannerViewHolder holder) {
			owner = new WeakReference<>(holder);
		}
		
		@Override
		public void handleMessage(Message msg) {
			if (owner.get() != null) {
				owner.get().handleMessage(msg);
			}
		}
	}
}
