package com.taltalia.ubell.main.view;

import android.os.Bundle;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.base.BaseFragment;

/**
 * A tab of MainTabActivity; its list comes later.
 */
public class MainMeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
    }

    @Override
    public void processLogic() {
    }
}
