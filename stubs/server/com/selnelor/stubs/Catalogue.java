// Stand-in support (no outside counterpart): loads stubs/catalogue.json, the one small data set that every
// stand-in site computes its answers from, and gives the lookups, filters, paging and search over it.
package com.selnelor.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Catalogue {
    /** The most items any stand-in list page holds, whatever page size a caller asks for (servers cap theirs too). */
    public static final int MAX_PAGE = 3;

    public static final class Named {
        public String slug, name;
        /** A site's own slug for this entry where it differs (site name → slug), e.g. NguonC's "phim-hai". */
        public Map<String, String> siteSlugs = Collections.emptyMap();

        /** The slug a site uses for this entry. */
        public String slugFor(String site) {
            return siteSlugs.getOrDefault(site, slug);
        }

        /** True when {@code s} is this entry's slug or a site's slug for it. */
        public boolean is(String s) {
            return slug.equals(s) || siteSlugs.containsValue(s);
        }
    }

    public static final class Person {
        public int id;
        public String slug, name;
    }

    public static final class Episode {
        public int number;
        public String title;

        public String slug() {
            return "tap-" + number;
        }
    }

    public static final class Season {
        public int number;
        public String title;
        public List<Episode> episodes;
    }

    public static final class Title {
        public int id, year, runtime, votes;
        public double rating;
        /** "movie" or "series". */
        public String type;
        public String slug, title, originalTitle, released, updated, quality, language, status, overview;
        /** A YouTube watch link, or null for a title without a trailer. */
        public String trailer;
        /** Shown in cinemas; a reality / game show. */
        public boolean cinema, tvShow;
        public List<String> genres, countries, directors, cast;
        /** Series only. */
        public List<Season> seasons = Collections.emptyList();

        public boolean isSeries() {
            return "series".equals(type);
        }

        public boolean isAnime() {
            return genres.contains("hoat-hinh");
        }

        public List<Episode> episodes() {
            return seasons.stream().flatMap(s -> s.episodes.stream()).collect(Collectors.toList());
        }

        /** Every season's episodes numbered on as one run (1…n), for sites that know no seasons. */
        public List<Episode> flatEpisodes() {
            List<Episode> out = new ArrayList<>();
            for (Episode e : episodes()) {
                Episode f = new Episode();
                f.number = out.size() + 1;
                f.title = "Tập " + f.number;
                out.add(f);
            }
            return out;
        }

        public int episodeCount() {
            return isSeries() ? episodes().size() : 1;
        }

        public boolean has(String personSlug) {
            return cast.contains(personSlug) || directors.contains(personSlug);
        }
    }

    public static final class Chapter {
        public String number, title;
        public int pages;
    }

    public static final class Comic {
        public int id;
        /** "ongoing", "completed" or "coming_soon". */
        public String status;
        public String slug, title, originalTitle, description, updated;
        public List<String> authors, genres;
        public List<Chapter> chapters;
        /** Readers so far and the average rating out of 5 (TruyenQQ's top lists and detail page). */
        public int views;
        public double rating;
    }

    public static final class App {
        /** Passed through as the update, notification and plan data; computed fields are added by AppApiSite. */
        public JsonObject update, subscription;
        public List<JsonObject> notifications;
    }

    public List<Named> genres, countries, comicGenres;
    public List<Person> people;
    public List<Title> titles;
    public List<Comic> comics;
    public App app;
    /** Search texts (folded) whose answers a test holds back, in milliseconds (StandInServer.delaySearch). */
    transient Map<String, Long> searchDelays = Map.of();

    /** Reads the catalogue from -Dstandin.catalogue, else stubs/catalogue.json below the working directory or a parent. */
    public static Catalogue load() {
        Path file = System.getProperty("standin.catalogue") != null ? Paths.get(System.getProperty("standin.catalogue")) : find();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Catalogue.class);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in catalogue not readable: " + file, e);
        }
    }

    private static Path find() {
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/catalogue.json");
            if (Files.isReadable(p)) return p;
        }
        throw new IllegalStateException("stubs/catalogue.json not found from " + Paths.get("").toAbsolutePath());
    }

    // ── Lookups ──

    public Title title(String slug) {
        return titles.stream().filter(t -> t.slug.equals(slug)).findFirst().orElse(null);
    }

    public Title titleById(int id) {
        return titles.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    public Comic comic(String slug) {
        return comics.stream().filter(c -> c.slug.equals(slug)).findFirst().orElse(null);
    }

    public Named genre(String slug) {
        return named(genres, slug);
    }

    public Named country(String slug) {
        return named(countries, slug);
    }

    public Named comicGenre(String slug) {
        return named(comicGenres, slug);
    }

    public Person person(String slug) {
        return people.stream().filter(p -> p.slug.equals(slug)).findFirst().orElse(null);
    }

    /** A person by slug or by name (case- and accent-insensitive). */
    public Person personByName(String name) {
        String f = fold(name);
        return people.stream().filter(p -> p.slug.equals(name) || fold(p.name).equals(f)).findFirst().orElse(null);
    }

    public String personName(String slug) {
        Person p = person(slug);
        return p == null ? slug : p.name;
    }

    public List<String> names(List<Named> table, List<String> slugs) {
        return slugs.stream().map(s -> {
            Named n = named(table, s);
            return n == null ? s : n.name;
        }).collect(Collectors.toList());
    }

    private static Named named(List<Named> list, String slug) {
        return list.stream().filter(n -> n.is(slug)).findFirst().orElse(null);
    }

    /** The genre entries of a title. */
    public List<Named> genresOf(Title t) {
        return t.genres.stream().map(this::genre).collect(Collectors.toList());
    }

    public List<Named> countriesOf(Title t) {
        return t.countries.stream().map(this::country).collect(Collectors.toList());
    }

    public boolean inGenre(Title t, String slug) {
        return t.genres.stream().map(this::genre).anyMatch(g -> g != null && g.is(slug));
    }

    public boolean inCountry(Title t, String slug) {
        return t.countries.stream().map(this::country).anyMatch(c -> c != null && c.is(slug));
    }

    /**
     * The titles of a named list, or null for a name that is no list: phim-le (movies), phim-bo (series),
     * tv-shows (reality shows), hoat-hinh (animation), phim-chieu-rap (in cinemas), phim-dang-chieu
     * (series still airing), phim-vietsub / phim-thuyet-minh / phim-long-tieng (by language),
     * phim-moi-cap-nhat (everything).
     */
    public List<Title> list(String name) {
        switch (name) {
            case "phim-le": return titles(t -> !t.isSeries());
            case "phim-bo": return titles(t -> t.isSeries() && !t.tvShow);
            case "tv-shows": return titles(t -> t.tvShow);
            case "hoat-hinh": return titles(Title::isAnime);
            case "phim-chieu-rap": return titles(t -> t.cinema);
            case "phim-dang-chieu": return titles(t -> t.isSeries() && !t.status.startsWith("Hoàn Tất"));
            case "phim-vietsub": return titles(t -> t.language.contains("Vietsub"));
            case "phim-thuyet-minh": return titles(t -> t.language.contains("Thuyết Minh"));
            case "phim-long-tieng": return titles(t -> t.language.contains("Lồng Tiếng"));
            case "phim-moi-cap-nhat": return titles(t -> true);
            default: return null;
        }
    }

    // ── Filters (newest update first) ──

    public List<Title> titles(Predicate<Title> filter) {
        List<Title> out = titles.stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
        out.sort((a, b) -> b.updated.compareTo(a.updated));
        return out;
    }

    public List<Title> search(String query) {
        String q = fold(query).trim();
        delay(q);
        if (q.isEmpty()) return new ArrayList<>();
        return titles(t -> fold(t.title).contains(q) || fold(t.originalTitle).contains(q) || t.slug.contains(q.replace(' ', '-')));
    }

    public List<Comic> comics(Predicate<Comic> filter) {
        List<Comic> out = comics.stream().filter(filter).collect(Collectors.toCollection(ArrayList::new));
        out.sort((a, b) -> b.updated.compareTo(a.updated));
        return out;
    }

    public List<Comic> searchComics(String query) {
        String q = fold(query).trim();
        delay(q);
        if (q.isEmpty()) return new ArrayList<>();
        return comics(c -> fold(c.title).contains(q) || fold(c.originalTitle).contains(q));
    }

    private void delay(String q) {
        Long millis = searchDelays.get(q);
        if (millis == null) return;
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ── Paging ──

    /** Page {@code page} (from 1) of {@code size} items, the size capped at {@link #MAX_PAGE}. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int n = Math.max(1, Math.min(size, MAX_PAGE));
        int from = (Math.max(page, 1) - 1) * n;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    public static int pageCount(int total, int size) {
        int n = Math.max(1, Math.min(size, MAX_PAGE));
        return (total + n - 1) / n;
    }

    /** Lower case without Vietnamese accents ("Đêm" → "dem"), for search and slugs. */
    public static String fold(String s) {
        if (s == null) return "";
        String d = Normalizer.normalize(s.replace('đ', 'd').replace('Đ', 'D'), Normalizer.Form.NFD);
        return d.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
}
