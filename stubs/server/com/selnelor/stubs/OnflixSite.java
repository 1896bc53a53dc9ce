// Stands in for the Onflix API (https://api_4k.idoyu.com/, fixed in providers/OnflixProvider.kt
// OnflixService): api/a_api.php (newest), api/bo_loc.php (filter by name, genre, type, year, cast,
// director, TMDB/IMDb id) and api/a_movies.php (detail with servers and episodes). Its host name is
// mapped to this site by the run's hosts file (see StandInServer), served over HTTPS on port 443.
package com.selnelor.stubs;

import com.selnelor.stubs.Catalogue.Episode;
import com.selnelor.stubs.Catalogue.Named;
import com.selnelor.stubs.Catalogue.Title;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class OnflixSite extends Site {
    @Override
    public String name() {
        return "onflix";
    }

    @Override
    public boolean https() {
        return true;
    }

    @Override
    public int fixedPort() {
        return 443;
    }

    @Override
    public String[] hostNames() {
        return new String[] {"api_4k.idoyu.com", "idoyu.com"};
    }

    @Override
    public String[] certNames() {
        // A certificate's DNS names can't hold "_": the wildcard covers api_4k.idoyu.com.
        return new String[] {"idoyu.com", "*.idoyu.com"};
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        // Onflix's URL is fixed in the code: the run's hosts file maps its name to this site.
    }

    @Override
    public void handle(Call c) throws Exception {
        switch (c.path) {
            case "/api/a_api.php":
                page(c, cat.titles(t -> true));
                break;
            case "/api/bo_loc.php":
                page(c, cat.titles(filter(c)));
                break;
            case "/api/a_movies.php": {
                Title t = cat.title(c.q("slug", ""));
                if (t == null) c.json(404, obj("status", "error", "message", "Không tìm thấy phim"));
                else c.json(detail(t));
                break;
            }
            default:
        }
    }

    /** bo_loc.php: every given parameter narrows the result. */
    private Predicate<Title> filter(Call c) {
        Predicate<Title> p = t -> true;
        String name = c.q("name", ""), search = c.q("search", ""), genre = c.q("slug_the_loai", ""), type = c.q("slug_loai_phim", "");
        String year = c.q("nam", ""), casts = c.q("casts", ""), director = c.q("director", "");
        String tmdb = c.q("id_tmdb", ""), imdb = c.q("id_imdb", "");
        for (String q : List.of(name, search)) {
            if (!q.isEmpty()) {
                List<Title> found = cat.search(q);
                p = p.and(found::contains);
            }
        }
        if (!genre.isEmpty()) p = p.and(t -> cat.inGenre(t, genre) || cat.genresOf(t).stream().anyMatch(g -> Catalogue.fold(g.name).equals(Catalogue.fold(genre))));
        if (!type.isEmpty()) {
            List<Title> ofType = type.equals("phim-bo") ? cat.titles(Title::isSeries) : cat.list(type);
            p = p.and(t -> ofType != null && ofType.contains(t));
        }
        if (!year.isEmpty()) p = p.and(t -> String.valueOf(t.year).equals(year));
        if (!casts.isEmpty()) p = p.and(t -> t.cast.stream().anyMatch(s -> matches(s, casts)));
        if (!director.isEmpty()) p = p.and(t -> t.directors.stream().anyMatch(s -> matches(s, director)));
        if (!tmdb.isEmpty()) p = p.and(t -> String.valueOf(t.id).equals(tmdb));
        if (!imdb.isEmpty()) p = p.and(t -> imdbId(t).equals(imdb));
        return p;
    }

    private boolean matches(String personSlug, String query) {
        return personSlug.equals(query) || Catalogue.fold(cat.personName(personSlug)).contains(Catalogue.fold(query).trim());
    }

    private static String imdbId(Title t) {
        return String.format("tt%07d", t.id);
    }

    private void page(Call c, List<Title> list) throws Exception {
        int page = c.qInt("page", 1), perPage = c.qInt("per_page", 30);
        int pages = Catalogue.pageCount(list.size(), perPage);
        c.json(obj("status", "success",
                "data", Catalogue.page(list, page, perPage).stream().map(this::item).collect(Collectors.toList()),
                "pagination", obj("current_page", page, "per_page", Math.min(perPage, Catalogue.MAX_PAGE), "total_records", list.size(),
                        "total_pages", pages, "has_next", page < pages, "has_prev", page > 1)));
    }

    private Map<String, Object> item(Title t) {
        List<Named> genres = cat.genresOf(t), countries = cat.countriesOf(t);
        int n = t.episodeCount();
        return obj("name", t.title, "slug", t.slug, "original_name", t.originalTitle, "description", t.overview,
                "imgur_poster", img("onflix-poster-" + t.slug), "imgur_thumb", img("onflix-thumb-" + t.slug),
                "id_imdb", imdbId(t), "id_tmdb", String.valueOf(t.id),
                "current_episode", t.isSeries() ? "Tập " + n : "Full", "total_episodes", String.valueOf(n),
                "language", t.language, "casts", names(t.cast), "director", names(t.directors),
                "the_loai", genres.stream().map(g -> g.name).collect(Collectors.joining(", ")),
                "loai_phim", t.isSeries() ? "Phim bộ" : "Phim lẻ",
                "slug_the_loai", genres.stream().map(g -> g.slug).collect(Collectors.joining(",")),
                "slug_loai_phim", t.isSeries() ? "phim-bo" : "phim-le",
                "quoc_gia", countries.stream().map(g -> g.name).collect(Collectors.joining(", ")),
                "slug_quoc_gia", countries.stream().map(g -> g.slug).collect(Collectors.joining(",")),
                "language_format", t.language, "current_episodes_format", t.isSeries() ? "Tập " + n + "/" + n : "Full",
                "created_at", t.released + " 08:00:00", "modified_at", t.updated + " 08:00:00");
    }

    private String names(List<String> people) {
        return people.stream().map(cat::personName).collect(Collectors.joining(", "));
    }

    private Map<String, Object> detail(Title t) {
        Map<String, Object> m = item(t);
        Map<String, Object> d = obj("status", "success", "imgur_thumb", m.get("imgur_thumb"), "imgur_poster", m.get("imgur_poster"),
                "view", t.votes * 10, "name", t.title, "original_name", t.originalTitle, "description", "<p>" + t.overview + "</p>",
                "casts", m.get("casts"), "director", m.get("director"), "the_loai", m.get("the_loai"), "loai_phim", m.get("loai_phim"),
                "quoc_gia", m.get("quoc_gia"), "nam", String.valueOf(t.year));
        List<Object> items = new ArrayList<>();
        if (t.isSeries()) {
            for (Episode e : t.flatEpisodes()) items.add(episode(t, e.number, e.slug(), e.title));
        } else {
            items.add(episode(t, 1, "full", "FULL"));
        }
        d.put("episodes", List.of(obj("server_name", "Onflix 4K", "items", items)));
        return d;
    }

    private Map<String, Object> episode(Title t, int number, String slug, String name) {
        String media = "onflix-" + t.slug + "-" + slug;
        return obj("id", number, "name", name, "slug", slug, "embed", hls(media), "m3u8", hls(media),
                "subs", List.of(obj("language", "Tiếng Việt", "file", vtt(media))));
    }
}
