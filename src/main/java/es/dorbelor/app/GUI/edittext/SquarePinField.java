/*
 * Text field capped at CODE_LENGTH characters that hands the whole text to its listener whenever
 * an edit leaves it exactly that long. The length filter from the constructor and the length check
 * in the text watcher together mean the listener only ever sees complete codes.
 */
package es.dorbelor.app.GUI.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a booking code of fixed length: tells its listener once the code is complete.
 */
public class SquarePinField extends AppCompatEditText {

    /**
     * Serves as both the input cap and the completion test, so changing it changes both.
     */
    public static final int CODE_LENGTH = 7;

    public interface OnTextCompleteListener {
        /**
         * The returned boolean is not read by this field.
         */
        boolean onTextComplete(String text);
    }

    private OnTextCompleteListener onTextCompleteListener;

    public SquarePinField(Context context) {
        this(context, null);
    }

    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces every input filter, including a maxLength set in the layout, with this single
        // length cap.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit that ends at full length, so replacing a character in a
                // full code, or a setText with seven characters, calls the listener again.
                if (onTextCompleteListener != null && s.length() == CODE_LENGTH) {
                    onTextCompleteListener.onTextComplete(s.toString());
                }
            }
        });
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        this.onTextCompleteListener = listener;
    }
}
