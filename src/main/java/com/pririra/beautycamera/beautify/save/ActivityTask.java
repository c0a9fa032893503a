/*
 * Base task tied to BeautyCameraActivity. Before running it calls the listener's onStart and shows
 * the activity's progress. After finishing it hides that progress, and on cancellation it also
 * calls onCancel. Subclasses override doInBackground, may store a failure in error, and report
 * results to the listener themselves, since the base onPostExecute does not.
 */
package com.pririra.beautycamera.beautify.save;

import com.pririra.beautycamera.BeautyCameraActivity;
import com.pririra.beautycamera.exception.BeautifyException;
import com.dralavia.rate.CompatAsyncTask;

import java.lang.ref.WeakReference;

public class ActivityTask<Params, Progress, Result> extends CompatAsyncTask<Params, Progress, Result> {

    /**
     * Held weakly so the task does not keep the activity alive; every use checks get() for null
     * and skips the UI call if so.
     */
    protected WeakReference<BeautyCameraActivity> activityRef;

    protected TaskListener listener;

    /**
     * Set by subclasses when work fails, so it can be reported after the background step.
     */
    protected BeautifyException error;

    public ActivityTask(BeautyCameraActivity activity, TaskListener taskListener) {
        activityRef = new WeakReference<BeautyCameraActivity>(activity);
        listener = taskListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        BeautyCameraActivity activity = activityRef.get();
        if (activity != null) {
            activity.showProgress();
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        hideProgress();
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        hideProgress();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void hideProgress() {
        BeautyCameraActivity activity = activityRef.get();
        if (activity != null) {
            activity.hideProgress();
        }
    }
}
