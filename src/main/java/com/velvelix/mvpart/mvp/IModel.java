/*
 * Lifecycle contract for models, with start and destroy hooks.
 */
package com.velvelix.mvpart.mvp;

/**
 * mvp-model基类
 */
public interface IModel {
    void onStart();

    void onDestroy();
}
