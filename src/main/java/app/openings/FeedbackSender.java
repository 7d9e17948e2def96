package app.openings;

/**
 * Permite el envío de un feedback.
 *
 */
public interface FeedbackSender {

    void sendFeedback(String tracker, String message, FeedbackCallback callback);

    /**
     * Declares no methods, so it carries no result back.
     */
    interface FeedbackCallback {}
}
