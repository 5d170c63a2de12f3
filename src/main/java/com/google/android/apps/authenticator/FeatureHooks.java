package com.google.android.apps.authenticator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.sswl.xiaomiaqlp.R;

/**
 * Points where AuthenticatorActivity hands work to the rest of the app.
 */
public class FeatureHooks {

    /**
     * Called on a fresh start of AuthenticatorActivity. Does nothing.
     */
    public void onAuthenticatorCreated(Activity activity) {
    }

    /**
     * Tells the user that the account was saved.
     */
    public void onAccountSaved(Context context, String accountName) {
        Toast.makeText(context, R.string.secret_saved, Toast.LENGTH_LONG).show();
    }

    /**
     * Starts adding an account by scanning a barcode.
     */
    public void addAccount(Activity activity) {
        activity.startActivity(AuthenticatorActivity.createIntent(activity));
    }

    /**
     * @return {@code true} if the scan result was handled here; it never is.
     */
    public boolean interpretScanResult(Context context, Uri scanResult) {
        return false;
    }

    /**
     * @return the prompt offering to uninstall the old app, as given.
     */
    public CharSequence buildUninstallPrompt(Context context, String prompt) {
        return prompt;
    }

    /**
     * @return the dialog with the given id, or {@code null}: there are no extra dialogs.
     */
    public Dialog createDialog(Activity activity, int id) {
        return null;
    }

    /**
     * Tells the user that no code could be made for the account.
     */
    public void onNextCodeFailed(Context context, String accountName, InvalidAccountException e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Called after data of an old app was imported. Does nothing.
     */
    public void onDataImported(Context context) {
    }
}
