/*
 * Stand-in for DiscreteScrollView's Pivot (com.yarolegovich:discrete-scrollview), which the
 * registry doesn't serve: only the members the app calls.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class Pivot {
    private Pivot() {
    }

    /**
     * Where on the card's x axis the scaling is anchored.
     */
    public enum X {
        CENTER;

        void setOn(View view) {
            view.setPivotX(view.getWidth() / 2f);
        }
    }
}
