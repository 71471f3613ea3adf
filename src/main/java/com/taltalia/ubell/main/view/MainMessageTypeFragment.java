/*
 * Shows one filtered list of message records in a sticky-header list inside a pull-to-refresh
 * container, and swaps to a hint panel when that list is empty. The owner passes a type and a
 * MessageCallback through setTypeAndCallback. initView reads the type to pick the hint text, and
 * setItems reads it to filter records. Pull-down, pull-up, item clicks, long presses and delete
 * confirmation are all forwarded to that callback. setItems replaces the list, hands it to the
 * adapter and then calls refreshList, which switches the empty state and the rules for when each
 * gesture may start.
 */
package com.taltalia.ubell.main.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.grid.AlarmMessageAdapter;
import app.core.ui.main.listener.MessageCallback;

import butterknife.BindView;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.base.BaseFragment;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.widget.XRefreshView.XRefreshView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表页面
 *
 */
public class MainMessageTypeFragment extends BaseFragment {
    @BindView(R.id.lv_alarm)
    StickyListHeadersListView lvAlarm;
    @BindView(R.id.xfv_main)
    XRefreshView xfvMain;

    @BindView(R.id.tv_hint_up)
    TextView tvHintUp;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_hint_down)
    TextView tvHintDown;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;

    /**
     * Created in processLogic. requestList, clearAdapter, setEditMode and the long-press handler
     * dereference it directly, so they may only run after processLogic.
     */
    private AlarmMessageAdapter adapter;
    /**
     * Holds the filtered records. The same instance is handed to the adapter, and click positions
     * index straight into it.
     */
    private List<DeviceExtraInfo> messages = new ArrayList<>();
    /**
     * 0 shows every record; 1 and 2 each select a port filter in setItems and a hint text in
     * initView.
     */
    private int messageType;
    /**
     * May be null. loadData, processLogic and the click handler check for null; requestList and
     * setEditMode do not.
     */
    private MessageCallback presenter;
    /**
     * Despite its name, this holds the total item count from the last onScroll call, and the
     * load-more test compares against it.
     */
    private int lastVisibleItem;

    /**
     * Forwards only the direction: true for a pull-down refresh, false for a pull-up load-more.
     * Does nothing while no callback is set.
     */
    private void loadData(boolean isRefresh) {
        if (presenter == null) {
            return;
        }
        presenter.setRefreshEnabled(isRefresh);
    }

    /**
     * When empty, pull-down is always allowed and pull-up never is. Otherwise pull-down needs the
     * first row at the top, and pull-up needs the last visible position to equal the count minus
     * one. For example, with 20 rows, pull-up starts only when position 19 is visible.
     */
    private void updateEmptyState(boolean isEmpty) {
        llHint.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        lvAlarm.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (isEmpty) {
            xfvMain.setOnTopRefreshTime(() -> true);
            xfvMain.setOnBottomLoadMoreTime(() -> false);
        } else {
            xfvMain.setOnTopRefreshTime(() ->
                lvAlarm.getFirstVisiblePosition() == 0
            );
            xfvMain.setOnBottomLoadMoreTime(() ->
                lvAlarm.getLastVisiblePosition() == lastVisibleItem - 1
            );
        }
    }

    public void setPullLoadEnabled(boolean enabled) {
        // Checked because the owner may call this before the views are bound.
        if (xfvMain != null) {
            xfvMain.setPullLoadEnable(enabled);
        }
    }

    public void requestList() {
        // Passes the adapter's current selection to the callback, which decides what deletion
        // means.
        presenter.confirmDeleteItems(adapter.getSelectedItems());
    }

    public void clearAdapter() {
        adapter.resetSelection();
    }

    public void refreshList() {
        // Does nothing until processLogic has created the adapter. A null or empty list shows the
        // hint panel.
        if (adapter == null) {
            return;
        }
        updateEmptyState(messages == null || messages.isEmpty());
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: for type 1, records with ports 19, 2 and 19 give two records; type 0 keeps all
     * three. Pull-up is enabled only when at least 15 records remain, so 14 disables it.
     */
    public void setItems(List<DeviceExtraInfo> result) {
        // Clearing first makes each call replace the list rather than append to it.
        messages.clear();
        int filterType = -1;
        switch (messageType) {
            case 1:
                filterType = 19;
                break;
            case 2:
                filterType = 2;
                break;
            case 0:
            default:
                break;
        }

        if (filterType == -1) {
            messages.addAll(result);
        } else {
            for (DeviceExtraInfo item : result) {
                if (item.getPort() == filterType) {
                    messages.add(item);
                }
            }
        }
        adapter.setData(messages);
        xfvMain.setPullLoadEnable(messages.size() >= 15);
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_message_type;
    }

    @Override
    public void initView(Bundle state) {
        LogUtil.i("initView");
        // The upper hint line is shown for every type. Only type 2 adds the icon and the lower
        // line; an unknown type keeps the layout's own text and visibility.
        tvHintUp.setVisibility(View.VISIBLE);
        switch (messageType) {
            case 0:
                ivHint.setVisibility(View.GONE);
                tvHintDown.setVisibility(View.GONE);
                tvHintUp.setText(R.string.key_alarm_record_hint_all);
                break;
            case 1:
                ivHint.setVisibility(View.GONE);
                tvHintDown.setVisibility(View.GONE);
                tvHintUp.setText(R.string.key_alarm_record_hint_call);
                break;
            case 2:
                ivHint.setVisibility(View.VISIBLE);
                tvHintDown.setVisibility(View.VISIBLE);
                tvHintUp.setText(R.string.key_alarm_record_hint_motion1);
                break;
            default:
                break;
        }
    }

    @Override
    public void processLogic() {
        // The adapter starts in Normal mode; a long press switches it to Edit.
        adapter = new AlarmMessageAdapter(mContext, EditMode.Normal);
        lvAlarm.setAdapter(adapter);
        // The refresh animation starts only when a callback exists to answer it.
        if (presenter != null) {
            showLoading(true);
        }
    }

    @Override
    public void setListener() {
        // 列表滚动监听，用来控制上拉加载更多事件
        lvAlarm.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
                lastVisibleItem = totalItemCount;
            }
        });

        // 下拉上拉刷新监听
        xfvMain.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // Restores the time shared through AppState. Pull-up stays disabled until setItems sees
        // enough records.
        xfvMain.restoreLastRefreshTime(AppState.lastSyncTime);
        xfvMain.setPullLoadEnable(false);

        // 列表长按
        lvAlarm.setOnItemLongClickListener((parent, view, position, id) -> {
            // In Normal mode, a long press enters Edit mode and selects the pressed row. In Edit
            // mode it returns false, so the press is not consumed.
            if (adapter.getDisplayMode() == EditMode.Normal) {
                setEditMode(EditMode.Edit);
                adapter.toggleSelection(position, messages.get(position));
                return true;
            }
            return false;
        });

        lvAlarm.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.i("onItemClick: " + position);
            if (presenter != null) {
                presenter.toggleItem(messages.get(position));
            }
        });
    }

    @Override
    public void showLoading(boolean show) {
        // Starting a refresh also stops any running load-more. Hiding stops only the refresh
        // indicator.
        if (show) {
            xfvMain.startRefresh();
            xfvMain.stopLoadMore();
        } else {
            xfvMain.stopRefresh();
        }
    }

    /**
     * Stamps the refresh time and copies it into AppState.lastSyncTime, which setListener restores
     * on later instances. Returns early if the views are not bound.
     */
    public void finishRefresh() {
        if (xfvMain == null) {
            return;
        }
        xfvMain.updateRefreshTime();
        xfvMain.stopRefresh();
        AppState.lastSyncTime = xfvMain.getLastRefreshTime();
        xfvMain.stopLoadMore();
    }

    public void setTypeAndCallback(int type, MessageCallback callback) {
        messageType = type;
        presenter = callback;
    }

    @Override
    public IPresenter createPresenter() {
        // The base class gets no presenter; all work goes through the MessageCallback instead.
        return null;
    }

    /**
     * Tells both the adapter and the callback about the mode; both must already be set.
     */
    public void setEditMode(EditMode mode) {
        adapter.setDisplayMode(mode);
        presenter.changeMode(mode);
    }
}
