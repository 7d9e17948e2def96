/*
 * Reads the current booking through KeysRepository, pushes it to the keys view in one pass, and
 * turns the view's taps into Navigator calls. loadKeys stores the booking's Building in a public
 * field that FragmentLlaves reads directly and that openMap, callBuilding, openSupport and
 * getMapUrl rely on. Until a load finds a building, those do nothing or return null.
 */
package es.dorbelor.app.ui.keys.presenter;

import android.content.Context;

import com.staymyway.app.R;

import app.navigation.Navigator;
import app.sync.DataListener;
import app.util.DateUtils;
import app.util.Utilities;
import building.BuildingImageActions;
import buildinginfo.BuildingInfoSource;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.app.manager.preferences.PreferencesManager;
import keys.KeysHelper;
import keys.KeysRepository;

import java.util.List;

/**
 * Reads the current booking's keys from the local database for the keys screen.
 */
public class KeysPresenterImp extends KeysPresenter {

    public final Context context;
    public final PreferencesManager preferences;
    public final BuildingImageActions buildingImages;
    public final DataListener dataListener;
    public final BuildingInfoSource buildingInfo;
    public final Navigator navigator;
    public final KeysRepository repository;
    public final KeysHelper helper;
    /**
     * Null before the first loadKeys and whenever the booking's building is not found.
     */
    public Building building;

    public KeysPresenterImp(Context context, PreferencesManager preferences, BuildingImageActions buildingImages, DataListener dataListener, BuildingInfoSource buildingInfo, Navigator navigator, KeysRepository repository, KeysHelper helper) {
        this.context = context;
        this.preferences = preferences;
        this.buildingImages = buildingImages;
        this.dataListener = dataListener;
        this.buildingInfo = buildingInfo;
        this.navigator = navigator;
        this.repository = repository;
        this.helper = helper;
    }

    @Override
    public void loadKeys() {
        Permission permission = repository.getPermission();
        // Without a permission nothing else can be read. The view gets an error toast and keeps
        // its old content.
        if (permission == null) {
            getView().showError(context.getString(R.string.error_loading_permission));
            return;
        }
        // Assigned before showKeyInfo because the view reads this field during that call to fill
        // the address, phone and map.
        building = repository.getBuilding(permission);
        // Check-in and check-out become one text joined by " - ", which the view shows in a single
        // field.
        String dates = DateUtils.formatDateTime(Utilities.stringToCalendar(permission.getDateIn())) + " - "
                + DateUtils.formatDateTime(Utilities.stringToCalendar(permission.getDateOut()));
        // A building not stored locally still gets a name, taken from the permission's device. The
        // room name and tracker id follow.
        getView().showKeyInfo(building != null ? building.getBuildingName() : permission.getDevice().getBuildingName(),
                dates, repository.getRoomName(permission), permission.getTrackerId());
        if (building != null) {
            getView().showFile(buildingImages.getBuildingImageFile(building));
        }
        // helper turns the devices into lock items, and the view makes one page per item.
        List<Device> devices = repository.getDevices(permission);
        getView().showLocks(helper.getLocks(devices));
        // An empty or null message hides the notice in the view.
        getView().showMessage(permission.checkTimeReservation(context));
    }

    /** The static map of the building, or null without coordinates. */
    public String getMapUrl() {
        if (building == null || building.getLatitude() == null || building.getLongitude() == null) {
            return null;
        }
        return buildingInfo.getMapUrl(building.getLatitude(), building.getLongitude());
    }

    @Override
    public void openMap() {
        if (building != null) {
            navigator.showAddressOnMap(building.getAddress());
        }
    }

    @Override
    public void callBuilding() {
        if (building != null) {
            navigator.dialPhone(building.getPhone());
        }
    }

    @Override
    public void openMessages() {
        navigator.openMessages();
    }

    @Override
    public void openLegalInfo() {
        navigator.openLegalInformation();
    }

    @Override
    public void openSupport() {
        if (building == null) {
            return;
        }
        // Uses Messenger with the Facebook id when the building enables it, otherwise WhatsApp
        // with the building's WhatsApp id.
        if (building.isFacebookMessengerEnable()) {
            navigator.openMessenger(building.getFacebookId());
        } else {
            navigator.openWhatsApp(building.getWhatsappId());
        }
    }

    @Override
    public void openReservations() {
        navigator.openMyReservation();
    }
}
