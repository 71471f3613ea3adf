/*
 * Model base whose constructor calls onStart, so overrides run before subclass fields are
 * initialized.
 */
package com.velvelix.mvpart.mvp;

public abstract class BaseModel implements IModel {

    /**
     * 构造函数进行初始化
     */
    public BaseModel() {
        onStart();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
