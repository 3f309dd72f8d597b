/*
 * RecyclerView adapter over a list of game mnemonics. setGamesWithFilter stores a copy with hidden
 * games removed, while changeGamesWithAnimation stores its list unfiltered, so hidden games appear
 * only through it, at half opacity. Binding resolves each mnemonic to a Game, chooses icon and
 * title resources, and passes clicks and long clicks to the listener with the mnemonic string.
 */
package com.teltano.games.legacy.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's games (mnemonics; "BREAK_TIME_<category>" for a break), each told to the listener
 * on a quick or a long touch. Hidden games are left out, or shown faded when listed anyway.
 */
public class GamesAdapter extends RecyclerView.Adapter<GamesAdapter.GameViewHolder> {

    public enum TouchType {
        LONG, SOFT
    }

    public interface OnGameTouchListener {
        void onTouch(TouchType touchType, Object game, View view);
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {
        GameViewHolder(View view) {
            super(view);
        }
    }

    private final Context context;
    private List<String> games = new ArrayList<>();
    private List<String> gamesToHide = new ArrayList<>();
    private OnGameTouchListener listener;

    public GamesAdapter(Context context) {
        this.context = context;
    }

    public void setGamesWithFilter(List<String> games, List<String> gamesToHide, OnGameTouchListener listener) {
        this.listener = listener;
        // Stored before filtering, so hidden games shown later through changeGamesWithAnimation
        // can still be faded.
        setGamesToHide(gamesToHide);
        this.games = new ArrayList<>(games);
        // removeAll drops every occurrence of each hidden mnemonic.
        this.games.removeAll(gamesToHide);
        notifyDataSetChanged();
    }

    /** Shows these games, hidden ones included; each game fades in as it is shown. */
    public void changeGamesWithAnimation(List<String> games) {
        this.games = new ArrayList<>(games);
        notifyDataSetChanged();
    }

    /**
     * Copied, so later changes to the caller's list don't reach the adapter.
     */
    public void setGamesToHide(List<String> gamesToHide) {
        this.gamesToHide = new ArrayList<>(gamesToHide);
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false));
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        String mnemo = games.get(position);
        Game game = Game.getGameByMnemo(mnemo);
        // For a break, getGameByMnemo has just set BREAK_TIME.mode to the category, which then
        // replaces the mnemonic in the resource lookups. For example, "BREAK_TIME_memory" gives
        // "memory".
        String name = game == Game.BREAK_TIME ? game.mode : mnemo;
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.game_icon)).setImageResource(Tools.getIdentifier(context, "drawable", "icon", name));
        ((TextView) view.findViewById(R.id.game_title)).setText(game == Game.BREAK_TIME
                ? Tools.getIdentifier(context, "string", "break_title", name) : game.levelTitleTextId);
        // mutate gives this row its own drawable state, so the alpha doesn't spread to other rows
        // sharing the background; 127 is about half of 255.
        view.getBackground().mutate().setAlpha(gamesToHide.contains(mnemo) ? 127 : 255);
        view.setOnClickListener(v -> listener.onTouch(TouchType.SOFT, mnemo, v));
        // Returning true consumes the long touch, so no click follows it.
        view.setOnLongClickListener(v -> {
            listener.onTouch(TouchType.LONG, mnemo, v);
            return true;
        });
        // Started on every bind, so recycled rows fade in again while scrolling.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        view.startAnimation(fadeIn);
    }

    @Override
    public int getItemCount() {
        return games.size();
    }
}
