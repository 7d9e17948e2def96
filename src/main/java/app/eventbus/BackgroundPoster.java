/*
 * Delivers events one after another, with at most one executor task draining the queue at a time.
 * Enqueue starts a task only while running is false, and that task keeps delivering until the
 * queue has stayed empty for about a second.
 */
package app.eventbus;

import android.util.Log;

/**
 * Posts events in background.
 */
public final class BackgroundPoster implements Runnable {

	public final PendingPostQueue queue;
	public final EventBus dispatcher;

	public volatile boolean running;

	public BackgroundPoster(EventBus dispatcher) {
		this.dispatcher = dispatcher;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtain(subscription, event);
		synchronized (this) {
			queue.enqueue(pendingPost);
			if (!running) {
				running = true;
				dispatcher.getExecutor().execute(this);
			}
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				// Waits up to 1000 ms for a post, so a burst of events reuses the same task
				// instead of starting new ones.
				PendingPost pendingPost = queue.pollWithTimeout(1000);
				if (pendingPost == null) {
					// The recheck holds the same lock as enqueue, so a post added just before
					// running is cleared still gets a task.
					synchronized (this) {
						// Check again, this time in synchronized
						pendingPost = queue.poll();
						if (pendingPost == null) {
							running = false;
							return;
						}
					}
				}
				dispatcher.invokeSubscriber(pendingPost);
			}
		} catch (InterruptedException e) {
			Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
		} finally {
			running = false;
		}
	}

}
