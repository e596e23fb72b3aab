/*
 * Positive-button handler of the about dialog. It opens a payment web page with an ACTION_VIEW
 * intent, so whichever installed app handles that URL shows it, started from the application
 * context held in LPApplication.
 */
package com.cysator.easypanel;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DonateClickListener implements DialogInterface.OnClickListener {
    final AboutClickListener owner;

    DonateClickListener(AboutClickListener aboutListener) {
        owner = aboutListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.alipay.com/personal/payment.htm?userId=ALIPAY_USER_ID&reason=酷炫！&weChat=true&amount=2"));
        // NEW_TASK is needed because the start comes from the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LPApplication.context.startActivity(intent);
    }
}
