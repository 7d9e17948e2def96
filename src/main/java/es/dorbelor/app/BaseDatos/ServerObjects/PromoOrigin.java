package es.dorbelor.app.BaseDatos.ServerObjects;

import com.google.gson.annotations.Expose;

import es.dorbelor.app.BaseDatos.Models.Promo;

/**
 * Answer to a promo request: the promotion for the guest's booking origin, if any.
 */
public class PromoOrigin {

    @Expose
    private Promo userOrigin;

    public Promo getUserOrigin() {
        return userOrigin;
    }
}
