/*
 * Stand-in for the skeleton library (com.ethanhua:skeleton), which the registry doesn't serve:
 * only the members the app calls. While shown, the placeholder layout takes the view's place in
 * its parent; hide() puts the view back.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final int layout;
    private View placeholder;

    private ViewSkeletonScreen(Builder builder) {
        view = builder.view;
        layout = builder.layout;
    }

    @Override
    public void show() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null || placeholder != null || layout == 0) {
            return;
        }
        placeholder = LayoutInflater.from(view.getContext()).inflate(layout, parent, false);
        int index = parent.indexOfChild(view);
        parent.removeView(view);
        parent.addView(placeholder, index, view.getLayoutParams());
    }

    @Override
    public void hide() {
        if (placeholder == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        parent.removeView(placeholder);
        parent.addView(view, index);
        placeholder = null;
    }

    public static final class Builder {
        private final View view;
        private int layout;

        Builder(View view) {
            this.view = view;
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

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
