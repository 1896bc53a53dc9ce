// Stands in for every server the app talks to that can't be had here: the app's own API and the content
// sites of the providers. Each site (a Site subclass named in SITES) runs on its own loopback port and
// computes its answers from stubs/catalogue.json. remoteConfig() gives the Remote Config values that point
// the app at them. Start: StandInServer.start() in a test (via StandIn.kt), or main() from the README.
package com.selnelor.stubs;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer implements AutoCloseable {
    /**
     * The sites, by class name in this package. A named class that is not (yet) there is skipped, so a
     * site is added by adding its file.
     */
    static final String[] SITES = {
        "AppApiSite", "OmdbSite", "NguonCSite", "KSite", "OnflixSite", "OTruyenSite", "RSite", "XSite", "TruyenQQSite",
    };

    /** JVM-wide state (JDK types only), so that every class loader (Robolectric sandbox) shares one server. */
    private static final String SHARED = "com.selnelor.stubs.StandInServer.shared";

    private final Map<String, String> remoteConfig;
    private final Map<String, String> bases;
    private final Set<String> paid;
    private final Map<String, Long> searchDelays;
    private final String trustStore;
    private final Runnable closer;

    @SuppressWarnings("unchecked")
    private StandInServer(Map<String, Object> shared) {
        remoteConfig = (Map<String, String>) shared.get("remoteConfig");
        bases = (Map<String, String>) shared.get("bases");
        paid = (Set<String>) shared.get("paid");
        searchDelays = (Map<String, Long>) shared.get("searchDelays");
        trustStore = (String) shared.get("trustStore");
        closer = (Runnable) shared.get("close");
    }

    /** Starts the stand-in once per JVM (later calls return the running one). */
    @SuppressWarnings("unchecked")
    public static StandInServer start() {
        Map<Object, Object> jvm = System.getProperties();
        synchronized (jvm) {
            Object shared = jvm.get(SHARED);
            if (shared == null) {
                try {
                    shared = launch();
                } catch (Exception e) {
                    throw new IllegalStateException("stand-in did not start", e);
                }
                jvm.put(SHARED, shared);
            }
            return new StandInServer((Map<String, Object>) shared);
        }
    }

    private static Map<String, Object> launch() throws Exception {
        Catalogue cat = Catalogue.load();
        List<Site> sites = new ArrayList<>();
        for (String name : SITES) {
            Class<?> c;
            try {
                c = Class.forName(StandInServer.class.getPackageName() + "." + name, true, StandInServer.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            sites.add((Site) c.getDeclaredConstructor().newInstance());
        }
        List<String> certNames = new ArrayList<>();
        for (Site s : sites) if (s.https()) certNames.addAll(List.of(s.certNames()));
        Tls tls = new Tls(certNames);

        Map<String, Object> shared = new LinkedHashMap<>();
        Set<String> paid = Collections.synchronizedSet(new HashSet<>());
        shared.put("paid", paid);
        cat.searchDelays = new ConcurrentHashMap<>();
        shared.put("searchDelays", cat.searchDelays);
        shared.put("trustStore", tls.trustStore.getPath());
        Map<String, String> bases = new LinkedHashMap<>();
        Map<String, String> rc = new TreeMap<>();
        Map<String, String> hosts = new LinkedHashMap<>();
        List<HttpServer> servers = new ArrayList<>();
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(true);
            return t;
        });
        for (Site site : new ArrayList<>(sites)) {
            site.cat = cat;
            site.paid = paid;
            HttpServer http;
            try {
                http = bind(site, hosts);
            } catch (IOException e) {
                // A fixed port (443) needs the right to bind it; without it that one site is left out.
                System.err.println("stand-in: " + site.name() + " left out: " + e.getMessage());
                sites.remove(site);
                continue;
            }
            if (http instanceof HttpsServer) ((HttpsServer) http).setHttpsConfigurator(new HttpsConfigurator(tls.serverContext));
            InetSocketAddress at = http.getAddress();
            String host = site.fixedPort() != 0 && site.hostNames().length > 0 ? site.hostNames()[0] : at.getAddress().getHostAddress();
            site.base = (site.https() ? "https://" : "http://") + host + (site.fixedPort() == (site.https() ? 443 : 80) ? "" : ":" + at.getPort()) + "/";
            site.bases = bases;
            bases.put(site.name(), site.base);
            http.createContext("/", ex -> {
                Call call = new Call(ex, site.base);
                try {
                    if (!Media.serve(call)) site.handle(call);
                    if (!call.answered()) call.notFound();
                } catch (Exception e) {
                    System.err.println("stand-in " + site.name() + " " + call.path + ": " + e);
                    if (!call.answered()) call.text(500, "text/plain; charset=utf-8", String.valueOf(e));
                } finally {
                    ex.close();
                }
            });
            http.setExecutor(pool);
            http.start();
            servers.add(http);
        }
        for (Site site : sites) site.remoteConfig(rc);
        writeHostsFile(hosts);
        shared.put("bases", Collections.unmodifiableMap(bases));
        shared.put("remoteConfig", Collections.unmodifiableMap(rc));
        shared.put("close", (Runnable) () -> {
            for (HttpServer s : servers) s.stop(0);
            pool.shutdownNow();
        });
        return shared;
    }

    /** Binds a site: any free port on 127.0.0.1, or its fixed port on the first loopback address where it is free. */
    private static HttpServer bind(Site site, Map<String, String> hosts) throws IOException {
        if (site.fixedPort() == 0) return create(site, new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 0));
        IOException last = null;
        for (int i = 1; i < 64; i++) {
            InetAddress address = InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) i});
            try {
                HttpServer s = create(site, new InetSocketAddress(address, site.fixedPort()));
                for (String h : site.hostNames()) hosts.put(h, address.getHostAddress());
                return s;
            } catch (IOException e) {
                last = e;
            }
        }
        throw new IOException("no loopback address with port " + site.fixedPort() + " free for " + site.name(), last);
    }

    private static HttpServer create(Site site, InetSocketAddress at) throws IOException {
        return site.https() ? HttpsServer.create(at, 0) : HttpServer.create(at, 0);
    }

    /**
     * Writes the hosts file named by -Djdk.net.hosts.file (set by the test and start runs), which maps the host
     * names that the code fixes (Onflix's) to the loopback address their site listens on. The JDK then
     * resolves every name from this file alone, so nothing but loopback can be reached by name.
     */
    private static void writeHostsFile(Map<String, String> hosts) throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        StringBuilder sb = new StringBuilder("# written by the stand-in (stubs/server/com/selnelor/stubs/StandInServer.java)\n127.0.0.1 localhost\n");
        hosts.forEach((name, ip) -> sb.append(ip).append(' ').append(name).append('\n'));
        if (file == null) {
            if (!hosts.isEmpty()) System.err.println("stand-in: no -Djdk.net.hosts.file; the run must map these names:\n" + sb);
            return;
        }
        Path path = Paths.get(file);
        if (path.getParent() != null) Files.createDirectories(path.getParent());
        Files.write(path, sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ── API ──

    /** Remote Config key → value that points the app at the stand-in sites. */
    public Map<String, String> remoteConfig() {
        return remoteConfig;
    }

    /** Base URL ("http://127.0.0.1:port/", ending in "/") of a site by its name (see each Site's name()). */
    public String base(String site) {
        return bases.get(site);
    }

    /** The PKCS12 trust store (password {@link #trustStorePassword()}) holding the stand-in's certificate. */
    public String trustStore() {
        return trustStore;
    }

    public String trustStorePassword() {
        return Tls.PASSWORD;
    }

    /** Marks a device token as paid (or unpaid again); the subscription answers unpaid for any other token. */
    public void setPaid(String token, boolean isPaid) {
        if (isPaid) paid.add(token);
        else paid.remove(token);
    }

    /** Holds back every site's answer to a search for {@code text} by {@code millis} (0: no more), e.g. to make it answer last. */
    public void delaySearch(String text, long millis) {
        String key = Catalogue.fold(text).trim();
        if (millis > 0) searchDelays.put(key, millis);
        else searchDelays.remove(key);
    }

    /** Stops every site; a later start() starts a new stand-in (on new ports). */
    @Override
    public void close() {
        synchronized (System.getProperties()) {
            closer.run();
            System.getProperties().remove(SHARED);
        }
    }

    /** Runs the stand-in until killed, printing the Remote Config values that point the app at it. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start();
        server.remoteConfig().forEach((k, v) -> System.out.println(k + "=" + v));
        System.out.println("stand-in running; trust store " + server.trustStore());
        Thread.currentThread().join();
    }
}
