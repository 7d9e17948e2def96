/*
 * Base for interactors that hand themselves to an interactor executor through dispatch and pass
 * other work to a main-thread executor through runAsync. The constructor supplies both executors.
 */
package app.base;

import executor.Interactor;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;

public abstract class BaseDispatcher implements Interactor {
    public InteractorExecutor dispatcher;
    public MainThreadExecutor executor;

    public BaseDispatcher(InteractorExecutor dispatcher, MainThreadExecutor executor) {
        this.dispatcher = dispatcher;
        this.executor = executor;
    }

    public void dispatch() {
        dispatcher.execute(this);
    }

    public void runAsync(Runnable r) {
        executor.execute(r);
    }
}
