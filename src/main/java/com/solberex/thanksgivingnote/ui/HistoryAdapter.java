/*
 * Lists ActionModel records in a RecyclerView grouped by day. newItem builds a list in which a
 * null entry comes before each run of records sharing a "year.month.day" title, and registers that
 * title in SecionedAdapter under the null's position. Null positions get view type 1 and are
 * created and bound by SecionedAdapter; the other positions are note rows showing diary text and
 * an image marker. A new header starts only where consecutive records differ, so records from one
 * day split into several groups unless they are adjacent. Clicking a note row sends a tracking
 * event and opens NewNoteActivity with that record.
 */
package com.solberex.thanksgivingnote.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solberex.thanksgivingnote.AppApplication;
import com.solberex.thanksgivingnote.NewNoteActivity;
import com.solberex.thanksgivingnote.R;
import com.solberex.thanksgivingnote.Util;
import com.solberex.thanksgivingnote.api.Tracker;
import com.solberex.thanksgivingnote.database.ActionModel;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int NOTE_TYPE = 0;

    List<ActionModel> items;
    /**
     * Holds header titles keyed by their position in items; this adapter calls its create and bind
     * methods directly.
     */
    SecionedAdapter secionedAdapter = new SecionedAdapter();

    public HistoryAdapter(List<ActionModel> items) {
        this.items = newItem(items);
    }

    public void updateAdapter(List<ActionModel> items) {
        this.items = newItem(items);
        notifyDataSetChanged();
    }

    /*
    Inserts a null placeholder before each new day and registers its date title as a section header
     */
    private List<ActionModel> newItem(List<ActionModel> items) {
        // Cleared first so that titles from an earlier list do not survive at stale positions.
        secionedAdapter.clear();
        List<ActionModel> newItems = new ArrayList<ActionModel>();
        String day = null;
        // j counts the headers inserted so far, so i+j is the header's index in newItems. For
        // example, with A and B on day 1 and C on day 2: header at 0, A at 1, B at 2, then header
        // at 3 and C at 4.
        int j = 0;

        for (int i = 0; i < items.size(); i++) {
            String dayTitle = items.get(i).getYear() + "." + items.get(i).getMonth() + "." + items.get(i).getDayOfMonth();
            if (!dayTitle.equals(day)){
                day = dayTitle;
                secionedAdapter.add(i+j, dayTitle);
                newItems.add(null);
                j++;
            }
            newItems.add(items.get(i));
        }
        return newItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // NOTE_TYPE (0) is the note row. Any other type is a day header built by
        // secionedAdapter.
        if (viewType == NOTE_TYPE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_history, parent, false);
            holder = new ViewHolder(view);
        } else {
            holder = secionedAdapter.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isNotePosition(position)) {
            ActionModel data = items.get(position);
            ((ViewHolder)holder).data = data;
            ((ViewHolder)holder).positive.setText(data.getDiary());
            // INVISIBLE hides the icon but keeps its space, so rows with and without images keep
            // the same layout.
            if(data.getImagUrl().isEmpty()) {
                ((ViewHolder) holder).pic_icon.setVisibility(View.INVISIBLE);
            }
            else{
                ((ViewHolder) holder).pic_icon.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Header positions get view type 1, which SecionedAdapter builds as a
            // SecionedViewHolder, so the cast matches the holder created for this position.
            secionedAdapter.onBindViewHolder((SecionedAdapter.SecionedViewHolder) holder, position);
        }
    }

    /**
     * True for note rows (non-null items) and false for the null day-header rows.
     */
    public boolean isNotePosition(int position) {
        return items.get(position) != null;
    }


    /**
     * Type 1 marks a header row, and onCreateViewHolder sends every type other than NOTE_TYPE to
     * secionedAdapter.
     */
    @Override
    public int getItemViewType(int position) {
        return isNotePosition(position)
                ? NOTE_TYPE
                : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(android.R.id.text1) TextView positive;
        @InjectView(R.id.pic_icon) ImageView pic_icon;
        ActionModel data;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            trackOpinionButtonClicked();
            Intent intent = new Intent(v.getContext(), NewNoteActivity.class);
            // Passes the record bound in onBindViewHolder under the "opinion_data_key" extra.
            intent.putExtra("opinion_data_key", data);
            v.getContext().startActivity(intent);
        }

        private void trackOpinionButtonClicked() {
            AppApplication.tracker.send(Util.getDeviceId(), Tracker.TrackingCode.NoteListItemClick.getCode())
                    .subscribe(basicResponse -> {
                        if(basicResponse.hasError()){
                            Timber.e("Responsive Error: %s", basicResponse.getMessage());
                        }
                    }, error -> Timber.e(error, "Tracking failed"));
        }
    }
}
