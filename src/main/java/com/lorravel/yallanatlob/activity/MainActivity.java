/*
 * Main service picker. It shows three service cards in a horizontal carousel and opens
 * HomeActivity once a card is chosen. The centred card updates the icon, name and description
 * below it, and the user chooses a card by tapping it or through the yalla button. The chosen
 * card's position is turned into a service name, which is saved in preferences before HomeActivity
 * starts. The selecting flag stops a second launch until the screen resumes, and findCachedView
 * keeps each looked-up view for reuse.
 */
package com.lorravel.yallanatlob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.adapter.ServiceAdapter;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.ServiceCard;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

public final class MainActivity extends AppCompatActivity implements SelectionListener, DiscreteScrollView.OnItemChangedListener<ServiceAdapter.ServiceHolder> {

    private PreferenceStore preferences;
    /**
     * Empty until onCreate fills it; onCurrentItemChanged indexes into it by carousel position.
     */
    private List<ServiceCard> services = CollectionsKt.emptyList();
    /**
     * Set true once a service is chosen, so further taps or index changes cannot start another
     * HomeActivity; onResume resets it.
     */
    private boolean selecting;
    /**
     * Raw map from view id to the View found for it, created on first use.
     */
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        setContentView(R.layout.activity_main);

        preferences = new PreferenceStore(this);
        // Saved market and pharmacy areas are cleared each time this screen is created, so a new
        // choice starts without an area.
        preferences.setMarketArea(null);
        preferences.setPharmacyArea(null);

        // Card order must match selectService: position 0 is Restaurants, 1 is Market, 2 is
        // Pharmacy.
        services = CollectionsKt.listOf(new ServiceCard[]{
                new ServiceCard(R.drawable.bg_circle_orange, R.drawable.service_restaurants, R.drawable.ic_restaurants, getString(R.string.restaurants), getString(R.string.restaurants_tag_line)),
                new ServiceCard(R.drawable.bg_circle_green, R.drawable.service_market, R.drawable.ic_market, getString(R.string.market), getString(R.string.market_tag_line)),
                new ServiceCard(R.drawable.bg_circle_purple, R.drawable.service_pharmacy, R.drawable.ic_pharmacy, getString(R.string.pharmacy), getString(R.string.pharmacy_tag_line))
        });

        DiscreteScrollView serviceSelectionView = (DiscreteScrollView) findCachedView(R.id.serviceSelectionView);
        serviceSelectionView.setAdapter(new ServiceAdapter(this, this, services));

        ((DiscreteScrollView) findCachedView(R.id.serviceSelectionView)).addOnItemChangedListener(this);
        ((DiscreteScrollView) findCachedView(R.id.serviceSelectionView)).scrollToPosition(1);
        ((DiscreteScrollView) findCachedView(R.id.serviceSelectionView)).setItemTransitionTimeMillis(500);
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        // Cards away from the centre shrink to as little as 60% of full size, scaled around their
        // horizontal centre.
        transformerBuilder.setMinScale(0.6f);
        transformerBuilder.setPivotX(Pivot.X.CENTER);
        ((DiscreteScrollView) findCachedView(R.id.serviceSelectionView)).setItemTransformer(transformerBuilder.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        selecting = false;
    }

    @Override
    public void onCurrentItemChanged(ServiceAdapter.ServiceHolder holder, final int position) {

        // The position is captured as final so the posted Runnable reads the card for the item
        // that was current when the callback fired.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView serviceIcon = (ImageView) findCachedView(R.id.serviceIcon);
                serviceIcon.setImageResource(services.get(position).getIcon());

                TextView serviceName = (TextView) findCachedView(R.id.serviceName);
                serviceName.setText(services.get(position).getName());

                TextView serviceDescription = (TextView) findCachedView(R.id.serviceDescription);
                serviceDescription.setText(services.get(position).getDescription());
            }
        });
    }

    @Override
    public void onItemSelected(int position, String type) {

        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type);
    }

    @Override
    public void onIndexChanged(int position) {

        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, position);

        // An index change from a card tap selects that service, unless a selection is already in
        // progress.
        if (!selecting)
            selectService(position);
    }

    public final void selectService(int position) {

        // A position outside 0 to 2 leaves selecting and the saved service name unchanged but
        // still starts HomeActivity.
        switch (position) {

            case 0:

                selecting = true;
                preferences.setServiceName("Restaurants");

                break;

            case 1:

                selecting = true;
                preferences.setServiceName("Market");

                break;

            case 2:

                selecting = true;
                preferences.setServiceName("Pharmacy");

                break;

            default:
                break;
        }

        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    public final void yalla(View view) {

        if (!selecting) {

            // The flag is set before selectService so a second tap during the transition is
            // ignored.
            selecting = true;

            DiscreteScrollView serviceSelectionView = (DiscreteScrollView) findCachedView(R.id.serviceSelectionView);
            selectService(serviceSelectionView.getCurrentItem());
        }
    }

    public View findCachedView(int viewId) {

        // A view that findViewById cannot find is stored as null, so it is looked up again on the
        // next call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
