package es.dorbelor.app.utilidades;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose side pages fade out: a page's alpha drops by the fade factor for each page of
 * distance from the centre, when fading is enabled.
 */
public class CustomViewPager extends ViewPager {

    private float fadeFactor = 0f;
    private boolean fadeEnabled = false;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, this::transformPage);
    }

    public void setFadeFactor(float fadeFactor) {
        this.fadeFactor = fadeFactor;
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
    }

    private void transformPage(View page, float position) {
        if (!fadeEnabled) {
            page.setAlpha(1f);
            return;
        }
        page.setAlpha(Math.max(0f, 1f - Math.abs(position) * fadeFactor));
    }
}
