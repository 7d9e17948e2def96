package com.brivono.fs.trframework;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

/**
 * This class provides the infrastructure to execute an async task which makes a network request and
 * retries after failures.
 */
public class RetryingTask extends AsyncTask<NetworkRequest, Void, HttpResponse> {

    public ResultCallback2 delegate;

    /**
     * Construct an instance of the object with the specified callback delegate.
     * @param delegate The callback which should be invoked when the async task completes.
     */
    public RetryingTask(ResultCallback2 delegate) {
        this.delegate = delegate;
    }

    /**
     * Provides the execution thread - part of the AsyncTask lifecycle.
     * @param someRequests The network requests to execute asynchronously.
     * @return The result of the network request.
     */
    public HttpResponse doInBackground(NetworkRequest... someRequests) {
        HttpResponse rc = null;

        // Only a single request is handled. Any other count returns null without calling the
        // delegate.
        if ( (someRequests != null) && (someRequests.length == 1) ) {
            mainLoop:
            for (int numTries = 0; numTries < 3; numTries++) {
                Logger2.debug(RetryingTask.class, "doInBackground", "Attempt " + numTries);
                NetworkRequest nextRequest = someRequests[0];
                rc = HttpClient.execute(nextRequest);

                if ( !shouldRetry(rc) ) {
                    break mainLoop;
                }
            }

            // The delegate runs here on the background thread, not from onPostExecute.
            notifyDelegate(rc);
        }

        return rc;
    }

    /**
     * Executes the sync task callback.
     * @param results The result of the network request to be reported through the callback.
     */
    public void notifyDelegate(HttpResponse results) {
        try {
            if (delegate != null) {
                delegate.onResult(results);
            }
        } catch (Exception e) {
            Logger2.logException(RetryingTask.class, "invokeDelegate", e);
        }
    }

    /**
     * Executes after a task completes.
     * @param results The result of the network request.
     */
    public void onPostExecute(HttpResponse results) {
        super.onPostExecute(results);
    }

    /**
     * Checks if the result from a network request indicates that re-trying is okay.
     * @param rc The network result.
     * @return True if the result indicates it is okay to re-try.
     */
    public boolean shouldRetry(HttpResponse rc) {
        boolean shouldRetry = false;

        if (rc != null) {
            Exception resultEx = rc.getException();

            if (resultEx != null) {
                // This test must come before the IOException branch, since SocketTimeoutException
                // is an IOException and would otherwise be retried.
                if (resultEx instanceof SocketTimeoutException) {
                    // Timeouts are not retried
                } else if (resultEx instanceof SSLException) {
                    shouldRetry = true;
                } else if (resultEx instanceof IOException) {
                    shouldRetry = true;
                }
            }
        }

        return shouldRetry;
    }
}
