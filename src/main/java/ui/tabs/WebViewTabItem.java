package ui.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.Secciones.WebView.FragmentWebView;

import tabs.BaseTab;

/**
 * Tab de eventos que muestra un WebView.
 */

public class WebViewTabItem extends BaseTab {


    public WebViewTabItem(Context context) {
        super(context);
        setTitle(context.getString(R.string.tab_events));
        setIconRes(R.drawable.icon_events);
    }

    @Override
    public String getTrackingName() {
        return getContext().getString(R.string.screen_webview);
    }

    @Override
    public Fragment createFragment() {
        // The fragment is created only while none is attached. Otherwise the existing one is
        // returned and the WebView is not rebuilt.
        if (getFragmentTab() == null) {
            //Creamos el fragmento que va a cargar el WebView
            attachTab(new FragmentWebView());
        }
        return getFragmentTab();
    }
}
