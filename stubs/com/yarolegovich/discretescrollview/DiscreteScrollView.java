/*
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview), which the registry
 * doesn't serve: only the members the app calls. A horizontal list that snaps a card to its
 * centre, scales the cards by their distance from it and reports the centred card.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ScaleTransformer transformer;
    private int currentItem = NO_POSITION;
    private int pendingItem = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
        // LinearSnapHelper lets one fling carry the list past several cards, whereas the library
        // moves one card per fling unless slide-on-fling is turned on.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View centred = snapHelper.findSnapView(getLayoutManager());
                    if (centred != null) {
                        changeCurrentItem(getChildAdapterPosition(centred));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }
        });
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    /**
     * Duration of the snap animation in the original; the snap here uses RecyclerView's own.
     */
    public void setItemTransitionTimeMillis(int millis) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Centres the card at position, once the list knows its width, and reports it.
     */
    @Override
    public void scrollToPosition(int position) {
        pendingItem = position;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) {
            return;
        }
        // Side padding lets the first and last cards reach the centre.
        int side = (getWidth() - getChildAt(0).getWidth()) / 2;
        if (side > 0 && getPaddingLeft() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        if (pendingItem != NO_POSITION) {
            int position = pendingItem;
            pendingItem = NO_POSITION;
            post(() -> {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
                changeCurrentItem(position);
            });
        } else if (currentItem == NO_POSITION) {
            post(() -> changeCurrentItem(0));
        }
        transformItems();
    }

    private void changeCurrentItem(int position) {
        if (position == NO_POSITION || position == currentItem) {
            return;
        }
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : listeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float distance = child.getWidth() == 0 ? 0 : (childCentre - centre) / child.getWidth();
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, distance)));
        }
    }
}
