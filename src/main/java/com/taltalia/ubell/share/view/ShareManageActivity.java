/*
 * Manages the current device's share groups through QvUserAuthCore. loadGroups fetches the groups
 * and invitePage, and keeps the groups list and the adapter's rows in the same order, so a tapped
 * row's position picks its group. Creating a group asks for a name, sends the create request,
 * shares the new link and reloads the list. Rename, delete and unbind go through request(), which
 * reloads the list when the answer is 0. Every subscription is observed on the main thread and
 * cleared in onDestroy.
 */
package com.taltalia.ubell.share.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fermax.wibox.R;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareCreateResp;
import com.taltalia.qvweb.userauth.bean.response.NoLoginShareListResp;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceActivity;
import com.taltalia.ubell.publico.entity.AppInfo;
import com.taltalia.ubell.publico.util.ErrorMessageFormatter;
import com.taltalia.ubell.publico.widget.InputDialog;
import com.velvelix.mvpart.mvp.IPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's no-login share groups: each gives a link whose receivers accept the device (ShareBindActivity).
 * Groups are created, listed, renamed and deleted here, and all receivers can be unbound at once.
 */
public class ShareManageActivity extends TitlebarBaseDeviceActivity<IPresenter> {
    /** The powers a new share group gives: all those DeviceShareInfo knows. */
    private static final String SHARE_POWERS = "1,3,4,1001,1002,1003";

    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept index for index with the adapter's rows, which loadGroups rebuilds from this list.
     */
    private final List<NoLoginShareListResp.ShareGroup> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Set by each successful loadGroups and used for the links of existing groups.
     */
    private String invitePage;

    @Override
    public int getLayoutId() {
        return R.layout.share_manage_activity;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_share_manage));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvShareGroup = findViewById(R.id.lv_share_group);
        lvShareGroup.setAdapter(adapter);
        // The position is valid in groups because the rows were built from it in order.
        lvShareGroup.setOnItemClickListener((parent, view, position, id) -> showGroupOptions(groups.get(position)));
        findViewById(R.id.bt_create_share).setOnClickListener(v -> showNameDialog(null));
        findViewById(R.id.bt_unbind_share).setOnClickListener(v -> new AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.key_share_unbind_confirm))
                .setPositiveButton(getString(R.string.key_confirm), (dialog, which) -> request(QvUserAuthCore.getInstance().noLoginShareUnbind(deviceUid)))
                .setNegativeButton(getString(R.string.key_cancel), (dialog, which) -> {
                }).show());
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // Without deviceInfo no list is loaded; shareLink reads the device name from it.
        if (deviceInfo == null) {
            return;
        }
        loadGroups();
    }

    private void loadGroups() {
        showLoading();
        disposables.add(QvUserAuthCore.getInstance().noLoginShareInvitationList(deviceUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideLoading();
                    invitePage = resp.getContent().getInvitePage();
                    groups.clear();
                    groups.addAll(resp.getContent().getShareGroupList());
                    adapter.clear();
                    for (NoLoginShareListResp.ShareGroup group : groups) {
                        // Each row reads "name (count/limits)", for example "Home (2/5)".
                        adapter.add(group.getGroupName() + " (" + group.getCount() + "/" + group.getLimits() + ")");
                    }
                }, this::showFailure));
    }

    private void showGroupOptions(NoLoginShareListResp.ShareGroup group) {
        String[] options = {getString(R.string.key_share), getString(R.string.key_rename), getString(R.string.key_delete)};
        new AlertDialog.Builder(mContext)
                .setTitle(group.getGroupName())
                .setItems(options, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            // Sharing an existing group uses the page from the last list load and
                            // that group's own powers.
                            shareLink(invitePage, group.getShareCode(), group.getExpireTime(), group.getPowers());
                            break;
                        case 1:
                            showNameDialog(group);
                            break;
                        // The remaining option, delete, asks for confirmation before the request.
                        default:
                            new AlertDialog.Builder(mContext)
                                    .setTitle(getString(R.string.key_confirm_to_delete))
                                    .setPositiveButton(getString(R.string.key_delete), (d, w) -> request(QvUserAuthCore.getInstance().noLoginShareInvitationDelete(group.getId())))
                                    .setNegativeButton(getString(R.string.key_cancel), (d, w) -> {
                                    }).show();
                    }
                }).show();
    }

    /** Asks the group's name: a new group when group is null, else the group renamed. */
    private void showNameDialog(NoLoginShareListResp.ShareGroup group) {
        InputDialog dialog = new InputDialog(mContext);
        dialog.setTitle(group == null ? R.string.key_share_create : R.string.key_rename);
        // When renaming, the current name appears only as a hint.
        dialog.setHint(group == null ? "" : group.getGroupName());
        dialog.setConfirmButton(R.string.key_confirm, () -> {
            String name = dialog.getInputText();
            // An empty name keeps the dialog open and sends nothing.
            if (TextUtils.isEmpty(name)) {
                return;
            }
            dialog.dismiss();
            if (group == null) {
                createGroup(name);
            } else {
                // A rename sends the group's existing powers, so only the name changes.
                request(QvUserAuthCore.getInstance().noLoginShareInvitationUpdate(group.getId(), group.getPowers(), name));
            }
        });
        dialog.setCancelButton(R.string.key_cancel, dialog::dismiss);
        dialog.show();
    }

    private void createGroup(String name) {
        showLoading();
        // New groups get SHARE_POWERS.
        disposables.add(QvUserAuthCore.getInstance().noLoginShareCreate(deviceUid, name, null, SHARE_POWERS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    NoLoginShareCreateResp.Content content = resp.getContent();
                    // The new link is shared at once. loadGroups then hides the loading indicator
                    // when its answer arrives.
                    shareLink(content.getInvitePage(), content.getCode(), content.getExpireTime(), SHARE_POWERS);
                    loadGroups();
                }, this::showFailure));
    }

    /** Runs an update, delete or unbind; the list is loaded again when the cloud answers 0. */
    private void request(Observable<Integer> observable) {
        showLoading();
        disposables.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    // A nonzero answer is shown through showResult and the list is not reloaded.
                    if (result == 0) {
                        loadGroups();
                    } else {
                        showResult(result);
                    }
                }, this::showFailure));
    }

    /** Sends the share link (read back by DeviceManager.parseShareInfo) through the apps of the phone. */
    private void shareLink(String page, String shareCode, String expireTime, String powers) {
        // Builds page?uid=…&ownerId=…&shareCode=…&name=…&expireTime=…&powers=…, URI-encoding the
        // name, expiry time and powers and appending the other values as they are.
        String link = page + "?uid=" + deviceUid + "&ownerId=" + AppInfo.getInstance().getAccountId()
                + "&shareCode=" + shareCode + "&name=" + Uri.encode(deviceInfo.getDeviceName())
                + "&expireTime=" + Uri.encode(expireTime) + "&powers=" + Uri.encode(powers);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // A chooser lets the user pick which app receives the text.
        startActivity(Intent.createChooser(intent, getString(R.string.key_share)));
    }

    private void showFailure(Throwable e) {
        hideLoading();
        // ExtError failures get a formatted message; everything else shows the generic failure
        // text.
        if (e instanceof EmitterUtils.ExtError) {
            showMessage(ErrorMessageFormatter.format(this, (EmitterUtils.ExtError) e));
        } else {
            showMessage(R.string.key_config_fail);
        }
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so their callbacks do not touch a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
