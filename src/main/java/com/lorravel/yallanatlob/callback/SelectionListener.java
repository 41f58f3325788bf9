package com.lorravel.yallanatlob.callback;

/**
 * A selection callback used to notify for item selection/changed
 *
 * @param index - index of the item
 * @param type - type of the selection
 * */
public interface SelectionListener {
    void onItemSelected(int index, String type);

    void onIndexChanged(int index);

    /* Default implementations of the interface methods */
    final class SelectionListenerDefaults {
        public static void onItemSelected(SelectionListener selectionListener, int index, String type) {
        }

        public static void onIndexChanged(SelectionListener selectionListener, int index) {
        }
    }
}
