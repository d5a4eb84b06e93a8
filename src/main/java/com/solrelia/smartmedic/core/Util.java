/*
 * Static helpers that read and write key/value property files under the app's files directory,
 * format date strings, check DNS resolution within a time limit, download files over HTTP, and
 * turn a hex-encoded value into text by XOR with a key. The download methods record the last
 * response's Date header and status code in static fields, so a caller reads getServerDate and
 * getStatusCode after a download, not before. fetchRemoteConfig fetches a remote value and stores
 * it with writePropertyFile. readDecodedProperty reads it back and decodes it, and initAntimalware
 * passes the result to the SDK's init. The three static fields are plain statics shared by every
 * caller.
 */
package com.solrelia.smartmedic.core;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bitdefender.antimalware.BDAVException;
import com.bitdefender.antimalware.BDAVSDK;
import com.dalleria.mvaccine.crypto.BerCodec;
import com.dalleria.mvaccine.crypto.ConstantStrings;
import com.solrelia.smartmedic.CompressionUtil;
import com.solrelia.smartmedic.VLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class Util {
    /**
     * The bytes of this string are the XOR key that readDecodedProperty uses in both of its
     * branches.
     */
    private static String xorKey = "";
	/**
	 * Holds the Date header of the most recent download, reformatted. It stays null until some
	 * response carries one, and it is not cleared when a later response lacks the header.
	 */
	private static String serverDate;
	/**
	 * Holds the most recent HTTP status as decimal text, such as "404". Both download methods set
	 * it as soon as a response arrives, whatever happens after that.
	 */
	private static String statusCode;

	/**
	 * Stores the flag as the text from String.valueOf under a fixed key, the same key that
	 * isEnabled reads back.
	 */
	public static void putBoolean(Map map, boolean value) {
		map.put(BerCodec.lookup(""), String.valueOf(value));
	}

	public static boolean isEnabled(Map map) {
		return isMapValueTrue(map, BerCodec.lookup(""));
	}

	/**
	 * Returns true only when the value under key equals one fixed string, ignoring case. A missing
	 * key or any other text gives false. A value that is not a String throws ClassCastException at
	 * the cast.
	 */
	public static boolean isMapValueTrue(Map map, String key) {
		String value = (String) map.get(key);
		if (value == null)
			return false;
		if (ConstantStrings.lookup("").equalsIgnoreCase(value))
			return true;
		return false;
	}

	// Resolves the host on a separate thread so the lookup can be bounded by a join timeout.
	public static boolean isHostResolvable(String host) {

		try {
			DNSResolver resolver = new DNSResolver(host);
			Thread t = new Thread(resolver);
			t.start();
			// A configured time below 1 means waiting until the lookup ends. Otherwise the wait
			// lasts at most that many milliseconds, and a lookup still running after that is
			// simply not read.
			if (Constants.testDNS_join_time < 1) 
				t.join();
			else
				t.join(Constants.testDNS_join_time);
			// getAddress is synchronized, so an address written by the resolver thread is visible
			// here. Null covers a failed lookup, a timeout and a lookup that has not finished yet.
			if (resolver.getAddress() != null) return true;
		} catch (Exception e) {

		} catch(OutOfMemoryError e) {

		}

		// Every failure path, including an OutOfMemoryError while starting the thread, ends here
		// and reports the host as unresolvable.
		return false;
	}

	/**
	 * Runs a single lookup of hostName on its own thread. The result goes into a synchronized
	 * field so that the waiting thread can read it after join.
	 */
	public final static class DNSResolver implements Runnable {
		private String hostName;
		private InetAddress address = null;

		public synchronized InetAddress getAddress() {
			return address;
		}

		public synchronized void setAddress(InetAddress address) {
			this.address = address;
		}

		public DNSResolver(String hostName) {
			this.hostName = hostName;
		}

		@Override
		public void run() {
			try {
				// On UnknownHostException the address is never set and stays null, which
				// isHostResolvable reads as failure.
				InetAddress address = InetAddress.getByName(hostName);
				setAddress(address);
			} catch (UnknownHostException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Finds soughtKey in keys and returns the entry at the same index of valueSources; the first
	 * match wins when keys repeat. Example: keys {"a","b"}, values {"1","2"}, sought "b" gives
	 * index 1 and returns "2". An absent key returns "". A values array shorter than the index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static String findValue(String[] valueSources, String[] keys, String soughtKey) {
		int keyIndex = -1;
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals(soughtKey)) {
				keyIndex = i;
				break;
			}
		}
		if (keyIndex < 0)
			return "";
		else
			return valueSources[keyIndex];

	}


	public static String getSiteId() {
		return Constants.site_id;
	}

	public static String getLicenseKey() {
		return Constants.license_key;
	}

	/**
	 * propFile is opened exactly as given, not resolved against the files directory. Any read
	 * error is printed and leaves the Properties empty, so the result is then null.
	 */
	public static String readProperty(Context ctx, String propFile, String key) {
		String path = ctx.getFilesDir().getAbsolutePath() + "";
		new File(path).mkdirs();

		FileInputStream in = null;
		Properties properties = null;
		try {

			properties = new Properties();
			in = new FileInputStream(propFile);
			properties.load(in);

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception ignore) {
				}
		}

		// properties is created before the stream is opened, so it is never null here even when
		// loading failed.
		return properties.getProperty(key);
	}

	/**
	 * Writes propValue under one fixed key to propDir joined with a fixed file name, replacing
	 * whatever the file held before, then logs whether the file exists.
	 */
	public static void writePropertyFile(String propDir, String propValue) {
		new File(propDir).mkdirs();
		String propFile = String.valueOf(propDir) + ConstantStrings.lookup("");
		VLog.log(BerCodec.lookup(""), ConstantStrings.lookup("") + propFile);
		Properties properties = new Properties();
		FileOutputStream out = null;
		try {

			Map map = new HashMap();
			map.put(BerCodec.lookup(""), propValue);
			Object[] o = map.keySet().toArray();
			// The map has one entry, so the loop runs once. Each pass reopens and truncates the
			// file, then stores every property set so far.
			for (int i = 0; i < map.size(); i++) {
				properties.setProperty(o[i].toString(), (String) map.get(o[i]
						.toString()));
				out = new FileOutputStream(propFile);
				try {
					properties.store(out, "");
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Closing the stream here makes the later close in finally a no-op, because
					// closing an already closed FileOutputStream has no effect.
					CompressionUtil.closeQuietly(out); 
				}				
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignore) {
				}
			}
		}
		VLog.log(ConstantStrings.lookup(""), BerCodec.lookup("") + new File(propFile).exists());
	}


	/**
	 * Merges map into an existing properties file. Entries already stored are loaded first, so
	 * keys absent from map are kept and keys present in map take the new value.
	 */
	public static void writeProperties(Context ctx, String name, Map map) {
		String dir = ctx.getFilesDir().getAbsolutePath() + "";
		new File(dir).mkdirs();
		String path = dir + name + BerCodec.lookup("");
		new File(path);

		FileInputStream in = null;
		FileOutputStream out = null;
		Properties p = new Properties();
		try {

			if (new File(path).exists()) {
				in = new FileInputStream(path);
				p.load(in);
			}
			Object[] o = map.keySet().toArray();
			// Each pass rewrites the whole file, so after the last pass it holds every merged
			// entry. With an empty map nothing is written and the file stays as it was.
			for (int i = 0; i < map.size(); i++) {
				// Every value must be a String, or the cast fails. A null value makes setProperty
				// throw NullPointerException, which leaves the loop early with the earlier entries
				// already stored.
				p.setProperty(o[i].toString(), (String) map.get(o[i].toString()));
				out = new FileOutputStream(path);
				try {
					p.store(out, "");
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					CompressionUtil.closeQuietly(out); 
				}				
			}    

			// Once the loop has finished without an exception, the file named after the site id
			// plus a fixed suffix is deleted, even when map was empty.
			File dat = new File(dir + getSiteId() + ConstantStrings.lookup(""));
			if (dat.exists()) {
				dat.delete();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) { 
			e.printStackTrace();
		} finally {

			try {
				if (in != null)
					in.close();
				if(out!=null)
					out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the loaded properties as a raw Map. A missing or unreadable file gives an empty map,
	 * never null.
	 */
	public static Map loadProperties(Context ctx, String name) {
		String path = ctx.getFilesDir().getAbsolutePath() + "";
		new File(path).mkdirs();
		path += name + BerCodec.lookup("");
		new File(path);
		FileInputStream in = null;
		Properties properties = null;
		try {
			properties = new Properties();
			in = new FileInputStream(path);
			properties.load(in);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (Exception ignore) {
				}
		}

		return properties;
	}

	/**
	 * Tolerates null and prints, rather than rethrows, any IOException raised while closing.
	 */
	public static void closeQuietly(FileInputStream in) {
		try {
			if (in != null) {
				in.close();
			}
		} catch (IOException ignore) {
			ignore.printStackTrace();
		}
	}

	public static void closeQuietly(FileOutputStream out) {
		try {
			if (out != null) {
				out.close();
			}
		} catch (IOException ignore) {
			ignore.printStackTrace();
		}
	}

	/**
	 * Formats the current time with a fixed pattern in the default locale and time zone.
	 */
	public static String getCurrentDate() {
		String dateFormat = BerCodec.lookup("");
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date now = new Date();
		return sdf.format(now);
	}

	public static String formatCurrentDate(String dateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		Date now = new Date();
		return sdf.format(now);
	}


	/**
	 * Both looked-up strings are passed to replaceAll, so they act as regular expressions and
	 * every match is removed.
	 */
	public static String stripSeparators(String date) {
		return date.replaceAll(BerCodec.lookup(""), "")
				.replaceAll(ConstantStrings.lookup(""), "");
	}


	/**
	 * Needs at least eight characters: characters 0 to 3, 4 to 5 and 6 to 7, each group followed
	 * by a looked-up separator except the last. Example: "12345678" becomes "1234", separator,
	 * "56", separator, "78". A shorter non-empty input throws StringIndexOutOfBoundsException.
	 */
	public static String insertSeparators(String date) {
		if (date == null || "".equals(date)) return "";
		StringBuffer formattedDate = new StringBuffer();
		formattedDate.append(date.substring(0, 4))
		.append(ConstantStrings.lookup(""))
		.append(date.substring(4, 6))
		.append(BerCodec.lookup(""))
		.append(date.substring(6, 8));
		return formattedDate.toString();
	}


	/**
	 * Needs at least twelve characters: date digits at 0 to 7, the hour at 8 to 9 and the minutes
	 * at 10 to 11, with the rest appended unchanged. A non-numeric hour throws
	 * NumberFormatException.
	 */
	public static String formatTimestamp(String timestamp) {
		StringBuffer formattedDate = new StringBuffer();
		formattedDate.append(timestamp.substring(0, 4))
		.append(ConstantStrings.lookup(""))
		.append(timestamp.substring(4, 6))
		.append(BerCodec.lookup(""))
		.append(timestamp.substring(6, 8))
		.append(ConstantStrings.lookup(""));

		String hour = timestamp.substring(8, 10);
		int hr = Integer.parseInt(hour);
		// Hours 12 to 23 get one marker and hours 0 to 11 the other.
		if (hr > 11) {
			formattedDate.append(BerCodec.lookup(""));
		} else
			formattedDate.append(ConstantStrings.lookup(""));
		// Converts to a 12-hour clock. 13 becomes 1; 12 becomes 0 and then 12; 0 becomes 12; 9
		// stays 9.
		if (hr > 11)
			hr = hr - 12;
		if (hr == 0)
			hr = 12;
		formattedDate.append(hr).append(BerCodec.lookup(""));
		formattedDate.append(timestamp.substring(10, 12))
		.append(ConstantStrings.lookup(""));
		formattedDate.append(timestamp.substring(12));
		return formattedDate.toString();
	}


	public static byte[] getMasterKey() {
		return SmartMedicJni.getMasterKey();
	}

	public static void setStatusCode(String code) {
		statusCode = code;
	}

	public static String getStatusCode() {
		return statusCode;
	}

	public static void setServerDate(String date) {
		serverDate = date;
	}

	public static String getServerDate() {
		return serverDate;
	}

	
	/**
	 * Saves baseUrl plus resource to the files directory plus localPath. It returns the file only
	 * when the bytes read equal Content-Length and the status is not 404, and null otherwise. It
	 * also reports progress for some base URLs.
	 */
	public static File downloadFile(Context ctx, String baseUrl,
			String resource, String localPath) {
		FileOutputStream fout = null;
		BufferedInputStream binst = null;
		HttpResponse response;
		String path = ctx.getFilesDir().getAbsolutePath() + "";
		new File(path).mkdirs();
		path += localPath;
		File file = new File(path);
		DefaultHttpClient client = new DefaultHttpClient();

		X509HostnameVerifier hostnameVerifier =  SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;
		SchemeRegistry registry = new SchemeRegistry();
		SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
		socketFactory.setHostnameVerifier(hostnameVerifier);

		registry.register(new Scheme(ConstantStrings.lookup(""), socketFactory, 443));
		SingleClientConnManager mgr = new SingleClientConnManager(
				client.getParams(), registry);

		HttpParams httpParams = client.getParams();
		// Allows 3 seconds to connect and 7 seconds between reads of the response.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000); //timeout in millisecs for connection to established
		HttpConnectionParams.setSoTimeout(httpParams, 7*1000); //timeout in millisecs for response


		String urlpath = baseUrl + resource;
		HttpGet get = new HttpGet(urlpath);
		try {
			response = client.execute(get);

			// keep the server's date header
			Header[] headers = response.getHeaders(BerCodec.lookup(""));
			DateFormat dateFormat = new SimpleDateFormat(ConstantStrings.lookup(""));
			if (headers.length > 0) {
				// The Date(String) constructor parses the header. A value it rejects throws
				// IllegalArgumentException, which none of the catch clauses below handle.
				Date date = new Date(headers[0].getValue());
				String formattedDate = dateFormat.format(date);
				setServerDate(formattedDate);
			}
			HttpEntity entity = response.getEntity();
			if (Constants.debug) Log.d(BerCodec.lookup(""), ConstantStrings.lookup("")
					+ response.getStatusLine().getStatusCode());
			setStatusCode(Integer.toString(response.getStatusLine()
					.getStatusCode()));
			// With no body, the file is returned untouched, whether it exists or not, and the
			// status has already been recorded.
			if (entity == null) {
				return file;
			}
			byte[] buf = new byte[1024];
			int bytesRead = 0;
			int totalRead = 0;
			binst = new BufferedInputStream(entity.getContent());
			fout = new FileOutputStream(file);
			// The loop ends when read returns 0 or -1.
			while ((bytesRead = binst.read(buf)) > 0) {
				fout.write(buf, 0, bytesRead);
				fout.flush();

				totalRead += bytesRead;
				// Progress is reported only when the flag is on and baseUrl contains one of two
				// looked-up substrings. The content length is cast to int and is -1 when unknown.
				if (Constants.checkEnabled) {
					if (baseUrl.contains(BerCodec.lookup(""))
							|| baseUrl.contains(ConstantStrings.lookup("")))
						SmartMedicUpdaterImpl.updateProgress(
								"", totalRead,
								(int) entity.getContentLength());
				}
			}
			fout.close();
			binst.close();
			// An unknown length of -1 never matches, so a response without Content-Length returns
			// null even though the file was written. With 2048 bytes read and a length of 2048,
			// any status but 404, including 500, returns the file.
			if (totalRead == entity.getContentLength()
					&& response.getStatusLine().getStatusCode() != 404) {
				return file;
			}
		} catch (java.net.UnknownHostException uhe) {
			uhe.printStackTrace();
			return null;
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
				if (binst != null) {
					binst.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Works like downloadFile but logs in debug mode, keeps the client's default connection setup
	 * and reports no progress. When a local update folder is set, it copies the file from that
	 * folder instead of using the network.
	 */
	public static File downloadFileLogged(Context ctx, String baseUrl,
			String resource, String localPath) {

		FileOutputStream fout = null;
		BufferedInputStream binst = null;
		HttpResponse response;
		String path = ctx.getFilesDir().getAbsolutePath() + "";
		if (Constants.debug) Log.d(BerCodec.lookup(""),
				ConstantStrings.lookup("") + path);
		File dir = new File(path);
		dir.mkdirs();
		if (Constants.debug) Log.d(BerCodec.lookup(""),
				ConstantStrings.lookup("") + dir.getAbsolutePath());
		path += localPath;
		File file = new File(path);
		// a folder given by the updater's setUpdateParam stands in for the update server
		if (Constants.localUpdatePath.length() > 0)
			return copyLocalFile(new File(Constants.localUpdatePath, resource), file);

		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000); //timeout in millisecs for connection to established
		HttpConnectionParams.setSoTimeout(httpParams, 7*1000); //timeout in millisecs for response

		String urlpath = baseUrl + resource;
		HttpGet get = new HttpGet(urlpath);
		try {
			response = client.execute(get);
			if (Constants.debug) Log.d(BerCodec.lookup(""), ConstantStrings.lookup("") + response);

			// keep the server's date header
			Header[] headers = response.getHeaders(BerCodec.lookup(""));
			DateFormat dateFormat = new SimpleDateFormat(ConstantStrings.lookup(""));
			if (headers.length > 0) {
				Date date = new Date(headers[0].getValue());
				String formattedDate = dateFormat.format(date);
				setServerDate(formattedDate);
			}
			HttpEntity entity = response.getEntity();
			if (Constants.debug) Log.d(BerCodec.lookup(""), ConstantStrings.lookup("")
					+ response.getStatusLine().getStatusCode());
			setStatusCode(Integer.toString(response.getStatusLine()
					.getStatusCode()));
			if (entity == null) {
				return file;
			}
			byte[] buf = new byte[1024];
			int bytesRead = 0;
			int totalRead = 0;
			binst = new BufferedInputStream(entity.getContent());
			fout = new FileOutputStream(file);
			while ((bytesRead = binst.read(buf)) > 0) {
				fout.write(buf, 0, bytesRead);
				fout.flush();
				totalRead += bytesRead;
			}
			fout.close();
			binst.close();
			if (Constants.debug) Log.d(BerCodec.lookup(""),
					ConstantStrings.lookup("")+ entity.getContentLength());
			if (Constants.debug) Log.d(BerCodec.lookup(""),
					ConstantStrings.lookup("")+ totalRead);
			// Applies the same acceptance test as downloadFile, negated: a length mismatch or a
			// 404 discards the result, although the bytes stay on disk.
			if (totalRead != entity.getContentLength()
					|| response.getStatusLine().getStatusCode() == 404) {
				return null;

			}
			return file;

		} catch (java.net.UnknownHostException uhe) {
			uhe.printStackTrace();
			return null;
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
				if (binst != null) {
					binst.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Copies source into file through a 1 KB buffer and closes both streams. The input is opened
	 * first, so a missing source returns null before the target is created or truncated.
	 */
	private static File copyLocalFile(File source, File file) {
		try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = in.read(buf)) > 0)
				out.write(buf, 0, bytesRead);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads a properties document from updateComUrl plus a fixed path and writes one value from it
	 * into dirString through writePropertyFile. The fetch is skipped when the URL contains a
	 * marker and a fixed host fails to resolve in time.
	 */
	public static void fetchRemoteConfig(String dirString) {
		if(Constants.updateComUrl.contains(ConstantStrings.lookup(""))
				&&!Util.isHostResolvable(BerCodec.lookup("")))
			return;
		String domain = Constants.updateComUrl;

		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000); //timeout in millisecs for connection to established
		HttpConnectionParams.setSoTimeout(httpParams, 7*1000); //timeout in millisecs for response
		String urlpath = domain
				+ ConstantStrings.lookup("");
		HttpGet get = new HttpGet(urlpath);
		BufferedInputStream binst = null;

		Properties properties = new Properties();

		try {
			HttpResponse response;
			response = client.execute(get);
			HttpEntity entity= response.getEntity();

			if (entity != null) {
				binst = new BufferedInputStream(entity.getContent());
				properties.load(binst);
				String value = properties.getProperty(BerCodec.lookup(""));
				VLog.log(ConstantStrings.lookup(""),
						BerCodec.lookup("") + value);
				// A missing key falls back to the built-in default, so the written file always
				// holds a value.
				if (value==null) value = Constants.dual_license;
				VLog.log(ConstantStrings.lookup(""),
						BerCodec.lookup("") + value);
				writePropertyFile(dirString,value);
				binst.close();
			}
		}catch(ClientProtocolException cpe) {
			if (Constants.debug) cpe.printStackTrace();
		} catch (IOException ioe) {
			if (Constants.debug) ioe.printStackTrace();
		} finally {
			try {
				if (binst != null) {
					binst.close();
				}
			} catch (IOException ioe) {
				if (Constants.debug) ioe.printStackTrace();
			}
		}
	}


	/**
	 * Takes a hex value from the file under smDir, or the built-in default when the file or the
	 * key is missing. It converts the value to bytes through BigInteger, XORs them with the key
	 * and trims. Example: "41" gives 65, then the byte {0x41}. "ff" gives {0x00,0xff}, because
	 * toByteArray adds a sign byte, and "0041" loses its leading zeros. Input that is not hex
	 * throws NumberFormatException.
	 */
	public static String readDecodedProperty(String smDir) {
		String dlfile = smDir + ConstantStrings.lookup("");
		File f = new File(dlfile);
		VLog.log(BerCodec.lookup(""), ConstantStrings.lookup("")
				+ f.exists());
		if (f.exists()) {
			byte[] mk = xorKey.getBytes();
			try {
				Properties properties = new Properties();
				properties.load(new FileInputStream(dlfile));
				String value = properties.getProperty(BerCodec.lookup(""));
				VLog.log(ConstantStrings.lookup(""),
						BerCodec.lookup("")
								+ value);
				if (value==null) value = Constants.dual_license;
				BigInteger bi = new BigInteger(value, 16);
				byte[] bytes = bi.toByteArray();
				byte[] actualLicenseKey = xorBytes(bytes, mk);
				String actualLKString = new String(actualLicenseKey);
				return actualLKString.trim();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}else {
			byte[] mk = xorKey.getBytes();
			BigInteger bi = new BigInteger(Constants.dual_license, 16);
			byte[] bytes = bi.toByteArray();
			byte[] actualLicenseKey = xorBytes(bytes, mk);
			String actualLKString = new String(actualLicenseKey);
			return actualLKString.trim();     
		}
		// Reached only when reading the existing file throws an IOException.
		return "";
	}


	public static String getNativeLibraryDir(Context context) {
		String libDir = null;

		// Below API 9 the directory stays null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			libDir = context.getApplicationContext().getApplicationInfo().nativeLibraryDir + "";

		return libDir;
	}


	// XORs each data byte with a key byte; once the last key byte is used the key index restarts at 1.
	public static byte[] xorBytes(byte[] a, byte[] b) {
		int i = a.length;
		int j = b.length;

		int x = 0;

		byte[] c = new byte[i];
		for (int k = 0; k < i;) {
			// Example with a three-byte key: the data bytes use key indexes 0, 1, 2, 1, 2, 1, and
			// so on. The output is as long as a, and an empty a gives an empty array.
			c[k] = (byte) (a[k] ^ b[x]);
			if (x >= j - 1)
				x = 0;
			x++;
			k++;
		}

		return c;
	}
	
	public static String resolveDataPath(Context context) {
		
		/*
		 * Tries several candidate directories in turn and keeps the first one
		 * that contains the data file, falling back to a default.
		 */
		String path = ConstantStrings.lookup("" ) + context.getPackageName() + BerCodec.lookup("");
		File f = new File(path +ConstantStrings.lookup("" ));
		VLog.log(BerCodec.lookup(""),  path + ConstantStrings.lookup( "") + f.exists());
		// Each fallback runs only if the file was not found under the previous candidate.
		if (!f.exists()) {
			path = context.getFilesDir().getAbsolutePath().replace(BerCodec.lookup(""), "") + ConstantStrings.lookup("");
			
			f = new File(path + BerCodec.lookup( ""));
			VLog.log(ConstantStrings.lookup(""),path + BerCodec.lookup( "") + f.exists());
		}
		if (!f.exists()) {
			// Below API 9 this path is null, and concatenation then produces a path starting with
			// "null".
			path = getNativeLibraryDir(context);
			f = new File(path + ConstantStrings.lookup( ""));
			VLog.log(BerCodec.lookup(""),  path + ConstantStrings.lookup("" ) + f.exists());
		}
		// The last candidate is returned even when its file does not exist either.
		if (!f.exists()) {
			path = BerCodec.lookup("");
			f = new File(path + ConstantStrings.lookup(""));
			VLog.log(BerCodec.lookup(""),  path + ConstantStrings.lookup("")  +  f.exists());
		}
		
		VLog.log(BerCodec.lookup(""), ConstantStrings.lookup("") + path);
		return path;
	}
	
	/**
	 * Decodes the stored value found under fullScanFilename plus a fixed suffix and passes it as
	 * the third argument to the SDK's init. Throws UnsatisfiedLinkError when the native library
	 * cannot be loaded, and BDAVException when init fails.
	 */
	public static BDAVSDK initAntimalware(String fullScanFilename, String avcd) throws UnsatisfiedLinkError, BDAVException {
		BDAVSDK sdk = new BDAVSDK();
		String dl = readDecodedProperty(fullScanFilename+ConstantStrings.lookup(""));
		sdk.init(fullScanFilename, avcd, dl);
		return sdk;
	}
}
