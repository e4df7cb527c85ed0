// Stand-in for the chip view library com.robertlevonyan.views.chip, which no registry serves: the
// view that list_categoory_fragment inflates and CategoryFragAdapter looks up.
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class Chip extends TextView {

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
