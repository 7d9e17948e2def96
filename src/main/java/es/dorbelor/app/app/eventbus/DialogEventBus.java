/*
 * Event holding a CustomDialog; the constructor leaves it null, so getDialog returns null until
 * the public field is assigned.
 */
package es.dorbelor.app.app.eventbus;

import es.dorbelor.app.ui.dialogs.CustomDialog;

public class DialogEventBus
{
    public CustomDialog    dialog;

    public DialogEventBus()
    {
    }

    public CustomDialog getDialog()
    {
        return dialog;
    }
}
