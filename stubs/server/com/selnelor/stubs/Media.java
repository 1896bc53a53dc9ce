// Stands in for the content sites' image, video (HLS) and subtitle hosts: one placeholder PNG for every
// picture (any /img/ or /static/ path, or any path ending .png/.jpg/.jpeg/.webp), a small HLS stream (master → media playlist → two 2-second MPEG-TS segments of silent AAC
// audio, made here in code) and a WebVTT subtitle file.
package com.selnelor.stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Media {
    private Media() {}

    static final int SEGMENTS = 2;
    private static final int FRAMES_PER_SEGMENT = 86; // 86 × 1024 samples at 44.1 kHz ≈ 2 s
    private static byte[] png;

    /** Serves the shared media paths; returns false when the path is none of them. */
    static boolean serve(Call call) throws IOException {
        String p = call.path;
        // The named file is never looked up, so a path ending .jpg or .webp still gets the same
        // PNG bytes labelled image/png, where a real image host would return the picture that path
        // names.
        if (p.startsWith("/img/") || p.startsWith("/static/") || p.matches(".*\\.(png|jpe?g|webp)")) {
            call.send(200, "image/png", png());
        } else if (p.startsWith("/hls/") && p.endsWith(".m3u8")) {
            // Only the path's shape is read here: every media name gets the same master and media
            // playlists, and the segments below are the same silent audio, where a real video host
            // would serve each title's own stream.
            boolean master = p.endsWith("/index.m3u8") && p.substring(5).split("/").length == 2;
            call.text(200, "application/vnd.apple.mpegurl", master ? masterPlaylist() : mediaPlaylist());
        } else if (p.startsWith("/hls/") && p.matches(".*/seg\\d+\\.ts")) {
            int n = Integer.parseInt(p.replaceAll(".*/seg(\\d+)\\.ts", "$1"));
            if (n >= SEGMENTS) return false;
            call.send(200, "video/mp2t", segment(n));
        } else if (p.startsWith("/sub/") && p.endsWith(".vtt")) {
            // Every .vtt path gets the same two-cue text, whatever episode or language it names,
            // unlike a real subtitle host, which would return the file for that path.
            call.text(200, "text/vtt; charset=utf-8", subtitle());
        } else {
            return false;
        }
        return true;
    }

    static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x44, 0x55, 0x66));
            g.fillRect(0, 0, 64, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    /** A master playlist with one variant at a path relative to it. */
    static String masterPlaylist() {
        return "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=96000,RESOLUTION=1280x720\n720/index.m3u8\n";
    }

    /** A media playlist whose segments are relative "segN.ts" names. */
    static String mediaPlaylist() {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) sb.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    static String subtitle() {
        return "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\nXin chào\n\n00:00:02.000 --> 00:00:04.000\nPhụ đề mẫu\n";
    }

    // ── MPEG-TS: PAT, PMT (one ADTS AAC stream on PID 0x100), PES packets of silent stereo AAC-LC frames ──

    private static final byte[] SILENT_AAC = {0x21, 0x00, 0x49, (byte) 0x90, 0x02, 0x19, 0x00, 0x23, (byte) 0x80};
    private static final int PMT_PID = 0x1000, AUDIO_PID = 0x100;

    static byte[] segment(int index) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] cc = new int[0x2000];
        writeSection(out, 0, cc, new byte[] {0x00, 0x01, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}, 0x00, 1);
        writeSection(out, PMT_PID, cc, new byte[] {
                (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00, // PCR PID, no program info
                0x0F, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00}, 0x02, 1);
        int framesPerPes = 8;
        for (int f = 0; f < FRAMES_PER_SEGMENT; f += framesPerPes) {
            int n = Math.min(framesPerPes, FRAMES_PER_SEGMENT - f);
            long pts = 90000L * 1024 * ((long) index * FRAMES_PER_SEGMENT + f) / 44100 + 90000;
            ByteArrayOutputStream es = new ByteArrayOutputStream();
            for (int i = 0; i < n; i++) {
                int len = 7 + SILENT_AAC.length;
                es.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xF1, (byte) (1 << 6 | 4 << 2), (byte) (2 << 6 | len >> 11),
                        (byte) (len >> 3), (byte) ((len & 7) << 5 | 0x1F), (byte) 0xFC});
                es.writeBytes(SILENT_AAC);
            }
            byte[] payload = es.toByteArray();
            ByteArrayOutputStream pes = new ByteArrayOutputStream();
            int pesLen = 3 + 5 + payload.length;
            pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xC0, (byte) (pesLen >> 8), (byte) pesLen, (byte) 0x80, (byte) 0x80, 5});
            pes.writeBytes(new byte[] {(byte) (0x21 | (pts >> 29) & 0x0E), (byte) (pts >> 22), (byte) (0x01 | (pts >> 14) & 0xFE),
                    (byte) (pts >> 7), (byte) (0x01 | (pts << 1) & 0xFE)});
            pes.writeBytes(payload);
            writePackets(out, AUDIO_PID, cc, pes.toByteArray(), f == 0 ? pts - 9000 : -1);
        }
        return out.toByteArray();
    }

    private static void writeSection(ByteArrayOutputStream out, int pid, int[] cc, byte[] body, int tableId, int idExt) {
        int sectionLength = 5 + body.length + 4;
        byte[] sec = new byte[3 + sectionLength];
        sec[0] = (byte) tableId;
        sec[1] = (byte) (0xB0 | sectionLength >> 8);
        sec[2] = (byte) sectionLength;
        sec[3] = (byte) (idExt >> 8);
        sec[4] = (byte) idExt;
        sec[5] = (byte) 0xC1; // version 0, current
        sec[6] = 0;
        sec[7] = 0;
        System.arraycopy(body, 0, sec, 8, body.length);
        int crc = crc32(sec, sec.length - 4);
        for (int i = 0; i < 4; i++) sec[sec.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        byte[] payload = new byte[1 + sec.length];
        System.arraycopy(sec, 0, payload, 1, sec.length); // pointer field 0
        writePackets(out, pid, cc, payload, -1);
    }

    /** Splits a payload into 188-byte packets, stuffing the last one through its adaptation field. */
    private static void writePackets(ByteArrayOutputStream out, int pid, int[] cc, byte[] payload, long pcr) {
        int pos = 0;
        boolean first = true;
        while (pos < payload.length) {
            byte[] adaptation = new byte[0];
            if (first && pcr >= 0) {
                adaptation = new byte[] {0x10, (byte) (pcr >> 25), (byte) (pcr >> 17), (byte) (pcr >> 9), (byte) (pcr >> 1),
                        (byte) ((pcr & 1) << 7 | 0x7E), 0};
            }
            int room = 184 - (adaptation.length == 0 ? 0 : 1 + adaptation.length);
            int take = Math.min(room, payload.length - pos);
            int stuffing = room - take;
            if (stuffing > 0) {
                int fieldLen = adaptation.length + stuffing - (adaptation.length == 0 ? 1 : 0);
                byte[] a = new byte[fieldLen];
                if (fieldLen > 0) {
                    if (adaptation.length > 0) System.arraycopy(adaptation, 0, a, 0, adaptation.length);
                    for (int i = Math.max(1, adaptation.length); i < fieldLen; i++) a[i] = (byte) 0xFF;
                }
                adaptation = a;
            }
            boolean hasAdaptation = adaptation.length > 0 || stuffing > 0;
            out.write(0x47);
            out.write((first ? 0x40 : 0) | pid >> 8);
            out.write(pid);
            out.write((hasAdaptation ? 0x30 : 0x10) | cc[pid]);
            cc[pid] = (cc[pid] + 1) & 0x0F;
            if (hasAdaptation) {
                out.write(adaptation.length);
                out.writeBytes(adaptation);
            }
            out.write(payload, pos, take);
            pos += take;
            first = false;
        }
    }

    private static int crc32(byte[] data, int len) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }
}
