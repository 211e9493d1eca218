// Stand-in for the base library's title bar (com.cbl.base), which no registry serves.
package com.cbl.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeaderLayout extends LinearLayout {

    private final TextView back;
    private final TextView title;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        back = new TextView(context);
        back.setText("Back");
        back.setPadding(24, 24, 24, 24);
        back.setVisibility(GONE);
        title = new TextView(context);
        title.setPadding(24, 24, 24, 24);
        addView(back);
        addView(title);
    }

    public void showTitle(String text) {
        title.setText(text);
    }

    public void showLeftBackButton(View.OnClickListener listener) {
        back.setOnClickListener(listener);
        back.setVisibility(VISIBLE);
    }
}
