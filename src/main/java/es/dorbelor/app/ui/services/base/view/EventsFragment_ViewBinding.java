/*
 * Binder for EventsFragment whose constructor resolves the ll_top LinearLayout from the source
 * view; unbind releases nothing.
 */
package es.dorbelor.app.ui.services.base.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.staymyway.app.R;

import butterknife.internal.Utils;

public class EventsFragment_ViewBinding implements Unbinder {

    public EventsFragment_ViewBinding(EventsFragment target, View source) {
        // findRequiredViewAsType throws if source lacks ll_top or that view is not a LinearLayout.
        LinearLayout llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
