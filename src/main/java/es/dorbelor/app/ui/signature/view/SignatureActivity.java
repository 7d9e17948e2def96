/*
 * Shows a full-screen drawing pad where the guest signs, then hands the result to the injected
 * SignaturePresenter. onCreate binds the views, sets the pen, attaches itself to the presenter and
 * passes it the token read from the launching intent. The repeat button clears the pad. The
 * validate button writes the drawing to a PNG in the cache folder and calls sign with that file.
 * The presenter drives the loading dialog through showLoading and hideLoading, which share the
 * loadingDialog field.
 */
package es.dorbelor.app.ui.signature.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.staymyway.app.R;

import es.dorbelor.app.ui.custom.view.DrawingView;
import es.dorbelor.app.ui.signature.presenter.SignaturePresenter;

import dialogs.StyledDialog;

import java.io.File;

import javax.inject.Inject;

import signature.SignatureView;

import app.apartments.ThemeResolver;

public class SignatureActivity extends BaseActivity implements SignatureView{
    /**
     * Created by showLoading and dismissed by hideLoading, so hideLoading expects showLoading to
     * have run at least once.
     */
    public StyledDialog loadingDialog;

    @Inject
    public SignaturePresenter presenter;

    @BindView(R.id.dv_sign)
    DrawingView dvSign;
    @BindView(R.id.iv_check_in_back)
    ImageView ivToolBarBack;

    @Override
    public void setupContent() {
        component.inject(this);
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // comes before the layout is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.checkin_sign_layout_2);

        // Binding has to follow setContentView so the annotated views exist; configurePen relies
        // on dvSign being bound here.
        ButterKnife.bind(this);

        configurePen();
        presenter.attachView(this);

        // The token arrives under the extraSignature key and is handed over only after attachView
        // has linked the presenter to this view.
        String token = getIntent().getExtras().getString("extraSignature");
        presenter.setToken(token);

        ivToolBarBack.setColorFilter(ContextCompat.getColor(this, R.color.toolbar_icon_color));
    }

//<editor-fold desc="Butter Knife Actions">

    @OnClick(R.id.iv_repeat)
    public void onRepeatPhoto()
    {
        dvSign.clear();
    }

    @OnClick(R.id.iv_valid_photo)
    public void onValidPhoto()
    {
        // The result path is the cache directory, then desk, then IMG_TEMP_SIGN.png; mkdirs
        // creates the folder and any missing parents on first use.
        String cacheImagesPath = getCacheDir() + File.separator + "desk";
        File folder = new File(cacheImagesPath);

        if (!folder.exists()) {
            folder.mkdirs();
        }

        File fileSign = new File(cacheImagesPath + File.separator + "IMG_TEMP_SIGN.png");

        // Removing the previous signature means that a file found at this path after the save can
        // only come from this attempt.
        if (fileSign.exists()) {
            fileSign.delete();
        }

        // saveImage takes the name without extension, and the file is then reopened with .png
        // appended. PNG is lossless, so the quality of 100 does not change the output. Nothing is
        // sent when saveImage returns false.
        if (dvSign.saveImage(cacheImagesPath, "IMG_TEMP_SIGN", Bitmap.CompressFormat.PNG, 100)){
            File imgFile = new  File(cacheImagesPath + File.separator + "IMG_TEMP_SIGN.png");
            presenter.sign(getCacheDir(), "", imgFile, "", "", "");
        }
    }

//</editor-fold>

//<editor-fold desc="Private methods">

    /***
     * Method that set pen configurations
      */
    public final void configurePen()
    {
        dvSign.setPenSize(5f);
    }

//</editor-fold>

//<editor-fold desc="Interface implementation">

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showLoading() {
        loadingDialog = new StyledDialog.Builder(this)
                .content(R.string.check_in_sending_check_in)
                .progress(true, 0)
                .contentColorRes(R.color.text_date_omni)
                .widgetColor(ThemeResolver.getDateTextColor(getApplicationContext()))
                .backgroundColor(-1)
                .cancelable(false)
                .show();
    }



//</editor-fold>

}
