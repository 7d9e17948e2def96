/*
 * Hands each posted event to the dispatcher's executor as its own task, so each event is delivered
 * by a separate run call.
 */
package app.eventbus;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable {

	public final PendingPostQueue queue;
	public final EventBus dispatcher;

	public AsyncPoster(EventBus dispatcher) {
		this.dispatcher = dispatcher;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtain(subscription, event);
		queue.enqueue(pendingPost);
		// The post is queued before the task is submitted, and one task is submitted per post, so
		// the number of runs matches the number of posts.
		dispatcher.getExecutor().execute(this);
	}

	@Override
	public void run() {
		PendingPost pendingPost = queue.poll();
		if (pendingPost == null) {
			throw new IllegalStateException("No pending post available");
		}
		dispatcher.invokeSubscriber(pendingPost);
	}

}
