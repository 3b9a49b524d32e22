/*
 * Stand-in for com.androidsx:rate-me's RateMeDialog, which no registry serves; it has only the
 * members that MainActivity calls. It asks the user to rate the named app: its rate button opens
 * the app's store page, its feedback button (when enabled) opens an email to the given address,
 * and its third button closes it.
 */
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class RateMeDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String APP_PACKAGE_NAME = "app-package-name";
    private static final String APP_NAME = "app-name";
    private static final String FEEDBACK_EMAIL = "feedback-email";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("Rate " + getArguments().getString(APP_NAME))
                .setMessage("If you enjoy " + getArguments().getString(APP_NAME)
                        + ", please take a moment to rate it.")
                .setPositiveButton("Rate", this)
                .setNeutralButton("Not now", this);
        if (getArguments().getString(FEEDBACK_EMAIL) != null) {
            builder.setNegativeButton("Feedback", this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getArguments().getString(APP_PACKAGE_NAME))));
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            startActivity(new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + getArguments().getString(FEEDBACK_EMAIL))));
        }
    }

    public static class Builder {
        private final Bundle arguments = new Bundle();

        public Builder(String appPackageName, String appName) {
            arguments.putString(APP_PACKAGE_NAME, appPackageName);
            arguments.putString(APP_NAME, appName);
        }

        public Builder enableFeedbackByEmail(String email) {
            arguments.putString(FEEDBACK_EMAIL, email);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
