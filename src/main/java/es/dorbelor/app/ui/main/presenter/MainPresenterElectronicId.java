/*
 * Variant of MainPresenterImp built with every collaborator null, whose handleIntent ignores its
 * argument.
 */
package es.dorbelor.app.ui.main.presenter;

import android.content.Intent;

public class MainPresenterElectronicId extends MainPresenterImp {

    protected MainPresenterElectronicId() {
        super(null, null, null, null, null, null,
                null, null, null);
    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
