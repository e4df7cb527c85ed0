/*
 * Small UI helpers: one static loader dialog that every screen shares, and hiding the soft
 * keyboard. showTransparentDialog and hideTransparentProgressDialog are called in pairs around a
 * request. Because only one dialog is kept, overlapping requests share it, and the first to finish
 * hides it for all of them.
 */
package com.solralia.mttv.Support.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

public class Utils {

    /**
     * The one loading dialog; showing it again replaces the one on screen.
     */
    private static Dialog transparentDialog;

    public static void showTransparentDialog(Context context) {
        // Any earlier dialog is cleared first, so two calls in a row leave one dialog on screen,
        // not two.
        hideTransparentProgressDialog();
        transparentDialog = new Dialog(context);
        transparentDialog.setContentView(new ProgressBar(context));
        // The window background is transparent, so only the spinner shows over the screen.
        transparentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // It is not cancelable, so Back cannot dismiss it; only hideTransparentProgressDialog
        // does.
        transparentDialog.setCancelable(false);
        transparentDialog.show();
    }

    public static void hideTransparentProgressDialog() {
        if (transparentDialog != null && transparentDialog.isShowing()) {
            transparentDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so it stops referring to the
        // old dialog and its context.
        transparentDialog = null;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is done.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
