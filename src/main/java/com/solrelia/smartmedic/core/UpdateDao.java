/*
 * Downloads a zipped update named after the current site ID, unpacks it and loads the resulting
 * properties into a Map. readUpdate loads stored properties without downloading. Most failure
 * paths return emptyMap's value.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.util.Log;

import com.dalleria.mvaccine.crypto.BerCodec;
import com.dalleria.mvaccine.crypto.ConstantStrings;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.VLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class UpdateDao {
  public static Properties properties;
  
  /**
   * Returns null, so every failure path in fetchUpdate hands the caller null.
   */
  private Map emptyMap() {
		return null;
		
	}
    /**
     * Fetches an update from a preset URL
     *
     * @param context of activity or application
     * @return list of keys and associated values (may be null)
     */
    public Map fetchUpdate(Context context) {
      try {
    	File zipFile = null;
    	try {
    		// Skips the download when the update URL contains a looked-up marker and a looked-up
    		// host cannot be resolved.
    		if (Constants.updateComUrl.contains(ConstantStrings.lookup("")) && !Util.isHostResolvable(BerCodec.lookup("")))
    		{
    			if(Constants.debug)
    				Log.d(ConstantStrings.lookup(""), BerCodec.lookup(""));
    			return emptyMap();
    		}
    		
    		VLog.log(ConstantStrings.lookup(""), BerCodec.lookup("") + Constants.updateComUrl + Util.getSiteId() + ConstantStrings.lookup(""));
    		// The URL and two file names are built from the site ID; a null result means no file
    		// was obtained.
    		zipFile = Util.downloadFileLogged(context, Constants.updateComUrl, Util.getSiteId() + BerCodec.lookup(""), Util.getSiteId() + ConstantStrings.lookup(""));
        } catch (NullPointerException e) {
        	return  emptyMap();
        }
        if (zipFile == null) {
          return emptyMap();
        }

        try {
      	CompressionUtil cu = new CompressionUtil();
      	File f1 =  new File(zipFile.getAbsolutePath());
      	try {
      		// An unzip failure is only printed; the zip is still deleted and loading the
      		// properties is still attempted.
      		cu.unzipFile(f1);
      	} catch (IOException e) {
      		e.printStackTrace();
      	}
      	f1.delete();
      	return Util.loadProperties(context, Util.getSiteId());
        } catch (NullPointerException e) {
          return emptyMap();
        }
      } catch (IllegalStateException ise) {
    	  ise.printStackTrace();
      }
      return emptyMap();
    }

    /**
     * Reads the stored update configuration
     *
     * @param context of activity or application
     * @return list of keys and associated values (may be null)
     */
    public Map readUpdate(Context context) {
    	Map list = null;
      try {
        // If loadProperties returns null, keySet throws, the exception is printed, and null is
        // returned.
        list = Util.loadProperties(context, BerCodec.lookup(""));
        Set<String> keys = list.keySet();
        for (String key : keys) {
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
        }

      return list;
    }
}
