/*
 * Connects the fifteen annotated view fields of RankBangViewHolder to views in the row layout and
 * releases them on unbind. The constructor looks up every id in source, so the layout must contain
 * all of them with the declared types. It must also finish before the holder's bind touches any
 * field. unbind drops the holder reference first and then nulls each field; the order of the field
 * assignments does not matter.
 */
package com.star.app.discover.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.ShapedImageView;

public class RankBangViewHolder_ViewBinding implements Unbinder {
	private RankBangViewHolder target;

	@UiThread
	public RankBangViewHolder_ViewBinding(RankBangViewHolder target, View source) {
		this.target = target;

		// A missing id or wrong view type raises an exception naming the quoted field, so a layout
		// change shows up as soon as the row is created rather than as a null later.
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rank_root_layout, "field 'rootLayout'",
				LinearLayout.class);
		target.rankTv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankTv'", TextView.class);
		target.rankIv = Utils.findRequiredViewAsType(source, R.id.rank_iv, "field 'rankIv'", ImageView.class);
		target.rankLayout = Utils.findRequiredViewAsType(source, R.id.rank_layout, "field 'rankLayout'",
				LinearLayout.class);
		target.rankStateIv = Utils.findRequiredViewAsType(source, R.id.rank_state_iv, "field 'rankStateIv'",
				ImageView.class);
		target.rankChangeTv = Utils.findRequiredViewAsType(source, R.id.rank_change_tv, "field 'rankChangeTv'",
				TextView.class);
		// headIv is looked up as ShapedImageView, so the layout needs that widget here rather than
		// a plain ImageView, because bind calls its stroke setters.
		target.headIv = Utils.findRequiredViewAsType(source, R.id.rank_star_head_iv, "field 'headIv'",
				ShapedImageView.class);
		target.crownIv = Utils.findRequiredViewAsType(source, R.id.crown_iv, "field 'crownIv'", ImageView.class);
		target.nameTv = Utils.findRequiredViewAsType(source, R.id.star_name_tv, "field 'nameTv'", TextView.class);
		target.fansTv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fansTv'", TextView.class);
		target.curRankTv = Utils.findRequiredViewAsType(source, R.id.cur_rank_tv, "field 'curRankTv'", TextView.class);
		target.attentTv = Utils.findRequiredViewAsType(source, R.id.attent_tv, "field 'attentTv'", TextView.class);
		target.divideView = Utils.findRequiredViewAsType(source, R.id.divide_layout, "field 'divideView'",
				RelativeLayout.class);
		target.helpLayout = Utils.findRequiredViewAsType(source, R.id.help_layout, "field 'helpLayout'",
				RelativeLayout.class);
		target.bangTipTv = Utils.findRequiredViewAsType(source, R.id.bang_name_tv, "field 'bangTipTv'", TextView.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		RankBangViewHolder target = this.target;
		// Calling unbind twice throws, because the first call cleared target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this the holder references no views, so bind must not be called on it again.
		target.divideView = null;
		target.bangTipTv = null;
		target.helpLayout = null;
		target.rootLayout = null;
		target.rankIv = null;
		target.rankTv = null;
		target.rankLayout = null;
		target.rankStateIv = null;
		target.rankChangeTv = null;
		target.crownIv = null;
		target.headIv = null;
		target.nameTv = null;
		target.fansTv = null;
		target.curRankTv = null;
		target.attentTv = null;
	}
}
