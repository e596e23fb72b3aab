/*
 * Bitmap drawable of a fixed texture resource that can be drawn mirrored left to right.
 */
package com.cysator.easypanel.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.cysator.easypanel.R;

public final class FlippableDrawable extends BitmapDrawable {

    private boolean flipped;

    public FlippableDrawable(Context context) {
        super(((BitmapDrawable)context.getResources().
                getDrawable(R.drawable.touch_bg_texture_1)).getBitmap());


    }

    public final void setFlipped(boolean flag) {
        flipped = flag;
    }

    public final void draw(Canvas canvas) {
        canvas.save();
        // Translating by the width and then scaling x by -1 mirrors the image back into its
        // bounds; save and restore keep the flip from affecting later drawing.
        if(flipped) {
            canvas.translate(getBounds().width(), 0.0F);
            canvas.scale(-1F, 1.0F);
        }
        super.draw(canvas);
        canvas.restore();

    }
}
