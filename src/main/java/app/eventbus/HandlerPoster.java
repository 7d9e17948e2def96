/*
 * Delivers events on this handler's looper thread, in batches. Enqueue sends a message only when
 * none is pending. handleMessage delivers posts until the queue is empty or maxMillis has passed,
 * then sends another message to continue, so the looper can handle other work in between.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import de.greenrobot.event.EventBusException;

/**
 * Posts events on the looper of this handler.
 */
public final class HandlerPoster extends Handler {

	public final EventBus dispatcher;
	public final PendingPostQueue queue;
	public final int maxMillis;
	public boolean handlerActive;

	public HandlerPoster(EventBus dispatcher, Looper looper, int maxMillisInsideHandleMessage) {
		super(looper);
		this.dispatcher = dispatcher;
		this.maxMillis = maxMillisInsideHandleMessage;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtain(subscription, event);
		synchronized (this) {
			queue.enqueue(pendingPost);
			if (!handlerActive) {
				handlerActive = true;
				if (!sendMessage(obtainMessage())) {
					throw new EventBusException("Could not send handler message");
				}
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		boolean rescheduled = false;
		boolean released = false;
		try {
			long started = SystemClock.uptimeMillis();
			while (true) {
				PendingPost pendingPost = queue.poll();
				if (pendingPost == null) {
					synchronized (this) {
						// Check again, this time in synchronized
						pendingPost = queue.poll();
						if (pendingPost == null) {
							handlerActive = false;
							released = true;
							return;
						}
					}
				}
				dispatcher.invokeSubscriber(pendingPost);
				long timeInMethod = SystemClock.uptimeMillis() - started;
				// Example: with maxMillis 10, once delivery has taken 12 ms since started, a new
				// message is sent and this call returns, leaving the remaining posts for the next
				// call.
				if (timeInMethod >= maxMillis) {
					if (!sendMessage(obtainMessage())) {
						throw new EventBusException("Could not send handler message");
					}
					rescheduled = true;
					return;
				}
			}
		} finally {
			// If delivery throws, handlerActive becomes false unless a follow-up message was
			// already sent, so a later enqueue can schedule a new message.
			if (!released) {
				handlerActive = rescheduled;
			}
		}
	}

}
