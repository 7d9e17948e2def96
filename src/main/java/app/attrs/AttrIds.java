package app.attrs;

import com.staymyway.app.R;

/**
 * The custom views' attribute sets, read with obtainStyledAttributes. Each array is in ascending
 * attribute id order, and the views read its entries by index.
 */
public final class AttrIds {

    private AttrIds() {
    }

    /** SignView: 0 smoothing (float), 1 maximum stroke width (dimension). */
    public static final int[] signView = {R.attr.signSmoothing, R.attr.signStrokeWidth};

    /** CircleButtonView: 0 button text (string). */
    public static final int[] circleButtonAttrs = {R.attr.buttonText};

    /** GridViewItem: 0 image width (dimension), 1 text size (dimension). */
    public static final int[] gridViewItem = {R.attr.itemImageWidth, R.attr.itemTextSize};
}
