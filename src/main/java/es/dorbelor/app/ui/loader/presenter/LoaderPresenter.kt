/*
 * Declares the loader screen's presenter contract over LoaderView: start loading, reset counters,
 * set the tracker.
 */
package es.dorbelor.app.ui.loader.presenter

import es.dorbelor.app.app.base.BasePresenter

import loader.LoaderView

abstract class LoaderPresenter : BasePresenter<LoaderView>() {
    abstract fun startLoading()
    abstract fun resetCounters()
    abstract fun setTracker(tracker: String)
}
