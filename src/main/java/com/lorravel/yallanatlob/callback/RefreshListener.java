package com.lorravel.yallanatlob.callback;

/**
 * Just an interface to pass on a refresh method
 * */
public interface RefreshListener {
    /**
     * Carries no data, so the implementer decides what a refresh reloads.
     */
    void onRefresh();
}
