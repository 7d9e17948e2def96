package es.dorbelor.app.ui.keys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// ListView that takes the height of all its rows, for lists inside a card that scrolls as a whole
public class ExpandedListView extends ListView {

    public ExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest size a measure spec holds, so every row is measured and none scrolls
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
