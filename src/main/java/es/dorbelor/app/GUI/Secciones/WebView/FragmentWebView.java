/*
 * Shows a tab whose content is an HTML page built in code and rendered in a WebView. onCreateView
 * inflates the layout, turns JavaScript on and loads the string from getHtmlContent under a fixed
 * base URL. The page's script then loads the iframe-resizer library and resizes the embedded
 * activities widget to fit its content.
 */
package es.dorbelor.app.GUI.Secciones.WebView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.staymyway.app.R;

import es.dorbelor.app.ui.tabs.FragmentTab;

import java.util.Locale;

public class FragmentWebView extends FragmentTab {
    @Override
    public void refresh() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        Locale.getDefault().toString().equals("es_ES");
        View v = inflater.inflate(R.layout.fragment_webview, container, false);

        WebView wv1 = v.findViewById(R.id.webView);
        WebSettings websettings = wv1.getSettings();
        // The page's resizing is done by script, so without this the resizer never loads and the
        // iframe keeps its initial size.
        websettings.setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The base URL becomes the origin of the inline document for relative URLs and origin
        // checks; a null history URL makes the WebView record about:blank.
        wv1.loadDataWithBaseURL(
                "https://www.braririo.com/", getHtmlContent(),
                "text/html", "UTF-8", null);

        return v;
    }

    // HTML page embedding the Braririo activities widget with an auto-resizing iframe
    public final String getHtmlContent() {
        // loadScript handles both the older readyState callback and plain onload. Once the resizer
        // arrives, iFrameResize runs with origin checks off, and on init it fires a synthetic
        // resize event at the iframe after a zero-delay timeout so the iframe measures itself.
        return "<html><head></head><body><div><script>function loadScript(url, callback){  var script=document.createElement('script');   script.type='text/javascript';   if (script.readyState){    script.onreadystatechange=function(){      if (script.readyState=='loaded' || script.readyState=='complete'){        script.onreadystatechange=null;         callback();      }    };  } else {    script.onload=function(){      callback();    };  }script.src=url;  document.getElementsByTagName('head')[0].appendChild(script);}loadScript('https://cdn.braririo.com/js/vendor/iframeResizer.min.js', function(){  iFrameResize({    checkOrigin:false,initCallback:function(iframe){      setTimeout(function(){        var resizeEvent = window.document.createEvent('UIEvents');         resizeEvent.initUIEvent('resize', true, false, window, 0);         iframe.dispatchEvent(resizeEvent);      });    }  })})</script><iframe class='braririo-iframe' src='https://www.braririo.com/widget-activities/?affiliated=YOUR_AFFILIATE_ID&display=comfort&cant=6&lang=es&currency=EUR&destination=35&width=100%' width='100%' height='100%' frameborder='0'></iframe></div></body></html>";
    }
}
