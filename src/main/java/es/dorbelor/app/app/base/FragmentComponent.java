package es.dorbelor.app.app.base;

import android.content.Context;

import es.dorbelor.app.ui.login.view.GrantPermissionsFragment;

import permission.PermissionRequester;

/**
 * Fills the injected fields of the fragments that call fragmentComponent.inject(this).
 */
public class FragmentComponent {

    private final Context context;

    public FragmentComponent(Context context) {
        this.context = context;
    }

    public void inject(GrantPermissionsFragment fragment) {
        fragment.permissionManager = new PermissionRequester(context);
    }
}
