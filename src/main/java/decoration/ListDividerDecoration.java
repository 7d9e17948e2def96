package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the items of a list, optionally none after the last item.
 */
public class ListDividerDecoration extends DividerItemDecoration {

    private final boolean skipLast;

    public ListDividerDecoration(Context context, int orientation, boolean skipLast) {
        super(context, orientation);
        this.skipLast = skipLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (skipLast && position == state.getItemCount() - 1) {
            outRect.setEmpty();
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    /** The last item, which has no room for a divider, is clipped out so none is drawn over it. */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View last = skipLast && parent.getLayoutManager() != null
                ? parent.getLayoutManager().findViewByPosition(state.getItemCount() - 1) : null;
        if (last == null) {
            super.onDraw(c, parent, state);
            return;
        }
        Rect bounds = new Rect();
        parent.getLayoutManager().getDecoratedBoundsWithMargins(last, bounds);
        c.save();
        c.clipRect(bounds, Region.Op.DIFFERENCE);
        super.onDraw(c, parent, state);
        c.restore();
    }
}
