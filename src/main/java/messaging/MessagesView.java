package messaging;

import java.util.List;

import es.dorbelor.app.BaseDatos.Models.NotificationDevice;

/**
 * The message inbox, as its presenter fills it.
 */
public interface MessagesView {

    void showMessages(List<NotificationDevice> messages);

    void showNotificationDialog(NotificationDevice message);

    void showEmptyState();
}
