/*
 * Post-stay feedback bottom sheet that moves through three panels: star rating, then a free-text
 * comment, then a thanks message. createContentView builds the feedback repository and inflates
 * and binds the views, and it must run before any submit method, because those use feedbackService
 * and the bound views. The rating button calls submitRating, which on success swaps the rating
 * panel for the comment panel. The comment button calls submitComment, which shows the thanks
 * panel. A layout listener hides the comment button while the soft keyboard takes up the screen.
 * bookingId has to be set through setBookingId before the user rates, or the empty default is
 * sent.
 */
package es.dorbelor.app.ui.dialogs;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.booking.BookingFeedbackImpl;

import booking.BookingFeedbackRepository;
import booking.BookingFeedbackRepositoryImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.staymyway.app.R;

import es.dorbelor.app.BaseDatos.GestorPromos;
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating;
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager;

import java.util.concurrent.TimeUnit;

public class CheckOutDialog extends CustomDialog {


  @BindView(R.id.ll_feedback)
  LinearLayout llFeedback;
  @BindView(R.id.ll_comment)
  LinearLayout llComment;
  @BindView(R.id.ll_thanks_comments)
  LinearLayout llThanksComment;
  @BindView(R.id.ratingBar)
  RatingBar ratingBar;
  @BindView(R.id.evaluar)
  Button bttnRating;
  @BindView(R.id.et_comment)
  EditText etComment;
  @BindView(R.id.bt_comment)
  Button btComment;
  @BindView(R.id.pregunta)
  TextView tvPregunta;
  /**
   * Empty until setBookingId is called; both uploads and the promo lookup send whatever value is
   * here.
   */
  public String bookingId = "";
  /**
   * Assigned only in createContentView, so it is null until the content view has been built.
   */
  public BookingFeedbackRepository feedbackService;

  /**
   * Gives every connect, read and write a 30-second timeout; the logging interceptor is set to
   * level NONE, so it logs nothing.
   */
  public final OkHttpClient buildClient() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    return new OkHttpClient.Builder()
      .connectTimeout(30L, TimeUnit.SECONDS)
      .readTimeout(30L, TimeUnit.SECONDS)
      .writeTimeout(30L, TimeUnit.SECONDS)
      .addInterceptor(interceptor)
      .build();
  }

  public final void onRateClick(View view) {
    submitRating();
  }

  public final void onCommentClick(View view) {
    submitComment();
  }

  /**
   * metodo para controlar el estado del teclado para mostrar u ocultar el boton enviar comentario
   */
  public final void onKeyboardVisibilityChanged(View view) {
    Rect rect = new Rect();
    view.getWindowVisibleDisplayFrame(rect);
    int height = view.getRootView().getHeight();

    // The keyboard counts as open when the part of the root view hidden below the visible frame is
    // more than 15% of its height. Example: root height 2000 and visible bottom 1400 leaves 600
    // hidden, which is more than 300, so the button is hidden.
    if (height - rect.bottom > height * 0.15) {
      btComment.setVisibility(View.GONE);
    } else {
      btComment.setVisibility(View.VISIBLE);
    }

  }

  /**
   * metodo para hacer la llamada al servicio de realizar rating
   */

  public final void submitRating() {
    // The star value is truncated to pick a Rating constant by position. Example: 3.5 stars gives
    // index 3, the fourth constant. clampRating keeps user-set values at 1 or more.
    Rating rating = Rating.values()[(int) ratingBar.getRating()];
    feedbackService.uploadRating(bookingId, rating, new BookingFeedbackRepository.BookingRatingCallback() {
      @Override
      public void onError() {
        // A failed upload closes the sheet; the state-loss variant allows this even when the
        // callback arrives after the fragment's state has been saved.
        dismissAllowingStateLoss();
      }

      @Override
      public void onSuccess() {
        // Success moves the flow on to the comment step.
        llFeedback.setVisibility(View.GONE);
        llComment.setVisibility(View.VISIBLE);
      }
    });

    // The promo request is fired straight after starting the upload; it does not wait for the
    // rating callback.
    GestorPromos gestorPromos = new GestorPromos(this.getActivity());
    gestorPromos.getPromo(bookingId);
  }

  @Override
  public int getThemeResId() {
    return R.style.CheckoutBottomSheetDialog;
  }

  /**
   * metodo para hacer la llamada al servicio de enviar comentario
   */
  public final void submitComment() {
    // Surrounding whitespace is trimmed; an empty comment is still uploaded.
    String comment = etComment.getText().toString().trim();
    feedbackService.uploadComment(bookingId, comment, new BookingFeedbackRepository.BookingCommentCallback() {
      @Override
      public void onError() {
        // On error the thanks panel appears but the comment panel stays visible, while success
        // hides the comment panel.
        llThanksComment.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess() {
        llComment.setVisibility(View.GONE);
        llThanksComment.setVisibility(View.VISIBLE);
      }
    });

  }

  public void setBookingId(String bookingId) {
    this.bookingId = bookingId;
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override
  public View createContentView() {
    // The repository shares one OkHttp client and the app's shared preferences; it is rebuilt each
    // time the content view is created.
    feedbackService = new BookingFeedbackRepositoryImpl(new BookingFeedbackImpl(buildClient(), SharedPreferencesManager.get(getContext())));
    View view = getActivity().getLayoutInflater().inflate(R.layout.check_out_dialog, null);
    ButterKnife.bind(this, view);

    etComment.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    // Single-line mode makes Enter trigger the Done action, and turning off horizontal scrolling
    // lets the text wrap over the five lines instead of scrolling sideways.
    etComment.setSingleLine(true);
    etComment.setLines(5);
    etComment.setHorizontallyScrolling(false);
    etComment.setImeOptions(EditorInfo.IME_ACTION_DONE);
    etComment.setHorizontallyScrolling(false);

    // Listener callbacks are routed through clampRating so the bar cannot settle below one star.
    ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> clampRating(bar, rating, fromUser));
    bttnRating.setOnClickListener(this::onRateClick);
    btComment.setOnClickListener(this::onCommentClick);

    // Runs on every global layout pass, including the resize caused by the keyboard opening or
    // closing.
    view.getViewTreeObserver().addOnGlobalLayoutListener(() -> onKeyboardVisibilityChanged(view));

    return view;
  }

  // la valoracion minima es de una estrella
  public static void clampRating(RatingBar bar, float rating, boolean fromUser) {
    // Only values under 1 are changed. Example: a drag to 0 resets the bar to 1, and 2.5 is left
    // as it is.
    if (rating < 1) bar.setRating(1f);
  }
}
