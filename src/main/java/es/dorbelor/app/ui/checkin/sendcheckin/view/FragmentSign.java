/*
 * Signature step of the check-in. The user draws in a SignView, and a link in the conditions text
 * opens a bottom sheet with the presenter's conditions. Confirming saves the drawing as
 * IMG_TEMP_SIGN.png in a LOCKUP folder under the cache directory and reports that File to the
 * listener, or null on failure. presenter must be set before onCreateView, which reads the
 * conditions from it, and onResume notifies the optional ResumeCallback.
 */
package es.dorbelor.app.ui.checkin.sendcheckin.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.BaseFragment;
import es.dorbelor.app.ui.bottomsheet.BottomSheetConditions;
import es.dorbelor.app.ui.checkin.sendcheckin.presenter.SignPresenter;
import es.dorbelor.app.ui.custom.view.SignView;

import app.base.ViewLifecycle;

import selection.SelectionMode;

import identification.CheckinCallback;
import identification.ResumeCallback;

import java.io.File;

public class FragmentSign extends BaseFragment implements ViewLifecycle {

    /**
     * Receives the saved signature file, or null; if it is unset, the result is dropped.
     */
    public CheckinCallback listener;
    public ResumeCallback callback;
    @BindView(R.id.dv_sign)
    SignView dvSign;
    @BindView(R.id.tv_conditions)
    TextView tvConditions;
    /**
     * Never assigned here; onCreateView fails if it is still null.
     */
    public SignPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.checkin_sign_layout, null);
        // Binding must come before setupConditions, which writes to tvConditions.
        ButterKnife.bind(this, view);
        setupConditions();
        return view;
    }

    @Override
    public void setupView() {
        FragmentTracker.trackSign(this);
    }

    public final void setupConditions() {
        // The conditions are read once, when the view is created, and captured by the link's click
        // handler.
        final String conditions = presenter.getConditions2();
        // The text is cleared before appending, so a recreated view does not show the link twice.
        tvConditions.setText("");
        SpannableString span1 = createLinkSpan(getResources().getString(R.string.check_in_what_signing), view -> showConditions(conditions, view));
        tvConditions.append(span1);
        enableLinks(tvConditions);
    }

    @OnClick
    public void onRepeatPhoto() {
        dvSign.clear();
    }

    @OnClick
    public void onValidPhoto() {
        // For example, the folder is <cacheDir>/LOCKUP; it is created on first use.
        final String signDir = getContext().getCacheDir() + File.separator + "LOCKUP";
        File dir = new File(signDir);
        if (!dir.exists()) dir.mkdirs();
        dvSign.saveImage(signDir, "IMG_TEMP_SIGN", Bitmap.CompressFormat.PNG, 100, new SignView.SaveCallback() {
            @Override
            public void onResult(boolean success) {
                try {
                    // The listener is called on the UI thread. If getActivity() is null or posting
                    // fails, the catch reports null on the calling thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                File sign = new File(signDir + File.separator + "IMG_TEMP_SIGN.png");
                                if (listener != null) listener.onSignSaved(sign);
                            } else {
                                if (listener != null) listener.onSignSaved(null);
                            }
                        }
                    });
                } catch (Exception e) {
                    if (listener != null) listener.onSignSaved(null);
                }
            }
        });
    }


    public final SpannableString createLinkSpan(CharSequence text, View.OnClickListener listener) {
        SpannableString spannableString = new SpannableString(text);
        // The clickable span covers the whole text.
        spannableString.setSpan(new ClickListenerSpan(listener), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public final void enableLinks(TextView textView) {
        MovementMethod mm = textView.getMovementMethod();

        // A ClickableSpan only receives taps under LinkMovementMethod, which is installed only if
        // it is missing and links are clickable.
        if ((mm == null || !(mm instanceof LinkMovementMethod)) && textView.getLinksClickable()) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final void showConditions(String conditions, View view) {
        String what = getString(R.string.check_in_what_signing);
        // Capitalises the first character; the string must not be empty, or substring throws.
        String title = what.substring(0, 1).toUpperCase() + what.substring(1);
        BottomSheetConditions bs = BottomSheetConditions.newInstance(title, conditions, SelectionMode.NORMAL, null);
        bs.show(getFragmentManager(), "BottomSheetConditions");
    }

    public void setListener(CheckinCallback listener) {
        this.listener = listener;
    }

    public void setCallback(ResumeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) callback.onResumed();
    }

    public static class ClickListenerSpan extends ClickableSpan {
        public View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // listener must be non-null, or a tap throws.
            listener.onClick(widget);
        }
    }
}
