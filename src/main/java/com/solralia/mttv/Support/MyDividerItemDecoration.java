package com.solralia.mttv.Support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Item decoration that PollActivity builds and never adds to its list; it keeps its arguments and
 * draws nothing.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private int orientation;
    private int offset;

    public MyDividerItemDecoration(Context context, int orientation, int offset) {
        this.context = context;
        this.orientation = orientation;
        this.offset = offset;
    }
}
