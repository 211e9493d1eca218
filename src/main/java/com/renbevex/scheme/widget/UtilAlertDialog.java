package com.renbevex.scheme.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows a dialog whose content is the given layout, at the bottom and full width when bottom is
 * true, else centred.
 */
public class UtilAlertDialog {
    public AlertDialog dialog;

    public void ShowDialog(Context context, int layoutRes, boolean bottom) {
        dialog = new AlertDialog.Builder(context).setView(layoutRes).create();
        dialog.show();
        if (bottom) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
