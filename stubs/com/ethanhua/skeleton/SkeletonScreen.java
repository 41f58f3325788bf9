/*
 * Stand-in for the skeleton library (com.ethanhua:skeleton), which the registry doesn't serve:
 * only the members the app calls. A placeholder layout stands in for a view or a list until hide().
 */
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
