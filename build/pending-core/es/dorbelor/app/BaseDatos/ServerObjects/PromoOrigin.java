package es.dorbelor.app.BaseDatos.ServerObjects;

import es.dorbelor.app.BaseDatos.Models.Promo;

/**
 * Reply of the promoOrigin call: the promotion shown to guests who booked through that origin.
 */
public class PromoOrigin {
    private Promo userOrigin;

    public Promo getUserOrigin() {
        return userOrigin;
    }
}
