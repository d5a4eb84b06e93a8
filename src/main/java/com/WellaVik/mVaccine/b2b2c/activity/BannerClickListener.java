/*
 * Builds a view intent from the banner's URL and starts it from BackgroundScanActivity. A null or
 * empty URL does nothing. When no activity can handle the intent, only the stack trace is printed.
 */
package com.WellaVik.mVaccine.b2b2c.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.WellaVik.mVaccine.b2b2c.util.MainBottomBanner;

// Opens a bottom banner's link: an address, or the market page of the app that the banner names.
final class BannerClickListener
    implements android.view.View.OnClickListener
{

    public void onClick(View view)
    {
        String url = banner.getUrl();
        if (url == null || url.length() == 0)
            return;
        Uri uri = url.indexOf(':') > 0 ? Uri.parse(url) : Uri.parse("market://details?id=" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    BannerClickListener(BackgroundScanActivity activity, MainBottomBanner banner)
    {
        super();
        this.activity = activity;
        this.banner = banner;
    }

    final BackgroundScanActivity activity;
    final MainBottomBanner banner;
}
