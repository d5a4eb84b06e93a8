/*
 * Callback reporting, each with a code, that configuration is ready, that a server message or
 * request error arrived, or that an app update is available.
 */
package unnamed;

public interface ResultCallback
{
   void onConfigReady(String code);

   void onServerMessage(String code, String payload);

   void onRequestError(String code, String data, String extra);

   void onUpdateAvailable(String code, boolean force, String storeUrl, String version);
}
