/*
 * Fills a toolbar from three subclass hooks: the title, whether an image is wanted, and its file.
 * setToolbar installs the toolbar as the action bar and hides the action bar's own title, so only
 * the layout's title view shows text; it then loads the image with Glide or hides its view.
 */
package es.dorbelor.app.app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.staymyway.app.R;

import java.io.File;

import app.base.BaseActivity;

/**
 * Activity whose toolbar shows a title and, when it has one, an image file.
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    public abstract File getToolbarImageFile();

    public abstract String getToolbarTitle();

    public abstract boolean hasToolbarImage();

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Each view is optional: a toolbar layout without toolbar_title or toolbar_image just
        // skips that part.
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(getToolbarTitle());
        }
        ImageView image = toolbar.findViewById(R.id.toolbar_image);
        if (image != null) {
            // getToolbarImageFile is called twice here, so it has to return the same file each
            // time; otherwise the view is GONE and takes no space.
            if (hasToolbarImage() && getToolbarImageFile() != null) {
                image.setVisibility(View.VISIBLE);
                Glide.with(this).load(getToolbarImageFile()).into(image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Left icon shows the menu symbol and leaves this screen.
     */
    public void setupMenuButton() {
        ImageView menu = findViewById(R.id.toolbar_menu);
        // A layout without toolbar_menu leaves the toolbar unchanged.
        if (menu != null) {
            menu.setImageResource(R.drawable.ic_menu);
            menu.setVisibility(View.VISIBLE);
            menu.setOnClickListener(v -> onBackPressed());
        }
    }
}
