/*
 * Event adding a Promo to the int passed to the IntHolder superclass; the promo stays null until
 * setPromo is called.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.BaseDatos.Models.Promo;

import app.util.holder.IntHolder;

public class LlavesEventBus extends IntHolder
{
    public Promo promo;
    public LlavesEventBus(int value)
    {
        super(value);
    }
    public Promo getPromo()
    {
        return promo;
    }
    public void setPromo(Promo promo)
    {
        this.promo = promo;
    }
}
