/*
 * Stand-in for the gateway runtime library (com.zallador.synenia.soalink.events.common): keys as
 * they appear in event documents (NCName form, "uddi:x" as "uddi_x") and gzip payloads.
 */
package com.zallador.synenia.soalink.events.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class EventsUtils {

    private EventsUtils() {
    }

    public static String createNCNameComplaintUUID(String key) {
        return key == null ? null : key.replace(':', '_');
    }

    public static byte[] decompress(byte[] compressed) throws IOException {
        if (compressed == null) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
