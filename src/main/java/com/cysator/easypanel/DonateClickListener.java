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
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://m.alipay.com/personal/payment.htm?userId=ALIPAY_USER_ID&reason=酷炫！&weChat=true&amount=2"));
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the start comes from the application
        // context, not an activity.
        intent.addFlags(268435456);
        LPApplication.context.startActivity(intent);
    }
}
