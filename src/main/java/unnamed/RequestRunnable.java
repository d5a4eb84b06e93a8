/*
 * Runnable that shows a simple dialog with the stored URL text on the LoadingController's
 * activity, using a BaseActivityClickListener that wraps this runnable.
 */
package unnamed;

public class RequestRunnable implements Runnable {
	public final LoadingController source;
	public final String url;
	
	public RequestRunnable(LoadingController lc, String urlString){
		source=lc;
		url=urlString;
	}

	@Override
	public void run() {
		DialogUtil.showSimpleDialog(LoadingController.getActivity(source), url, new BaseActivityClickListener(this));
	}
}
