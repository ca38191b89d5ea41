/*
 * Reads a raw Android resource fully into memory and decodes it as UTF-8 text.
 */
package org.vv.business;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ContentUtils {

    /**
     * The raw resource as UTF-8 text; an unreadable resource gives what was read so far.
     */
    public String readTextFile(Context context, int rawId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Try-with-resources closes the stream, even when a read fails part way.
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // All bytes are decoded at once, so a multi-byte character split across two buffer reads
        // still comes out whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
