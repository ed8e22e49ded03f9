/*
 * Sends one form-encoded HTTP POST and returns the response body as a single String. postUrlData
 * opens the connection, writes sPara as the body, reads the reply line by line and joins the lines
 * without separators. It checks the thread's interrupt flag before connecting, after sending and
 * after reading. Failures are printed rather than thrown, so callers get a String back instead of
 * an exception. The call blocks for the whole exchange, so it belongs off the main thread.
 */
package com.belletro.fangdai.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpPoster {
    public static String postUrlData(final String sUrl, final String sPara) {
        String returnValue = "";
        URL url;
        HttpURLConnection httpurlconnection = null;
        DataOutputStream dataoutputstream;
        BufferedReader bufferedreader;
        try {
            Log.d("", "[postUrlData]para=["+sPara+"]");
            // Thread.interrupted also clears the flag. Throwing here lets an interrupted caller
            // skip the request, and the catch below turns it into a plain "" return.
            if (Thread.interrupted() )
                throw new InterruptedException();
            url = new URL(sUrl);
            // fangdai.server (e.g. http://127.0.0.1:8080) replaces scheme, host and port; path and query stay
            String server = System.getProperty("fangdai.server");
            if (server != null)
                url = new URL(server + url.getFile());
            httpurlconnection =
                    (HttpURLConnection)url.openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 10 s for each read wait. Going
            // over either one throws and ends in the catch below.
            httpurlconnection.setReadTimeout(10000);
            httpurlconnection.setConnectTimeout(15000);
            httpurlconnection.setDoOutput(true);
            httpurlconnection.setDoInput(true);
            httpurlconnection.setRequestMethod("POST");
            httpurlconnection.setUseCaches(false);
            httpurlconnection.setInstanceFollowRedirects(true);
            httpurlconnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpurlconnection.connect();
            dataoutputstream = new DataOutputStream(httpurlconnection.getOutputStream());
            // writeBytes sends only the low byte of each char, so the body matches sPara only when
            // every character is below 256, as with URL-encoded ASCII.
            dataoutputstream.writeBytes(sPara);
            dataoutputstream.flush();
            dataoutputstream.close();
            if (Thread.interrupted() )
                throw new InterruptedException();

            bufferedreader = new BufferedReader(new InputStreamReader(
                    httpurlconnection.getInputStream()));
            String s;
            // Each readLine drops its line break, so a two-line reply "a" and "b" comes back as
            // "ab".
            for(returnValue=""; (s=bufferedreader.readLine())!=null; returnValue+=s);
            bufferedreader.close();
            httpurlconnection.disconnect();
            Log.d("", "[postUrlData]result=["+returnValue+"]");

            if (Thread.interrupted() )
                throw new InterruptedException();

            return returnValue;
        }
        catch(Exception exception) {
            // Every failure lands here, including the interrupt checks. The method then returns
            // whatever returnValue holds, which is "" for failures that happen before the reply is
            // read.
            exception.printStackTrace();
        }
        finally {
            // Runs on every path, so the connection is released even when an exception skipped the
            // disconnect above.
            if(httpurlconnection != null)
                httpurlconnection.disconnect();
        }
        return returnValue;
    }

}
