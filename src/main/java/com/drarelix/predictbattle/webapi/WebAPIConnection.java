/*
 * Sends one synchronous POST of URL-encoded form fields to BASE_URL plus a path and returns the
 * response body as text. It returns null on a non-2xx status or on any exception. The call blocks,
 * so it has to run off the main thread, as the home fragment's AsyncTask does.
 */
package com.drarelix.predictbattle.webapi;

import com.drarelix.predictbattle.util.UserConstants;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class WebAPIConnection {

    /**
     * Milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    public static String getData(ArrayList<NameValuePair> nameValuePairs, String path) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (nameValuePairs != null) {
                for (NameValuePair nameValuePair : nameValuePairs) {
                    // Pairs are joined with &; e.g. (seasonId, 7) and (playerId, 12) give
                    // seasonId=7&playerId=12, and a space encodes as +.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // A null value is sent as an empty one, e.g. playerId= with nothing after it.
                    String value = nameValuePair.getValue() == null ? "" : nameValuePair.getValue();
                    body.append(URLEncoder.encode(nameValuePair.getName(), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
            byte[] data = body.toString().getBytes("UTF-8");

            conn = (HttpURLConnection) new URL(UserConstants.BASE_URL + path).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Sets Content-Length from the encoded byte count and streams without buffering, so
            // exactly data.length bytes must be written.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();

            int code = conn.getResponseCode();
            // Any status outside 200 to 299 gives null without reading the body.
            if (code < 200 || code > 299) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            is.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null return and the exception path.
                conn.disconnect();
            }
        }
    }
}
