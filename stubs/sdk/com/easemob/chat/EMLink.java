// Part of the Easemob stand-in: the chat replacement's line to the stand-in server ("/easemob/*"
// routes on the member service host), which checks log-ins against the app's users and carries
// messages and groups between users.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

final class EMLink {
    static final String BASE = "http://accounts.example:8811";
    private static final Gson GSON = new Gson();

    private EMLink() {
    }

    /** Posts a form and answers the JSON object; a refusal ("result" not "true") throws with its code and message. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> post(String path, Map<String, String> params) throws EaseMobException {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes("UTF-8"));
            }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
            Map<String, Object> r = GSON.fromJson(new String(bo.toByteArray(), "UTF-8"), Map.class);
            if (r == null || !"true".equals(String.valueOf(r.get("result")))) {
                int err = r != null && r.get("code") instanceof Number ? ((Number) r.get("code")).intValue() : -1;
                throw new EaseMobException(err, r == null ? "no answer" : String.valueOf(r.get("message")));
            }
            return r;
        } catch (EaseMobException e) {
            throw e;
        } catch (Exception e) {
            throw new EaseMobException(-1, e.toString());
        }
    }
}
