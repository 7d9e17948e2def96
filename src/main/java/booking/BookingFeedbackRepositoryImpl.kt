/*
 * Forwards booking comment and rating uploads to a BookingFeedback data source, wrapping each
 * repository callback in an adapter that turns the data source's onFailure into onError and passes
 * onSuccess through.
 */
package booking

import app.booking.BookingFeedback
import de.greenrobot.event.EventBus
import es.dorbelor.app.BaseDatos.Models.Permission

class BookingFeedbackRepositoryImpl(private val bookingDataSource: BookingFeedback) : BookingFeedbackRepository {

    override fun uploadComment(tracker: String, comment: String, onUploadComment: BookingFeedbackRepository.BookingCommentCallback) {
        bookingDataSource.uploadComment(tracker, comment, CommentCallbackAdapter(onUploadComment))
    }

    override fun uploadRating(tracker: String?, rating: es.dorbelor.app.BaseDatos.TiposObjetos.Rating, onUploadRating: BookingFeedbackRepository.BookingRatingCallback) {
        // A null tracker is sent to the data source as an empty string, while the adapter keeps
        // the original value for the permission lookup on success.
        bookingDataSource.uploadRating(tracker ?: "", rating, RatingCallbackAdapter(tracker, rating, onUploadRating))
    }

    /**
     * A new adapter is created for each upload and holds only the wrapped callback.
     */
    private class CommentCallbackAdapter(private val callback: BookingFeedbackRepository.BookingCommentCallback) : BookingFeedback.CommentCallback {
        override fun onFailure() {
            callback.onError()
        }

        override fun onSuccess() {
            callback.onSuccess()
        }

    }

    /**
     * Carries the tracker and rating so a successful upload can also update the matching local
     * permission.
     */
    private class RatingCallbackAdapter(
        private val tracker: String?,
        private val rating: es.dorbelor.app.BaseDatos.TiposObjetos.Rating,
        private val callback: BookingFeedbackRepository.BookingRatingCallback
    ) : BookingFeedback.RatingCallback {

        /**
         * On failure the local permission is left untouched.
         */
        override fun onFailure() {
            callback.onError()
        }

        override fun onSuccess() {
            // The rating is stored and saved locally and LlavesEventBus is posted for the building
            // before the caller hears of success. Without a matching permission only the caller is
            // told.
            val permission = Permission.getPermissionByTracker(tracker)
            if (permission != null) {
                permission.setRating(rating)
                permission.save()
                EventBus.getDefault().post(es.dorbelor.app.app.eventbus.LlavesEventBus(permission.device.idBuilding))
            }
            callback.onSuccess()
        }
    }

}
