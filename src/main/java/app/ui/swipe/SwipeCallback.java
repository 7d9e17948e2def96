/*
 * Adapts RecyclerView's ItemTouchHelper to a listener that hears about swiped rows. The drag and
 * swipe directions go to SimpleCallback's constructor. onMove refuses every move, and onSwiped
 * passes the holder, the direction and the row's adapter position on.
 */
package app.ui.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports rows swiped away in the given directions; rows are not dragged.
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    public interface SwipeListener {
        void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }

    private final SwipeListener listener;

    public SwipeCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means no drag ever moves a row, whatever drag directions were given.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // With no listener, a swipe is not reported to anything.
        if (listener != null) {
            listener.onItemSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
        }
    }
}
