/*
 * Shows a mixed search list from one list of objects, choosing each row's kind from the element's
 * runtime class: hot search, history string, star result or close article. getItemViewType maps
 * the class to a type id, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the element back to that class. When attached to a GridLayoutManager it
 * installs a span lookup so hot-search items share a row while the other known kinds span three
 * cells.
 */
package com.star.app.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.bean.SearchStarInfo;
import com.star.app.callback.SearchResultCallback;
import com.star.app.home.viewholder.HotSearchViewHolder;
import com.star.app.home.viewholder.SearchCloseArticleViewHolder;
import com.star.app.home.viewholder.SearchHistoryViewHolder;
import com.star.app.home.viewholder.SearchStarViewHolder;

import java.util.ArrayList;

/**
 * 功能说明:搜索界面适配器
 */
public class SearchAdapter extends BaseRecyclerAdapter{

    private Context context                    = null;
    private SearchResultCallback listener      = null;
    private LayoutInflater inflater            = null;
    /**
     * Display order equals list order; each element's class alone decides its row type.
     */
    private ArrayList<Object> items            = null;

    private final int hotSearchType            = 1;//热门搜索
    private final int historyType              = 2;//搜索历史
    private final int starType                 = 3;//明星搜索结果
    private final int closeArticleType         = 4;//拉链文章

    /**
     * Only star rows receive it when bound.
     */
    private String keyword                     = null;//条目关键词

    public SearchAdapter(Context context,SearchResultCallback listener){
        this.context   = context;
        this.listener  = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setItems(ArrayList<Object> items) {
        // Only the reference is replaced; nothing here triggers a redraw.
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder viewHolder = null;

        if(viewType == hotSearchType){
            //热搜
            View convertView = inflater.inflate(R.layout.item_hot_search,parent,false);
            viewHolder = new HotSearchViewHolder(convertView,listener);

        }else if(viewType == historyType){
            //搜索历史
            View convertView = inflater.inflate(R.layout.item_search_name,parent,false);
            viewHolder = new SearchHistoryViewHolder(convertView,listener);

        }else if(viewType == starType){
            //明星
            View convertView = inflater.inflate(R.layout.item_search_star,parent,false);
            viewHolder = new SearchStarViewHolder(convertView,context,listener);

        }else if(viewType == closeArticleType){
            //拉链文章
            View convertView = inflater.inflate(R.layout.item_search_close_article,parent,false);
            viewHolder = new SearchCloseArticleViewHolder(convertView, listener);

        }

        // An unrecognised type yields null.
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each holder class is created for exactly one type id, and that id comes from the
        // element's class, so each cast below matches the element at that position.
        if(holder instanceof HotSearchViewHolder) {

            HotSearchInfo data = (HotSearchInfo)items.get(position);
            ((HotSearchViewHolder) holder).bind(data);

        }else if(holder instanceof SearchHistoryViewHolder) {

            String data = (String)items.get(position);
            ((SearchHistoryViewHolder) holder).bind(data);

        }else if(holder instanceof SearchStarViewHolder) {

            SearchStarInfo data = (SearchStarInfo)items.get(position);
            ((SearchStarViewHolder) holder).bindStar(data, position, keyword);

        }else if(holder instanceof SearchCloseArticleViewHolder) {

            SearchCloseArticle data = (SearchCloseArticle)items.get(position);
            ((SearchCloseArticleViewHolder) holder).bind(data);

        }

    }

    @Override
    public int getItemCount() {
        return items == null? 0:items.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        // RecyclerView asks only for positions below getItemCount, which is 0 while items is null,
        // so items is non-null whenever this runs.
        if(items.get(position) instanceof HotSearchInfo){
            viewType = hotSearchType;
        }else if(items.get(position) instanceof String){
            viewType = historyType;
        }else if(items.get(position) instanceof SearchStarInfo){
            viewType = starType;
        }else if(items.get(position) instanceof SearchCloseArticle){
            viewType = closeArticleType;
        }else{
            // Any other class gets the superclass type, which the span lookup below gives a full
            // row.
            viewType = super.getItemViewType(position);
        }
        return viewType;

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize = 1 ;
                    // Results and history take three cells. For example, in a three-column grid
                    // each of these fills a row, while hot-search items sit three to a row.
                    if(getItemViewType(position) == historyType || getItemViewType(position) == starType || getItemViewType(position) == closeArticleType){
                        spanSize = 3 ;
                    }else if(getItemViewType(position) == hotSearchType){
                        spanSize = 1 ;
                    }else {
                        // A full row for any type not matched above.
                        spanSize = gridLayoutManager.getSpanCount();//全行
                    }
                    return spanSize;
                }
            });

            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
        // Passes the attach on so the superclass still receives it.
        super.onAttachedToRecyclerView(recyclerView);
    }

}
