/*
 * Static setters that assign a view-model factory, a permission requester and a presenter straight
 * into OpenFragment's fields, so callers can hand the fragment its collaborators one at a time.
 */
package app.openui;

import es.dorbelor.app.ui.open.presenter.OpenPresenter;
import es.dorbelor.app.ui.open.view.OpenFragment;

import app.camera.CameraViewModelFactory;
import permission.PermissionRequester;

public final class OpenFragmentInjector {

    public static void setNavigator(OpenFragment fragment, CameraViewModelFactory navigator) {
        fragment.viewModelFactory = navigator;
    }

    public static void setSession(OpenFragment f, PermissionRequester s) {
        f.permissionHelper = s;
    }

    public static void setPresenter(OpenFragment f, OpenPresenter p) {
        f.presenter = p;
    }
}
