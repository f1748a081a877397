/*
 * Runs one request on the IntentService worker thread. It reads a base URL from the system
 * property "feedmill.url170", which has a built-in default, and sends a GET to that URL plus
 * "LoginFeedMill" through HTTPPoster. The outcome goes back through the Messenger passed in the
 * intent extra "handler1", as a Message whose bundle key "Result" holds the reply text.
 */
package com.ex.feedmilltest;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class ConnectionUrl170 extends IntentService {
    String url; // Server base url.
    String url1; // request service url.
    String result = "FAIL";
    String finalResult;
    Message msg;

    Messenger messenger;

    public ConnectionUrl170() {

        super("myintentservice");

    }

    @Override
    protected void onHandleIntent(Intent intent)

    {
        try {
            url = System.getProperty("feedmill.url170", "http://203.0.113.84/A-Fmms/");
            messenger = (Messenger) intent.getExtras().get("handler1");
            msg = Message.obtain();
            url1 = url
                    + "LoginFeedMill";

            result = HTTPPoster.doGetRequest(url1);

            // The reply and the base URL share one string joined by "##". For example, a reply
            // "OK" becomes "OK##" followed by the URL, and any exception above yields "FAIL##"
            // plus the URL instead.
            finalResult = result
                    + "##"
                    + url;
        } catch (Exception e) {
            result = "FAIL";
            finalResult = result
                    + "##"
                    + url;
        }

        Bundle bundle = new Bundle();
        bundle.putString("Result", finalResult);
        msg.setData(bundle);

        try {
            messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
