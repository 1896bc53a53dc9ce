// Stands in for the R provider's servers (providers/RProvider.kt, rprovidermodels/, RProviderLoadHome.kt,
// FetchMoviesPage.kt, FetchTvShowsPage.kt): its JSON API under /v1/ (Remote Config r_provider_api_url:
// collection/list, movie/filterV2, movie/hot, genre/list, country/list, movie/seasons, movie/casts/{id},
// movie/suggestion/{id}) and its web site (r_provider_base_url: the title page phim/<slug.id>, the actor page
// dien-vien/<id> and the watch page xem-phim/<slug.id>?ver=…&ss=…&ep=…, whose script requests the stream
// playlist and, for the subtitled version, a Vietnamese .vtt, as the app's web view expects).
// Served over https: RProvider keeps only image paths that start with "https" as they are.
package com.selnelor.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class RSite extends Site {
    /** The genre id the app's cinema list asks for (RService.getCinemaMovies): the titles shown in cinemas. */
    static final String CINEMA_GENRE = "3679nF";

    @Override
    public String name() {
        return "r";
    }

    @Override
    public boolean https() {
        return true;
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("r_provider_api_url", base + "v1/");
        rc.put("r_provider_base_url", base);
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path;
        if (p.startsWith("/v1/")) {
            api(c, p.substring(4));
        } else if (p.startsWith("/phim/")) {
            Catalogue.Title t = byItemId(p.substring(6));
            if (t != null) c.html(titlePage(t));
        } else if (p.startsWith("/dien-vien/")) {
            Catalogue.Person person = personById(p.substring(11));
            if (person != null) c.html(actorPage(person));
        } else if (p.startsWith("/xem-phim/")) {
            watchPage(c, p.substring(10));
        }
    }

    // ── API ──

    private void api(Call c, String p) throws Exception {
        if (p.equals("collection/list")) {
            int page = c.qInt("page", 1);
            List<Catalogue.Named> withTitles = cat.countries.stream()
                    .filter(n -> !cat.titles(t -> t.countries.contains(n.slug)).isEmpty()).collect(Collectors.toList());
            JsonArray collections = new JsonArray();
            for (Catalogue.Named n : Catalogue.page(withTitles, page, Catalogue.MAX_PAGE)) {
                JsonObject col = new JsonObject();
                col.addProperty("_id", n.slug);
                col.addProperty("name", "Phim " + n.name);
                col.add("movies", movies(Catalogue.page(byRelease(t -> t.countries.contains(n.slug)), 1, Catalogue.MAX_PAGE)));
                collections.add(col);
            }
            JsonObject r = new JsonObject();
            r.add("collections", collections);
            r.addProperty("totalPages", Catalogue.pageCount(withTitles.size(), Catalogue.MAX_PAGE));
            c.json(result(r));
        } else if (p.equals("movie/filterV2")) {
            List<Catalogue.Title> all = byRelease(filter(c));
            int page = c.qInt("page", 1);
            JsonObject r = new JsonObject();
            r.add("items", movies(Catalogue.page(all, page, Catalogue.MAX_PAGE)));
            r.addProperty("item_count", all.size());
            r.addProperty("page_count", Catalogue.pageCount(all.size(), Catalogue.MAX_PAGE));
            c.json(result(r));
        } else if (p.equals("movie/hot")) {
            List<Catalogue.Title> all = cat.titles(t -> !excluded(c, t));
            all.sort(Comparator.comparingInt((Catalogue.Title t) -> t.votes).reversed());
            c.json(result(movies(Catalogue.page(all, 1, Catalogue.MAX_PAGE))));
        } else if (p.equals("genre/list")) {
            JsonArray list = new JsonArray();
            for (Catalogue.Named g : cat.genres) list.add(genre(g));
            c.json(result(list));
        } else if (p.equals("country/list")) {
            JsonArray list = new JsonArray();
            for (Catalogue.Named n : cat.countries) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", n.slug);
                o.addProperty("name", n.name);
                o.addProperty("code", n.slug);
                list.add(o);
            }
            c.json(result(list));
        } else if (p.equals("movie/seasons")) {
            Catalogue.Title t = byId(c.q("mId"));
            if (t != null) c.json(result(seasons(t)));
        } else if (p.startsWith("movie/casts/")) {
            Catalogue.Title t = byId(p.substring(12));
            if (t == null) return;
            JsonArray list = new JsonArray();
            for (String slug : t.cast) {
                Catalogue.Person person = cat.person(slug);
                if (person == null) continue;
                JsonObject cast = new JsonObject();
                cast.addProperty("_id", person.slug);
                cast.addProperty("name", person.name);
                cast.addProperty("profile_path", "/" + person.slug + ".png");
                JsonObject o = new JsonObject();
                o.addProperty("cast_id", String.valueOf(person.id));
                o.add("cast", cast);
                list.add(o);
            }
            c.json(result(list));
        } else if (p.startsWith("movie/suggestion/")) {
            Catalogue.Title t = byId(p.substring(17));
            if (t == null) return;
            List<Catalogue.Title> similar = cat.titles(o -> o != t && !excluded(c, o) && o.genres.stream().anyMatch(t.genres::contains));
            similar.sort(Comparator.comparingLong((Catalogue.Title o) -> o.genres.stream().filter(t.genres::contains).count()).reversed());
            c.json(result(movies(Catalogue.page(similar, 1, Catalogue.MAX_PAGE))));
        }
    }

    /** The filterV2 query: type, genres, countries, versions, status, exclude_status and the keyword (q or keyword). */
    private Predicate<Catalogue.Title> filter(Call c) {
        String type = c.q("type", "");
        List<String> genres = list(c.q("genres"));
        List<String> countries = list(c.q("countries"));
        List<String> versions = list(c.q("versions"));
        List<String> status = list(c.q("status"));
        String keyword = c.q("q", c.q("keyword", ""));
        List<Catalogue.Title> found = keyword.isBlank() ? null : cat.search(keyword);
        return t -> (type.isEmpty() || type.equals(String.valueOf(type(t))))
                && genres.stream().allMatch(g -> g.equals(CINEMA_GENRE) ? t.cinema : t.genres.contains(g))
                && (countries.isEmpty() || countries.stream().anyMatch(t.countries::contains))
                && (versions.isEmpty() || versions(t).stream().anyMatch(v -> versions.contains(String.valueOf(v))))
                && (status.isEmpty() || status.contains(status(t)))
                && !excluded(c, t)
                && (found == null || found.contains(t));
    }

    private static boolean excluded(Call c, Catalogue.Title t) {
        return list(c.q("exclude_status")).contains(status(t));
    }

    private static List<String> list(String v) {
        if (v == null || v.isBlank()) return new ArrayList<>();
        return Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
    }

    private List<Catalogue.Title> byRelease(Predicate<Catalogue.Title> filter) {
        List<Catalogue.Title> all = cat.titles(filter);
        all.sort(Comparator.comparing((Catalogue.Title t) -> t.released).reversed());
        return all;
    }

    private static JsonObject result(Object value) {
        JsonObject r = new JsonObject();
        r.addProperty("status", true);
        r.addProperty("msg", "");
        r.add("result", Call.GSON.toJsonTree(value));
        return r;
    }

    private JsonArray movies(List<Catalogue.Title> titles) {
        JsonArray list = new JsonArray();
        for (Catalogue.Title t : titles) list.add(movie(t));
        return list;
    }

    /** An RMovie. */
    private JsonObject movie(Catalogue.Title t) {
        JsonObject m = new JsonObject();
        m.addProperty("_id", String.valueOf(t.id));
        m.addProperty("original_title", t.originalTitle);
        m.addProperty("english_title", t.originalTitle);
        m.addProperty("title", t.title);
        m.addProperty("slug", t.slug);
        m.addProperty("overview", t.overview);
        m.addProperty("release_date", t.released);
        m.addProperty("runtime", t.runtime);
        m.addProperty("type", type(t));
        m.addProperty("imdb_rating", String.valueOf(t.rating));
        m.add("latest_episode", latestEpisode(t));
        JsonObject images = new JsonObject();
        images.add("posters", images(t, "poster"));
        images.add("horizontal_posters", images(t, "horizontal"));
        images.add("backdrops", images(t, "backdrop"));
        m.add("images", images);
        JsonArray genres = new JsonArray();
        for (String g : t.genres) {
            Catalogue.Named n = cat.genre(g);
            if (n != null) genres.add(genre(n));
        }
        m.add("genres", genres);
        m.addProperty("quality", t.quality.toLowerCase());
        m.addProperty("year", t.year);
        m.addProperty("status", status(t));
        return m;
    }

    private JsonArray images(Catalogue.Title t, String kind) {
        JsonObject i = new JsonObject();
        i.addProperty("_id", t.id + "-" + kind);
        i.addProperty("path", img("r-" + t.slug + "-" + kind));
        i.addProperty("type", 1);
        JsonArray a = new JsonArray();
        a.add(i);
        return a;
    }

    /** Series: season number → its last episode; movies: version → 1 (the form the title page's script has). */
    private static JsonObject latestEpisode(Catalogue.Title t) {
        JsonObject o = new JsonObject();
        if (t.isSeries()) {
            for (Catalogue.Season s : t.seasons) o.addProperty(String.valueOf(s.number), s.episodes.size());
        } else {
            for (int v : versions(t)) o.addProperty(String.valueOf(v), 1);
        }
        return o;
    }

    private static JsonObject genre(Catalogue.Named g) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", g.slug);
        o.addProperty("name", g.name);
        o.addProperty("code", g.slug);
        return o;
    }

    private JsonArray seasons(Catalogue.Title t) {
        JsonArray list = new JsonArray();
        for (Catalogue.Season s : t.seasons) {
            JsonObject season = new JsonObject();
            season.addProperty("_id", t.id + "s" + s.number);
            season.addProperty("name", s.title);
            season.addProperty("air_date", t.released);
            season.addProperty("episode_count", s.episodes.size());
            season.addProperty("season_number", s.number);
            JsonArray episodes = new JsonArray();
            for (Catalogue.Episode e : s.episodes) {
                JsonObject ep = new JsonObject();
                String id = t.id + "s" + s.number + "e" + e.number;
                ep.addProperty("_id", id);
                ep.addProperty("episode_number", e.number);
                ep.addProperty("name", e.title);
                ep.addProperty("air_date", t.released);
                ep.addProperty("image_path", img("r-" + t.slug + "-s" + s.number + "e" + e.number));
                JsonArray versions = new JsonArray();
                for (int v : versions(t)) {
                    JsonObject version = new JsonObject();
                    version.addProperty("_id", id + "v" + v);
                    version.addProperty("type", v);
                    versions.add(version);
                }
                ep.add("versions", versions);
                ep.addProperty("season_number", s.number);
                episodes.add(ep);
            }
            season.add("episodes", episodes);
            list.add(season);
        }
        return list;
    }

    // ── Rules read off the catalogue ──

    private static int type(Catalogue.Title t) {
        return t.isSeries() ? 2 : 1;
    }

    /** The audio versions: 1 subtitled, 2 dubbed, 3 voice-over (RProvider.mapTypeToName), from the language. */
    static List<Integer> versions(Catalogue.Title t) {
        List<Integer> v = new ArrayList<>();
        String lang = Catalogue.fold(t.language);
        if (lang.contains("vietsub")) v.add(1);
        if (lang.contains("long tieng")) v.add(2);
        if (lang.contains("thuyet minh")) v.add(3);
        return v;
    }

    private static String status(Catalogue.Title t) {
        if (!t.isSeries()) return "Released";
        return Catalogue.fold(t.status).contains("hoan tat") ? "Ended" : "On Going";
    }

    private Catalogue.Title byId(String id) {
        try {
            return id == null ? null : cat.titleById(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "slug.id" as the app builds it. */
    private Catalogue.Title byItemId(String itemId) {
        int dot = itemId.lastIndexOf('.');
        if (dot < 0) return null;
        Catalogue.Title t = byId(itemId.substring(dot + 1));
        return t != null && t.slug.equals(itemId.substring(0, dot)) ? t : null;
    }

    /** "slug.id" as the casts give it (cast._id, cast_id). */
    private Catalogue.Person personById(String id) {
        int dot = id.lastIndexOf('.');
        if (dot < 0) return null;
        Catalogue.Person p = cat.person(id.substring(0, dot));
        return p != null && String.valueOf(p.id).equals(id.substring(dot + 1)) ? p : null;
    }

    private static String itemId(Catalogue.Title t) {
        return t.slug + "." + t.id;
    }

    // ── Web pages ──

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String runtime(int minutes) {
        return minutes >= 60 ? (minutes / 60) + "h" + (minutes % 60 == 0 ? "" : (minutes % 60) + "m") : minutes + "m";
    }

    private String titlePage(Catalogue.Title t) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(t.title)).append("</title></head><body>\n");
        h.append("<div class=\"background-fade\" style=\"background-image: url(").append(img("r-" + t.slug + "-backdrop")).append(")\"></div>\n");
        h.append("<div class=\"v-thumbnail\"><img src=\"").append(img("r-" + t.slug + "-poster")).append("\" alt=\"\"></div>\n");
        h.append("<h2 class=\"media-name\">").append(esc(t.title)).append("</h2>\n");
        h.append("<div class=\"alias-name\">").append(esc(t.originalTitle)).append("</div>\n");
        h.append("<div class=\"tag-imdb\">IMDb <span>").append(t.rating).append("</span></div>\n");
        h.append("<div class=\"tag-classic\"><span>").append(t.year).append("</span></div>\n");
        h.append("<div class=\"tag-classic\"><span>").append(esc(t.quality)).append("</span></div>\n");
        // The app takes a genre's id from the text after the link's last ".".
        h.append("<div class=\"hl-tags\">");
        for (String g : t.genres) {
            Catalogue.Named n = cat.genre(g);
            if (n != null) h.append("<a href=\"/the-loai/").append(n.slug).append('.').append(n.slug).append("\">").append(esc(n.name)).append("</a>");
        }
        h.append("</div>\n");
        if (t.isSeries()) {
            int n = t.episodeCount();
            h.append("<div class=\"status\"><span>")
                    .append(status(t).equals("Ended") ? "Đã hoàn thành: " + n + " / " + n : "Đã chiếu: " + n + " / " + n + " tập")
                    .append("</span></div>\n");
        }
        h.append("<div class=\"description\">").append(esc(t.overview)).append("</div>\n");
        h.append("<div class=\"detail-line\"><span class=\"de-title\">Thời lượng:</span><span class=\"de-value\">")
                .append(runtime(t.runtime)).append("</span></div>\n");
        h.append("<div class=\"detail-line\"><span class=\"de-title\">Quốc gia:</span><span class=\"de-value\">");
        for (String s : t.countries) {
            Catalogue.Named n = cat.country(s);
            h.append("<a href=\"/quoc-gia/").append(s).append("\">").append(esc(n == null ? s : n.name)).append("</a>");
        }
        h.append("</span></div>\n");
        h.append("<div class=\"detail-line\"><span class=\"de-title\">Diễn viên:</span><span class=\"de-value\">");
        for (String s : t.cast) {
            Catalogue.Person person = cat.person(s);
            if (person != null) h.append("<a href=\"/dien-vien/").append(person.slug).append('.').append(person.id).append("\">").append(esc(person.name)).append("</a>");
        }
        h.append("</span></div>\n");
        if (!t.isSeries()) {
            h.append("<div class=\"de-type\">");
            for (int v : versions(t)) {
                h.append("<a class=\"item\" href=\"/xem-phim/").append(itemId(t)).append("?ver=").append(v).append("\">").append(versionName(v)).append("</a>");
            }
            h.append("</div>\n");
        }
        JsonObject data = movie(t);
        h.append("<script>window.__MOVIE__ = ").append(Call.GSON.toJson(data).replace("</", "<\\/")).append(";</script>\n");
        return h.append("</body></html>\n").toString();
    }

    private static String versionName(int v) {
        switch (v) {
            case 2: return "Lồng Tiếng";
            case 3: return "Thuyết Minh";
            default: return "Phụ Đề";
        }
    }

    private String actorPage(Catalogue.Person person) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(person.name)).append("</title></head><body>\n");
        h.append("<div class=\"v-actor\"><img src=\"").append(img("person-" + person.slug)).append("\" alt=\"\"></div>\n");
        h.append("<h2 class=\"heading-md actor-name\">").append(esc(person.name)).append("</h2>\n<div class=\"sw-items\">\n");
        for (Catalogue.Title t : byRelease(t -> t.has(person.slug))) {
            h.append("<div class=\"sw-item\"><a class=\"v-thumbnail\" href=\"/phim/").append(itemId(t)).append("\"><img src=\"")
                    .append(img("r-" + t.slug + "-poster")).append("\" alt=\"\"></a>");
            if (t.isSeries()) h.append("<div class=\"pin-new\"><strong>").append(t.episodeCount()).append("</strong> tập</div>");
            h.append("<h4 class=\"item-title\"><a href=\"/phim/").append(itemId(t)).append("\" title=\"").append(esc(t.title)).append("\">")
                    .append(esc(t.title)).append("</a></h4></div>\n");
        }
        return h.append("</div></body></html>\n").toString();
    }

    /** The watch page: its script requests the version's stream playlist (and, subtitled, the Vietnamese .vtt). */
    private void watchPage(Call c, String itemId) throws Exception {
        Catalogue.Title t = byItemId(itemId);
        if (t == null) return;
        int ver = c.qInt("ver", 0);
        if (!versions(t).contains(ver)) return;
        String stream = "r-" + t.id + "-v" + ver;
        if (t.isSeries()) {
            int ss = c.qInt("ss", 0), ep = c.qInt("ep", 0);
            boolean found = t.seasons.stream().anyMatch(s -> s.number == ss && s.episodes.stream().anyMatch(e -> e.number == ep));
            if (!found) return;
            stream += "-s" + ss + "e" + ep;
        }
        String hls = hls(stream);
        String sub = ver == 1 ? vtt(stream + "/vie") : "";
        c.html("<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>Xem phim " + esc(t.title) + "</title></head><body>\n"
                + "<h1>" + esc(t.title) + "</h1>\n"
                + "<video id=\"player\" controls autoplay muted></video>\n"
                + "<script>\nvar stream = \"" + hls + "\";\nvar subtitle = \"" + sub + "\";\n"
                + "fetch(stream).then(function (r) { return r.text(); });\n"
                + "if (subtitle) fetch(subtitle);\n"
                + "var video = document.getElementById(\"player\");\n"
                + "if (subtitle) { var track = document.createElement(\"track\"); track.kind = \"subtitles\"; track.srclang = \"vi\"; track.src = subtitle; track.default = true; video.appendChild(track); }\n"
                + "video.src = stream;\n</script>\n</body></html>\n");
    }
}
