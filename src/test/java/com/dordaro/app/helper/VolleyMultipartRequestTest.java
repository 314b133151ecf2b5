/*
 * Builds a VolleyMultipartRequest with three text fields and one file, then parses its body back
 * the way a server would to check that each part arrives intact. An anonymous subclass supplies
 * the fields through getParams and the file through getByteData. getBodyContentType gives the
 * boundary that parse splits on. The whole body is read as ISO-8859-1, which maps each byte to one
 * character, so file bytes survive the round trip and text parts are decoded as UTF-8 afterwards.
 */
package com.dordaro.app.helper;

import com.android.volley.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The upload body of the post forms (offers, events, sell ads, heritage) as a server splits it. */
@RunWith(RobolectricTestRunner.class)
public class VolleyMultipartRequestTest {

    @Test
    public void fieldsAndFileArriveIntact() throws Exception {
        final byte[] photo = new byte[600];
        // The cast wraps, so the 600 bytes run 0 to 255 twice and then 0 to 87, covering every
        // byte value.
        for (int i = 0; i < photo.length; i++) photo[i] = (byte) i;
        byte[] crlfDashes = "\r\n--\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // A CRLF with dashes is planted mid-file; the part must still come back whole, because it
        // only matches a delimiter when the boundary follows.
        System.arraycopy(crlfDashes, 0, photo, 300, crlfDashes.length);

        VolleyMultipartRequest request = new VolleyMultipartRequest(Request.Method.POST, "http://127.0.0.1/", null, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("title", "Ganesh Utsav");
                // CRLF, the rupee sign, an en dash and Devanagari check that text goes out as
                // UTF-8 and that line breaks stay inside their part.
                params.put("details", "Line one\r\nLine two, entry ₹50 – शुभ");
                // An empty value must still produce its own part, with empty content.
                params.put("address", "");
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> data = new HashMap<>();
                data.put("photo", new DataPart("1700000000.png", photo));
                return data;
            }
        };

        String type = request.getBodyContentType();
        assertTrue(type, type.startsWith("multipart/form-data"));
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        Map<String, String[]> parts = parse(request.getBody(), boundary);

        // Three fields plus one file make four parts.
        assertEquals(4, parts.size());
        assertEquals("Ganesh Utsav", utf8(parts.get("title")[2]));
        assertEquals("Line one\r\nLine two, entry ₹50 – शुभ", utf8(parts.get("details")[2]));
        assertEquals("", utf8(parts.get("address")[2]));
        String[] file = parts.get("photo");
        assertEquals("1700000000.png", file[0]);
        assertEquals("image/png", file[1]);
        assertArrayEquals(photo, file[2].getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Splits the body at the boundary: name to {filename, content type, content as Latin-1}. */
    private static Map<String, String[]> parse(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        assertTrue(text.startsWith(delimiter + "\r\n"));
        assertTrue(text.endsWith("\r\n" + delimiter + "--\r\n"));
        Map<String, String[]> parts = new LinkedHashMap<>();
        // Dropping the last four characters removes the final "--\r\n", so the text ends in CRLF
        // plus delimiter and the split with limit -1 leaves an empty last chunk, which the copyOf
        // below drops.
        String[] chunks = text.substring(0, text.length() - 4).split("\r\n" + delimiter, -1);
        // The first chunk still starts with the opening delimiter, which has no CRLF before it.
        chunks[0] = chunks[0].substring(delimiter.length());
        for (String chunk : Arrays.copyOf(chunks, chunks.length - 1)) {
            int end = chunk.indexOf("\r\n\r\n");
            // Each chunk begins with the CRLF after its delimiter; headers run up to the first
            // blank line and everything after that is content.
            String headers = chunk.substring(2, end);
            String content = chunk.substring(end + 4);
            String name = between(headers, "name=\"", "\"");
            String fileName = headers.contains("filename=\"") ? between(headers, "filename=\"", "\"") : null;
            String contentType = headers.contains("Content-Type: ") ? between(headers, "Content-Type: ", "\r\n") : null;
            parts.put(name, new String[]{fileName, contentType, content});
        }
        return parts;
    }

    private static String between(String s, String start, String end) {
        int from = s.indexOf(start) + start.length();
        int to = s.indexOf(end, from);
        // A missing end marker takes the rest of the string, which is needed because Content-Type
        // is the last header and the cut at the blank line removed its CRLF.
        return s.substring(from, to < 0 ? s.length() : to);
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }
}
