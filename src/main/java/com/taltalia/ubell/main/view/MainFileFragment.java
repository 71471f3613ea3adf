/*
 * The files tab shows media in a sticky-header grid, in normal or edit mode. The presenter holds
 * the mode and loads the media; showMedia refills the files list that the adapter reads.
 * setEditMode keeps the presenter, adapter, toolbar and the host's ToggleListener in step. In edit
 * mode grid taps are ignored, and the toolbar acts on the adapter's selected paths. In normal mode
 * a tap copies the list into AppState.shareList and opens the pager at that item.
 */
package com.taltalia.ubell.main.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.media.contract.MediaGridView;
import app.media.contract.ToggleListener;
import app.media.grid.MediaGridAdapter;
import app.media.grid.SelectionListener;
import app.media.model.PermissionModelImpl;
import app.presenter.FileListPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.fileManage.view.FMImagePagerActivity;
import com.taltalia.ubell.publico.base.BaseFragment;
import com.taltalia.ubell.publico.common.AppState;
import com.taltalia.ubell.publico.entity.EditMode;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The files tab: the album's pictures and videos under their dates. A tap opens the image pager at the item,
 * a long tap or Edit selects items to share, save to the gallery or delete.
 */
public class MainFileFragment extends BaseFragment<FileListPresenter> implements MediaGridView, SelectionListener {
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.gv_file)
    StickyGridHeadersGridView gvFile;
    @BindView(R.id.ll_hint)
    View llHint;
    @BindView(R.id.ll_edit_menu)
    View llEditMenu;

    /**
     * Set by the host; on each mode change it is told true for normal mode and false for edit
     * mode.
     */
    private ToggleListener toggleListener;
    private MediaGridAdapter adapter;
    /**
     * Backing list handed to the adapter in initView; showMedia refills it in place.
     */
    private final List<MediaFile> files = new ArrayList<>();
    /**
     * True only when the selection is non-empty and covers every file; onSelectionChanged keeps it
     * current and the select-all button reads it.
     */
    private boolean allSelected;

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_file;
    }

    @Override
    public FileListPresenter createPresenter() {
        return new FileListPresenter(new PermissionModelImpl(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adapter = new MediaGridAdapter(mContext, files, gvFile, EditMode.Normal);
        adapter.setOnItemSelectorListener(this);
        gvFile.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        gvFile.setOnItemClickListener((parent, view, position, id) -> {
            // itemPositions maps a grid position to an index in files; a negative value means no
            // item, and such taps are ignored.
            int item = gvFile.getAdapterWrapper().itemPositions.get(position);
            if (item < 0 || getP().getMode() == EditMode.Edit) {
                return;
            }
            // A copy of the current files is stored in AppState.shareList before the pager is
            // started with the index.
            AppState.shareList = new ArrayList<>(files);
            Intent intent = new Intent(mContext, FMImagePagerActivity.class);
            intent.putExtra("position", item);
            startActivity(intent);
        });
        gvFile.setOnItemLongClickListener((parent, view, position, id) -> {
            int item = gvFile.getAdapterWrapper().itemPositions.get(position);
            if (item < 0 || getP().getMode() == EditMode.Edit) {
                return false;
            }
            // Edit mode is entered before the item is selected, because setEditMode clears the
            // selection; the other order would drop the pick.
            setEditMode(EditMode.Edit);
            adapter.selectItem(item);
            return true;
        });
    }

    @Override
    public void processLogic() {
        // Each setup starts in normal mode, which also sets the toolbar and informs the host.
        setEditMode(EditMode.Normal);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the fragment is hidden behind another tab, so it refreshes only
        // when visible; onHiddenChanged covers the fragment being shown again.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        if (getP() != null) {
            getP().refreshMedia();
        }
    }

    @OnClick({R.id.tv_edit, R.id.tv_select_all, R.id.iv_file_share, R.id.iv_file_download, R.id.iv_file_delete})
    public void onViewClicked(View view) {
        // The selected paths are copied before the switch, so later selection changes, such as
        // setEditMode in the delete dialog, do not alter the list passed to the presenter.
        final List<String> paths = new ArrayList<>(adapter.getSelectedPaths());
        switch (view.getId()) {
            case R.id.tv_edit:
                setEditMode(getP().getMode() == EditMode.Edit ? EditMode.Normal : EditMode.Edit);
                break;
            case R.id.tv_select_all:
                // The current allSelected flag goes to the adapter; for example, a tap after every
                // item is selected passes true.
                adapter.toggleAllSelected(allSelected);
                break;
            case R.id.iv_file_share:
                getP().shareMedia(paths);
                break;
            case R.id.iv_file_download:
                // Saving needs storage permission; downloadMedia runs only from the success
                // callback.
                QvPermissionUtils.externalStorage(mContext, new QvPermissionUtils.SimpleRequestPermission(mContext) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        getP().downloadMedia(paths);
                    }
                });
                break;
            case R.id.iv_file_delete:
                // With nothing selected, delete does nothing and no dialog is shown.
                if (paths.isEmpty()) {
                    return;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.key_confirm_to_delete))
                        .setPositiveButton(getString(R.string.key_delete), (dialog, which) -> {
                            // Edit mode is left before the delete is sent; paths was copied
                            // earlier, so clearing the selection does not empty it.
                            setEditMode(EditMode.Normal);
                            getP().deleteMedia(paths);
                        })
                        .setNegativeButton(getString(R.string.key_cancel), null)
                        .show();
                break;
        }
    }

    private void setEditMode(EditMode mode) {
        boolean edit = mode == EditMode.Edit;
        getP().setMode(mode);
        adapter.clearSelection();
        adapter.setMode(mode);
        // Reports zero selected right after clearing, so allSelected becomes false and the label
        // reads select all.
        onSelectionChanged(0, adapter.getSelectedPaths());
        tvEdit.setText(edit ? R.string.key_cancel : R.string.key_edit);
        tvSelectAll.setVisibility(edit ? View.VISIBLE : View.GONE);
        llEditMenu.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (toggleListener != null) {
            toggleListener.onToggle(!edit);
        }
    }

    @Override
    public void onSelectionChanged(int selectCount, Object obj) {
        // For example, 3 of 3 selected gives true, while 0 of 0 gives false because of the first
        // test.
        allSelected = selectCount > 0 && selectCount == files.size();
        tvSelectAll.setText(allSelected ? R.string.key_deselect_all : R.string.key_select_all);
    }

    @Override
    public void setLoadingVisible(boolean loadingVisible) {
        if (loadingVisible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /** -1: more files chosen than can be saved at once; 0: none could be saved. */
    @Override
    public void showCount(int count) {
        showMessage(count < 0 ? R.string.key_select_too_many : R.string.key_save_fail);
    }

    @Override
    public void showMedia(List<MediaFile> displayList, EditMode mode) {
        files.clear();
        files.addAll(displayList);
        // needsRefresh is raised because the list the adapter reads changed in place.
        adapter.needsRefresh = true;
        adapter.setMode(mode);
        // The selection is read again after the refill, so allSelected matches the new file count.
        onSelectionChanged(adapter.getSelectedPaths().size(), adapter.getSelectedPaths());
        llHint.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
