/*
 * Shows a loading layout and signals its listener as soon as its view exists, which is how
 * RegisterActivity hands control to the presenter after the terms are accepted.
 */
package es.dorbelor.app.ui.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

public class RegisterLoadingFragment extends Fragment {

    public interface LoadedListener {
        void onLoaded();
    }

    public LoadedListener loadedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_register, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so a recreated view triggers the listener again if it is
        // still set; with no listener nothing happens.
        if (loadedListener != null) {
            loadedListener.onLoaded();
        }
    }

    public void setOnLoadedListener(LoadedListener listener) {
        this.loadedListener = listener;
    }
}
