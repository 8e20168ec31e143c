/*
 * Each public method reads its context on the calling thread, then hands a Runnable to
 * runInBackground, which starts one daemon thread per call, so calls run side by side and can
 * finish in any order. The Runnable calls post, which builds a form body from the name/value
 * pairs, sends it with HttpURLConnection and parses a 2xx answer with Gson, returning null
 * otherwise. Only getClients and versionControl act on the answer; the other two send and discard
 * it. The class keeps no state beyond its two timeout constants.
 */
package com.evnonor.pro.api.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evnonor.pro.R;
import com.evnonor.pro.api.Model.Data;
import com.evnonor.pro.mvp.VersionActivity;
import com.evnonor.pro.singleton.ComeBuy;
import com.evnonor.pro.singleton.Qamp;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports to the app's back end. Each method returns at once; the request runs on its own
 * background thread and any failure (no network, connection refused, bad answer) is dropped.
 *
 * Request: POST {R.string.api_base_url}{path}, body application/x-www-form-urlencoded (UTF-8).
 * Answer: JSON read as api.Model.Data: {"code": int, "message": "...", "errors": {}, "extras": {}}.
 *
 *   clientLisance   client/license   client_id, status
 *   getClients      client/get       client_id              "code" is saved as ComeBuy's client code
 *   inAppPurchases  client/purchase  client_id, store_code
 *   versionControl  version          package, version_code  "code" is the lowest version code still
 *                                                           supported: when this app's versionCode
 *                                                           (PackageManager) is below it,
 *                                                           VersionActivity is started
 */
public class ClientPresenter {

    /**
     * Milliseconds; with READ_TIMEOUT this bounds how long a silent server holds a request thread:
     * up to 5 s to connect, then up to 10 s for each wait for data.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    public ClientPresenter() {
    }

    public void clientLisance(final String clientId, final String status) {
        // Read here, not on the request thread; a null context makes post return null, so nothing
        // is sent.
        final Context context = Qamp.getContext();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                post(context, "client/license", "client_id", clientId, "status", status);
            }
        });
    }

    public void getClients(final String clientId) {
        final Context context = Qamp.getContext();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                Data data = post(context, "client/get", "client_id", clientId);
                // An answer whose code is -100 leaves the saved client code unchanged; any other
                // code, e.g. 3, is passed on as setClientCode(3).
                if (data != null && data.getCode() != -100) {
                    ComeBuy.getInstance().setClientCode(data.getCode());
                }
            }
        });
    }

    public void inAppPurchases(final String clientId, final String storeCode) {
        final Context context = Qamp.getContext();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                post(context, "client/purchase", "client_id", clientId, "store_code", storeCode);
            }
        });
    }

    public void versionControl(final Activity activity) {
        if (activity == null) {
            return;
        }
        final Context context = activity.getApplicationContext();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                int versionCode = getVersionCode(context);
                Data data = post(context, "version",
                        "package", context.getPackageName(), "version_code", String.valueOf(versionCode));
                // Example: installed versionCode 12 and answer code 15 start VersionActivity; an
                // answer of 12 or lower does not. When getVersionCode fell back to 0, any positive
                // code starts it.
                if (data != null && data.getCode() > versionCode) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request can outlast the activity, so a finishing activity does
                            // not start the version screen.
                            if (!activity.isFinishing()) {
                                activity.startActivity(new Intent(activity, VersionActivity.class));
                            }
                        }
                    });
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private static void runInBackground(final Runnable task) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } catch (Throwable ignored) {
                    }
                }
            }, "ClientPresenter");
            // A daemon thread does not keep the runtime from shutting down while a request is
            // still open.
            thread.setDaemon(true);
            thread.start();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends the name/value pairs and returns the answer, or null on any failure.
     */
    private static Data post(Context context, String path, String... params) {
        if (context == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // Walks the varargs two at a time; an odd trailing name has no value and is dropped,
            // and a null value is sent empty. Example: (client_id, 7, status, null) gives
            // client_id=7&status=.
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            byte[] bytes = body.toString().getBytes("UTF-8");

            // The path is appended to the base URL string as is, with no separator added between
            // them.
            URL url = new URL(context.getString(R.string.api_base_url) + path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            // Sends a Content-Length of exactly bytes.length instead of chunking, which is why the
            // whole body is built first.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }

            // Only 2xx counts: 200 or 201 go on to parse, while 301, 404 or 500 give null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                return new Gson().fromJson(reader, Data.class);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after the early returns and the exception path too, so each opened connection
            // is disconnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
