/*
 * Sets a SearchView's inner text size from the app's search dimension resource.
 */
package com.lorravel.yallanatlob.api;

import android.util.TypedValue;
import android.widget.SearchView;
import android.widget.TextView;

import com.lorravel.yallanatlob.R;

/**
 * Gives a SearchView's text field the app's search text size, as the home and restaurant screens
 * do for theirs. SearchView has no text-size setter, so the inner field is found by its framework
 * id.
 */
public final class SearchViewStyler {
    private SearchViewStyler() {
    }

    public static void style(SearchView searchView) {
        // The full "android:id/..." name lets getIdentifier resolve the framework id without
        // separate type and package arguments.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView text = searchView.findViewById(id);
        // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, searchView.getResources().getDimension(R.dimen.search_bar_text_size));
    }
}
