// Stands in for NguonC's film API (providers/NguonCProvider.kt: NguonCService, HlsService and HtmlService;
// Remote Config nguonc_url and nguonc_url_hls): api/films/phim-moi-cap-nhat, api/films/search,
// api/films/the-loai/{slug}, quoc-gia/{slug}, nam-phat-hanh/{year}, danh-sach/{slug}, api/film/{slug}
// and the api-document page listing genres and countries.
package com.selnelor.stubs;

import com.selnelor.stubs.Catalogue.Episode;
import com.selnelor.stubs.Catalogue.Named;
import com.selnelor.stubs.Catalogue.Title;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class NguonCSite extends Site {
    static final String SITE = "nguonc";

    @Override
    public String name() {
        return SITE;
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("nguonc_url", base);
        rc.put("nguonc_url_hls", base);
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path;
        int page = c.qInt("page", 1);
        List<Title> list = null;
        if (p.equals("/api/films/phim-moi-cap-nhat")) {
            list = cat.titles(t -> true);
        } else if (p.equals("/api/films/search")) {
            list = cat.search(c.q("keyword", ""));
        } else if (p.startsWith("/api/films/the-loai/")) {
            // The app lists NguonC's countries among its genres (api-document), so a country slug is a genre here too.
            String slug = p.substring("/api/films/the-loai/".length());
            list = cat.titles(t -> cat.inGenre(t, slug) || cat.inCountry(t, slug));
        } else if (p.startsWith("/api/films/quoc-gia/")) {
            String slug = p.substring("/api/films/quoc-gia/".length());
            list = cat.titles(t -> cat.inCountry(t, slug));
        } else if (p.startsWith("/api/films/nam-phat-hanh/")) {
            String year = p.substring("/api/films/nam-phat-hanh/".length());
            list = cat.titles(t -> String.valueOf(t.year).equals(year));
        } else if (p.startsWith("/api/films/danh-sach/")) {
            list = cat.list(p.substring("/api/films/danh-sach/".length()));
            if (list == null) list = new ArrayList<>();
        } else if (p.startsWith("/api/film/")) {
            Title t = cat.title(p.substring("/api/film/".length()));
            if (t == null) c.json(404, obj("status", "error", "message", "Không tìm thấy phim"));
            else c.json(obj("status", "success", "movie", detail(t)));
            return;
        } else if (p.equals("/api-document")) {
            c.html(apiDocument());
            return;
        } else {
            return;
        }
        int size = Catalogue.MAX_PAGE;
        c.json(obj("status", "success",
                "paginate", obj("current_page", page, "total_page", Catalogue.pageCount(list.size(), size),
                        "total_items", list.size(), "items_per_page", size),
                "items", Catalogue.page(list, page, size).stream().map(this::item).collect(Collectors.toList())));
    }

    private Map<String, Object> item(Title t) {
        return obj("name", t.title, "slug", t.slug, "original_name", t.originalTitle,
                "thumb_url", img("nguonc-thumb-" + t.slug), "poster_url", img("nguonc-poster-" + t.slug),
                "created", t.released + "T08:00:00.000000Z", "modified", t.updated + "T08:00:00.000000Z",
                "description", t.overview, "total_episodes", t.episodeCount(), "current_episode", currentEpisode(t),
                "time", t.isSeries() ? t.runtime + " phút/tập" : t.runtime + " phút", "quality", t.quality, "language", t.language,
                "director", t.directors.stream().map(cat::personName).collect(Collectors.joining(", ")),
                "casts", t.cast.stream().map(cat::personName).collect(Collectors.joining(", ")));
    }

    private String currentEpisode(Title t) {
        if (!t.isSeries()) return "FULL";
        int n = t.episodeCount();
        return t.status.startsWith("Hoàn Tất") ? "Hoàn tất (" + n + "/" + n + ")" : "Tập " + n;
    }

    private Map<String, Object> detail(Title t) {
        Map<String, Object> m = item(t);
        m.put("id", String.valueOf(t.id));
        Map<String, Object> category = new java.util.LinkedHashMap<>();
        category.put("2", group("2", "Thể loại", cat.genresOf(t)));
        category.put("3", obj("group", obj("id", "3", "name", "Năm"), "list", List.of(obj("id", String.valueOf(t.year), "name", String.valueOf(t.year)))));
        category.put("4", group("4", "Quốc gia", cat.countriesOf(t)));
        m.put("category", category);
        List<Object> items = new ArrayList<>();
        if (t.isSeries()) {
            for (Episode e : t.flatEpisodes()) items.add(episode(t, e.slug(), e.title, e.number));
        } else {
            items.add(episode(t, "full", "FULL", 1));
        }
        m.put("episodes", List.of(obj("server_name", "Vietsub #1", "items", items)));
        return m;
    }

    private Map<String, Object> group(String id, String name, List<Named> entries) {
        return obj("group", obj("id", id, "name", name),
                "list", entries.stream().map(n -> obj("id", n.slugFor(SITE), "name", n.name)).collect(Collectors.toList()));
    }

    private Map<String, Object> episode(Title t, String slug, String name, int number) {
        String media = "nguonc-" + t.slug + "-" + slug;
        return obj("id", t.id + "-" + number, "name", name, "slug", slug, "m3u8", hls(media), "link", hls(media),
                "embed", base + "embed/" + t.slug + "/" + slug,
                "subs", List.of(obj("language", "Tiếng Việt", "file", vtt(media))));
    }

    /** The API documentation page; the app reads its genre and country lists from it. */
    private String apiDocument() {
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>API NguonC</title></head><body>");
        block(sb, "ep-list-genre", "Phim theo The loai", "/api/films/the-loai/{slug}", cat.genres);
        block(sb, "ep-list-country", "Phim theo Quoc gia", "/api/films/quoc-gia/{slug}", cat.countries);
        return sb.append("</body></html>").toString();
    }

    private static void block(StringBuilder sb, String id, String heading, String endpoint, List<Named> entries) {
        sb.append("<div class=\"endpoint\" id=\"").append(id).append("\"><h2>").append(heading).append("</h2><p><code>GET ")
                .append(endpoint).append("</code></p><p>");
        for (Named n : entries) {
            sb.append("<span class=\"param-inline\">").append(n.name).append(" (<code>").append(n.slugFor(SITE)).append("</code>)</span> ");
        }
        sb.append("</p></div>");
    }
}
