/*
 * Shows the app's pop-up dialogs over a FragmentManager when a permission changes. The order is
 * unseen offers, then unseen promos, then a checkout dialog for a room permission that is checked
 * out or expired and not yet rated. Each dialog is added as a fragment with
 * commitAllowingStateLoss. Offers and promos are marked seen and saved once shown, so later calls
 * skip them.
 */
package app.dialogs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.Promo;
import es.dorbelor.app.BaseDatos.Models.Service;
import es.dorbelor.app.BaseDatos.Models.ServiceType;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.ui.dialogs.CheckOutDialog;
import es.dorbelor.app.ui.dialogs.OfferDialog;
import es.dorbelor.app.ui.dialogs.PromoDialog;

import java.util.List;

public class DialogController {

    public FragmentManager fragmentManager;

    public DialogController(FragmentManager manager) {
        this.fragmentManager = manager;
    }

    /**
     * Checkout is shown only when all three conditions hold: the device is in the room category,
     * the permission is checked out or expired, and its rating is still empty.
     */
    public final void showCheckoutIfNeeded(String TRACKER) {
        Permission permission = Permission.getPermissionByTracker(TRACKER);
        if (permission != null) {
            if (permission.getDevice().getDoorCategory() == CategoriaPuerta.HABITACION &&
                    (permission.isCheckout() || permission.isCaducado()) &&
                    permission.getRating().equals(Rating.EMPTY)) {
                showCheckoutNotifications(TRACKER);
            }
        }
    }

    /**
     * Each step commits its own transaction, so the dialogs are added in this order.
     */
    public void onPermissionChanged(String tracker) {
        showOffers();
        showPromos();
        showCheckoutIfNeeded(tracker);
    }

    public void showCheckoutNotifications(String TRACKER) {
        // Each notification is flagged as displayed and saved before the dialog is shown. A null
        // or empty list shows nothing.
        List<NotificationDevice> notifications = NotificationDevice.getAllCheckoutByTracker(TRACKER);
        if (notifications != null) {
            if (notifications.size() > 0) {
                for (NotificationDevice notification : notifications) {
                    notification.setDisplayedFlag(true);
                    notification.save();
                }
                showCheckOutDialog(TRACKER);
            }
        }
    }

    public final void showCheckOutDialog(String TRACKER) {
        CheckOutDialog checkOutDialog = new CheckOutDialog();
        checkOutDialog.setBookingId(TRACKER);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(checkOutDialog, null);
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state, at the cost that the dialog can be dropped on restore.
        ft.commitAllowingStateLoss();
    }

    public void showOfferDialog(Service offer) {
        // An offer appears only when it is unseen and flagged to show. It is then marked seen and
        // saved, so it appears only once.
        if (!offer.isSeen()) {
            if (offer.isShow()) {
                OfferDialog offerDialog = new OfferDialog();
                offerDialog.setOffer(offer);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(offerDialog, null);
                ft.commitAllowingStateLoss();
                offer.setIsSeen(true);
                offer.save();
            }

        }
    }

    public final void showOffers() {
        // The type constant is fully qualified because a model class with the same simple name is
        // already imported.
        List<ServiceType> services = ServiceType.getAllByType(es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType.OFFERS);
        if (services != null) {
            if (!services.isEmpty()) {
                for (ServiceType type : services) {
                    for (Service offer : type.getListServices()) {
                        showOfferDialog(offer);
                    }
                }
            }
        }
    }

    /**
     * Shows the promo unconditionally; showPromos does the unseen filtering before calling it.
     */
    public void showPromoDialog(Promo promo) {
        PromoDialog promoDialog = new PromoDialog();
        promoDialog.setPromo(promo);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(promoDialog, null);
        ft.commitAllowingStateLoss();
        promo.setIsSeen(true);
        promo.save();
    }

    public final void showPromos() {
        List<Promo> promos = Promo.getAll();
        if (promos != null) {
            if (!promos.isEmpty()) {
                for (Promo promo : promos) {
                    if (!promo.getIsSeen()) {
                        showPromoDialog(promo);
                    }
                }
            }
        }
    }
}
