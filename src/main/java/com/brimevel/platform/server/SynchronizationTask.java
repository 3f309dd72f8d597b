/*
 * Runs a synchronization through a SynchroInterface and reports the outcome to it and to a
 * SynchroFinishInterface for the UI. doInBackground either only re-adds the final result when
 * onlyResult is set, or runs doSynchro from initialStep if authorizeSynchro allows it. In both
 * cases endOfSynchro supplies the JSON string. Exceptions are kept in exceptionToBeThrown, which
 * the two methods share, so onPostExecute can tell a clean empty finish from a failure. Failures
 * reach onError with a code chosen from the server's error text or from a step stored in default
 * preferences.
 */
package com.brimevel.platform.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.brimevel.platform.SynchroFinishInterface;
import com.brimevel.platform.SynchroInterface;
import com.brimevel.utils.TaskExecutor;

import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchronizationTask extends TaskExecutor<String> {

	private static final String TAG = "SynchronizationTask";
	
	SynchroInterface requester;
	private SynchroFinishInterface requesterUI;

	/**
	 * If true only redo the final result asked by the server
	 */
	private boolean onlyResult = false;
	
	SharedPreferences sp;
	JSONObject jsonResult;
	int returnCode;
	/**
	 * Step passed to doSynchro; only the third constructor changes it from 0.
	 */
	private int initialStep = 0;
	Context context;

	/**
	 * Synchronization AsyncTask
	 */
	public SynchronizationTask(Context context, SynchroInterface si, SynchroFinishInterface sifui, SharedPreferences somePreferences) {
		requesterUI = sifui;
        requester = si;
        sp = somePreferences;
		// Keeps the application context, used later only to read the default preferences.
		this.context = context.getApplicationContext();
	}

    /**
     * Synchronization AsyncTask
     * @param onlyResult if true only redo the final result asked by the server
     */
	public SynchronizationTask(Context context, SynchroInterface si, SynchroFinishInterface sifui, SharedPreferences somePreferences, boolean onlyResult) {
		this(context, si, sifui, somePreferences);
        this.onlyResult = onlyResult;
    }

    public SynchronizationTask(Context context, SynchroInterface si, SynchroFinishInterface sifui, SharedPreferences somePreferences, int initialStep) {
		this(context, si, sifui, somePreferences);
		this.initialStep = initialStep;
    }
	
	@Override
	protected String doInBackground(Void... voids) {
		Log.d(TAG, "doInBackground()");
		// This path skips authorizeSynchro and the exception handling below.
		if(onlyResult){
			Log.d(TAG, "doAddResult");
			requester.doAddResult();
			return requester.endOfSynchro();
		}
		if(requester.authorizeSynchro()) {
			Log.d(TAG, "doSynchro");
			try {
				requester.doSynchro(initialStep);
				return requester.endOfSynchro();
			} catch (SynchroInterface.NoResourcesToGetException e) {
				Log.d(TAG, "doInBackground: NoResourcesToGetException caught");
				exceptionToBeThrown = e;
				return requester.endOfSynchro();
			} catch (ZipException e) {
				Log.d("EXCEPTION", e.getMessage());
				// Matched by exact message text; an empty archive counts as a normal finish, and
				// any other ZipException is stored and yields null.
				if(e.getMessage().equals("Empty zip archive not supported"))
					return requester.endOfSynchro();
				else {
					Log.d(TAG, "doInBackground : ZipException caught");
					e.printStackTrace();
					exceptionToBeThrown = e;
					return null;
				}
			} catch (Exception e) {
				Log.d(TAG, "doInBackground : Exception caught");
				e.printStackTrace();
				exceptionToBeThrown = e;
				return null;
			}
		}
		Log.d(TAG, "doInBackground: unauthorized");
		// A refused run returns null with no stored exception, which onPostExecute reports as
		// onSynchroFinish(0) without calling the requester.
		return null;
	}
	
	/**
	 * Written in doInBackground and read in onPostExecute; when set, it takes precedence over any
	 * result string.
	 */
	Exception exceptionToBeThrown;
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (result != null && exceptionToBeThrown==null){
			Log.d("result synchronization", result);
			try {
				Log.e(TAG, "resultV : " + result);
				jsonResult = new JSONObject(result);
				returnCode = 0;
				String error = jsonResult.optString("error");

				if(!error.equals("")){
					// "synchroFailed" gives onError(31); this and the other error branches never
					// call the UI's onSynchroFinish.
					if(error.equals("synchroFailed")){
						Log.d(TAG, "synchro Failed");
						returnCode = 31;
						requester.onError(31);
					}else if(error.equals("maxDownloadsReached")) {
						Log.d(TAG, "max Downloads Reached");
						returnCode= 32;
						requester.onSynchroSuccess(0);
						requesterUI.onSynchroFinish(returnCode);
					}else {
						// any other error text
						returnCode = 99;
						Log.d(TAG, "will call onError");
						requester.onError(returnCode);
					}
				}else {
					Log.d("SynchronizationTask", "Calling requester");
					requester.onSynchroSuccess(0);
					requesterUI.onSynchroFinish(0);
				}

				Log.e(TAG, " returnCode : " + returnCode);
			} catch (JSONException je) {
				je.printStackTrace();
				returnCode = 99;
				requester.onError(returnCode);
			}
		}
		else{
			// Null result with no exception, such as an unauthorized run or a null from
			// endOfSynchro, ends quietly with code 0 to the UI.
			if(exceptionToBeThrown == null) {
				requesterUI.onSynchroFinish(0);
				return;
			}
			Log.d(TAG, "onPostExecute : failure because of\n" + exceptionToBeThrown);
			if (exceptionToBeThrown instanceof SynchroInterface.NoResourcesToGetException) {
				requesterUI.onSynchroFinish(33);
			} else {
				// the step stored by the synchronization tells where it failed
				int failureStepCode = PreferenceManager.getDefaultSharedPreferences(context)
						.getInt("managerResourcesStep", 0);
				if (failureStepCode == 0)
					requester.onError(18);
				else if (failureStepCode == 1)
					requester.onError(20);
				else
					requester.onError(99);
			}
		}
		Log.d(TAG, "END");
		
	}

	/**
	 * Overrides without calling super, so the superclass's onPreExecute does not run.
	 */
	@Override
	public void onPreExecute() {}
	

}
