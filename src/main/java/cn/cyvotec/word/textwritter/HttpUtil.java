package cn.cyvotec.word.textwritter;

import java.net.HttpURLConnection;
import java.net.URL;

import cn.cyvotec.word.textwritter.util.PoemUtil;

public class HttpUtil {

    /**
     * GETs the url and returns the response body, or "" on any non-200 status or exception, like
     * PoemUtil.aipeom.
     */
    public static String httpGet2(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                return PoemUtil.is2String(conn.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
