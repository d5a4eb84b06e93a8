/*
 * Fetches a remote properties file in the background, then reads a banner count, a slide-banner
 * list and a bottom-banner list from it on the UI thread. The count is stored in preferences, and
 * the shared Global.mainBtmBanners list is rebuilt from the bottom-banner entries. For slide
 * banners, if every named file is already cached, they are decoded from the cache and passed to
 * the listener. Otherwise the listener is asked to download the whole set. onPreExecute must run
 * first because it creates the Properties object and the URL that the background fetch uses.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.common.string.util.StringResources;
import com.solrelia.smartmedic.VLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public final class MainBannerAsyncTask extends AsyncTask
{
  private OnBannerListener listener;
  private Context context;
  private InputStream inputStream;
  private HttpURLConnection connection;
  private int responseCode;
  private BufferedInputStream bufferedInputStream;
  private URL url;
  /**
   * Created fresh in onPreExecute, then filled in place by loadProperties, which returns this same
   * instance.
   */
  private Properties properties;
  private String bottomBannerData;
  private String slideBannerData;
  private String bannerCount;
  private String urlString;
  private static String logTag = "";
  public MainBannerAsyncTask(OnBannerListener listener, Context context)
  {
    inputStream = null;
    connection = null;
    responseCode = -1;
    bufferedInputStream = null;
    urlString = "";
    bottomBannerData = null;
    slideBannerData = null;
    bannerCount = null;
    this.listener = listener;
    this.context = context;
  }
  /**
   * A null input leaves the existing list untouched. Otherwise the list is cleared and rebuilt,
   * and an entry is added only when it splits into at least three fields. An entry with two fields
   * is dropped, and any fields after the third are ignored.
   */
  private void parseBottomBanners(String data)
  {
    if (data == null) {
      return;
    }
    String[] entries = data.split(RootingCheckThread.decodeString(""));
    if (Global.mainBtmBanners != null) {
      Global.mainBtmBanners.clear();
    }
    int count = entries.length;
    int j = 0;
    while (j < count)
    {
      String[] fields = entries[j].split(StringResources.decodeString(""));
      if (fields.length > 2)
      {
        MainBottomBanner banner = new MainBottomBanner(fields[0], fields[1], fields[2]);
        Global.mainBtmBanners.add(banner);
      }
      j++;
    }
  }
  /**
   * Returns null when the path leaves the cache directory, when it cannot be canonicalized, when
   * the file is missing, or when its contents do not decode.
   */
  private Bitmap loadBitmap(String path)
  {
    File file = new File(path);
    try
    {
      String base = context.getCacheDir().getCanonicalPath() + File.separator;
      if (!file.getCanonicalPath().startsWith(base)) {
        return null;
      }
    }
    catch (IOException e)
    {
      return null;
    }
    if (file.exists())
    {
      return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
    return null;
  }
  /**
   * Needs a listener and at least one name. The whole array is checked first, so a single uncached
   * file sends every name to the download callback rather than mixing cached and downloaded
   * images. On the cached path, the result has one entry per name, in order.
   */
  private void loadSlideBanners(String bannerKey, String[] fileNames)
  {
    if ((listener == null) || (fileNames == null) || (fileNames.length < 1)) {
      return;
    }
    boolean allExist = CommonUtil.isAllExsitInCache(context, fileNames);
    VLog.log(logTag, new StringBuilder(RootingCheckThread.decodeString(""))
        .append(bannerKey).append(StringResources.decodeString(""))
        .append(RootingCheckThread.decodeString(""))
        .append(allExist).toString());
    if (!allExist)
    {
      listener.onExeBannerDownloadAsyncTask(bannerKey, fileNames);
      return;
    }
    List bitmaps = new ArrayList();
    int count = fileNames.length;
    int j = 0;
    while (j < count)
    {
      String fileName = fileNames[j];
      String path = new StringBuilder(String.valueOf(context.getCacheDir().getAbsolutePath())).append("").append(fileName).toString();
      Bitmap cached = loadBitmap(path);
      bitmaps.add(cached);
      j++;
    }
    listener.onSetBannerImage(bannerKey, bitmaps);
  }
  /**
   * Runs on the worker thread. A status other than 200 logs the code and returns null, which makes
   * onPostExecute do nothing.
   */
  private Properties loadProperties()
  {
    try
    {
      connection = ((HttpURLConnection)url.openConnection());
      connection.setDoInput(true);
      connection.connect();
      responseCode = connection.getResponseCode();
      if (responseCode == 200)
      {
        inputStream = connection.getInputStream();
        bufferedInputStream = new BufferedInputStream(inputStream);
        BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
        properties.load(reader);
        bufferedInputStream.close();
        inputStream.close();
        return properties;
      }
      VLog.log(logTag, new StringBuilder(RootingCheckThread.decodeString("")).append(responseCode).toString());
      return null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      VLog.log(logTag, StringResources.decodeString(""));
      HttpURLConnection currentConnection = connection;
      if (currentConnection != null) {
        currentConnection.disconnect();
      }
      return null;
    }
  }
  /**
   * Treats both null and an empty string (ignoring case) as no list, returning null instead of an
   * array.
   */
  private String[] splitBannerList(String data)
  {
    if ((data == null) || (data.equalsIgnoreCase("")))
    {
      return null;
    }
    return data.split(StringResources.decodeString(""));
  }
  /**
   * A null result, meaning the fetch failed, skips all updates. The three property lookups may
   * each be null, and each consumer below handles null itself.
   */
  protected void onPostExecute(Properties result)
  {
    super.onPostExecute(result);
    if (result != null)
    {
      bannerCount = result.getProperty("");
      slideBannerData = result.getProperty(RootingCheckThread.decodeString(""));
      bottomBannerData = result.getProperty(StringResources.decodeString(""));
      VLog.log(logTag, new StringBuilder(RootingCheckThread.decodeString("")).append(bannerCount).toString());
      VLog.log(logTag, new StringBuilder(StringResources.decodeString("")).append(slideBannerData).toString());
      VLog.log(logTag, new StringBuilder(RootingCheckThread.decodeString("")).append(bottomBannerData).toString());
      String count = bannerCount;
      if ((count != null) && (!count.equalsIgnoreCase("")))
      {
        try
        {
          // A value that does not parse, such as "abc", is caught and logged, leaving the stored
          // count unchanged.
          mVaccinePreferences.setBtmBannerCnt(context, Integer.parseInt(bannerCount));
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
      }
      // Bottom banners are rebuilt before slide-banner loading, which may call back into the
      // listener synchronously.
      parseBottomBanners(bottomBannerData);
      loadSlideBanners(StringResources.decodeString(""), CommonUtil.getSlideBannerArray(slideBannerData));
    }
  }
  @Override
  protected void onPreExecute()
  {
    // Runs on the UI thread before doInBackground, so the fields set here are ready for
    // loadProperties.
    super.onPreExecute();
    properties = new Properties();
    try
    {
      url = new URL(urlString);
      return;
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
  }
  /**
   * The Integer arguments are not used; the source is always the URL built in onPreExecute.
   */
  protected Properties doInBackground(Integer... params)
  {
    return loadProperties();
  }
  // Raw AsyncTask entry points delegating to the typed overloads
  @Override
  protected Object doInBackground(Object... params)
  {
    // Converts the raw Object[] into an Integer[] so the typed overload is reached.
    return doInBackground(Arrays.copyOf(params, params.length, Integer[].class));
  }
  @Override
  protected void onPostExecute(Object result)
  {
    onPostExecute((Properties) result);
  }
  @Override
  protected void onProgressUpdate(Object... values)
  {
    onProgressUpdate((Integer[]) values);
  }
  protected void onProgressUpdate(Integer... values) {}
}
