/*
 * Holds day-header titles keyed by their row position in HistoryAdapter's list, and creates and
 * binds row_day views for them. HistoryAdapter calls onCreateViewHolder and onBindViewHolder
 * directly for header positions. getItemCount returns the number of stored titles, not the highest
 * position.
 */
package com.solberex.thanksgivingnote.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solberex.thanksgivingnote.R;

import java.util.HashMap;
import java.util.Map;

public class SecionedAdapter extends RecyclerView.Adapter<SecionedAdapter.SecionedViewHolder>{
    private Map<Integer, String> mData = new HashMap<>();
    /**
     * Adding a title at a position that already has one replaces it without changing the count.
     * notifyItemInserted reports an insertion at index getItemCount(), which is the size after the
     * put.
     */
    public void add(int position, String title) {
        mData.put(position, title);
        notifyItemInserted(getItemCount());
    }

    public void clear() {
        mData.clear();
    }

    @Override
    public SecionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_day, parent, false);

        return new SecionedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SecionedViewHolder holder, int position) {
               // A position with no stored title gets null from the map and is passed to setText.
               holder.daytitle.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class SecionedViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.list_day) TextView daytitle;

        public SecionedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
