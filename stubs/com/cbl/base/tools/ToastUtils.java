// Stand-in for the base library's toast helper (com.cbl.base), which no registry serves.
package com.cbl.base.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
