/*
 * Puts the presenter into MessagesActivity's field directly, so that field must stay public; the
 * private constructor allows only static use.
 */
package messagesview;

import es.dorbelor.app.ui.messages.view.MessagesActivity;
import es.dorbelor.app.ui.messages.presenter.MessagesPresenter;

/**
 * Sets the injected members of MessagesActivity.
 */
public final class MessagesActivity_MembersInjector {
    private MessagesActivity_MembersInjector() {
    }

    public static void injectPresenter(MessagesActivity instance, MessagesPresenter presenter) {
        instance.presenter = presenter;
    }
}
