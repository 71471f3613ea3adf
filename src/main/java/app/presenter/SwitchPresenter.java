/*
 * Keeps three boolean flags in step between the model and the view. getState loads all three from
 * the model and pushes them to the view; each later call toggles one flag, writes it to the model
 * and shows it. Page calls pass numbers straight through to the model and the view.
 */
package app.presenter;

import app.media.contract.RecordPresenter;
import app.media.contract.RecordView;
import app.media.contract.SelectionModel;

import com.velvelix.mvpart.mvp.BasePresenter;

public class SwitchPresenter extends BasePresenter<SelectionModel, RecordView>
        implements RecordPresenter {
    private boolean switchOn;
    private boolean firstOn;
    private boolean secondOn;

    public SwitchPresenter(SelectionModel model, RecordView view) {
        super(model, view);
    }

    @Override
    public void onResume() {
        // Toggles the cached value, so getState must run first for the result to match the model;
        // onPause does the same for secondOn, and stopRecord for switchOn.
        firstOn = !firstOn;
        getM().setVisibleFlag(firstOn);
        getV().setPlaying(firstOn);
    }

    @Override
    public void onPause() {
        secondOn = !secondOn;
        getM().setEditFlag(secondOn);
        getV().setMuted(secondOn);
    }

    @Override
    public int getPageCount() {
        return getM().getSelectedCount();
    }

    @Override
    public void setCurrentPage(int page) {
        getM().setTotalCount(page);
        getV().showPage(page);
    }

    @Override
    public void changePage(int page) {
        getM().setPosition(page);
        getV().showProgress(page);
    }

    @Override
    public void getState() {
        switchOn = getM().isSelectAll();
        firstOn = getM().isLoading();
        secondOn = getM().isEditing();

        getV().setControlsVisible(switchOn);
        getV().setPlaying(firstOn);
        getV().setMuted(secondOn);
        // Page and progress come from getTotalCount and getSelectedCount, the same values that
        // setCurrentPage writes and getPageCount reads.
        getV().showPage(getM().getTotalCount());
        getV().showProgress(getM().getSelectedCount());
    }

    @Override
    public void stopRecord() {
        switchOn = !switchOn;
        getM().setSelectAllFlag(switchOn);
        getV().setControlsVisible(switchOn);
    }

    @Override
    public int getCurrentPage() {
        return getM().getTotalCount();
    }
}
