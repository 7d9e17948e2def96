/*
 * Contract the main screen offers its presenter. The presenter calls it to show, hide and set up
 * the toolbar, show the empty state, messages, promos, services, check-in, dialogs, notifications
 * and update prompts, select a building or open a tracker, and mark loading and readiness. It also
 * reads back the screen's layout, title text and toolbar visibility.
 */
package mainview;

import android.view.View;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.ui.dialogs.CustomDialog;

/**
 * The main screen, as its presenter drives it.
 */
public interface MainPresenterView {

    boolean isToolbarHidden();

    View getMainLayout();

    void setupToolbar();

    void showToolbar();

    void hideToolbar();

    void showEmptyState();

    void onBuildingSelected(int buildingId, String tracker);

    void openTracker(String tracker);

    void onPresenterReady();

    void showForceUpdateDialog();

    void showOptionalUpdateDialog();

    String getTitleText();

    void registerListeners();

    void updateMessagesIcon();

    void showMessage(String msg);

    void showPromo(Promo promo);

    void showService(Service service);

    void showCheckIn(String tracker);

    void setTracker(String tracker);

    void showDialog(CustomDialog dialog);

    void showWifiNotification(NotificationDevice model, String ssid, String password);

    void showNotification(NotificationDevice model);

    void showLoadingDialog();

    void onLoadingDone();
}
