/*
 * Callbacks that let the banner tasks deliver decoded bitmaps for a banner key, or ask the caller
 * to start downloads for named images.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import java.util.List;

public abstract interface OnBannerListener
{
  public abstract void onSetBannerImage(String bannerKey, List bitmaps);
  public abstract void onExeBannerDownloadAsyncTask(String bannerKey, String fileName);
  public abstract void onExeBannerDownloadAsyncTask(String bannerKey, String[] fileNames);
}
