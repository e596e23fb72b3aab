/*
 * Shows an about dialog when its preference is clicked. The dialog body is a WebView loading a
 * bundled HTML asset, and the positive button hands off to DonateClickListener.
 */
package com.cysator.easypanel;

import android.app.AlertDialog;
import android.preference.Preference;
import android.webkit.WebView;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
    final EPSettingPage page;
    final String title;

    AboutClickListener(EPSettingPage settingPage, String title) {
        page = settingPage;
        this.title = title;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A null listener on the negative button means that button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(page.context).setPositiveButton("捐赠开发者", new DonateClickListener(this)).setNegativeButton("关闭", null).setIcon(R.drawable.ic_launcher);

        AlertDialog dialog = builder.create();
        dialog.setTitle(title);
        WebView webView = new WebView(page);
        webView.loadUrl("file:///android_asset/about.html");
        dialog.setView(webView);

        dialog.show();
        // Returning false tells the preference framework the click was not fully handled here.
        return false;
    }
}
