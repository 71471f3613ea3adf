/*
 * Shows the message pages and routes their requests to the presenter. initView builds one page
 * fragment per tab, setListener wires the tabs, pager and edit buttons, and processLogic hands the
 * shared records list to the presenter. The presenter answers through the MediaPreviewView
 * methods, which set the edit toolbar, push records into the pages or open a picture. The pages
 * call back through the MessageCallback methods to toggle, select or delete records. The mode
 * field mirrors the last mode the presenter showed, and the edit button and page changes read it.
 */
package com.taltalia.ubell.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.core.ui.main.listener.MessageCallback;
import app.media.contract.MediaPreviewView;
import app.media.contract.ToggleListener;
import app.media.grid.MessageTabAdapter;
import app.media.model.AppTaskSyncer;
import app.presenter.MessageListPresenter;

import com.fermax.wibox.R;
import com.taltalia.ubell.fileManage.view.FMImagePagerActivity;
import com.taltalia.ubell.publico.base.BaseFragment;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.DeviceExtraInfo;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.entity.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages tab of MainTabActivity: the alarm records of the user's devices in three pages (all, calls, motion),
 * an edit mode to delete the chosen records or all of them, a record's picture opened on a tap.
 */
public class MainMessageListFragment extends BaseFragment<MessageListPresenter> implements MediaPreviewView, MessageCallback {
    /**
     * Told true when the list leaves edit mode and false when it enters it; may be null, in which
     * case showPreviewMode skips it.
     */
    private ToggleListener toggleListener;
    /**
     * The same list goes to the presenter in processLogic and to every created page in
     * showPreviewStart, so the pages show whatever it holds at that time.
     */
    private final List<DeviceExtraInfo> records = new ArrayList<>();
    /**
     * An index in this list is both the page type and the ViewPager position, which currentPage
     * relies on.
     */
    private final List<MainMessageTypeFragment> pages = new ArrayList<>();
    private ViewPager vpMessage;
    private TextView[] tabs;
    private TextView tvEdit;
    private View tvDeleteAll;
    private View llEditMenu;
    /**
     * Changed only in showPreviewMode, so it stays Normal until the presenter reports a mode.
     */
    private EditMode mode = EditMode.Normal;

    public void setSelectionController(ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_message_list;
    }

