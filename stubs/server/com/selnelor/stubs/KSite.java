// Stands in for K's film API and image host (providers/KProvider.kt KService; Remote Config
// k_provider_api_url and k_provider_image_url): v1/api/danh-sach/{type_list}, v1/api/the-loai/{slug},
// v1/api/quoc-gia/{slug}, v1/api/nam/{year}, v1/api/tim-kiem, v1/api/phim/{slug}, the-loai, quoc-gia.
// Pictures are site-relative paths (the app prefixes the image host); playlists are a master with a
// relative variant path, as the app's playlist rewriting expects.
package com.selnelor.stubs;

import com.selnelor.stubs.Catalogue.Episode;
import com.selnelor.stubs.Catalogue.Named;
import com.selnelor.stubs.Catalogue.Title;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class KSite extends Site {
    @Override
    public String name() {
        return "k";
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("k_provider_api_url", base);
        rc.put("k_provider_image_url", base);
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path;
        List<Title> list;
        String titlePage;
        if (p.equals("/the-loai")) {
            c.json(named(cat.genres));
            return;
        } else if (p.equals("/quoc-gia")) {
            c.json(named(cat.countries));
            return;
        } else if (p.startsWith("/v1/api/phim/")) {
            Title t = cat.title(p.substring("/v1/api/phim/".length()));
            if (t == null) c.json(404, obj("status", false, "msg", "Movie not found", "data", obj()));
            else c.json(obj("status", "success", "msg", "", "data", obj("item", detail(t))));
            return;
        } else if (p.startsWith("/v1/api/danh-sach/")) {
            String type = p.substring("/v1/api/danh-sach/".length());
            list = cat.list(type);
            if (list == null) list = new ArrayList<>();
            titlePage = LIST_NAMES.getOrDefault(type, type);
        } else if (p.startsWith("/v1/api/the-loai/")) {
            String slug = p.substring("/v1/api/the-loai/".length());
            String country = c.q("country", "");
            list = cat.titles(t -> cat.inGenre(t, slug) && (country.isEmpty() || cat.inCountry(t, country)));
            Named g = cat.genre(slug);
            titlePage = g == null ? slug : g.name;
        } else if (p.startsWith("/v1/api/quoc-gia/")) {
            String slug = p.substring("/v1/api/quoc-gia/".length());
            list = cat.titles(t -> cat.inCountry(t, slug));
            Named n = cat.country(slug);
            titlePage = n == null ? slug : n.name;
        } else if (p.startsWith("/v1/api/nam/")) {
            String year = p.substring("/v1/api/nam/".length());
            list = cat.titles(t -> String.valueOf(t.year).equals(year));
            titlePage = "Phim năm " + year;
        } else if (p.equals("/v1/api/tim-kiem")) {
            String keyword = c.q("keyword", "").replace("\"", "");
            list = cat.search(keyword);
            titlePage = "Tìm kiếm: " + keyword;
        } else {
            return;
        }
        sort(list, c.q("sort_field", "modified.time"), c.q("sort_type", "desc"));
        int page = c.qInt("page", 1), limit = c.qInt("limit", 24);
        c.json(obj("status", "success", "msg", "", "data", obj(
                "titlePage", titlePage,
                "items", Catalogue.page(list, page, limit).stream().map(this::item).collect(Collectors.toList()),
                "params", obj("pagination", obj("totalItems", list.size(), "totalItemsPerPage", Math.min(limit, Catalogue.MAX_PAGE),
                        "currentPage", page, "totalPages", Catalogue.pageCount(list.size(), limit))))));
    }

    static final Map<String, String> LIST_NAMES = Map.of("phim-le", "Phim Lẻ", "phim-bo", "Phim Bộ", "tv-shows", "TV Shows",
            "hoat-hinh", "Hoạt Hình", "phim-chieu-rap", "Phim Chiếu Rạp", "phim-vietsub", "Phim Vietsub",
            "phim-thuyet-minh", "Phim Thuyết Minh", "phim-long-tieng", "Phim Lồng Tiếng");

    private static void sort(List<Title> list, String field, String type) {
        Comparator<Title> byUpdate = Comparator.comparing(t -> t.updated);
        Comparator<Title> order = field.equals("year") ? Comparator.<Title>comparingInt(t -> t.year).thenComparing(byUpdate)
                : field.equals("_id") ? Comparator.comparingInt(t -> t.id) : byUpdate;
        list.sort(type.equals("asc") ? order : order.reversed());
    }

    private List<Map<String, Object>> named(List<Named> entries) {
        return entries.stream().map(n -> obj("_id", Integer.toHexString(n.slug.hashCode()), "name", n.name, "slug", n.slug))
                .collect(Collectors.toList());
    }

    private Map<String, Object> item(Title t) {
        return obj("tmdb", obj("type", t.isSeries() ? "tv" : "movie", "id", String.valueOf(t.id), "season", t.isSeries() ? 1 : null,
                        "vote_average", t.rating, "vote_count", t.votes),
                "imdb", obj("id", null), "modified", obj("time", t.updated + "T08:00:00.000Z"),
                "_id", Integer.toHexString(t.slug.hashCode()), "name", t.title, "slug", t.slug, "origin_name", t.originalTitle,
                "type", t.tvShow ? "tvshows" : t.isAnime() ? "hoathinh" : t.isSeries() ? "series" : "single",
                "poster_url", "upload/vod/" + t.slug + "-poster.jpg", "thumb_url", "upload/vod/" + t.slug + "-thumb.jpg",
                "sub_docquyen", false, "chieurap", t.cinema,
                "time", t.isSeries() ? t.runtime + " phút/tập" : t.runtime + " phút",
                "episode_current", episodeCurrent(t), "episode_total", String.valueOf(t.episodeCount()),
                "quality", t.quality, "lang", t.language, "year", t.year,
                "category", cat.genresOf(t).stream().map(g -> obj("id", Integer.toHexString(g.slug.hashCode()), "name", g.name, "slug", g.slug))
                        .collect(Collectors.toList()),
                "country", cat.countriesOf(t).stream().map(n -> obj("id", Integer.toHexString(n.slug.hashCode()), "name", n.name, "slug", n.slug))
                        .collect(Collectors.toList()));
    }

    private static String episodeCurrent(Title t) {
        if (!t.isSeries()) return "Full";
        int n = t.episodeCount();
        return t.status.startsWith("Hoàn Tất") ? "Hoàn Tất (" + n + "/" + n + ")" : "Tập " + n;
    }

    private Map<String, Object> detail(Title t) {
        Map<String, Object> m = item(t);
        m.put("content", "<p>" + t.overview + "</p>");
        m.put("status", t.isSeries() && !t.status.startsWith("Hoàn Tất") ? "ongoing" : "completed");
        m.put("trailer_url", t.trailer == null ? "" : t.trailer);
        m.put("actor", t.cast.stream().map(cat::personName).collect(Collectors.toList()));
        m.put("director", t.directors.stream().map(cat::personName).collect(Collectors.toList()));
        List<Object> data = new ArrayList<>();
        if (t.isSeries()) {
            for (Episode e : t.flatEpisodes()) data.add(episode(t, e.slug(), e.title));
        } else {
            data.add(episode(t, "full", "Full"));
        }
        m.put("episodes", List.of(obj("server_name", "Vietsub #1", "server_data", data)));
        return m;
    }

    private Map<String, Object> episode(Title t, String slug, String name) {
        String media = "k-" + t.slug + "-" + slug;
        return obj("name", name, "slug", slug, "filename", t.title + " - " + name,
                "link_embed", base + "player/?url=" + hls(media), "link_m3u8", hls(media));
    }
}
