package links;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in running text: opens its URL when tapped and is drawn without underline.
 */
public class LinkSpan extends URLSpan {

    public LinkSpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
