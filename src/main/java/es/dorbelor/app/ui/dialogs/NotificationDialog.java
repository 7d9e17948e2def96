/*
 * Bottom sheet that shows a stored notification's title and message in a scroll view and marks the
 * notification read when OK is pressed. setNotification and setDismissCallback have to be called
 * before the content view is created, because createContentView reads the notification once.
 * Subclasses reuse the flow by overriding getLayoutResId for a different layout and bindListeners
 * for different button wiring. WidthLimitListener caps the scroll view's height relative to the
 * screen width.
 */
package es.dorbelor.app.ui.dialogs;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.app.eventbus.ActualizarVistasEventBus;

public class NotificationDialog extends CustomDialog {

    @BindView(R.id.sv_container)
    ScrollView container;
    @BindView(R.id.dialog_tittle)
    TextView tvTitle;
    @BindView(R.id.dialog_message)
    TextView tvMessage;
    @BindView(R.id.bttn_ok)
    Button btnOk;

    public NotificationDevice notification;
    public DismissCallback dismissCallback;

    /**
     * Private, so a subclass method with the same name is separate and is reached only through
     * that subclass's own bindListeners.
     */
    private void onOkClick(View view) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        if (notification != null) {
            // The notification is reloaded by id from storage, and the read flag is saved on that
            // copy rather than on the field.
            NotificationDevice notification = NotificationDevice.getByIdNotification(this.notification.getIdNotification());
            if (notification != null) {
                notification.setReadFlag(true);
                notification.save();
                // After saving, an event is posted so that listening screens can refresh their
                // read state.
                EventBus.getDefault().post(new ActualizarVistasEventBus());
            }
        }
        dismiss();
    }

    public void bindListeners() {
        // Hook called from createContentView after binding; subclasses override it to attach other
        // handlers.
        btnOk.setOnClickListener(this::onOkClick);
    }

    public void setNotification(NotificationDevice notification) {
        this.notification = notification;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public int getThemeResId() {
        return R.style.InfoBottomSheetDialog;
    }

    public int getLayoutResId() {
        return R.layout.notificacion_dialog;
    }

    @Override
    public View createContentView() {
        View view = getActivity().getLayoutInflater().inflate(getLayoutResId(), null);
        ButterKnife.bind(this, view);

        // Keeps long messages from making the sheet taller than the cap computed from the screen
        // width.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLimitListener(container));

        // With no notification set, the title and message keep whatever the layout provides.
        if (notification != null) {
            tvTitle.setText(notification.getTitle());
            tvMessage.setText(notification.getMessage());
        }

        bindListeners();

        return view;
    }

    /**
     * Limita la altura de la vista al 80% del ancho de la pantalla
     */
    public static class WidthLimitListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public View view;
        public int maxWidth;

        public WidthLimitListener(View view) {
            this.view = view;
            WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // Example: a 1080-pixel-wide display gives 864 as the height cap.
            this.maxWidth = (int) (size.x * 0.8);
        }

        @Override
        public void onGlobalLayout() {
            // Only a view taller than the cap is changed. After it is set to the cap, later passes
            // find it equal, so requestLayout is not called again.
            if (view.getHeight() > maxWidth) {
                view.getLayoutParams().height = maxWidth;
                view.requestLayout();
            }
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
