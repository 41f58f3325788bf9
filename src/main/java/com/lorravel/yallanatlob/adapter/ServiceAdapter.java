/*
 * Shows service cards as clickable image tiles. onCreateViewHolder inflates item_service, and
 * ServiceHolder caches the row root and two image views. onBindViewHolder sets both images, sizes
 * the service image from the screen width and sends taps to the SelectionListener. The context is
 * kept only to read display metrics during binding.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.ServiceCard;

import java.util.List;

public final class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceHolder> {

    private final Context context;
    private final SelectionListener listener;
    private final List<ServiceCard> services;

    public ServiceAdapter(
            Context context,
            SelectionListener listener,
            List<ServiceCard> servicesList) {
        this.context = context;
        this.listener = listener;
        this.services = servicesList;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        // The lambda captures the position at bind time, so a tap reports the index this row was
        // last bound to. The click listener is replaced on every rebind.
        holder.getRootView().setOnClickListener(view -> {
            listener.onIndexChanged(position);
        });
        ServiceCard service = services.get(position);
        Resources res = context.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        // The width is the screen width in pixels divided by 1.8, truncated by the int cast. On a
        // 1080 px wide screen the image is 600 px wide, and on a 720 px screen it is 400 px.
        double width = displayMetrics.widthPixels / 1.8;
        holder.getServiceImage().getLayoutParams().width = (int) width;
        // getBackground supplies the category image and getImage the service image, both as
        // resource ids.
        holder.getCategoryImage().setImageResource(service.getBackground());
        holder.getServiceImage().setImageResource(service.getImage());
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service, parent, false);
        return new ServiceHolder(itemView);
    }

    public final class ServiceHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView categoryImage;
        private final ImageView serviceImage;

        public ServiceHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            categoryImage = itemView.findViewById(R.id.categoryImage);
            serviceImage = itemView.findViewById(R.id.img_service);
        }

        public ImageView getCategoryImage() {
            return categoryImage;
        }

        public ImageView getServiceImage() {
            return serviceImage;
        }

        public View getRootView() {
            return rootView;
        }
    }
}
