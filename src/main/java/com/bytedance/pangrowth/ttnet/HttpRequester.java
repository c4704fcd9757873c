/*
 * Fetches a URL with GET and returns the body decoded as UTF-8, cut at maxLength bytes when that
 * is 0 or more; a non-2xx status raises IOException, and an opened connection is disconnected
 * whatever happens.
 */
package com.bytedance.pangrowth.ttnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP GET for TTNetDependImpl.executeGet: the body of the answer as text, at most maxLength
 * bytes (-1: all of it). Any status other than 2xx is an IOException.
 */
public final class HttpRequester {

    private HttpRequester() {
    }

    public static String executeGet(int maxLength, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Reading the status sends the request; the 15-second limits apply to connecting and
            // to each read.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && (maxLength < 0 || out.size() < maxLength)) {
                    // The last chunk is trimmed to fit: with maxLength 10000, the first 8192-byte
                    // read is kept whole and only 1808 bytes of the next.
                    out.write(buf, 0, maxLength < 0 ? n : Math.min(n, maxLength - out.size()));
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
