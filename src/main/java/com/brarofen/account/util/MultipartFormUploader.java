/*
 * Sends a multipart/form-data POST with text fields and an optional file, and returns the response
 * body as a string. The two shorter upload overloads fill in defaults, the field name 'file' and
 * 10-second timeouts, and delegate to the full one. That overload builds the request, creates its
 * own HTTP client, executes once and shuts the client down. A non-200 status, an I/O error or a
 * response without a body yields null instead of an exception.
 */
package com.brarofen.account.util;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import com.brarofen.account.http.HttpClientFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

public class MultipartFormUploader {

    /**
     * Milliseconds, so 10 * 1000 is 10 seconds; the shorter overloads pass it for both timeout
     * arguments.
     */
    private static final int DEFAULT_TIME_OUT = 10 * 1000;
    private static final String DEFAULT_FILE_KEY = "file";

    /**
     * Uploads file under the form field 'file'.
     */
    public static String upload(String actionUrl, Map<String, String> params,
            Map<String, String> headers, File file, String fileName) {
        return upload(actionUrl, params, headers, file, fileName, DEFAULT_FILE_KEY);
    }

    public static String upload(String actionUrl, Map<String, String> params,
            Map<String, String> headers, File file, String fileName, String fileKey) {
        return upload(actionUrl, params, headers, file, fileName, 
                fileKey, DEFAULT_TIME_OUT, DEFAULT_TIME_OUT);
    }

    public static String upload(String actionUrl, Map<String, String> params,
            Map<String, String> headers, File file, String fileName, String fileKey,
            int httpConnectionTimeOut, int connectTimeOut) {
        // Keep-Alive and Charset are added first, and addHeader appends, so caller headers with
        // the same names are sent alongside them rather than replacing them.
        HttpPost httpPost = new HttpPost(actionUrl);
        httpPost.addHeader("Connection", "Keep-Alive");
        httpPost.addHeader("Charset", "UTF-8");

        // Browser-compatible mode with no explicit boundary or charset, so the library generates
        // the boundary itself.
        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPost.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // 先上传params，再上传文件
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                // Each value becomes a text/plain UTF-8 part named by its map key.
                StringBody value = new StringBody(entry.getValue(), ContentType.create("text/plain", Charset.forName("UTF-8")));
                FormBodyPart fileBodyPart = new FormBodyPart(key, value);
                multipartEntity.addPart(fileBodyPart);
            }
        }
        if (file != null) {
            // fileName is sent as the part's filename and may differ from the file's name on disk;
            // fileKey names the form field.
            FileBody fileBody = new FileBody(file, fileName);
            FormBodyPart fileBodyPart = new FormBodyPart(fileKey, fileBody);
            multipartEntity.addPart(fileBodyPart);
        }
        httpPost.setEntity(multipartEntity);

        // A new client for each call; the finally block shuts it down, so no connection outlives
        // the upload.
        HttpClient httpClient = HttpClientFactory.newInstance(httpConnectionTimeOut, connectTimeOut);
        InputStream inputStream = null;
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Any status other than 200 is thrown here and turned into a null result by the outer
            // catch.
            if (httpResponse == null || httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("upload image got error response code");
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                inputStream = httpEntity.getContent();
                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    String tmp = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    // Each line is appended with '\n', so original line endings are replaced and a
                    // non-empty result ends with a newline.
                    while ((tmp = bufferedReader.readLine()) != null) {
                        stringBuilder.append(tmp + "\n");
                    }
                    return stringBuilder.toString();
                } catch (Exception e) {
                    return null;
                } finally {
                    // Runs after both a successful read and a failed one; if close itself throws,
                    // the outer catch returns null.
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            httpClient.getConnectionManager().closeExpiredConnections();
            httpClient.getConnectionManager().shutdown();
        }
        // Reached only when the response carries no entity.
        return null;
    }

}
