/*
 * Sends one HTTP GET request to a fixed remote endpoint and returns the response body as text.
 * aipeom builds the query string and the authorization header, and is2String reads the reply
 * stream. A non-200 status or any exception yields an empty string instead.
 */
package cn.cyvotec.word.textwritter.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PoemUtil {

    /**
     * key is URL-encoded, but num and type are appended as given, so they must already be
     * URL-safe. yayuntype is always 1, and the Authorization header is "APPCODE " followed by
     * mAppCode.
     */
    public static String aipeom(String key, String num,String type,String mAppCode) {
        String host = "http://cts.market.alicloudapi.com";
        String path = "/cts";
        String method = "GET";
        String querys = "key=" + URLEncoder.encode(key) + "&num=" + num + "&type=" + type + "&yayuntype=1";
        String urlStr = host + path + "?" + querys;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection httpURLCon = (HttpURLConnection)url.openConnection();
            httpURLCon.setRequestMethod(method);
            httpURLCon.setRequestProperty("Authorization", "APPCODE " + mAppCode);
            httpURLCon.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            httpURLCon.connect();
            int code = httpURLCon.getResponseCode();
            // Only status 200 returns a body; any other code falls through to the empty string
            // below.
            if (code   == 200) {

                return  is2String(httpURLCon.getInputStream());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the stream as UTF-8 and joins its lines with no separator, then trims the result, so
     * "a\n b \n" becomes "a b".
     */
    public static String is2String(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString().trim();
    }
}
