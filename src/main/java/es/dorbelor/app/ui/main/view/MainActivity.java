/*
 * Hosts the main tabbed screen: it binds the toolbar and pager views, builds a TabManager over the
 * tab strip and pager, and passes user actions and lifecycle events to a MainPresenter, which
 * calls back through the MainPresenterView methods to switch trackers, open the check-in tab or
 * show dialogs. The selected tab index is kept in currentTab across pause and resume. Intent
 * extras, from onNewIntent or the launching intent read in onResume, can move it to the check-in
 * or activities tab. onStart binds ServerUpdateService, activates the current tab and reports
 * foreground state, and onStop undoes each of these. Toolbar content is recomputed for each tab in
 * updateTabUi.
 */
package es.dorbelor.app.ui.main.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.tabs.activities.ActivitiesTab;
import app.checkin3.CheckInTab;
import app.version2.AndroidVersions;
import app.dialogs.DialogController;
import de.greenrobot.event.EventBus;
import app.apartments.ThemeResolver;
import app.util.AppUtilsKt;
import app.util.Utilities;
import app.util.WifiConnector;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import notifications.NotificationHelper;

import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.app.base.BaseApplication;
import es.dorbelor.app.app.base.BaseContainerFragment;
import es.dorbelor.app.app.base.BaseToolbarActivityNew;
import es.dorbelor.app.app.base.FragmentChild;
import es.dorbelor.app.app.eventbus.ManageScanAAEventBus;
import es.dorbelor.app.app.exception.LoadBuildingException;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;
import es.dorbelor.app.app.service.ServerUpdateService;
import es.dorbelor.app.ui.checkin.checkinlist.view.CheckInListFragment;
import es.dorbelor.app.ui.checkin.firstview.view.CheckInFirstFragment;
import es.dorbelor.app.ui.checkin.sendcheckin.view.CheckInView;
import es.dorbelor.app.ui.checkin.tab.CheckInContainerFragment;
import es.dorbelor.app.ui.custom.dialog.BluetoothDialog;
import es.dorbelor.app.ui.custom.dialog.InfoDialog;
import es.dorbelor.app.ui.custom.dialog.SystemNotification;
import es.dorbelor.app.ui.custom.view.NonSwipeableViewPager;
import es.dorbelor.app.ui.dialogs.CustomDialog;
import es.dorbelor.app.ui.dialogs.NotificationDialog;
import es.dorbelor.app.ui.dialogs.NotificationWifiDialog;
import es.dorbelor.app.ui.dialogs.PermissionDialog;
import es.dorbelor.app.ui.dialogs.UpdateAppDialog;
import es.dorbelor.app.ui.main.presenter.MainPresenter;
import es.dorbelor.app.ui.tabs.FragmentTab;

import kotlin.Unit;

import mainview.MainPresenterView;

import tabs.TabManager;

/*
 * Actividad principal, contiene las pestañas y la barra de herramientas
 */
public class MainActivity extends BaseToolbarActivityNew implements MainPresenterView, CheckInView.SendCheckInView {
    /**
     * Log tag for the error and warning messages written by this activity.
     */
    public static final String TAG = "MainActivity";

    /*Binding Attributes*/
    @BindView(R.id.pager)
    NonSwipeableViewPager vpMainPager;

    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;

