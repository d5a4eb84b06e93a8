/*
 * Static helpers that build and show AlertDialogs, all through one builder factory that picks a
 * Holo light theme below API 23. Button clicks reach the caller through OnClickDlgListener as a
 * dialog index plus a DIALOG_BTN position. In the multi-button dialogs positive maps to RIGHT_BTN,
 * negative to LEFT_BTN and neutral to CENTER_BTN; the single OK of showAlert maps to CENTER_BTN.
 * Most overloads fill in the default title, the Cancel and OK labels, index -9 and
 * cancelable=true, then delegate to the fullest variant. showError fills "&" placeholders from its
 * arguments, and while the mErrorLogSave flag is set it also appends exception details to a dated
 * log file on external storage.
 */
package com.brilalin.sws.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;

import com.brilalin.sws.R;
import com.brilalin.sws.util.Convert;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;

public class DlgAlert {
	/**
	 * Index reported to listeners by the overloads that take no dialogIndex argument.
	 */
	private static final int DEFAULT_DIALOG_INDEX = -9;
	
	
	/**
	 * Used as a regex by replaceFirst; "&" has no special meaning there, so it matches a literal
	 * ampersand.
	 */
	private static final String regularExpr = "&";
	
	/**
	 * Static reference to the last activity passed to showAlertAfterFinish or
	 * showConfirmAfterFinish; it is only stored, never read.
	 */
	private static Activity mParentAct;
	/**
	 * Button position reported to listeners, independent of which AlertDialog button slot the
	 * click came from.
	 */
	public enum DIALOG_BTN
	{ 
		LEFT_BTN,
		CENTER_BTN,
		RIGHT_BTN
	};
	
	
	public interface OnClickDlgListener
	{
		void onClickDlgButton(int dialogId, DIALOG_BTN btn);
	}
	
