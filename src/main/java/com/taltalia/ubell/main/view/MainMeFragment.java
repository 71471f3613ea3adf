package com.taltalia.ubell.main.view;

import android.os.Bundle;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.me.view.MeAboutActivity;
import com.taltalia.ubell.publico.base.BaseFragment;

/**
 * The Me tab of MainTabActivity: its one item opens About (version, privacy policy, and the way to the test screen).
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
        rootView.findViewById(R.id.tv_about).setOnClickListener(v -> startActivity(MeAboutActivity.class));
    }

    @Override
    public void processLogic() {
    }
}
