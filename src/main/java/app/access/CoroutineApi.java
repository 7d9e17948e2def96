/*
 * Declares how callers hand work to a coroutine runner: a plain callback, a suspending block, or
 * one scheduled under an int id.
 */
package app.access;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import functional.a_2;
import functional.l_2;

public interface CoroutineApi {

	void postAction(a_2<Unit> callback);

	void launchSuspend(l_2<? super Continuation<? super Unit>, ?> function1);

	void scheduleSuspend(int noteId, l_2<? super Continuation<? super Unit>, ?> function1);
}
