/*
 * Builds and shows three styled AlertDialog variants and closes them. showCustomDialog fills a
 * binding the caller supplies with a title, description and two button labels. showCommonDialog
 * and showCommonDialogUpdate inflate their own layout, block dismissal by back press or outside
 * tap, and return the dialog. Clicks reach the caller through two listener interfaces, and
 * dismissAlert closes an androidx AlertDialog if it is showing.
 */
package vn.lansaria.trustedpay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertNoVaBinding;

public class DialogUtils {

    /**
     * Callbacks for showCustomDialog's cancel button and its feature button, the one bound as
     * buttonLogout; each is called before the dialog closes.
     */
    public interface OnDialogActionListener {
        void onCancel();

        void onFeature();
    }

    /**
     * Callbacks for the common dialogs: onConfirm receives the confirm button view, and onDismiss
     * fires only from the close icon, never from the cancel button.
     */
    public interface OnDialogCommentActionListener {
        void onConfirm(TextView btnAddnow);

        void onDismiss();
    }

    public static void showCustomDialog(Activity activity, CustomAlertBinding dialogBinding, String title, String description, String textCancel, String textFeature, OnDialogActionListener listener) {
        // The caller owns the binding, and its root becomes this dialog's content view.
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.CustomDialogTheme).setView(dialogBinding.getRoot()).create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.bg_button)); // Đổi màu status bar
        }

        dialogBinding.title.setText(title);

        dialogBinding.description.setText(description);

        dialogBinding.buttonCancel.setText(textCancel);

        dialogBinding.buttonLogout.setText(textFeature);

        // A null listener is allowed; the buttons then only close the dialog.
        dialogBinding.buttonCancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            dialog.dismiss();
        });

        dialogBinding.buttonLogout.setOnClickListener(v -> {
            if (listener != null) listener.onFeature();
            dialog.dismiss();
        });

        dialog.show();
    }

    public static AlertDialog showCommonDialog(
            Context context,
            boolean showLogo,
            String messageTitle,
            String message,
            String confirmButtonText,
            OnDialogCommentActionListener listener
    ) {
        CustomAlertNoVaBinding binding = CustomAlertNoVaBinding.inflate(LayoutInflater.from(context), null, false);

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme)
                .setView(binding.getRoot())
                .create();
        // With both flags off, back presses and outside taps do nothing, so only the click
        // handlers below close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Setup UI
        binding.ivWarning.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        binding.title.setText(messageTitle);
        binding.description.setText(message);
        binding.buttonAddnow.setText(confirmButtonText);

        // Set click listeners
        binding.buttonCancel.setOnClickListener(v -> dialog.dismiss());
        // Cancel, above, closes without telling the listener. Confirm dismisses first and then
        // calls onConfirm, so the dialog is already closing when the listener runs.
        binding.buttonAddnow.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(binding.buttonAddnow);
            }
        });
        binding.ivClose.setOnClickListener(d -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });

        dialog.show();
        return dialog; // Return the dialog to allow dismissal
    }


    public static AlertDialog showCommonDialogUpdate(
            Context context,
            boolean showLogo,
            String messageTitle,
            String message,
            String confirmButtonText,
            OnDialogCommentActionListener listener
    ) {
        CustomAlertNoVaBinding binding = CustomAlertNoVaBinding.inflate(LayoutInflater.from(context), null, false);

        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialogTheme)
                .setView(binding.getRoot())
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        binding.ivWarning.setVisibility(showLogo ? View.VISIBLE : View.GONE);
        binding.title.setText(messageTitle);
        binding.description.setText(message);
        binding.buttonAddnow.setText(confirmButtonText);
        // Unlike showCommonDialog, the close icon is hidden and confirm does not dismiss. The
        // dialog stays up after onConfirm until cancel is pressed or the caller dismisses the
        // returned dialog.
        binding.ivClose.setVisibility(View.GONE);

        binding.buttonCancel.setOnClickListener(v -> dialog.dismiss());
        binding.buttonAddnow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(binding.buttonAddnow);
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Takes the androidx AlertDialog type; null or an already hidden dialog is ignored.
     */
    public static void dismissAlert(androidx.appcompat.app.AlertDialog modeDialog) {
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
    }


}
