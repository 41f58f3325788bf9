/*
 * Shows language names as plain text rows from item_language and reports the tapped row's index to
 * a SelectionListener. That index is a position in the list passed to the constructor, which the
 * adapter reads directly on each count and bind.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final List<String> languages;
    private final SelectionListener listener;

    public LanguageAdapter(Context context, List<String> list, SelectionListener listener) {
        languages = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // Each row shows the string at its position as it is, with no lookup or translation.
        holder.getNameView().setText(languages.get(position));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View languageLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        return new LanguageViewHolder(languageLayout);
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nameView;

        /**
         * The holder makes itself the click listener of the whole row, so a tap anywhere on the
         * row counts, not only a tap on the name text.
         */
        public LanguageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.languageName);
        }

        public final TextView getNameView() {
            return nameView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // Rows being removed or not yet laid out ignore clicks.
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position);
            }
        }
    }
}
