/*
 * ImageView built in code that starts with the lpimage_bg drawable as its background.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.widget.ImageView;

import com.cysator.easypanel.R;

public final class LpImageView
        extends ImageView {

    public LpImageView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.lpimage_bg);
    }
}
