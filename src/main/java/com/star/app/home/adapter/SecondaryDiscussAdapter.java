/*
 * Lists discussion replies, one row per SecondaryDiscussInfo. Every row uses the same layout and a
 * holder that forwards events to the callback. The list comes from the constructor or
 * setDiscusses, and the row count always reflects whichever list is currently set.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.SecondaryDiscussInfo;
import com.star.app.callback.SecondaryDiscussCallback;
import com.star.app.home.viewholder.SecondaryDiscussViewHolder;

import java.util.ArrayList;

public class SecondaryDiscussAdapter extends BaseRecyclerAdapter {

  private Context context                           = null;
  private ArrayList<SecondaryDiscussInfo> discusses = null;
  private SecondaryDiscussCallback listener         = null;

  public SecondaryDiscussAdapter(Context context, ArrayList<SecondaryDiscussInfo> discusses
      , SecondaryDiscussCallback listener) {
    this.context    = context;
    this.discusses  = discusses;
    this.listener   = listener;
  }

  public void setDiscusses(ArrayList<SecondaryDiscussInfo> discusses) {
    // Only the reference changes; nothing here refreshes the rows already shown.
    this.discusses = discusses;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflater is taken from the context on each call instead of being stored.
    View itemView =
        LayoutInflater.from(context).inflate(R.layout.item_secondary_discuss, parent, false);
    return new SecondaryDiscussViewHolder(itemView, listener);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((SecondaryDiscussViewHolder) holder).bindDiscuss(discusses.get(position));
  }

  @Override public int getItemCount() {
    // A null list shows no rows, so onBindViewHolder never reads from it.
    return discusses == null ? 0 : discusses.size();
  }
}
