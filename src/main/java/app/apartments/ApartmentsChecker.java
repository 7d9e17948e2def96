package app.apartments;

import android.content.Context;

import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

public class ApartmentsChecker {

    /*** Method responsible for returning the apartments value* for the current instance of the app.
     *
     * @param context -> Context
     * @return boolean -> Apartment value*/
    public static boolean isApartments2(Context context){
        // Read from preferences on every call, so nothing is cached in this class.
        return SharedPreferencesManager.get(context).isApartments();
    }

}
