// Stand-in for XRecyclerView (com.cbl.xrecyclerview), which no registry serves: a plain
// RecyclerView without pull-to-refresh or load-more, which every caller turns off.
package com.cbl.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }
}
