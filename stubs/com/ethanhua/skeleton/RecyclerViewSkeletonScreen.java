/*
 * Stand-in for the skeleton library (com.ethanhua:skeleton), which the registry doesn't serve:
 * only the members the app calls. While shown, the list holds rows of the placeholder layout;
 * hide() gives it back the adapter named in the builder.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewSkeletonScreen implements SkeletonScreen {
    private static final int ROWS = 10;

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final int layout;

    private RecyclerViewSkeletonScreen(Builder builder) {
        recyclerView = builder.recyclerView;
        actualAdapter = builder.adapter;
        layout = builder.layout;
    }

    @Override
    public void show() {
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return layout == 0 ? 0 : ROWS;
            }
        });
    }

    @Override
    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter adapter;
        private int layout;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(int layout) {
            this.layout = layout;
            return this;
        }

        /**
         * The shimmer's colour. No shimmer is drawn here: the placeholder layout shows its own
         * colours.
         */
        public Builder color(int color) {
            return this;
        }

        /**
         * The flag is ignored, so turning the library's shimmer on or off changes nothing here.
         */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
