/*
 * Shows the title of one related article in search results and, on tap, hands the whole article
 * object to the SearchResultCallback given to the constructor. A null article skips both the text
 * and the click setup.
 */
package com.star.app.home.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.baseadapter.BaseViewHolder;
import com.star.app.bean.SearchCloseArticle;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.SearchResultCallback;
import com.star.app.callback.ViewClickHandler;

/**
 * 相关文章的Viewholder
 */

public class SearchCloseArticleViewHolder extends BaseViewHolder {

    @BindView(R.id.search_article_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.search_article_tv)
    TextView articleTv;

    private SearchResultCallback articleListener = null;

    public SearchCloseArticleViewHolder(View itemView, SearchResultCallback articleListener) {
        super(itemView);
        this.articleListener = articleListener;
    }

    public void bind(SearchCloseArticle article){
        if (article != null){

            articleTv.setText(article.getTitle());

            // Set again on each bind, so a reused row reports the article it now shows. With a
            // null listener, clicks do nothing.
            rootLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
                @Override
                public void _onClick(View view) {
                    if (articleListener != null){
                        articleListener.onCloseArticleClicked(article);
                    }
                }
            }));
        }
    }
}
