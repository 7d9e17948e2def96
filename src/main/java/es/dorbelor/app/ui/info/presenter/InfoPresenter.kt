package es.dorbelor.app.ui.info.presenter

import contract.InfoView
import es.dorbelor.app.app.base.BasePresenter

/**
 * Contract for the stay information screen: the actions InfoPresenterImp carries out for InfoActivity.
 */
abstract class InfoPresenter : BasePresenter<InfoView>() {

    abstract fun requestUploadKey()
    abstract fun openHome()
    abstract fun openCheckinDialog()
    abstract fun openAddressMap()
    abstract fun dialPhone()
    abstract fun showDefaultScreen()
    abstract fun loadApartmentInfo(hasEntry: Boolean, hasTrackerId: Boolean)
    abstract fun openSocialLink()
}
