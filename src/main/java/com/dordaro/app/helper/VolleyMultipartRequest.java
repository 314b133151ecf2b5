/*
 * Builds the request body by hand. getBody writes every text field from getParams and every file
 * from getByteData as a part delimited by a boundary fixed at construction, and getBodyContentType
 * sends that same boundary so the server can split the parts. Subclasses supply the data by
 * overriding those two methods. The response is handed on undecoded, with its cache headers read
 * from it.
 */
package com.dordaro.app.helper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;

/**
 * A Volley request that sends multipart/form-data: the text fields from getParams() and the files
 * from getByteData(). The listener gets the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String TWO_HYPHENS = "--";
    private static final String LINE_END = "\r\n";
    /**
     * Made from the construction time; the header and the body both read this one field, so they
     * always agree.
     */
    private final String boundary = "VolleyBoundary" + System.currentTimeMillis();

    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * Files to send, keyed by form field name. Subclasses override it; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's params encoding, UTF-8 unless a subclass overrides it, is used for every
            // header line and text value.
            String charset = getParamsEncoding();
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is sent as an empty field rather than the text "null".
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    // Each text part is the boundary line, the Content-Disposition line, a blank
                    // line, then the value and CRLF; field "title" with value "Hi" gives four
                    // lines ending "Hi\r\n".
                    write(bos, TWO_HYPHENS + boundary + LINE_END, charset);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END, charset);
                    write(bos, LINE_END, charset);
                    write(bos, value + LINE_END, charset);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(bos, TWO_HYPHENS + boundary + LINE_END, charset);
                    write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END, charset);
                    write(bos, "Content-Type: " + part.getType() + LINE_END, charset);
                    write(bos, LINE_END, charset);
                    // File bytes are copied unchanged, not encoded; the CRLF after them ends the
                    // part before the next boundary.
                    bos.write(part.getContent());
                    write(bos, LINE_END, charset);
                }
            }
            // The closing delimiter, boundary plus two hyphens, is written even when there are no
            // parts.
            write(bos, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END, charset);
        } catch (IOException e) {
            // getBody may throw only AuthFailureError, so write failures such as an unknown
            // charset name are wrapped in it.
            throw new AuthFailureError("Could not build the multipart body", e);
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text, String charset)
            throws UnsupportedEncodingException, IOException {
        bos.write(text.getBytes(charset));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The body is not decoded; the listener gets the status code, headers and bytes as
        // received.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * One file of the upload: its name, its bytes and its MIME type (guessed from the name).
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            // Null content becomes an empty array, so getBody can write it without a check.
            this.content = content == null ? new byte[0] : content;
            String guessed = URLConnection.guessContentTypeFromName(fileName);
            // Guessed from the file extension, e.g. "photo.jpg" gives image/jpeg; an unknown
            // extension falls back to application/octet-stream.
            this.type = guessed != null ? guessed : "application/octet-stream";
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
