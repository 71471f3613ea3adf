/*
 * Lifecycle contract for presenters, with start and destroy hooks.
 */
package com.velvelix.mvpart.mvp;

/**
 * mvp-presenter基类
 */
public interface IPresenter {
    void onStart();

    void onDestroy();
}
