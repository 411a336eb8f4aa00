/*
 * Callback carrying the dialog and whether the user confirmed.
 */
package com.weldavel.basecore.ui.dialog;

import android.app.Dialog;

public interface IMyOnCloseListener {
    void onClick(Dialog dialog, boolean confirm);
}
