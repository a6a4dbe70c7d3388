/*
 * Shows a vertical list of ranked stars from a list the caller hands in, and lets the user open a
 * star's home page, open the ranking guide in a web view, or follow a star. Each call to
 * setRankStars or initViews builds a fresh RankStarAdapter that carries the current rank type and
 * uses this fragment as its click callback. Following a star posts to FollowApi; on a matching
 * status it updates that star in place and redraws its row.
 */
package com.star.app.discover;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.FollowApi;
import com.star.app.baseadapter.MyLinearLayoutManager;
import com.star.app.bean.RankStarInfo;
import com.star.app.callback.RankStarCallback;
import com.star.app.context.BaseFragment;
import com.star.app.discover.adapter.RankStarAdapter;
import com.star.app.network.ApiClient;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.rxjava.RxBaseResponse;
import com.star.app.starhomepage.StarHomePageActivity;
import com.star.app.utils.ImageLoader;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.PrefsUtils;
import com.star.app.webview.WebViewActivity;

import java.util.ArrayList;

public class StarRankFragment extends BaseFragment implements RankStarCallback{

	@BindView(R.id.rank_rv)
	RecyclerView recyclerView;

	private RankStarAdapter adapter = null;
	private ArrayList<RankStarInfo> rankStars = null;
	private int rankType = 0;

	/**
	 * Rebuilds the adapter at once, so recyclerView must already be bound. Call setRankType first,
	 * because the type is only read when an adapter is built.
	 */
	public void setRankStars(ArrayList<RankStarInfo> stars){
		rankStars = stars;

		refreshAdapter();
	}

	public void setRankType(int type){
		rankType = type;
	}

	@Override
	public int getLayoutId(){
		return R.layout.fragment_star_rank;
	}

	@Override
	public void initViews(View view){
		MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);		

				// Each scroll state change is passed on to ImageLoader.preloadImage.
				ImageLoader.preloadImage(getActivity(), newState);
			}
		});

		// Builds the first adapter; with no list set yet, RankStarAdapter reports zero rows.
		refreshAdapter();
	}
	
	@Override
    public void onRankHelpClicked(){
		// The guide address is the api_base_url string resource with a fixed page path appended.
		WebViewActivity.start(getActivity(), 0, 1, "打榜指南", null, getString(R.string.api_base_url) + "tiyu/guide.html", null, null);
    }

    @Override
    public void onRankStarClicked(RankStarInfo star){
		if (star != null){
			StarHomePageActivity.start(getActivity(), star.getStarId(), star.getStarName());
		}
    }
	
	@Override
    public void onRankStarPositionClicked(RankStarInfo star, int position){
		followStar(star, position);
    }

	/**
	 * A new adapter replaces the old one on every call instead of being updated, so all rows are
	 * rebuilt from rankStars.
	 */
	public void refreshAdapter(){	
		adapter = new RankStarAdapter(getActivity(), this, rankStars);
		adapter.setRankType(rankType);
		recyclerView.setAdapter(adapter);
	}

	private void followStar(final RankStarInfo star,final int position){		
		ApiClient.getInstance().create(FollowApi.class)
			.batchFollow(AccountStore.getPhoneNum(), star.getStarId())
			.compose(IoMainTransformer.create())
			.subscribe(new NetworkSubscriber<RxBaseResponse>(true){

				@Override
				public void onSuccess(RxBaseResponse followResp){						
					// Skipped once isDestroyed is set, so no toast or row update happens after
					// teardown.
					if (!isDestroyed){
						if (followResp != null){
							// Only the status "_0000" counts as success. It sets the star's istate
							// to "1" in the shared list, redraws just that row by position, shows
							// a toast and sets the "sp_key_attent_opeation" preference to true.
							if ("_0000".equals(followResp.getStatus())){
								star.setIstate("1");
								adapter.notifyItemChanged(position);
								MessageUtils.showToast("关注成功");
								PrefsUtils.putBoolean("sp_key_attent_opeation", true);
							}else{
								String message = followResp.getMessage();
								// Shows the server's message when there is one, otherwise a fixed
								// failure text.
								MessageUtils.showToast(TextUtils.isEmpty(message)?"关注失败":message);
							}
						}else{
							MessageUtils.showToast("关注失败");
						}					
					}
				}

				@Override
				public void onRequestFinished(){
				}

				@Override
				public void onFailure(Throwable e){
				}	

			});	
	}

}
