/*
 * Registers for push only when no id is stored. check() just calls the inherited dispatch(), while
 * run() reads the registrar's id and calls register() when that id is null or empty, so a stored
 * non-empty id skips registration.
 */
package push;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.push.PushRegistrar2;

/**
 * Registers for push off the main thread when no push id is stored yet.
 */
public class PushIdCheckTask extends BaseDispatcher implements PushIdChecker {
    private final PushRegistrar2 registrar;

    public PushIdCheckTask(InteractorExecutor executor, MainThreadExecutor mainThreadExecutor,
                           PushRegistrar2 registrar) {
        super(executor, mainThreadExecutor);
        this.registrar = registrar;
    }

    @Override
    public void check() {
        dispatch();
    }

    @Override
    public void run() {
        String id = registrar.getRegistrationId();
        if (id == null || id.isEmpty()) {
            registrar.register();
        }
    }
}
