/*
 * Binds a dialog whose root is a RoundLayout to six children: a Button, a GraphicOverlay, a
 * CameraSourcePreview, two TextViews and one plain View. bind finds each child by id in name order
 * and builds the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first id it did not find. The constructor just stores the references, and getRoot
 * returns the root for attaching to the dialog.
 */
package com.example.lockup.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.staymyway.app.R;

import es.dorbelor.app.GUI.mlkit.CameraSourcePreview;
import es.dorbelor.app.GUI.mlkit.GraphicOverlay;
import es.dorbelor.app.ui.custom.view.RoundLayout;

public final class DialogSelfieOpeningBinding implements ViewBinding {
    public final RoundLayout root;
    public final Button btSmile;
    public final GraphicOverlay graphicOverlay;
    /**
     * The preview and the overlay are bound as separate views; this class does not link them,
     * start a camera or draw anything.
     */
    public final CameraSourcePreview previewView;
    public final TextView tvIdentificationTitle;
    public final TextView tvTitle;
    public final View viewAnimation;

    public DialogSelfieOpeningBinding(RoundLayout root, Button btSmile, GraphicOverlay graphicOverlay, CameraSourcePreview previewView, TextView tvIdentificationTitle, TextView tvTitle, View viewAnimation) {
        this.root = root;
        this.btSmile = btSmile;
        this.graphicOverlay = graphicOverlay;
        this.previewView = previewView;
        this.tvIdentificationTitle = tvIdentificationTitle;
        this.tvTitle = tvTitle;
        this.viewAnimation = viewAnimation;
    }

    // Looks up every required child view; throws naming the first missing one.

    @Override
    public RoundLayout getRoot() {
        return root;
    }
    /**
     * view must be a RoundLayout that holds all six ids. i tracks the id being searched so the
     * final throw can name it.
     */
    public static DialogSelfieOpeningBinding bind(View view) {
        int i = R.id.bt_smile;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.bt_smile);
        if (button != null) {
            i = R.id.graphic_overlay;
            GraphicOverlay graphicOverlay = (GraphicOverlay) ViewBindings.findChildViewById(view, R.id.graphic_overlay);
            if (graphicOverlay != null) {
                i = R.id.preview_view;
                CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) ViewBindings.findChildViewById(view, R.id.preview_view);
                if (cameraSourcePreview != null) {
                    i = R.id.tv_identification_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_identification_title);
                    if (textView != null) {
                        i = R.id.tv_title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                        if (textView2 != null) {
                            i = R.id.view_animation;
                            // There is no cast here, so any view type carrying the view_animation
                            // id is accepted. The other five lookups throw ClassCastException on a
                            // wrong type.
                            View view2 = ViewBindings.findChildViewById(view, R.id.view_animation);
                            if (view2 != null) {
                                return new DialogSelfieOpeningBinding((RoundLayout) view, button, graphicOverlay, cameraSourcePreview, textView, textView2, view2);
                            }
                        }
                    }
                }
            }
        }
        // For example, with bt_smile, graphic_overlay and preview_view present but
        // tv_identification_title missing, i is R.id.tv_identification_title when the lookups
        // stop, and that entry name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
