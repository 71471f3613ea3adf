package com.velvelix.mvpart.base;

import android.os.Bundle;
import android.view.View;

import com.velvelix.mvpart.mvp.IPresenter;

public interface IActivity<P extends IPresenter> {

    /**
     * 是否需要 ButterKnife
     */
    boolean useButterKnife();

    /**
     * 是否需要 eventBus
     */
    boolean useEventBus();

    /**
     * 绑定 layout 资源 id
     */
    int getLayoutId();

    /**
     * 创建 presenter
     */
    P createPresenter();

    /**
     * View 创建完成, 可以对 View 进行一些属性设置
     */
    void onLayoutComplete(View layoutView);

    /**
     * 初始化 View, View 的初始化工作，包括绑定数据、设置View
     */
    void initView(Bundle savedInstanceState);

    /**
     * 设置监听事件
     */
    void setListener();

    /**
     * 逻辑处理
     */
    void processLogic();
}
