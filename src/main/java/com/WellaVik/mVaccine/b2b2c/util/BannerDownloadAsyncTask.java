/*
 * Downloads banner images named by the caller over HTTP, each from the base URL plus the file
 * name, off the UI thread. Each image is decoded to a Bitmap and written as a PNG into the app
 * cache directory. The per-download connection, stream and bitmap are held in fields that each
 * download overwrites. When the work finishes, the listener receives the banner key and the
 * bitmaps in input order on the UI thread.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class BannerDownloadAsyncTask extends AsyncTask
{
  private OnBannerListener listener;
  private InputStream inputStream;
  private HttpURLConnection connection;
  private Bitmap bitmap;
  private String bannerKey;
  private int responseCode;
  private static String logTag = "";
  private String baseUrl;
  private Context context;
  public BannerDownloadAsyncTask(Context context, String bannerKey, OnBannerListener listener)
  {
    this.baseUrl = "";
    inputStream = null;
    bitmap = null;
    connection = null;
    responseCode = -1;
    this.listener = listener;
    this.bannerKey = bannerKey;
    this.context = context;
  }
  /**
   * Returns false for a null image, which is what a failed download produces, so doInBackground
   * logs through its failure branch. The file name is appended directly to the cache path, and
   * isInCacheDir rejects names whose canonical form leaves the cache directory, such as "../x".
   * PNG is lossless, so the 90 quality argument has no effect.
   */
  private boolean saveBitmap(Bitmap image, String fileName)
  {
    if (image == null) {
      return false;
    }
    String path = new StringBuilder(String.valueOf(context.getCacheDir().getAbsolutePath())).append("").append(fileName).toString();
    File file = new File(path);
    try
    {
      if (!isInCacheDir(file)) {
        return false;
      }
      // createNewFile only reports whether the file was new; FileOutputStream truncates an
      // existing file either way.
      file.createNewFile();
      FileOutputStream stream = new FileOutputStream(file);
      image.compress(Bitmap.CompressFormat.PNG, 90, stream);
      stream.close();
      return true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return false;
    }
  }
  /**
   * The trailing separator stops a sibling with a shared prefix from passing: with cache at
   * /d/cache, the path /d/cache2/a does not start with "/d/cache/".
   */
  private boolean isInCacheDir(File file) throws IOException
  {
    String base = context.getCacheDir().getCanonicalPath() + File.separator;
    return file.getCanonicalPath().startsWith(base);
  }
  /**
   * Returns null for any status other than 200, or on an IOException. decodeStream also yields
   * null for data that is not a decodable image.
   */
  private Bitmap downloadBitmap(String fileName)
  {
    try
    {
      connection = ((HttpURLConnection)new URL(new StringBuilder(String.valueOf(baseUrl)).append(fileName).toString()).openConnection());
      connection.setDoInput(true);
      connection.connect();
      responseCode = connection.getResponseCode();
      if (responseCode == 200)
      {
        inputStream = connection.getInputStream();
        bitmap = BitmapFactory.decodeStream(inputStream);
        inputStream.close();
        VLog.log(logTag, new StringBuilder(mVaccinePreferences.decodeString("")).append(fileName).toString());
        return bitmap;
      }
      VLog.log(logTag, new StringBuilder(mVaccinePreferences.decodeString("")).append(fileName).toString());
      return null;
    }
    catch (IOException e)
    {
      VLog.log(logTag, mVaccinePreferences.decodeString(""));
      // Reads the field into a local variable before the null check, because the failure may occur
      // before openConnection has assigned it.
      HttpURLConnection currentConnection = connection;
      if (currentConnection != null) {
        currentConnection.disconnect();
      }
      return null;
    }
  }
  /**
   * Adds one entry per name, in order, including nulls for failed downloads, so the list size
   * always equals fileNames.length.
   */
  protected List doInBackground(String... fileNames)
  {
    int count = fileNames.length;
    List bitmaps = new ArrayList();
    for (int j = 0; j < count; j++)
    {
      Bitmap downloaded = downloadBitmap(fileNames[j]);
      bitmaps.add(downloaded);
      if (saveBitmap(downloaded, fileNames[j]))
      {
        VLog.log(logTag, new StringBuilder(mVaccinePreferences.decodeString("")).append(fileNames[j]).toString());
      }
      else
      {
        VLog.log(logTag, new StringBuilder(mVaccinePreferences.decodeString("")).append(fileNames[j]).toString());
      }
    }
    return bitmaps;
  }
  protected void onPostExecute(List bitmaps)
  {
    super.onPostExecute(bitmaps);
    // Only an empty name array is skipped; a list made entirely of null bitmaps is still passed to
    // the listener.
    if (bitmaps.size() > 0) {
      listener.onSetBannerImage(bannerKey, bitmaps);
    }
  }
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
  // Raw AsyncTask entry points delegating to the typed overloads
  @Override
  protected Object doInBackground(Object... params)
  {
    // Copies the raw Object[] into a String[]; a non-String argument would raise
    // ArrayStoreException here.
    return doInBackground(Arrays.copyOf(params, params.length, String[].class));
  }
  @Override
  protected void onPostExecute(Object result)
  {
    onPostExecute((List) result);
  }
  @Override
  protected void onProgressUpdate(Object... values)
  {
    onProgressUpdate((Integer[]) values);
  }
  protected void onProgressUpdate(Integer... values) {}
}
