/*
 * Checks whether a network is available off the UI thread and passes the result to the listener
 * given to the constructor.
 */
package com.evnonor.pro.async;

import android.content.Context;
import android.os.AsyncTask;

import com.evnonor.pro.listener.NetworkListener;
import com.evnonor.pro.singleton.SFunc;

public class NetworkAsync extends AsyncTask<Void, Void, Void> {
    Context context;
    NetworkListener networkListener;
    public NetworkAsync(Context context, NetworkListener networkListener){
        this.context = context;
        this.networkListener = networkListener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        boolean isNetworkAvailable = SFunc.getInstance().isNetworkAvailable(context);
        // The listener runs on the background thread, so it must not touch views directly.
        networkListener.isNetworkAvailable(isNetworkAvailable);
        return null;
    }
}
