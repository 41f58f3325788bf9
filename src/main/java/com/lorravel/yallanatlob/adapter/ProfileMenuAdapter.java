/*
 * Shows profile menu entries as rows with an icon and a title, built from HomeTile objects, and
 * reports the tapped row's index to a SelectionListener. The list passed in is read directly on
 * every count and bind. Each tile supplies a drawable resource id for the icon and a value for the
 * title.
 */
package com.lorravel.yallanatlob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.HomeTile;

import java.util.List;

public final class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.ProfileMenuViewHolder> {

    private final List<HomeTile> menuItems;

    private final SelectionListener listener;

    public ProfileMenuAdapter(List<HomeTile> menuList, SelectionListener listener) {
        menuItems = menuList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(ProfileMenuViewHolder holder, int position) {
        HomeTile menu = menuItems.get(position);

        // setImageResource takes a resource id, so getIcon must return a drawable resource. The
        // icon loads synchronously, with no Picasso request, unlike the other adapters.
        holder.getIconView().setImageResource(menu.getIcon());
        holder.getTitleView().setText(menu.getTitle());
    }

    @Override
    public ProfileMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View profileMenuLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_menu, parent, false);
        return new ProfileMenuViewHolder(profileMenuLayout);
    }

    public final class ProfileMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView iconView;
        private final TextView titleView;

        /**
         * Registering the holder as the row's click listener here makes the whole row the tap
         * target for the menu entry.
         */
        public ProfileMenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            iconView = itemView.findViewById(R.id.icon_profile_menu);
            titleView = itemView.findViewById(R.id.txt_profile_menu_title);
        }

        public final ImageView getIconView() {
            return iconView;
        }

        public final TextView getTitleView() {
            return titleView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // A row that has no adapter position, for example while it is being removed, sends no
            // index to the listener.
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position);
            }
        }
    }
}
