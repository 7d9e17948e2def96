/*
 * Posts a booking's comment or rating to two backend endpoints through one Retrofit service. The
 * service is built at construction with the stored REST token and a 30-second timeout. Both calls
 * share one callback that maps the answer to the caller's success or failure.
 */
package app.booking

import app.base.BaseRestClient
import es.dorbelor.app.BaseDatos.TiposObjetos.Rating
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

/**
 * Sends the checkout feedback to the backend; an answer without success counts as a failure.
 */
class BookingFeedbackImpl(client: OkHttpClient, preferences: PreferencesManager) : BaseRestClient(client), BookingFeedback {

    interface FeedbackService {
        @POST("v1/uploadRating")
        fun uploadRating(@Body body: Map<String, @JvmSuppressWildcards Any>): Call<HashMap<String, Any>>

        @POST("v1/uploadComment")
        fun uploadComment(@Body body: Map<String, @JvmSuppressWildcards Any>): Call<HashMap<String, Any>>
    }

    /**
     * The token is read once, when the object is built, and every later request carries that
     * value.
     */
    private val service = buildRetrofit2(preferences.tokenRest, 30L).create(FeedbackService::class.java)

    override fun uploadComment(tracker: String, comment: String, callback: BookingFeedback.CommentCallback) {
        service.uploadComment(mapOf("tracker" to tracker, "comment" to comment))
            .enqueue(SuccessCallback(callback::onSuccess, callback::onFailure))
    }

    override fun uploadRating(tracker: String, rating: Rating, callback: BookingFeedback.RatingCallback) {
        // The rating is sent as its enum ordinal, so reordering Rating's constants changes the
        // numbers sent.
        service.uploadRating(mapOf("tracker" to tracker, "rating" to rating.ordinal))
            .enqueue(SuccessCallback(callback::onSuccess, callback::onFailure))
    }

    private class SuccessCallback(val ok: () -> Unit, val fail: () -> Unit) : Callback<HashMap<String, Any>> {
        override fun onResponse(call: Call<HashMap<String, Any>>, response: Response<HashMap<String, Any>>) {
            // Only a body whose "success" entry equals Boolean true counts as success. A missing
            // body, an HTTP error, or a "success" of another type such as the string "true" all
            // call fail.
            if (response.body()?.get("success") == true) ok() else fail()
        }

        override fun onFailure(call: Call<HashMap<String, Any>>, t: Throwable) = fail()
    }
}
