// Stands in for the app's own API server (providers/AppProvider.kt AppService, https://$API_DOMAIN/):
// update, notifications, sub/initialize, sub/info/{token}, sub/qr, vp, vp/processed; plus the logos under
// https://$APP_DOMAIN/static/, the site's plain page at https://$APP_DOMAIN/ (the info screen) and the
// update's download. The subscription answers unpaid (isExpired true) unless a test's own call set the
// token paid (StandInServer.setPaid).
package com.selnelor.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppApiSite extends Site {
    @Override
    public String name() {
        return "app";
    }

    @Override
    public boolean https() {
        return true;
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        String hostPort = base.substring("https://".length(), base.length() - 1);
        rc.put("api_domain", hostPort); // AppService base https://$API_DOMAIN/
        rc.put("host_url", hostPort.substring(0, hostPort.indexOf(':'))); // BaseUrlInterceptor: host only, port kept
        rc.put("app_domain", hostPort); // logos https://$APP_DOMAIN/static/…
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path;
        if (p.equals("/")) {
            c.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Thông tin</title></head>"
                    + "<body><h1>Thông tin</h1><p>Trang thông tin của ứng dụng.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (p.equals("/update") && c.method.equals("GET")) {
            JsonObject u = cat.app.update.deepCopy();
            u.addProperty("downloadURL", base + u.get("downloadURL").getAsString());
            c.json(u);
        } else if (p.startsWith("/download/") && p.endsWith(".apk")) {
            c.send(200, "application/vnd.android.package-archive", apk(p));
        } else if (p.equals("/notifications")) {
            JsonObject w = new JsonObject();
            JsonArray list = new JsonArray();
            cat.app.notifications.forEach(list::add);
            w.add("notification", list.isEmpty() ? null : list.get(0));
            w.add("listNotifications", list);
            c.json(w);
        } else if (p.equals("/sub/initialize")) {
            c.json(cat.app.subscription);
        } else if (p.startsWith("/sub/info/")) {
            String token = p.substring("/sub/info/".length());
            boolean isPaid = paid.contains(token);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("token", token);
            info.put("date", isPaid ? LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) : null);
            info.put("isExpired", !isPaid);
            c.json(info);
        } else if (p.equals("/sub/qr") && c.method.equals("POST")) {
            JsonObject req = c.bodyJson(JsonObject.class);
            int itemId = req.get("itemId").getAsInt();
            JsonObject item = null;
            for (JsonElement e : cat.app.subscription.getAsJsonArray("subItems")) {
                if (e.getAsJsonObject().get("id").getAsInt() == itemId) item = e.getAsJsonObject();
            }
            if (item == null) {
                c.json(400, Map.of("message", "Gói không tồn tại"));
                return;
            }
            String token = req.has("token") && !req.get("token").isJsonNull() ? req.get("token").getAsString() : "";
            c.json(Map.of("imageSrc", base + "img/qr-" + itemId + "-" + token.replaceAll("[^A-Za-z0-9-]", "") + ".png"));
        } else if (p.equals("/vp") && c.method.equals("POST")) {
            JsonObject req = c.bodyJson(JsonObject.class);
            String url = req.get("url").getAsString();
            String id = "vp-" + Integer.toHexString(url.hashCode());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("streamUrl", hls(id));
            info.put("subtitle", vtt(id));
            c.json(info);
        } else if (p.equals("/vp/processed") && c.method.equals("POST")) {
            c.bodyJson(JsonObject.class);
            c.json(Map.of("status", "ok"));
        }
    }

    /** A small zip file standing in for the update's APK. */
    private static byte[] apk(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(("Stand-in for " + path).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
