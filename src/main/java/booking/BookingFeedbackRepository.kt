/*
 * Uploads a booking comment or rating for a tracker and reports the outcome through success or
 * error callbacks.
 */
package booking

interface BookingFeedbackRepository {

    fun uploadComment(tracker: String, comment: String, callback: BookingCommentCallback)

    fun uploadRating(tracker: String?, rating: es.dorbelor.app.BaseDatos.TiposObjetos.Rating, callback: BookingRatingCallback)


    interface BookingCommentCallback {
        fun onSuccess()
        fun onError()
    }

    interface BookingRatingCallback {
        fun onSuccess()
        fun onError()
    }

}