    @Override
    public MessageListPresenter createPresenter() {
        return new MessageListPresenter(mContext, new AppTaskSyncer(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vpMessage = rootView.findViewById(R.id.vp_message);
        tabs = new TextView[]{rootView.findViewById(R.id.tv_message_all), rootView.findViewById(R.id.tv_message_call),
                rootView.findViewById(R.id.tv_message_motion)};
        tvEdit = rootView.findViewById(R.id.tv_edit);
        tvDeleteAll = rootView.findViewById(R.id.tv_delete_all);
        llEditMenu = rootView.findViewById(R.id.ll_edit_menu);
        pages.clear();
        // The loop index becomes the page type, so type 0 is the all tab, 1 the call tab and 2 the
        // motion tab, matching the order of tabs.
        for (int type = 0; type < tabs.length; type++) {
            MainMessageTypeFragment page = new MainMessageTypeFragment();
            page.setTypeAndCallback(type, this);
            pages.add(page);
        }
        // With three pages the limit is 2, so every page stays alive beside the shown one; pages
        // whose view was never made are still skipped by the getView checks below.
        vpMessage.setOffscreenPageLimit(pages.size() - 1);
        vpMessage.setAdapter(new MessageTabAdapter(getChildFragmentManager(), pages));
        // The pager starts at item 0 without a page change, so the first tab is colored here.
        showTab(0);
    }

    @Override
    public void setListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(v -> vpMessage.setCurrentItem(position));
        }
        vpMessage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Leaving a page while in edit mode drops every created page back to Normal before
                // the new tab is colored.
                if (mode == EditMode.Edit) {
                    for (MainMessageTypeFragment page : pages) {
                        if (page.getView() != null) {
                            page.setEditMode(EditMode.Normal);
                        }
                    }
                }
                showTab(position);
            }
        });
        // Flips the current page between the two modes based on the mode the presenter last
        // showed, not on the page's own state.
        tvEdit.setOnClickListener(v -> currentPage().setEditMode(mode == EditMode.Edit ? EditMode.Normal : EditMode.Edit));
        // The delete button only calls the current page's requestList; no record list is read
        // here.
        rootView.findViewById(R.id.tv_message_delete).setOnClickListener(v -> currentPage().requestList());
        tvDeleteAll.setOnClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.key_confirm_to_delete))
                .setPositiveButton(getString(R.string.key_delete), (dialog, which) -> {
                    // The page leaves edit mode before the presenter clears all media, the same
                    // order as in confirmDeleteItems.
                    currentPage().setEditMode(EditMode.Normal);
                    getP().clearMedia();
                })
                .setNegativeButton(getString(R.string.key_cancel), null)
                .show());
    }

    @Override
    public void processLogic() {
        getP().unselectMediaList(records);
    }

    private MainMessageTypeFragment currentPage() {
        // Valid because pages and the pager's adapter hold the same fragments in the same order.
        return pages.get(vpMessage.getCurrentItem());
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Only the tab at position gets the selected color; an index outside 0 to 2 leaves
            // every tab normal.
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.color_bottom_tab_text : R.color.color_bottom_tab_text_normal));
        }
    }

    // MessageCallback: what the pages ask

    @Override
    public void setRefreshEnabled(boolean isRefresh) {
        // The page's flag goes to the presenter's setAllChecked unchanged.
        getP().setAllChecked(isRefresh);
    }

    @Override
    public void confirmDeleteItems(List<DeviceExtraInfo> items) {
        // An empty selection opens no dialog.
        if (items.isEmpty()) {
            return;
        }
        // Copied so that changes the caller makes to items after this call do not alter what the
        // dialog deletes.
        final List<DeviceExtraInfo> chosen = new ArrayList<>(items);
        new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.key_confirm_to_delete))
                .setPositiveButton(getString(R.string.key_delete), (dialog, which) -> {
                    currentPage().setEditMode(EditMode.Normal);
                    getP().selectMediaList(chosen);
                })
                .setNegativeButton(getString(R.string.key_cancel), null)
                .show();
    }

    @Override
    public void toggleItem(DeviceExtraInfo item) {
        // A tap acts only outside edit mode, where it hands the record to selectMedia; in edit
        // mode it is ignored here.
        if (mode == EditMode.Normal) {
            getP().selectMedia(item);
        }
    }

    @Override
    public void changeMode(EditMode mode) {
        // The mode is not stored here; the field changes only when the presenter calls
        // showPreviewMode.
        getP().switchMode(mode);
    }

    // MediaPreviewView: what the presenter shows

    @Override
    public void showPreviewMode(EditMode mode) {
        this.mode = mode;
        boolean edit = mode == EditMode.Edit;
        // In edit mode the edit button reads cancel and the delete all button and edit menu show;
        // in Normal they are hidden.
        tvEdit.setText(edit ? R.string.key_cancel : R.string.key_edit);
        tvDeleteAll.setVisibility(edit ? View.VISIBLE : View.GONE);
        llEditMenu.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (toggleListener != null) {
            // Entering Edit sends false; returning to Normal sends true.
            toggleListener.onToggle(!edit);
        }
    }

    @Override
    public void showPreviewFile(DeviceExtraInfo extraInfo, File localFile) {
        // The picture viewer reads its files from the shared AppState.shareList, which is replaced
        // here by a one-entry list of the local path and the record's address.
        AppState.shareList = new ArrayList<>(Collections.singletonList(new MediaFile(localFile.getAbsolutePath(), extraInfo.getAddress())));
        Intent intent = new Intent(mContext, FMImagePagerActivity.class);
        // Position 0 is the only entry of that list.
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void showPreviewStart() {
        // Pages with no view yet are skipped and get no records.
        for (MainMessageTypeFragment page : pages) {
            if (page.getView() != null) {
                page.setItems(records);
            }
        }
    }

    @Override
    public void showPreviewEnd() {
        // Ends the refresh on every page that has a view.
        for (MainMessageTypeFragment page : pages) {
            if (page.getView() != null) {
                page.finishRefresh();
            }
        }
    }
}
