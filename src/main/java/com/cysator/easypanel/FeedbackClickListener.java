/*
 * Opens an email composer for feedback. The subject is built from the given prefix plus the device
 * brand, model and Android release, and a toast is the fallback when no mail app exists.
 */
package com.cysator.easypanel;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.Preference;

import com.cysator.easypanel.util.PanelUtil;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final EPSettingPage page;
    final String subject;

    FeedbackClickListener(EPSettingPage settingPage, String subject) {
        page = settingPage;
        this.subject = subject;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Uri data = Uri.parse("mailto:feedback@mail.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, data);
        StringBuilder sb = new StringBuilder();

        // For example, prefix "X" on brand b, model m, release 9 gives "X反馈信息 b m Android 9".
        intent.putExtra(Intent.EXTRA_SUBJECT, sb.append(subject).append("反馈信息").append(" ").append(Build.BRAND).append(" ").append(Build.MODEL).append(" Android ").append(Build.VERSION.RELEASE).toString());
        try {
            // startActivity throws when no app handles the mailto intent, and the catch turns that
            // into the toast.
            page.startActivity(intent);
        } catch (Exception e) {
            PanelUtil.showToast("未发现电子邮件程序，请手动发送邮件至feedback@mail.example，谢谢");
        }
        return false;
    }
}
