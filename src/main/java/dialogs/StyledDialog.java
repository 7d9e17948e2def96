/*
 * Builder collects text, colours and flags in its fields, and only show() reads them: it builds a
 * padded horizontal row of ProgressBar and TextView, sets it as the content, applies the
 * background and cancel settings, then displays the dialog. Setters chain in any order, and each
 * call overwrites the previous value.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A progress dialog: a spinning indicator beside a message, built with Builder and shown at once.
 */
public class StyledDialog extends Dialog {

    public StyledDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Empty by default, so an unset message shows blank text beside the spinner.
         */
        private CharSequence message = "";
        private boolean indeterminate = true;
        /**
         * Opaque black as ARGB; contentColorRes replaces it with a resolved resource colour.
         */
        private int contentColor = 0xFF000000;
        /**
         * Null means the ProgressBar keeps its theme tint; only a set value is applied.
         */
        private Integer widgetColor;
        private int backgroundColor = 0xFFFFFFFF;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Resolves the string immediately, so the context must be able to read resources when this
         * is called.
         */
        public Builder content(int messageRes) {
            this.message = context.getString(messageRes);
            return this;
        }

        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Only indeterminate progress is drawn; max is kept for the callers' form. */
        public Builder progress(boolean indeterminate, int max) {
            this.indeterminate = indeterminate;
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            // ContextCompat resolves the resource to a colour int now; a raw colour int cannot be
            // passed here.
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public StyledDialog show() {
            StyledDialog dialog = new StyledDialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // 24 dp converted to pixels, e.g. density 2.0 gives 48 px; the cast truncates any
            // fraction.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(indeterminate);
            if (widgetColor != null) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(widgetColor));
            }
            layout.addView(progressBar);
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(contentColor);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
            dialog.setContentView(layout);
            // getWindow can return null, so the background is set only when a window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            }
            dialog.setCancelable(cancelable);
            // Shown before returning, so the caller receives a visible dialog and must dismiss it.
            dialog.show();
            return dialog;
        }
    }
}
