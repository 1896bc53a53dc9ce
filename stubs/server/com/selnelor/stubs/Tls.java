// Stand-in support (no outside counterpart): the self-signed certificate of the stand-in's HTTPS sites
// (the app API and Onflix, whose URLs the code fixes to https). It is made at start-up with the JDK's
// keytool and trusted only by the processes that call StandInServer.installTrust() (test and start runs).
package com.selnelor.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Tls {
    static final String PASSWORD = "stand-in";
    private static final String ALIAS = "stand-in";

    final File keyStore;
    final File trustStore;
    final SSLContext serverContext;

    /** Makes a key pair and certificate for 127.0.0.1, localhost and the given host names. */
    Tls(List<String> hostNames) throws Exception {
        File dir = Files.createTempDirectory("stand-in-tls").toFile();
        dir.deleteOnExit();
        keyStore = new File(dir, "server.p12");
        trustStore = new File(dir, "trust.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1,dns:localhost");
        for (String h : hostNames) san.append(",dns:").append(h);
        List<String> cmd = new ArrayList<>(List.of(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", ALIAS, "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=stand-in", "-ext", san.toString(), "-validity", "3650",
                "-keystore", keyStore.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        keyStore.deleteOnExit();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);

        Certificate cert = ks.getCertificate(ALIAS);
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry(ALIAS, cert);
        try (OutputStream o = new FileOutputStream(trustStore)) {
            ts.store(o, PASSWORD.toCharArray());
        }
        trustStore.deleteOnExit();
    }
}