	public static AlertDialog.Builder getDialogCreate(Context context)
	{	 		
		// From API 23 (M) the builder uses the context's own dialog theme; older versions get
		// THEME_HOLO_LIGHT explicitly.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{	 		 
			return new AlertDialog.Builder(context);
		}
		else
		{	 		 
			return new AlertDialog.Builder(context, 
					AlertDialog.THEME_HOLO_LIGHT);
		}
	}
	
	public static void showAlert (Context context, String title, String message, boolean cancelable, final OnClickDlgListener listener) 
	{
		AlertDialog.Builder builder = getDialogCreate(context);
		// cancelable decides whether back or an outside touch closes the dialog; that kind of
		// dismissal never calls the listener.
		builder.setCancelable(cancelable);
	
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				// A null listener is allowed, and the dialog then just closes on OK.
				if (listener != null)
					listener.onClickDlgButton(DEFAULT_DIALOG_INDEX, DIALOG_BTN.CENTER_BTN);
			}
			
		});
		
		builder.show();
	}	


	public static void showAlert (Context context, String message, boolean cancelable, final OnClickDlgListener listener) 
	{
		showAlert(context, context.getString(R.string.lib_dlg_alert_title), 
						message, cancelable, listener);
	}

	public static void showAlert (Context context, String message, boolean cancelable) 
	{
		showAlert(context, context.getString(R.string.lib_dlg_alert_title), 
						message, cancelable, null);
	}

	
	public static void showAlert (	Context context, String message, final int dialogIndex,
									final OnClickDlgListener listener, boolean cancelable) 
	{
		AlertDialog.Builder builder = getDialogCreate(context);
		builder.setTitle(R.string.lib_dlg_alert_title);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(context.getString(android.R.string.ok), 
										new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) 
			{
				if (listener != null)
					listener.onClickDlgButton(dialogIndex, DIALOG_BTN.CENTER_BTN);
			}
		});
		
		// The message TextView only exists once show() has run, so it is centered after the dialog
		// is displayed.
		AlertDialog alertDialog = builder.show();

		TextView messageText 	= alertDialog
										.findViewById(android.R.id.message);
		
		messageText.setGravity (Gravity.CENTER_HORIZONTAL
									| Gravity.CENTER_VERTICAL);		
	}	

	/**
	 * Unlike the showAlert(context, message, cancelable, listener) overload, this one centers the
	 * message text and always allows cancelling.
	 */
	public static void showAlertOk (Context context, String message, final OnClickDlgListener listener) 
	{
		showAlert (context, message, DEFAULT_DIALOG_INDEX, listener, true);
	}	
	
	public static void showAlertOkCancel (	Context context,
											String title,
											String message,
											final int dialogIndex,
											String strNegative, 
											String strPositive, 
											final OnClickDlgListener listener,
											boolean cancelable) 
	{
		
		AlertDialog.Builder builder = getDialogCreate(context);
		
		builder.setTitle(title);
		builder.setMessage(message);		
		builder.setCancelable(cancelable);
		// Positive (strPositive) reports RIGHT_BTN and negative (strNegative) reports LEFT_BTN,
		// each with the caller's dialogIndex.
		builder.setPositiveButton(strPositive, 
									new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				if (listener != null)
					listener.onClickDlgButton(dialogIndex, DIALOG_BTN.RIGHT_BTN);
			}
		});
		
		builder.setNegativeButton(strNegative, 
									new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				if (listener != null)
					listener.onClickDlgButton(dialogIndex, DIALOG_BTN.LEFT_BTN);
			}
		});
		
		AlertDialog alertDialog = builder.show();
		TextView messageText 	= alertDialog
										.findViewById(android.R.id.message);
		
		messageText.setGravity (Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL);		
	}

	
	public static void showAlertOkCancel (	Context context,
											String message,
											final OnClickDlgListener listener) 
	{
		showAlertOkCancel (	context, 
							context.getString(R.string.lib_dlg_alert_title),
							message, 
							DEFAULT_DIALOG_INDEX,
							context.getString (android.R.string.cancel), 
							context.getString (android.R.string.ok), 
							listener,
							true);
		
	}
	
	public static void showAlertOkCancel (	Context context, String message,
											int dialogIndex,
											final OnClickDlgListener listener) 
	{
		
		showAlertOkCancel (	context, 
							context.getString(R.string.lib_dlg_alert_title),
							message, 
							dialogIndex,
							context.getString(android.R.string.cancel), 
							context.getString(android.R.string.ok), 
							listener,
							true);
		
	}

	public static void showAlertOkCancel (	Context context,
											String title,
											String message,
											int dialogIndex,
											final OnClickDlgListener listener) 
	{
		showAlertOkCancel (	context, 
							title,
							message, 
							dialogIndex,
							context.getString(android.R.string.cancel), 
							context.getString(android.R.string.ok), 
							listener,
							true);		
	}
	/**
	 * Default title and index -9 with caller-chosen button labels; always cancelable.
	 */
	public static void showAlertOkCancle (	Context context,
			String message, String strNegative, String strPositive,
			final OnClickDlgListener listener) 
	{		 
		
		showAlertOkCancel (context, context.getString(R.string.lib_dlg_alert_title),
							message, DEFAULT_DIALOG_INDEX, strNegative, strPositive, 
							listener, true);
	}
	
	public static void showAlertOkCancel (Context context,
			String message, int dialogIndex, String strNegative,
			String strPositive, final OnClickDlgListener listener) 
	{		 
		
		showAlertOkCancel (context, context.getString(R.string.lib_dlg_alert_title),
							message, dialogIndex, strNegative, strPositive, 
							listener, true);
		
		
	}
	

	/**
	 * Shows the same Cancel/OK pair as showAlertOkCancel, built through the same path.
	 */
	public static void showAlertCancelOk (Context context, String message,
											final OnClickDlgListener listener) 
	{
		showAlertCancelOk (context, message, DEFAULT_DIALOG_INDEX, listener);
	}


	public static void showAlertCancelOk (Context context, String message,
											int dialogIndex, final OnClickDlgListener listener) 
	{
			
		showAlertOkCancel(context, context.getString(R.string.lib_dlg_alert_title),
								message, dialogIndex, 
								context.getString(android.R.string.cancel), 
								context.getString(android.R.string.ok), 
								listener, true);
	}

	/**
	 * Shows three buttons and reports index 0 for every one of them. Unlike the other variants,
	 * the listener is called without a null check, so it must not be null.
	 */
	public static void showAlertAllOneCancel (	Context context, String message, 
												String strNegative, String strNeutral,
												String strPositive, final OnClickDlgListener listener,
												boolean cancelable) 
	{
		
		AlertDialog.Builder builder = getDialogCreate(context);
		
		builder.setTitle(R.string.lib_dlg_alert_title);
		builder.setMessage(message);
		
		builder.setCancelable(cancelable);
		
		builder.setPositiveButton(strPositive, 
									new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) 
			{
				listener.onClickDlgButton(0, 
											DIALOG_BTN.RIGHT_BTN);
			}
		});
		
		builder.setNeutralButton(strNeutral, 
									new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) 
			{
				listener.onClickDlgButton(0, 
											DIALOG_BTN.CENTER_BTN);
			}
		});
		
		builder.setNegativeButton(strNegative, 
									new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) 
			{
				listener.onClickDlgButton(0, 
											DIALOG_BTN.LEFT_BTN);
			}
		});
		
		builder.show();	
	}
	

	
	public static void showAlertAllOneCancel (	Context context, String message, 
												String strNeutral, final OnClickDlgListener listener, 
												boolean cancelable) 
	{

		showAlertAllOneCancel (	context,
								message, 
								context.getString(android.R.string.cancel),
								strNeutral, 
								context.getString(android.R.string.ok), 
								listener, 
								cancelable);
	}	
	
	
	
	
	
	/**
	 * OK finishes the given activity, while back or an outside touch only dismisses the dialog,
	 * because no cancel listener is set.
	 */
	public static void showAlertAfterFinish (final Activity parentAct,
												String message)
	{
		mParentAct = parentAct;
		
		AlertDialog.Builder builder = getDialogCreate(parentAct);
		builder.setTitle(R.string.lib_dlg_alert_title);
		builder.setMessage(message);
		builder.setCancelable(true);
		
		builder.setPositiveButton(parentAct.getString (android.R.string.ok), 
									new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) 
			{
				parentAct.finish();
			}
		});
		builder.show();
	}
		
	/**
	 * Both buttons only report to the listener, RIGHT_BTN for OK and LEFT_BTN for Cancel; this
	 * method itself does not finish the activity.
	 */
	public static void showConfirmAfterFinish (final Activity parentAct,
												String message, final OnClickDlgListener listener)
	{
		mParentAct = parentAct;
		
		AlertDialog.Builder builder = getDialogCreate(parentAct);		
		builder.setTitle(R.string.lib_dlg_alert_title);
		builder.setMessage(message);
		builder.setCancelable(true);
		
		builder.setPositiveButton(android.R.string.ok, 
									new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int id) 
			{
				if (listener != null)
					listener.onClickDlgButton(DEFAULT_DIALOG_INDEX, 
												DIALOG_BTN.RIGHT_BTN);
			}
		});
		builder.setNegativeButton(android.R.string.cancel, 
									new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) 
			{
				if (listener != null)
					listener.onClickDlgButton(DEFAULT_DIALOG_INDEX, 
												DIALOG_BTN.LEFT_BTN);
			}
		});
		builder.show();
	}
	
	/**
	 * Off by default; when set, showError(Context, String, Exception) also writes the exception to
	 * a file.
	 */
	private static boolean mErrorLogSave = false;
	public static void setErrprLogSave(boolean bln)
	{
		mErrorLogSave = bln;
	}
	
	public static boolean isLogSave()
	{
		return mErrorLogSave;
	}

	/**
	 * e.g. the message "Failed at & in &" with "A" and "B" gives "Failed at A in B"; surplus
	 * arguments are dropped and any "&" left over stays. quoteReplacement keeps a "$" or "\" in an
	 * argument literal.
	 */
	public static void showError	(final Context context, String message, 
										String... errTree )
	{			
		 
		// Each "&" in the message is replaced in turn by the next argument
		for (String et : errTree) {
			message = message.replaceFirst(regularExpr, Matcher.quoteReplacement(et));
		}			 	
		
		getDialogCreate(context)
		.setTitle(R.string.lib_dlg_error_title)
		.setMessage(message) 
		.setNeutralButton(context.getString(android.R.string.ok),
			new DialogInterface.OnClickListener() {
				// OK has no action of its own: the dialog closes on click and no listener is told.
				public void onClick(DialogInterface dialog, int which) {
				} 
		}).show();
	}
	
	public static void showError	(Context context, String message, 
										Exception ex)
	{
		ex.printStackTrace();
		
		// Builds the log text from the localized message, then the message, then each stack frame,
		// using "\n\r" separators.
		if(mErrorLogSave)
		{			
			String msg =ex.getLocalizedMessage() + "\n\r";			
			msg += ex.getMessage();		
			for (int i = 0; i < ex.getStackTrace().length; i++)
			{
				msg += ex.getStackTrace()[i] + "\n\r";
			}
			
			// Writes into a BRILALIN folder at the root of external storage; mkdir creates only
			// that last level.
			String dir = Environment.getExternalStorageDirectory() + "/" + "BRILALIN" ;
			File file = new File(dir);
			if(!file.exists() )
    		{
    			file.mkdir();    			
    		}
			
			// One file per day, named from Convert.ComDate.today(), so errors from the same day
			// collect in it.
			String fileName ="/" +  Convert.ComDate.today() +"_error.log" ;
			file = new File( dir + fileName);
			
			if(!file.exists() )
			{
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			BufferedWriter writer = null;
			try {
				// Opened in append mode, so each entry is added after a blank-line gap and a
				// timestamp from currDateTimeMillisend.
				writer = new BufferedWriter(new FileWriter(file,true));
				writer.append("\n\r\n\r" + Convert.ComDate.currDateTimeMillisend() + "\n\r" );
				writer.append(msg);
				writer.newLine();
				writer.close();
			} catch (IOException e) {				
				e.printStackTrace();
			}
			
		}
		
		// The top stack frame replaces the first "&" in the message; if the message has no "&",
		// the frame is not shown.
		String status = ex.getStackTrace()[0].toString();
		showError(context, message, status);
	}
	
	
	public static void showError(Context mContext, Exception ex)
	{
		String status = ex.getStackTrace()[0].toString();	
		// A null exception message falls back to ex.toString(), which is then the class name; the
		// top frame fills the first "&" if that text has one.
		showError(mContext,  ex.getMessage() != null ? ex.getMessage() : ex.toString(), status);
	}
}
