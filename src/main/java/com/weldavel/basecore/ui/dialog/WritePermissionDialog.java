/*
 * Builds and shows an AlertDialog that explains how to grant storage write access, in an OTG or a
 * regular variant. Each show call inflates the variant's layout and loads its illustrations with
 * Glide. It then creates a fresh AlertDialog, themed with the stored text and background colors.
 * OK and Cancel both dismiss and report true or false to the callback. Dismissing by touching
 * outside reports nothing.
 */
package com.weldavel.basecore.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.weldavel.basecore.R;
import com.weldavel.basecore.util.SharedPreferencesUtils;

public class WritePermissionDialog {

    private AlertDialog mDialog;
    private IRequestWritePermissionDialogCallback mRequestWritePermissionDialogCallback;
    private boolean mIsOTG;
    private Context mContext;

    /**
     * isOTG fixes both the layout and which images are loaded for every later show.
     */
    public WritePermissionDialog(Context context, boolean isOTG, IRequestWritePermissionDialogCallback requestWritePermissionDialogCallback) {
        this.mIsOTG = isOTG;
        this.mContext = context;
        this.mRequestWritePermissionDialogCallback = requestWritePermissionDialogCallback;
    }

    public void show() {
        // The layout is inflated without a parent; setView attaches it below.
        View view = LayoutInflater.from(mContext).inflate(getDialogLayoutId(), null);
        RequestManager requestManager = Glide.with(mContext);
        DrawableTransitionOptions options = DrawableTransitionOptions.withCrossFade();
        if (mIsOTG) {
            // The OTG layout gets one image; the regular layout gets two, one of them showing the
            // SD card.
            requestManager.load(R.drawable.img_write_storage_otg)
                    .transition(options)
                    .into((ImageView) view.findViewById(R.id.write_permissions_dialog_otg_image));
        } else {
            requestManager.load(R.drawable.img_write_storage)
                    .transition(options)
                    .into((ImageView) view.findViewById(R.id.write_permissions_dialog_image));
            requestManager.load(R.drawable.img_write_storage_sd)
                    .transition(options)
                    .into((ImageView) view.findViewById(R.id.write_permissions_dialog_image_sd));
        }

        // mDialog is replaced on each show; the button listeners read the field when clicked, so
        // they act on the most recently shown dialog.
        mDialog = new AlertDialog.Builder(mContext)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogConfirmed(mDialog);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                        if (mRequestWritePermissionDialogCallback != null) {
                            mRequestWritePermissionDialogCallback.isConfirmed(false);
                        }
                    }
                })
                .create();
        // Title text color and window background come from SharedPreferencesUtils.
        @ColorInt int titleTextColor = SharedPreferencesUtils.getTextColor(mContext);
        @ColorInt int backgroundColor = SharedPreferencesUtils.getBackgroundColor(mContext);
        TextView title = (TextView) LayoutInflater.from(mContext).inflate(R.layout.base_dialog_title, null);
        ((TextView) title.findViewById(R.id.dialog_title_textview)).setText(R.string.confirm_storage_access_title);
        ((TextView) title.findViewById(R.id.dialog_title_textview)).setTextColor(titleTextColor);
        mDialog.setView(view);
        // Removes the default title area so only the inflated custom title appears.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCustomTitle(title);
        // Touching outside dismisses without calling the callback, so callers get no true or false
        // in that case.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));
        mDialog.show();
    }

    private int getDialogLayoutId() {
        return mIsOTG ? R.layout.base_dialog_write_permission_otg : R.layout.base_dialog_write_permission;
    }

    /**
     * Dismisses before notifying, so the callback runs with the dialog already closing.
     */
    private void dialogConfirmed(Dialog dialog) {
        dialog.dismiss();
        if (mRequestWritePermissionDialogCallback != null) {
            mRequestWritePermissionDialogCallback.isConfirmed(true);
        }
    }

    /**
     * Receives true for OK and false for Cancel.
     */
    public interface IRequestWritePermissionDialogCallback {
        void isConfirmed(boolean isConfirmed);
    }

}
