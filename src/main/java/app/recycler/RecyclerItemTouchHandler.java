/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. On each
 * intercepted event it records the child view and adapter position under the finger and calls the
 * onChildTouch hook. It then feeds the event to a GestureDetector, whose listener reads those
 * recorded fields to notify the ItemActionListener. The shared childView and childPosition fields
 * are overwritten on every event, so callbacks report the item under the most recent intercepted
 * event.
 */
package app.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Clase manejadora de toques sobre los items de una RecyclerView
 */

public class RecyclerItemTouchHandler implements RecyclerView.OnItemTouchListener {

    public Context context;
    public ItemActionListener listener;
    public GestureDetector gestureDetector;
    public int childPosition;
    public View childView;


    public RecyclerItemTouchHandler(final Context context, ItemActionListener listener){
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.listener = listener;
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
        childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // This is the adapter position, which RecyclerView reports as NO_POSITION (-1) for a view
        // that is no longer bound to adapter data.
        childPosition = recyclerView.getChildAdapterPosition(childView);

        // The hook runs before the null check below, so subclasses also see touches that land
        // outside any item.
        onChildTouch(motionEvent);

        // Touches over empty space never reach the detector. Otherwise, a true result takes the
        // gesture away from the children, and because onTouchEvent is empty, the rest of that
        // gesture is dropped.
        return childView != null && gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    /**
     * Función que implementaremos cada vez que queramos intereceptar un evento de toque
     */
    public void onChildTouch(MotionEvent motionEvent){

    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false leaves the down event unintercepted, so later events still pass
            // through onInterceptTouchEvent and reach the detector.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if(childView != null){
                listener.onItemClick(childView, getChildPosition(RecyclerItemTouchHandler.this));
            }
            // Returns true even when no item was hit; onInterceptTouchEvent still returns false in
            // that case because it checks childView before it consults the detector.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if(childView != null){
                listener.onItemLongClick(childView, getChildPosition(RecyclerItemTouchHandler.this));
            }
        }
    }

    public interface ItemActionListener{
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    /**
     * Static accessor that the inner listener uses to read the position saved by the last
     * intercepted event.
     */
    public static int getChildPosition(RecyclerItemTouchHandler recyclerItemTouchHandler){
        return recyclerItemTouchHandler.childPosition;
    }
}
