/*
 * Maps the DevicesView callbacks onto three hooks the concrete screen implements: showActionList,
 * showKeyError and refreshDeviceList. Several callbacks share a hook: refreshView and showSuccess
 * both only reload the list, and showError drops its message and shows the generic key error.
 * Loading, empty state, toasts and the keyboard are handled here.
 */
package es.dorbelor.app.app.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.List;

import app.openui.DevicesView;
import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Device;

/**
 * Base of the door-opening screen: the generic parts of the device view, passed on to the
 * screen's own list, action and key-error displays.
 */
public abstract class BaseOpenDoorFragment extends FragmentChild implements DevicesView {

    public abstract void showActionList(List<Action> actions, Device device, boolean fromDeviceList);

    public abstract void showKeyError();

    public abstract void refreshDeviceList();

    @Override
    public void showActions(List<Action> actionList, Device device, boolean bluetootActive) {
        // The interface's third flag is passed on as fromDeviceList.
        showActionList(actionList, device, bluetootActive);
    }

    @Override
    public void refreshView() {
        refreshDeviceList();
    }

    @Override
    public void showSuccess() {
        refreshDeviceList();
    }

    @Override
    public void showError(String message) {
        showKeyError();
    }

    @Override
    public void hideLoading() {
        setLoading(false);
    }

    @Override
    public void showEmpty() {
        showEmptyState();
    }

    @Override
    public void showToast(String message) {
        // getContext is null once the fragment is detached, so a late toast is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void hideKeyboard() {
        View view = getView();
        // Needs an attached view for its window token and a context for the input service; without
        // either it does nothing.
        if (view != null && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
