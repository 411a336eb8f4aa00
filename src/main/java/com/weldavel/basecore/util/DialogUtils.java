/*
 * Creates, configures and shows the library's confirmation and loading dialogs in one call, then
 * returns the dialog so the caller can dismiss or change it. The four confirmation variants differ
 * only in whether they turn off the title, the cancel button or both. Each setter runs before
 * show, so the dialog appears already configured.
 */
package com.weldavel.basecore.util;

import android.content.Context;

import com.weldavel.basecore.ui.dialog.ConfirmationDialog;
import com.weldavel.basecore.ui.dialog.IMyOnCloseListener;
import com.weldavel.basecore.ui.dialog.LoadingDialog;

public class DialogUtils {

    public static final ConfirmationDialog showConfirmationDialog(Context context, String title, String content, IMyOnCloseListener listener){
        // The close listener goes in through the constructor, so it is attached before show is
        // called.
        ConfirmationDialog dialog = new ConfirmationDialog(context, listener);
        dialog.setContent(content);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }

    public static final ConfirmationDialog showNoCancelConfirmationDialog(Context context, String title, String content, IMyOnCloseListener listener){
        ConfirmationDialog dialog = new ConfirmationDialog(context, listener);
        dialog.setContent(content);
        dialog.setTitle(title);
        dialog.setHasCancel(false);
        dialog.show();
        return dialog;
    }

    public static final ConfirmationDialog showNoTitleConfirmationDialog(Context context, String content, IMyOnCloseListener listener){
        ConfirmationDialog dialog = new ConfirmationDialog(context, listener);
        dialog.setContent(content);
        // No title text is set here, because the title is switched off.
        dialog.setHasTitle(false);
        dialog.show();
        return dialog;
    }

    public static final ConfirmationDialog showNoTitleAndCancelConfirmationDialog(Context context, String content, IMyOnCloseListener listener){
        ConfirmationDialog dialog = new ConfirmationDialog(context, listener);
        dialog.setContent(content);
        dialog.setHasTitle(false);
        dialog.setHasCancel(false);
        dialog.show();
        return dialog;
    }

    public static final LoadingDialog showLoadDialog(Context context){
        // This delegates with a null hint; how a null hint is shown is up to
        // LoadingDialog.setHint.
        return showLoadDialog(context, null);
    }

    public static final LoadingDialog showLoadDialog(Context context, String hint){
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setHint(hint);
        dialog.show();
        return dialog;
    }
}
