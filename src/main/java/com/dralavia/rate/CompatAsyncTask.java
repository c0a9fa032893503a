package com.dralavia.rate;

import android.os.AsyncTask;

/**
 * Common base of the app's background tasks (thumbnail loaders, preview and save tasks).
 */
public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
