/*
 * Displays categories in a RecyclerView, one item_category row each, with an image loaded by
 * Picasso and a name picked for the app language. The adapter keeps the list it was given and
 * reads it on every count and bind, so later changes to that list show only after the owner
 * notifies the adapter. A row tap goes from the view holder to the shared SelectionListener as an
 * index into that same list.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model2.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final Context context;

    private final List<Category> categories;
    private final SelectionListener listener;
    private final String appLanguage;
    /**
     * The image height in pixels is half the screen width minus 100. On a 1080-pixel-wide screen
     * that is 540 - 100 = 440, and integer division drops the half pixel on odd widths.
     */
    private int calculateImageSize() {
        Resources r = context.getResources();
        return (r.getDisplayMetrics().widthPixels / 2) - 100;
    }

    public CategoryAdapter(Context context, List<Category> categoriesList, SelectionListener listener, String language) {
        this.context = context;
        categories = categoriesList;
        this.listener = listener;
        appLanguage = language;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(categoryLayout);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);

        // The height is set again on every bind, from the current screen width, so recycled
        // holders get the same size as new ones.
        holder.getImageView().getLayoutParams().height = calculateImageSize();

        Picasso.get().load(category.getImage()).into(holder.getImageView());
        holder.getNameView().setText(category.getLocalizedName(appLanguage));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView imageView;
        private final TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_category);
            nameView = itemView.findViewById(R.id.txt_category_name);
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // A row with no adapter position, such as one on its way out of the list, gets no
            // callback, so the listener only ever receives a valid index.
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position);
            }
        }
    }
}
