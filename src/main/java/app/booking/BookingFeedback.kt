package app.booking

import es.dorbelor.app.BaseDatos.TiposObjetos.Rating

/**
 * Sends the guest's feedback on a booking to the backend: a comment, or a rating.
 */
interface BookingFeedback {

    interface CommentCallback {
        fun onSuccess()
        fun onFailure()
    }

    interface RatingCallback {
        fun onSuccess()
        fun onFailure()
    }

    fun uploadComment(tracker: String, comment: String, callback: CommentCallback)

    fun uploadRating(tracker: String, rating: Rating, callback: RatingCallback)
}
