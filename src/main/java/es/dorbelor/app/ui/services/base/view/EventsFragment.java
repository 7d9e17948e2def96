/*
 * Abstract fragment base tying FragmentChild to the ViewLifecycle contract, adding no members of
 * its own.
 */
package es.dorbelor.app.ui.services.base.view;

import es.dorbelor.app.app.base.FragmentChild;

import app.base.ViewLifecycle;

public abstract class EventsFragment extends FragmentChild implements ViewLifecycle {

}
