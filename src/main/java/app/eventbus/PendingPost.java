/*
 * Holds one event with its subscription and a next link used by the queue, and reuses instances
 * through a shared static pool. Obtain takes the last pooled object if there is one, otherwise it
 * allocates a new one. Recycle clears the fields and returns the object to the pool.
 */
package app.eventbus;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost {
	public final static List<PendingPost> pool = new ArrayList<PendingPost>();

	public Object event;
	public Subscription subscription;
	public PendingPost next;

	public PendingPost(Object event, Subscription subscription) {
		this.event = event;
		this.subscription = subscription;
	}

	public static PendingPost obtain(Subscription subscription, Object event) {
		synchronized (pool) {
			int size = pool.size();
			if (size > 0) {
				PendingPost pendingPost = pool.remove(size - 1);
				pendingPost.event = event;
				pendingPost.subscription = subscription;
				pendingPost.next = null;
				return pendingPost;
			}
		}
		return new PendingPost(event, subscription);
	}

	public static void recycle(PendingPost pendingPost) {
		// Fields are cleared before pooling, so pooled entries keep no event or subscription
		// reachable.
		pendingPost.event = null;
		pendingPost.subscription = null;
		pendingPost.next = null;
		synchronized (pool) {
			// Don't let the pool grow indefinitely
			if (pool.size() < 10000) {
				pool.add(pendingPost);
			}
		}
	}

}
