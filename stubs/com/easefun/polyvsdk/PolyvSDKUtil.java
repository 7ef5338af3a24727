// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvSDKUtil {
    /** The video cloud's place here: the stand-in server named by the system property api.host. */
    static String cloud() {
        return System.getProperty("api.host", "http://127.0.0.1:8089/");
    }

    /** The video's facts from the video cloud (blocking: call it off the main thread). */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(cloud() + "api/Polyv/video_info?vid=" + URLEncoder.encode(vid, "UTF-8")).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            if (json.optInt("status") != 200) throw new IOException(json.optString("msg"));
            JSONObject d = json.getJSONObject("data");
            JSONArray sizes = d.getJSONArray("filesize");
            long[] fileSizes = new long[sizes.length()];
            for (int i = 0; i < fileSizes.length; i++) fileSizes[i] = sizes.getLong(i);
            return new PolyvVideoVO(vid, d.getInt("dfNum"), d.getString("duration"), fileSizes);
        } catch (JSONException e) {
            throw new IOException(e);
        } finally {
            c.disconnect();
        }
    }
}
