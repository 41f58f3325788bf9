/*
 * Stand-in for DiscreteScrollView's ScaleTransformer (com.yarolegovich:discrete-scrollview), which
 * the registry doesn't serve: only the members the app calls. The centred card keeps its full
 * size; cards one card-width away shrink to the minimum scale.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class ScaleTransformer {
    private final float minScale;
    private final Pivot.X pivotX;

    private ScaleTransformer(float minScale, Pivot.X pivotX) {
        this.minScale = minScale;
        this.pivotX = pivotX;
    }

    /**
     * position is the card's distance from the centre in card widths, from -1 to 1.
     */
    public void transformItem(View item, float position) {
        pivotX.setOn(item);
        // The largest scale is fixed at 1 here, whereas the library's builder can also set a
        // maximum scale.
        float scale = 1f - (1f - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static final class Builder {
        private float minScale = 0.8f;
        private Pivot.X pivotX = Pivot.X.CENTER;

        public Builder setMinScale(float scale) {
            minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            pivotX = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale, pivotX);
        }
    }
}
