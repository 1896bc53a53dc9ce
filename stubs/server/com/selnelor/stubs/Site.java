// Stand-in support (no outside counterpart): one stand-in site, served on its own loopback port.
// A site answers its own endpoints in handle(); every site also serves the shared media paths
// (/img/…png placeholder pictures, /hls/… playlists and segments, /sub/….vtt subtitles, see Media).
package com.selnelor.stubs;

import java.util.Map;

public abstract class Site {
    /** The catalogue every site reads; set before the site starts. */
    protected Catalogue cat;
    /** Device tokens set paid by a test's own call (StandInServer.setPaid); shared by every class loader. */
    protected java.util.Set<String> paid;
    /** Every site's base URL by site name. */
    protected Map<String, String> bases;
    /** This site's own base URL, ending in "/" (e.g. "http://127.0.0.1:40123/"); set once started. */
    protected String base;

    /** Short name, used in logs and as the key of {@link StandInServer#base(String)}. */
    public abstract String name();

    /** True when the app's code insists on https for this site. */
    public boolean https() {
        return false;
    }

    /** A fixed port the app's code insists on (0 = any free port). */
    public int fixedPort() {
        return 0;
    }

    /** Host names (besides 127.0.0.1) that the app's code uses for this site; mapped by the run's hosts file. */
    public String[] hostNames() {
        return new String[0];
    }

    /** Names the self-signed certificate must cover (besides 127.0.0.1 and localhost); https sites only. */
    public String[] certNames() {
        return hostNames();
    }

    /** Puts the Remote Config values that point the app at this site. */
    public abstract void remoteConfig(Map<String, String> rc);

    /** Answers one request; an unanswered call gets 404. */
    public abstract void handle(Call call) throws Exception;

    public String base() {
        return base;
    }

    /** A JSON object with its keys in the given order: obj("a", 1, "b", "x"). */
    protected static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }

    /** Absolute URL of a placeholder picture served by this site. */
    protected String img(String name) {
        return base + "img/" + name + ".png";
    }

    /** Absolute URL of a playable HLS master playlist served by this site. */
    protected String hls(String id) {
        return base + "hls/" + id + "/index.m3u8";
    }

    /** Absolute URL of a WebVTT subtitle served by this site. */
    protected String vtt(String id) {
        return base + "sub/" + id + ".vtt";
    }
}
