/*
 * Singly linked FIFO of posts chained through their next fields, with head and tail guarded by the
 * queue's own monitor.
 */
package app.eventbus;

public final class PendingPostQueue {
	public PendingPost head;
	public PendingPost tail;

	public synchronized void enqueue(PendingPost pendingPost) {
		if (pendingPost == null) {
			throw new NullPointerException("null cannot be enqueued");
		}
		if (tail != null) {
			tail.next = pendingPost;
			tail = pendingPost;
		} else if (head == null) {
			tail = head = pendingPost;
		} else {
			throw new IllegalStateException("Head present, but no tail");
		}
		// Wakes any thread blocked in pollWithTimeout.
		notifyAll();
	}

	public synchronized PendingPost poll() {
		PendingPost pendingPost = head;
		if (head != null) {
			head = head.next;
			if (head == null) {
				tail = null;
			}
		}
		return pendingPost;
	}

	public synchronized PendingPost pollWithTimeout(int timeout) throws InterruptedException {
		if (head == null) {
			// Waits only once; if it times out or wakes with head still null, poll returns null.
			wait(timeout);
		}
		return poll();
	}

}
