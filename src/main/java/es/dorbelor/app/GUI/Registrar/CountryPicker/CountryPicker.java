/*
 * Bottom-sheet dialog that lists countries and reports the chosen one. onCreateView loads the list
 * once through Utilities.getCountries, sorts it by code with this class as the Comparator, and
 * hands it to a CountryListAdapter. Row taps come back through onCountrySelected to the
 * ReaderInfoListener set by the caller. show catches IllegalStateException, so a show call that
 * fails is logged instead of crashing and the sheet does not appear.
 */
package es.dorbelor.app.GUI.Registrar.CountryPicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.readerinfo.ReaderInfo;
import app.readerinfo.ReaderInfoListener;

import com.activeandroid.util.Log;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.staymyway.app.R;

import app.util.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CountryPicker extends BottomSheetDialogFragment implements Comparator<ReaderInfo> {

    public List<ReaderInfo> countries;
    public CountryListAdapter adapter;
    public ReaderInfoListener listener;

    public final void onCountrySelected(ReaderInfo country) {
        if (listener != null) {
            listener.onReaderInfo(country);
        }
    }

    @Override
    public int compare(ReaderInfo lhs, ReaderInfo rhs) {
        // Orders by code; a null code throws NullPointerException, which loadCountries catches
        // around the sort.
        return lhs.getCode().compareTo(rhs.getCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NO_FRAME, R.style.InfoBottomSheetDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.country_picker, container, false);
        loadCountries();

        // Window features must be requested before the dialog's content is set, so this runs while
        // the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        RecyclerView countryListView = view.findViewById(R.id.country_code_picker_listview);

        // The minimum width is 80% of the screen width, e.g. 864 px on a 1080 px display, with the
        // cast dropping any fraction.
        view.setMinimumWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.8f));

        adapter = new CountryListAdapter();
        adapter.setCountries(countries);
        adapter.setOnCountrySelectedListener(this::onCountrySelected);
        countryListView.setAdapter(adapter);

        return view;
    }

    public final List<ReaderInfo> loadCountries() {
        // Loads only once; later calls return null and keep the cached list, so callers read the
        // countries field rather than the return value.
        if (countries == null) {
            try {
                countries = Utilities.getCountries(getActivity());
                Collections.sort(countries, this);
                return countries;
            } catch (Exception e) {
                e.printStackTrace();
                // Ensures countries is non-null after any failure, so setCountries in onCreateView
                // never receives null; if only the sort failed, the unsorted list is kept.
                if (countries == null) {
                    countries = new ArrayList<>();
                }
                return null;
            }
        }
        return null;
    }

    public void setOnCountrySelectedListener(ReaderInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ex) {
            Log.d("DeviceListDialog", "Exception", ex);
        }
    }
}
