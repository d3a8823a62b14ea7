/*
 * Stands in for the phone's AMR audio, a device this machine lacks (MicroEmulator's own Manager,
 * which this class shadows on the class path, knows no AMR). Only what the project calls.
 */
package javax.microedition.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Manager {
    private Manager() {
    }

    /** An AmrPlayer for an "audio/amr" clip; no other content type is played here. */
    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        // Null type fails here; MMAPI guesses it instead.
        if (!"audio/amr".equals(type)) {
            throw new MediaException("Unsupported content type " + type);
        }
        ByteArrayOutputStream clip = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
            clip.write(buffer, 0, n);
        }
        return new AmrPlayer(clip.toByteArray());
    }
}
