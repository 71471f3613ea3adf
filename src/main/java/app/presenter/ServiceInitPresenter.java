/*
 * Presenter that, when built, asks VersionManager to check for an app update using the view's
 * activity; it adds no other behaviour of its own.
 */
package app.presenter;

import app.media.contract.AlbumModel;
import app.media.contract.AlbumPresenter;
import app.media.contract.AlbumView;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.ubell.publico.i.VersionManager;

public class ServiceInitPresenter extends BasePresenter<AlbumModel, AlbumView>
        implements AlbumPresenter {

    public ServiceInitPresenter(AlbumModel model, AlbumView view) {
        super(model, view);
        VersionManager.getInstance().checkForUpdate(getV().getActivity());
    }
}