    @BindView(R.id.appbar)
    Toolbar toolbar;

    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.toolbar_menu)
    AppCompatImageView ivToolbarMenu;

    @BindView(R.id.toolbar_messages)
    AppCompatImageView ivToolbarMessages;


    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.toolbar_support)
    AppCompatImageView toolbarSupport;

    @BindView(R.id.toolbar_legal_info)
    AppCompatImageView toolbarLegalInfo;

    /*Class members*/
    public MainPresenter presenter;

    /**
     * Created in onCreate. Every tab lookup, tab selection and per-tab toolbar decision goes
     * through it, so lifecycle methods that use it depend on onCreate having run.
     */
    public TabManager tabsManager;
    /**
     * -1 means no stored tab. onResume and openTracker only select a tab when the value is above
     * 0, so both -1 and 0 leave the pager on its own current page. For example, if onPause stores
     * 2, onResume selects tab 2 and updates the toolbar for it; if it stores 0, nothing is
     * reselected.
     */
    public int currentTab = -1;
    /**
     * Set from the result of bindService in onStart and by the connection callbacks. onStop
     * unbinds only while this is true.
     */
    public boolean isServiceBound = false;
    /**
     * Set through setSendCheckInListener. While it is non-null and the check-in tab is current,
     * onBackPressed hands the back press to it and does nothing else. showCheckIn clears it before
     * replacing the check-in child screen.
     */
    public CheckInView.SendCheckInCallback sendCheckInCallback;

    /**
     * True from onResume until onPause. It is static, so it is shared by every instance and can be
     * read without a reference to the activity.
     */
    public static boolean isResumed;

    /*When Service is connected, change member to true to know service is available*/
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
        }
    };

    /*
     *******************************************************************************************
     *                                 Overriden Methods
     *******************************************************************************************
     */
    // Create MainActivity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Fills the @BindView fields and wires the @OnClick handlers. It must follow
        // setContentView so the views exist, and it must come before any code that touches those
        // fields.
        ButterKnife.bind(this);
        ButterKnife.bind(toolbar, this);
        // Attaches the view before the presenter calls at the end of onCreate, which may call back
        // into this activity.
        this.presenter.attachView(this);
        setSupportActionBar(toolbar);
        ivToolbarMessages.setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_settings).setVisibility(View.VISIBLE);
        // TabManager needs the bound strip and pager, so it can only be built after binding.
        this.tabsManager = new TabManager(pagerSlidingTabStrip, vpMainPager, getSupportFragmentManager(), this);
        // Each tab change goes to onTabSelected, which calls updateTabUi so the toolbar follows
        // the selected tab.
        this.pagerSlidingTabStrip.setOnTabSelectedListener(this::onTabSelected);
        this.tabsManager.configureStrip();

        // Bluetooth availability is checked only when the activity is created, not on every
        // resume.
        checkBluetoothPermission();
        presenter.showUnreadNotifications();
        presenter.refreshCurrentTracker();
    }

    /**
     * Override onNewIntent() to handle new intents arriving when the activity is in the foreground.
     * Use setIntent() to update the activity's intent.
     * Calling setIntent() is necessary so that the new intent is returned by getIntent().
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            Bundle bundle = intent.getExtras();
            // setIntent has already replaced the stored intent, so the next onResume reads these
            // same extras through getIntent and passes them to handleIntentExtras again.
            if (bundle != null)
                handleIntentExtras(bundle);

        }
    }


    @Override
    public void onPause() {
        super.onPause();
        AppUtilsKt.dismissAllDialogs(getSupportFragmentManager());
        isResumed = false;
        // Remembers the visible tab so that onResume can select it again.
        currentTab = tabsManager.getCurrentPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Support icon visibility is read again from the presenter on every resume.
        refreshSupportVisibility();
        isResumed = true;
        // The extras stay on the stored intent, so they are handled on every resume until a new
        // intent replaces it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The checkInNecessary extra forces the check-in tab. handleIntentExtras, which runs
            // next, may change currentTab again, for example through trackerCheckIn or
            // openCivitaties.
            if (bundle.containsKey("checkInNecessary"))
                currentTab = tabsManager.findCheckinTabIndex();
            handleIntentExtras(bundle);
        }

        // Select the stored tab
        if (currentTab > 0) {
            this.tabsManager.selectTab(currentTab);
            updateTabUi(currentTab);
        }

        NotificationHelper.refresh(this);
        updateMessagesIcon();
        // Each resume asks whether a checkout dialog is due for the presenter's current tracker.
        new DialogController(getSupportFragmentManager()).showCheckoutIfNeeded(presenter.getCurrentTrackerId());
    }

    @Override
    public void onStart() {

        /*Bind the update service*/
        super.onStart();
        // BIND_AUTO_CREATE starts the service if it is not running. onStop unbinds it when the
        // bind request succeeded.
        isServiceBound = bindService(new Intent(this, ServerUpdateService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        /*Activate the current tab*/
        try {
            ((FragmentTab) this.tabsManager.getCurrentFragment()).activate();
        } catch (LoadBuildingException ex) {
            Log.e(TAG, ex.getMessage());
            showPermissionError();
        }

        // The interactor and the data repository may be absent, so each foreground notice is
        // guarded by its own null check.
        if (presenter.getInteractor() != null) {
            /*Mark app in foreground*/
            presenter.getInteractor().setForeground(true);
        }
        if (presenter.getDataRepository() != null) {
            Utilities.logMessage("BRIMENO_LOG", "setDeviceGround");
            /*Tell BRIMENO that app is in foreground*/
            presenter.getDataRepository().onScanAvailabilityChanged(true);
        }

    }


    @Override
    public void onStop() {
        // Reverses onStart. A LoadBuildingException from deactivating the tab is only logged; no
        // dialog is shown because the activity is stopping.
        try {
            /*Deactivate the current tab*/
            ((FragmentTab) this.tabsManager.getCurrentFragment()).deactivate();
        } catch (LoadBuildingException ex) {
            Log.e(TAG, ex.getMessage());
            /*
            Thrown when no building could be loaded
            */
        }

        // The connection is unbound only if bindService succeeded. unbindService throws
        // IllegalArgumentException when the connection is not bound.
        if (isServiceBound) {
            unbindService(serviceConnection);
            // Clearing the flag keeps a later onStop from unbinding a second time.
            isServiceBound = false;
        }
        if (presenter.getInteractor() != null) {
            /*Mark app in background*/
            presenter.getInteractor().setForeground(false);
        }
        if (presenter.getDataRepository() != null) {
            /*Tell BRIMENO that app is in background*/
            presenter.getDataRepository().onScanAvailabilityChanged(false);
        }
        // Post scan management event
        EventBus.getDefault().post(new ManageScanAAEventBus(true));
        // super.onStop runs last, after the tab, service and foreground state have been handled.
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        /*If the check-in tab is shown and a send check-in callback is set, the callback handles back*/

        int currentPosition = tabsManager.getCurrentPosition();
        int indexOfTab = tabsManager.indexOfTab(CheckInTab.class);

        if (currentPosition == indexOfTab) {
            if (sendCheckInCallback != null){
                sendCheckInCallback.onBackPressed();
                return;
            }
        }

        // Results unused
        tabsManager.getCurrentPosition();
        tabsManager.indexOfTab(ActivitiesTab.class);

        // A tab that is a BaseContainerFragment first tries to pop its own child back stack. If it
        // pops an entry, the back press is consumed there.
        try {
            Fragment ch = this.tabsManager.getCurrentFragment();
            if (ch instanceof BaseContainerFragment) {
                BaseContainerFragment containerViewPager = (BaseContainerFragment) ch;
                if (containerViewPager.popChildBackStack())
                    return;
            }
        } catch (LoadBuildingException e) {
            Log.e(TAG, e.getMessage());
        }
        // In all other cases the activity finishes directly instead of calling
        // super.onBackPressed, so the activity's own fragment back stack is not popped here.
        finish();

    }

    @OnClick(R.id.toolbar_messages)
    public void messages() {
        // The messages icon opens contact support through the presenter.
        presenter.openContactSupport();
    }

    @OnClick(R.id.toolbar_support)
    public void support() {
        // The support icon, shown only when messaging is enabled, opens the building chat.
        presenter.openBuildingChat();
    }

    @OnClick(R.id.toolbar_legal_info)
    public void legalInfo() {
        presenter.hideProgress();
    }

    @OnClick(R.id.toolbar_settings)
    public void settings() {
        ((BaseApplication) getApplicationContext()).navigator.openSettings();
    }

    @Override
    public boolean isToolbarHidden() {
        // The base activity is told the toolbar is shown; hiding it for each tab is done by
        // hideToolbar and showToolbar.
        return false;
    }

    @Override
    public View getMainLayout() {
        // setLayoutFullScreen uses this layout when the toolbar is shown or hidden.
        return this.llMain;
    }

    /*
        Method for callback onActivityResult
    */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // An IllegalStateException from any step, including super, is caught and ignored, so that
        // result is dropped without notice.
        try {
            final int REQUEST_COD_ONLOCKUP = 1000;
            final int REQUEST_COD_LOCATION = 13;

            // The building-selection result carries idBuilding, which is 0 when missing, together
            // with a tracker and an optional title and message.
            if (requestCode == REQUEST_COD_ONLOCKUP) {
                if (resultCode == RESULT_OK && data != null) {
                    setIntent(data);
                    int selectedBuilding = data.getIntExtra("idBuilding", 0);
                    String tracker = data.getStringExtra("tracker");
                    String dialogTitle = data.getStringExtra("titleDialogDeleted");
                    String dialogMessage = data.getStringExtra("msgDialogDeleted");

                    // The building is applied, and its tabs rebuilt, before any permission dialog
                    // is shown.
                    onBuildingSelected(selectedBuilding, tracker);
                    // The permission dialog appears only when both the title and the message are
                    // non-empty.
                    if (!dialogTitle.isEmpty() && !dialogMessage.isEmpty()) {
                        PermissionDialog dialog = new PermissionDialog();
                        dialog.setTitleAndMessage(dialogTitle, dialogMessage);
                        showDialog(dialog);
                    }
                }
            }
            if (requestCode == REQUEST_COD_LOCATION) {
                // A result code of 0 (RESULT_CANCELED) shows a dialog asking the user to turn on
                // location. Any other result code passes data to the presenter.
                if (resultCode == 0) {

                            SystemNotification infoDialog = InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.activate_location));
                        infoDialog.show(getSupportFragmentManager(),"info");
                } else{
                    presenter.handleIntent(data);
                }

            }
            // super is called after this activity's own handling, so fragments that started
            // requests still receive their results.
            super.onActivityResult(requestCode, resultCode, data);
        }catch (IllegalStateException e){
            // Ignored
        }
    }


    @Override
    public void setupToolbar() {
        setupAddButton();
        // Replaces the click listener set through @OnClick on the same view. Both listeners end in
        // presenter.refreshPermissions, so the behaviour does not change.
        ivToolbarMenu.setOnClickListener(this::onMenuClicked);

    }

    @OnClick(R.id.toolbar_menu)
    public void menu() {
        presenter.refreshPermissions();
    }

    @Override
    public void showEmptyState() {
        // Used for expandable tabs, which show a back button instead of the add button and menu.
        setupBackButton();
    }

    /*
     *******************************************************************************************
     *                                  MainPresenterView methods
     *******************************************************************************************
     */
    @Override
    public void onBuildingSelected(int buildingId, String tracker) {
        // Choosing a building resets the selection to the first tab, rebuilds the tabs from the
        // building id and tracker, and then updates the toolbar for tab 0.
        this.currentTab = 0;
        this.tabsManager.setupTabs(buildingId, tracker);
        this.updateTabUi(this.currentTab);

    }

    /**
     * Selects the tracker and opens the check-in tab
     */
    @Override
    public void openTracker(String tracker) {
        // The tracker is switched before the check-in tab index is looked up.
        setTracker(tracker);
        int checkInTabIndex = this.tabsManager.findCheckinTabIndex();
        currentTab = checkInTabIndex;
        // As in onResume, only an index above 0 is selected, so a check-in tab at position 0 is
        // not reselected here.
        if (currentTab > 0) {
            this.tabsManager.selectTab(currentTab);
            updateTabUi(currentTab);
        }
    }

    @Override
    public void onPresenterReady() {

    }

    @Override
    public void showForceUpdateDialog() {
        // The forceUpdate argument is true. The dialog's answer goes to onForcedUpdateResult,
        // which opens the chat app on true and does nothing on false.
        UpdateAppDialog updateAppDialog = new UpdateAppDialog();
        updateAppDialog.setOnClickUpdate(this::onForcedUpdateResult);
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceUpdate", true);
        updateAppDialog.setArguments(bundle);
        updateAppDialog.show(this.getSupportFragmentManager(), "UpdateAppDialog");
    }

    @Override
    public void showOptionalUpdateDialog() {
        UpdateAppDialog updateAppDialog = new UpdateAppDialog();
        // The lambda captures the dialog so that declining can dismiss it. The forced and optional
        // dialogs use the same fragment tag.
        updateAppDialog.setOnClickUpdate(e -> onOptionalUpdateResult(updateAppDialog, e));
        Bundle bundle = new Bundle();
        bundle.putBoolean("forceUpdate", false);
        updateAppDialog.setArguments(bundle);
        updateAppDialog.show(this.getSupportFragmentManager(), "UpdateAppDialog");
    }

    @Override
    public String getTitleText() {
        return this.tvToolbarTitle.getText().toString();
    }


    // Registers this activity with the base activity's registry
    @Override
    public void registerListeners() {
        listenerRegistry.register(this);
    }

    @Override
    public void updateMessagesIcon() {
        // A count of 0 or less loads the plain messages icon, and any positive count, such as 3,
        // loads the unread icon.
        if (presenter.getUnreadNotificationCount() <= 0) {
            Glide.with(this)
                    .load(R.drawable.icono_mensajes)
                    .into(ivToolbarMessages);
        } else {
            Glide.with(this)
                    .load(R.drawable.icono_mensajes_unread)
                    .into(ivToolbarMessages);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as checkout notification dialogs.
        new DialogController(getSupportFragmentManager()).showCheckoutNotifications(msg);

    }

    @Override
    public void showPromo(Promo promo) {
            new DialogController(getSupportFragmentManager()).showPromoDialog(promo);
    }

    @Override
    public void showService(Service service) {
        new DialogController(getSupportFragmentManager()).showOfferDialog(service);

    }

    // Show CheckIn
    @Override
    public void showCheckIn(String tracker) {
        try {
            // Gets the fragment at the check-in index and casts it to a container. Any exception
            // here, including a failed cast, is only logged as a warning.
            Fragment checkIn = this.tabsManager.getFragmentAt(tabsManager.findCheckinTabIndex());
            Fragment childFragment = ((CheckInContainerFragment) checkIn).getChildFragment();
            // If the container already shows the check-in list, nothing changes.
            if (!(childFragment instanceof CheckInListFragment)) {
                FragmentChild initChild;
                // Pops the fragment back stack down to one entry and clears the back-press
                // callback, so no callback tied to the replaced screen stays active.
                popAllBackStack();
                /*
                 * Clear the send check-in callback before replacing the child fragment
                 * */
                setSendCheckInListener(null);
                // A stored CheckIn for the tracker opens the list; without one, the first check-in
                // screen opens.
                if (CheckIn.getByTracker(tracker) != null)
                    initChild = new CheckInListFragment();
                else
                    initChild = new CheckInFirstFragment();
                ((BaseContainerFragment) checkIn).resetChildFragment(initChild);
            }
        } catch (Exception e) {
            Utilities.DebugLog.logWarning(TAG,e.getMessage());
        }

    }

    /**
     * Pops count − 1 entries, leaving the bottom one. For example, 3 entries give 2 pops, and 0 or
     * 1 entries give none. The count is read once, and popBackStack only queues each pop, so the
     * loop does not see them take effect.
     */
    public final void popAllBackStack() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < backStackEntryCount - 1; i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Updates the toolbar when some tab is selected
     *
     * @param position, the position of the selected tab
     */
    public final void onTabSelected(int position) {
        updateTabUi(position);
    }


    /*
     *******************************************************************************************
     *                                  Helper methods
     *******************************************************************************************
     */
    public void refreshSupportVisibility() {
        // The presenter's messaging flag decides whether the support icon is shown.
        setSupportVisible(presenter.hasMessagingEnabled());
    }

    public final void setSupportVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space in the toolbar.
        if (visible)
            toolbarSupport.setVisibility(View.VISIBLE);
        else
            toolbarSupport.setVisibility(View.GONE);
    }

    public final void showPermissionError() {

        SystemNotification infoDialog = InfoDialog.createInfoDialog(getString(R.string.error), getString(R.string.error_loading_permission));
        // Accepting makes the presenter schedule the empty state; cancelling does nothing. The
        // updateTabUi camera warning uses the same infoPermission tag.
        infoDialog.setListener(new SystemNotification.DialogActionListener() {
            @Override
            public void onAccepted() {
                presenter.scheduleShowEmpty();
            }

            @Override
            public void onCancelled() {
                //noop
            }
        });
        infoDialog.show(getSupportFragmentManager(), "infoPermission");
    }

    public final void handleIntentExtras(Bundle bundle) {

        // Each key is checked on its own in a fixed order, so one bundle can trigger several
        // actions. trackerCheckIn opens the check-in tab for that tracker, passes
        // notificationIdCheckin (0 when absent) to the presenter, and then sets the same tracker
        // again.
        if (bundle.containsKey("trackerCheckIn")) {
            openTracker(bundle.getString("trackerCheckIn"));
            presenter.setTabPosition(bundle.getInt("notificationIdCheckin"));
            processTrackerCheckIn(bundle);
        }

        if (bundle.containsKey("openCivitaties")) {
            // Only sets currentTab. The tab is selected later by the stored-tab block in onResume.
            this.currentTab = tabsManager.indexOfTab(ActivitiesTab.class);
        }
        if (bundle.containsKey("sortBookings")) {
            presenter.selectDefaultTracker();
        }
        if (bundle.containsKey("trackerCheckOut")) {
            setTracker(bundle.getString("trackerCheckOut"));
        }
    }

    public final void processTrackerCheckIn(Bundle bundle) {
        String openCheckin = "";
        openCheckin = bundle.getString("trackerCheckIn");
        setTracker(openCheckin);
    }

    @Override
    public void setTracker(String openCheckin) {
        // Does nothing when the tracker already matches the stored current tracker. The apartments
        // theme state is read before the switch so the presenter can compare the old mode with the
        // new tracker.
        if (!openCheckin.equals(SharedPreferencesManager.get(this).getCurrentTracker())) {
            boolean prevIsApartments = ThemeResolver.isApartmentsEnabled(this);
            presenter.switchTracker(openCheckin);
            presenter.onApartmentChanged(prevIsApartments, openCheckin);
        }
    }

    public final void updateTabUi(int tabPosition) {

        //If error message for check in no camera
        boolean isCheckin = this.tabsManager.isCheckinTab(tabPosition);
        if (isCheckin) {
            if (Camera.getNumberOfCameras() == 0) {
                InfoDialog.createInfoDialog(getString(R.string.atencion), getString(R.string.check_in_camera_error)).show(getSupportFragmentManager(), "infoPermission");
            }
        }

        // Overlay tabs hide the toolbar and make the main layout full screen.
        boolean hide = this.tabsManager.isOverlayEnabledAt(tabPosition);
        if (hide)
            this.hideToolbar();
        else {
            this.showToolbar();
            boolean isCachable = this.tabsManager.isCacheableAt(tabPosition);
            // Cacheable tabs get a fixed title by type, tested in order: services, events, then
            // leisure activities, and any other cacheable tab gets the neighbourhood title. For
            // example, a services tab shows tab_servicios.
            if (isCachable) {
                if (this.tabsManager.isServicesTab(tabPosition)) {
                    tvToolbarTitle.setText(getString(R.string.tab_servicios));
                } else if (this.tabsManager.isEventsTab(tabPosition)) {
                    tvToolbarTitle.setText(getString(R.string.tab_leisure));
                }else if (this.tabsManager.isBraririoTab(tabPosition)) {
                    tvToolbarTitle.setText(getString(R.string.tab_leisure_activities));
                } else {
                    tvToolbarTitle.setText(getString(R.string.tab_neighborhood));
                }

            } else {
                // Other tabs get an empty title. Expandable ones show the back button through
                // showEmptyState, and the rest get the add button and menu through setupToolbar.
                tvToolbarTitle.setText("");
                boolean isExpandable = this.tabsManager.isExpandableAt(tabPosition);
                if (isExpandable)
                    showEmptyState();
                else
                    setupToolbar();
            }

        }
    }

    public final void showToolbar() {
        // The layout leaves full screen before the toolbar becomes visible. hideToolbar applies
        // the opposite pair.
        setLayoutFullScreen(getMainLayout(), false);
        toolbar.setVisibility(View.VISIBLE);


    }

    public final void hideToolbar() {
        setLayoutFullScreen(getMainLayout(), true);
        toolbar.setVisibility(View.GONE);
    }

    public final void onMenuClicked(View v) {
        // Same action as menu(). This is the listener that setupToolbar installs.
        presenter.refreshPermissions();
    }


    public final Unit onForcedUpdateResult(Boolean update) {
        // true opens the chat app through the presenter; false takes no action here.
        if (update)
            presenter.openChatApp(this);
        return null;
    }

    public final Unit onOptionalUpdateResult(UpdateAppDialog updateAppDialog, Boolean update) {
        // true opens the chat app, and false dismisses the optional dialog.
        if (update) {
            presenter.openChatApp(this);
        } else {
            updateAppDialog.dismiss();
        }
        return null;
    }


    @SuppressLint("MissingPermission")
    public final void startBluetoothEnableIntent(BluetoothAdapter bluetoothAdapter) {
        // Asks the system to show its prompt for turning Bluetooth on. It is started with
        // startActivity, so no result reaches onActivityResult.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivity(enableBtIntent);
    }

    public static void requestBluetoothEnable(MainActivity mainActivity, BluetoothAdapter btAdapter) {
        // Called from the Bluetooth dialog's accept listener.
        mainActivity.startBluetoothEnableIntent(btAdapter);
    }

    public final void checkBluetoothPermission() {
        // On Android 12 (S) and later, the check runs only when BLUETOOTH_SCAN is granted; without
        // it nothing is shown. Earlier versions always run the check.
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (AndroidVersions.hasPermission(this, android.Manifest.permission.BLUETOOTH_SCAN)) {
                checkBluetooth();
            }
        } else {
            checkBluetooth();
        }
    }

    public final void checkBluetooth() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // A missing adapter or no Bluetooth LE support shows a plain alert. An adapter that is
        // turned off shows a dialog whose accept requests enabling. An adapter that is on shows
        // nothing.
        if (btAdapter == null || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            new AlertDialog.Builder(this)
                    .setTitle("Bluetooth")
                    .setMessage(getString(R.string.error_bluetooth_not_supported))
                    .show();
        } else if (!btAdapter.isEnabled()) {

            SystemNotification dialog = BluetoothDialog.createBluetoothDialog(getString(R.string.activate_bluetooth), getString(R.string.activate_bluetooth_body));
            dialog.setListener(new SystemNotification.DialogActionListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onAccepted() {
                    requestBluetoothEnable(MainActivity.this, btAdapter);
                }

                @Override
                public void onCancelled() {
                }
            });
            dialog.show(getSupportFragmentManager(), "bluetooth");

        }
    }

    @Override
    public void showDialog(CustomDialog dialog) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, at the
        // cost that the transaction may be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setSendCheckInListener(CheckInView.SendCheckInCallback sendCheckInCallback) {
        this.sendCheckInCallback = sendCheckInCallback;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showWifiNotification(NotificationDevice model, String ssid, String password) {
        WifiConnector wifiConnector = new WifiConnector();
        // When already connected to the given network, the plain notification dialog is shown.
        // Otherwise the Wi-Fi dialog gets the notification together with the network name and
        // password.
        if(wifiConnector.isConnectedTo(this,ssid)){
            showNotification(model);
        }else {
            NotificationWifiDialog dialog = new NotificationWifiDialog();
            dialog.setNotification(model);
            dialog.setWifiCredentials(ssid,password);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialog, null);
            ft.commitAllowingStateLoss();
        }
    }
    @Override
    public void showNotification(NotificationDevice model) {
        // Added without a tag through commitAllowingStateLoss, the same way as showDialog.
        NotificationDialog dialog = new NotificationDialog();
        dialog.setNotification(model);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onLoadingDone() {

    }

}
