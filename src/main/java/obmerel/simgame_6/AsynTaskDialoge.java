/*
 * Base for background tasks that can show a blocking, non-cancelable spinner for as long as they
 * run. onPreExecute builds and shows the spinner, and onPostExecute dismisses it, both only when
 * the flag is set. Subclasses supply doInBackground.
 */
package obmerel.simgame_6;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

public abstract class AsynTaskDialoge extends AsyncTask<Object, Void, Object>
{
	protected Dialog dialog;
	protected Activity activity;
	/**
	 * When true, onPreExecute shows the spinner and onPostExecute dismisses it; the no-argument
	 * constructor leaves it false.
	 */
	private boolean nedProgrBar;
	private ProgressDialog mProgressDialog;
	private String _str;
		
	public AsynTaskDialoge ( Activity activity, boolean needProgBar, String str)
	{
		this.activity = activity;
		this.nedProgrBar = needProgBar;
		this._str = str;
	}
	public AsynTaskDialoge ( Activity activity , boolean needProgBar)
	{
		this.activity = activity;
		this.nedProgrBar = needProgBar;
	}
	
	public AsynTaskDialoge ()
	{
		this.nedProgrBar = false;
	}
	
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        if(nedProgrBar)
        {
        	
			// The activity is preferred as the dialog's context; the dialog field is only
			// consulted when no activity was given.
			if(activity != null)
				mProgressDialog = new ProgressDialog(activity);
			else
				mProgressDialog = new ProgressDialog(dialog.getContext());
			mProgressDialog.setMessage(this._str);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        super.onPostExecute(result); 
        if(nedProgrBar)
		{
	        // Any exception from dismissing is swallowed, so a failure here does not propagate out
	        // of onPostExecute.
	        try
	        {
	        	mProgressDialog.dismiss();
	        }
	        catch(Exception ex){}
        }
    }	
}
