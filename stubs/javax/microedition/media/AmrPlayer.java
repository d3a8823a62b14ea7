/*
 * Stands in for the phone's AMR audio player, a device this machine lacks: it reads the clip's
 * frames for its length and, having no speaker, prints what it plays. Only what the project calls.
 */
package javax.microedition.media;

class AmrPlayer implements Player {
    private static final String HEADER = "#!AMR\n";
    /** Bytes of an AMR-NB frame, its header byte included, by the mode in bits 3-6 of that byte. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};

    private final int bytes;
    private final long duration;
    private int state = REALIZED;

    AmrPlayer(byte[] clip) throws MediaException {
        if (clip.length < HEADER.length() || !HEADER.equals(new String(clip, 0, HEADER.length()))) {
            throw new MediaException("Not an AMR clip");
        }
        int frames = 0;
        for (int i = HEADER.length(); i < clip.length; i += FRAME_BYTES[(clip[i] >> 3) & 0x0f]) {
            frames++;
        }
        bytes = clip.length;
        duration = frames * 20000L;
    }

    public void start() {
        state = STARTED;
        System.out.println("AMR audio: playing " + bytes + " bytes, " + duration / 1000 + " ms");
    }

    public void close() {
        state = CLOSED;
    }

    public long getDuration() {
        return duration;
    }

    public int getState() {
        return state;
    }

    public Control getControl(String type) {
        return null;
    }

    public Control[] getControls() {
        return new Control[0];
    }

    public void realize() {
    }

    public void prefetch() {
    }

    public void stop() {
        state = PREFETCHED;
    }

    public void deallocate() {
    }

    public long setMediaTime(long time) {
        return 0;
    }

    /**
     * Always 0; MMAPI gives the current playback position.
     */
    public long getMediaTime() {
        return 0;
    }

    public String getContentType() {
        return "audio/amr";
    }

    public void setLoopCount(int count) {
    }

    /**
     * Listeners are dropped; MMAPI would send them events such as END_OF_MEDIA.
     */
    public void addPlayerListener(PlayerListener listener) {
    }

    public void removePlayerListener(PlayerListener listener) {
    }
}
