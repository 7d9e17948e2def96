/*
 * Builds a grid cell from the grid_layout_item layout: an image and a text label inside an inner
 * ConstraintLayout. initView runs once from the constructor, reads the image size and text size
 * from the gridViewItem attributes, inflates the layout into this view and sizes its children.
 * Background colour calls are sent to the inner layout, so they only work after initView has found
 * it.
 */
package es.dorbelor.app.ui.custom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.attrs.AttrIds;

import com.staymyway.app.R;

public final class GridViewItem extends ConstraintLayout {

    public String textName;
    public ImageView imageView;
    public TextView textView;
    public ConstraintLayout mainLayout;

    public GridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public String getTextName() {
        return textName;
    }

    @SuppressLint("ResourceType")
    public final void initView(Context context, AttributeSet attrs) {

        float imgWidth, txtSize;

        //TypedArray obtencion atributos layout
        //noinspection ResourceType
        TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.gridViewItem, 0, 0);

        // Both values come back in pixels. The text default converts 15sp to pixels, but the image
        // default of 160 is used as raw pixels.
        try {
            //obtencion de los datos
            imgWidth = array.getDimension(0,160f);
            txtSize = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f,
                    context.getResources().getDisplayMetrics()));

        } finally {
            //cierre del typedArray
            array.recycle();
        }

        //gestion de la vista
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.grid_layout_item,this,true);

        // The layout was inflated with attachToRoot true, so the returned view is this one and the
        // lookups search the inflated children.
        imageView = view.findViewById(R.id.imageView);
        textView = view.findViewById(R.id.textView);
        mainLayout = view.findViewById(R.id.cl_main);

        // the image is square
        imageView.getLayoutParams().height = (int) imgWidth;
        // The float width is truncated to whole pixels, so 160.7 becomes 160.
        imageView.getLayoutParams().width = (int) imgWidth;
        // txtSize is already in pixels, so the unit must be PX; SP would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
    }

    /**
     * Colours the inflated inner layout, which covers the cell, rather than this container.
     */
    @Override
    public void setBackgroundColor(int color) {
        mainLayout.setBackgroundColor(color);
    }
}
