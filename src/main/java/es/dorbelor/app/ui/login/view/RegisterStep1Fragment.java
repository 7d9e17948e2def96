/*
 * Terms screen: shows the terms and legal notice texts with their links made clickable and reports
 * the accept button press to its listener. The button is wired through the generated binding,
 * which calls acceptTerms.
 */
package es.dorbelor.app.ui.login.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import links.LinkSpan;

public class RegisterStep1Fragment extends Fragment {

    public interface AcceptListener {
        void onAccept();
    }

    @BindView(R.id.terminos_y_condiciones)
    TextView tvTerms;

    @BindView(R.id.tvLegalNotice)
    TextView tvLegalNotice;

    @BindView(R.id.aceptar_y_continuar)
    Button btnAccept;

    public AcceptListener acceptListener;

    /**
     * Each URLSpan already in the text is swapped for a LinkSpan over the same start and end, so
     * taps on links go through LinkSpan; text without spans is set back with the same content.
     */
    private void linkifyUrls(TextView textView) {
        SpannableString spannableString = new SpannableString(textView.getText());
        URLSpan[] spans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            spannableString.removeSpan(span);
            spannableString.setSpan(new LinkSpan(span.getURL()), start, end, 0);
        }

        textView.setText(spannableString);
    }

    @OnClick(R.id.aceptar_y_continuar)
    public void acceptTerms() {
        // Nothing happens if no listener was set.
        if (acceptListener != null) {
            acceptListener.onAccept();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registrar_inicio, container, false);
        ButterKnife.bind(this, view);

        linkifyUrls(tvTerms);
        linkifyUrls(tvLegalNotice);
        // LinkMovementMethod makes the spans respond to taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvLegalNotice.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    public void setAcceptListener(AcceptListener listener) {
        this.acceptListener = listener;
    }
}
