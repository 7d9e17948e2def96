package app.access;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface CoroutineApi {

	void postAction(Function0<Unit> callback);

	void launchSuspend(Function1<? super Continuation<? super Unit>, ?> function1);

	void scheduleSuspend(int noteId, Function1<? super Continuation<? super Unit>, ?> function1);
}
