/*
 * Adapter that shows one row per followed star, followed by at most one extra row that holds every
 * guessed star together. The setters cache the counts, so each list has to be set before the
 * adapter is notified. getItemCount adds the two counts. Positions below attentCount bind the
 * matching followed star, and the next position binds the whole guessStars list.
 */
package com.star.app.attention.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.star.app.R;
import com.star.app.attention.viewholder.AttentStarViewHolder;
import com.star.app.attention.viewholder.GuessStarViewHolder;
import com.star.app.baseadapter.BaseRecyclerAdapter;
import com.star.app.bean.AttentStarInfo;
import com.star.app.bean.GuessStarInfo;
import com.star.app.callback.GuessStarCallback;

import java.util.ArrayList;

public class AttentStarAdapter extends BaseRecyclerAdapter {

    private Context context = null;
    private GuessStarCallback clickListener = null;
    private LayoutInflater inflater = null;

    private ArrayList<AttentStarInfo> attentStars = null;
    private ArrayList<GuessStarInfo> guessStars = null;

    private final int typeAttent = 0;
    private final int typeGuess = 1;
    /**
     * Cached by setAttentStars; zero when the list is null.
     */
    private int attentCount = 0;
    /**
     * Either 0 or 1, because all guessed stars share one row.
     */
    private int guessCount = 0;

    public AttentStarAdapter(Context context, GuessStarCallback listener) {
        this.context = context;
        clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    public void setAttentStars(ArrayList<AttentStarInfo> attentList) {
        attentStars = attentList;
        attentCount = null == attentStars ? 0 : attentStars.size();
    }

    public void setGuessStars(ArrayList<GuessStarInfo> guessList) {
        guessStars = guessList;
        // For example, 5 guessed stars give 1 and an empty or null list gives 0.
        guessCount = null != guessStars && guessStars.size() > 0
                ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == typeAttent) {
            view = inflater.inflate(R.layout.item_attent_star, parent, false);
            holder = new AttentStarViewHolder(context, view, clickListener);
        } else if (viewType == typeGuess) {
            view = inflater.inflate(R.layout.item_guess_star, parent, false);
            // The holder receives the guessStars list as it is when the row is created.
            holder = new GuessStarViewHolder(context, view, guessStars, clickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AttentStarViewHolder)
            ((AttentStarViewHolder) holder).bindData(attentStars.get(position));
        else if (holder instanceof GuessStarViewHolder)
            ((GuessStarViewHolder) holder).bindData(guessStars);
    }

    @Override
    public int getItemCount() {
        return attentCount + guessCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = typeAttent;
        // With attentCount 3 and guessCount 1, positions 0 to 2 are followed-star rows and
        // position 3 is the guess row, giving 4 items in all.
        if (attentCount != 0 && position <= attentCount - 1) {
            type = typeAttent;
        } else if (guessCount != 0) {
            type = typeGuess;
        } else
            type = super.getItemViewType(position);
        return type;
    }

}
