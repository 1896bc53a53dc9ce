// Stands in for the X provider's site (providers/XProvider.kt and its split files HomeCategories.kt,
// Fetch*Category.kt, TvSeriesCategory.kt, RealTvShowsCategory.kt, Movies.kt, TvShowsPage.kt, TvShows.kt,
// XProvider*.kt, MovieDetails.kt, TvShowDetails.kt, ServerLookup.kt): the home page (carousel), the list
// pages (phim-moi, phim-le, phim-chieu-rap, phim-bo, tv-shows, the-loai/<genre>, quoc-gia/<country>), the
// filter form with its results (loc-phim?filter[category]=…|filter[region]=…), the title page /<slug>, the
// watch pages phim/<slug>[/<episode>] (episode list and stream servers), and each server's HLS playlist,
// which carries an advert block (#EXT-X-DISCONTINUITY … /adjump/….ts) for the provider to strip, with its
// own segments. Category numbers are the genres' "x" site slugs in the catalogue ("3" = Hoạt Hình).
package com.selnelor.stubs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class XSite extends Site {
    /** Stream servers per episode; a further "share" link (an embed page the provider drops) follows them. */
    static final int SERVERS = 2;

    @Override
    public String name() {
        return "x";
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("x_provider_url", base);
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path.replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        int page = c.qInt("page", 1);
        if (p.equals("/") || p.isEmpty()) {
            c.html(page("Trang chủ", home()));
        } else if (p.equals("/loc-phim")) {
            // The form; with filter[category] (a category number) or filter[region] (a country), also its results.
            Catalogue.Named g = c.q("filter[category]") == null ? null : cat.genre(c.q("filter[category]"));
            Catalogue.Named n = c.q("filter[region]") == null ? null : cat.country(c.q("filter[region]"));
            List<Catalogue.Title> found = cat.titles(t -> (g == null || cat.inGenre(t, g.slug)) && (n == null || cat.inCountry(t, n.slug)));
            boolean filtered = c.q("filter[category]", "").length() + c.q("filter[region]", "").length() > 0;
            if (filtered && g == null && n == null) return;
            c.html(page("Lọc phim", filterForm() + (filtered ? "\n" + grid(Catalogue.page(found, page, Catalogue.MAX_PAGE)) : "")));
        } else if (p.startsWith("/stream/")) {
            stream(c, p.substring(8));
        } else if (p.startsWith("/adjump/")) {
            // Every advert URL answers with Media.segment(0) whatever its name. seg0.ts serves the
            // same bytes, so in this stub the advert block plays the same data as the first
            // programme segment.
            c.send(200, "video/mp2t", Media.segment(0));
        } else if (p.startsWith("/phim/")) {
            watch(c, p.substring(6));
        } else {
            String name = p.substring(1);
            List<Catalogue.Title> list = list(name);
            if (list != null) {
                c.html(page(listTitle(name), "<h1 class=\"a\" title=\"" + esc(listTitle(name)) + "\">" + esc(listTitle(name)) + "</h1>\n"
                        + grid(Catalogue.page(list, page, Catalogue.MAX_PAGE))));
                return;
            }
            Catalogue.Title t = cat.title(name);
            if (t != null) c.html(page(t.title, detail(t)));
        }
    }

    // ── Lookups ──

    private List<Catalogue.Title> list(String name) {
        switch (name) {
            case "phim-moi":
                return cat.list("phim-moi-cap-nhat");
            case "phim-le":
            case "phim-bo":
            case "phim-chieu-rap":
            case "tv-shows":
                return cat.list(name);
            default:
                if (name.startsWith("the-loai/")) {
                    Catalogue.Named g = cat.genre(name.substring(9));
                    return g == null ? null : cat.titles(t -> cat.inGenre(t, g.slug));
                }
                if (name.startsWith("quoc-gia/")) {
                    Catalogue.Named n = cat.country(name.substring(9));
                    return n == null ? null : cat.titles(t -> cat.inCountry(t, n.slug));
                }
                return null;
        }
    }

    private String listTitle(String name) {
        switch (name) {
            case "phim-moi": return "Phim Mới Ra Mắt";
            case "phim-le": return "Phim Lẻ";
            case "phim-bo": return "Phim Bộ";
            case "phim-chieu-rap": return "Phim Chiếu Rạp";
            case "tv-shows": return "TV Shows";
            default:
                String key = name.substring(name.indexOf('/') + 1);
                if (name.startsWith("the-loai/")) return cat.genre(key).name;
                return cat.country(key).name;
        }
    }

    /** The category number of a genre (its "x" site slug). */
    private String category(Catalogue.Named g) {
        return g.slugFor(name());
    }

    private static String episodeSlug(Catalogue.Title t, Catalogue.Episode e) {
        return t.isSeries() ? e.slug() : "full";
    }

    /**
     * The episodes a watch page lists: a series' episodes numbered on across its seasons (the site has one
     * page per show), or the movie's one "full" part.
     */
    private static List<Catalogue.Episode> episodes(Catalogue.Title t) {
        List<Catalogue.Episode> out = new ArrayList<>();
        List<Catalogue.Episode> all = t.isSeries() ? t.episodes() : new ArrayList<>(List.of(new Catalogue.Episode()));
        for (Catalogue.Episode e : all) {
            Catalogue.Episode o = new Catalogue.Episode();
            o.number = out.size() + 1;
            o.title = t.isSeries() ? "Tập " + o.number : "Full";
            out.add(o);
        }
        return out;
    }

    private static Catalogue.Episode episode(Catalogue.Title t, String slug) {
        for (Catalogue.Episode e : episodes(t)) if (episodeSlug(t, e).equals(slug)) return e;
        return null;
    }

    private String poster(Catalogue.Title t) {
        return "/img/x-" + t.slug + "-poster.jpg";
    }

    private String backdrop(Catalogue.Title t) {
        return "/img/x-" + t.slug + "-backdrop.jpg";
    }

    // ── Pages ──

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String page(String title, String body) {
        return "<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n"
                + "<body class=\"bg-gray-900\">\n" + body + "\n</body></html>\n";
    }

    private String home() {
        List<Catalogue.Title> featured = cat.titles(t -> true);
        featured.sort(Comparator.comparingDouble((Catalogue.Title t) -> t.rating).reversed());
        StringBuilder h = new StringBuilder("<div class=\"owl-carousel\">");
        for (Catalogue.Title t : Catalogue.page(featured, 1, Catalogue.MAX_PAGE)) {
            int n = t.episodeCount();
            h.append("\n<a href=\"/").append(t.slug).append("\" class=\"item relative\"><img src=\"").append(backdrop(t)).append("\" alt=\"\">")
                    .append("<span class=\"absolute top-0 left-0\">(").append(n).append('/').append(n).append(")</span>")
                    .append("<span class=\"block\"><div>").append(esc(t.title)).append("</div><div class=\"italic\">").append(esc(t.originalTitle))
                    .append(" (").append(t.year).append(")</div></span>")
                    .append("<div class=\"scd-item\"><i class=\"fa fa-clock\"></i>").append(t.runtime).append("m</div>");
            if (t.isSeries()) h.append("<div class=\"tick-sub\">").append(n).append("</div>");
            h.append("</a>");
        }
        return h.append("</div>").toString();
    }

    private String grid(List<Catalogue.Title> titles) {
        StringBuilder h = new StringBuilder("<div class=\"grid grid-cols-2 md:grid-cols-4 gap-4\">");
        for (Catalogue.Title t : titles) h.append('\n').append(card(t));
        return h.append("</div>").toString();
    }

    /** A title's card: link, poster, quality label, episode badge (series), title, original title and year, runtime. */
    private String card(Catalogue.Title t) {
        StringBuilder h = new StringBuilder("<a href=\"/").append(t.slug).append("\" title=\"").append(esc(t.title)).append("\" class=\"block relative\">")
                .append("<div class=\"relative\"><img class=\"rounded-md lazyload\" data-src=\"").append(poster(t)).append("\" alt=\"\">")
                .append("<div class=\"text-xs absolute top-1 left-1\">").append(esc(t.quality)).append("</div>");
        if (t.isSeries()) h.append("<div class=\"absolute bottom-1 bg-gradient-to-r from-pink-500 to-orange-400\">").append(esc(t.status)).append("</div>");
        return h.append("</div><span class=\"block\"><div class=\"text-sm font-bold\">").append(esc(t.title)).append("</div><div class=\"text-xs\">")
                .append(esc(t.originalTitle)).append(" (").append(t.year).append(")</div></span><span class=\"fdi-duration\">").append(t.runtime)
                .append("m</span></a>").toString();
    }

    private String filterForm() {
        StringBuilder h = new StringBuilder("<form action=\"/loc-phim\" method=\"get\"><select name=\"filter[category]\"><option value=\"\">Thể loại</option>");
        for (Catalogue.Named g : cat.genres) h.append("<option value=\"").append(category(g)).append("\">").append(esc(g.name)).append("</option>");
        h.append("</select><select name=\"filter[region]\"><option value=\"\">Quốc gia</option>");
        for (Catalogue.Named n : cat.countries) h.append("<option value=\"").append(n.slug).append("\">").append(esc(n.name)).append("</option>");
        return h.append("</select><button type=\"submit\">Lọc</button></form>").toString();
    }

    private String detail(Catalogue.Title t) {
        StringBuilder h = new StringBuilder();
        h.append("<meta property=\"og:image\" content=\"").append(base).append(poster(t).substring(1)).append("\">")
                .append("<meta property=\"og:image\" content=\"").append(base).append(backdrop(t).substring(1)).append("\">\n");
        h.append("<ol class=\"breadcrumb\"><li itemprop=\"itemListElement\"><a itemprop=\"item\" href=\"/\"><span itemprop=\"name\">Trang chủ</span></a></li>")
                .append("<li itemprop=\"itemListElement\"><a itemprop=\"item\" href=\"/").append(t.isSeries() ? (t.tvShow ? "tv-shows" : "phim-bo") : "phim-le")
                .append("\"><span itemprop=\"name\">").append(t.isSeries() ? (t.tvShow ? "Phim TV Shows" : "Phim Bộ") : "Phim Lẻ").append("</span></a></li>")
                .append("<li itemprop=\"itemListElement\"><a itemprop=\"item\" href=\"/").append(t.slug).append("\"><span itemprop=\"name\">")
                .append(esc(t.title)).append("</span></a></li></ol>\n");
        h.append("<span class=\"uppercase xl:text-xl text-green-600 block font-bold\"><a href=\"/").append(t.slug).append("\" title=\"").append(esc(t.title))
                .append("\">").append(esc(t.title)).append("</a></span>\n");
        h.append("<span class=\"text-gray-300 text-base\"><a href=\"/").append(t.slug).append("\" title=\"").append(esc(t.originalTitle)).append("\">")
                .append(esc(t.originalTitle)).append("</a></span>\n");
        h.append("<p class=\"text-xs text-white align-middle\">TMDB (").append(t.rating).append(" điểm / ").append(t.votes).append(" lượt)</p>\n");
        h.append("<div class=\"w-full\"><a class=\"bg-green-600\" href=\"/phim/").append(t.slug).append("/\">Xem phim</a></div>\n");
        h.append("<dl>");
        h.append("<dt>Năm:</dt><dd><a href=\"/nam/").append(t.year).append("\">").append(t.year).append("</a></dd>");
        h.append("<dt>Thời lượng:</dt><dd>").append(t.runtime).append(t.isSeries() ? " phút/tập" : " phút").append("</dd>");
        h.append("<dt>Thể loại:</dt><dd>");
        for (Catalogue.Named g : cat.genresOf(t)) h.append("<a href=\"the-loai/").append(category(g)).append("\">").append(esc(g.name)).append("</a> ");
        h.append("</dd><dt>Quốc gia:</dt><dd>");
        for (Catalogue.Named n : cat.countriesOf(t)) h.append("<a href=\"quoc-gia/").append(n.slug).append("\">").append(esc(n.name)).append("</a> ");
        h.append("</dd><dt>Đạo diễn:</dt><dd>");
        for (String d : t.directors) h.append("<a href=\"/dao-dien/").append(d).append("\">").append(esc(cat.personName(d))).append("</a> ");
        h.append("</dd>");
        if (t.isSeries()) {
            int n = t.episodeCount();
            boolean done = Catalogue.fold(t.status).contains("hoan tat");
            h.append("<dt>Trạng thái:</dt><dd class=\"movie-dd inline ml-1 text-sm status text-red-600\">")
                    .append(done ? "Hoàn thành - " + n + "/" + n : "Đang chiếu - " + n).append("</dd>")
                    .append("<dt>Số tập:</dt><dd class=\"movie-dd inline ml-1 text-sm status text-red-600\">").append(n).append(" Tập</dd>");
        }
        h.append("<div class=\"actors\"><dt>Diễn viên:</dt><dd class=\"dd-actor\">");
        for (String a : t.cast) h.append("<a href=\"/dien-vien/").append(a).append("\">").append(esc(cat.personName(a))).append("</a> ");
        h.append("</dd></div></dl>\n");
        h.append("<div class=\"content text-white\"><div class=\"whitespace-pre-wrap\">").append(esc(t.overview)).append("</div></div>\n");
        if (t.trailer != null) h.append("<iframe src=\"").append(esc(t.trailer.replace("watch?v=", "embed/"))).append("\"></iframe>\n");
        if (t.isSeries() && !Catalogue.fold(t.status).contains("hoan tat")) h.append("<div class=\"text-white\">Đang cập nhật</div>\n");
        List<Catalogue.Title> similar = cat.titles(o -> o != t && o.genres.stream().anyMatch(t.genres::contains));
        h.append("<div class=\"mb-5\"><h3>Có thể bạn thích</h3>").append(grid(Catalogue.page(similar, 1, Catalogue.MAX_PAGE))).append("</div>");
        return h.toString();
    }

    /** phim/<slug>[/<episode>]: the episode's stream servers and the list of every episode. */
    private void watch(Call c, String rest) throws Exception {
        int slash = rest.indexOf('/');
        Catalogue.Title t = cat.title(slash < 0 ? rest : rest.substring(0, slash));
        if (t == null) return;
        List<Catalogue.Episode> all = episodes(t);
        Catalogue.Episode e = slash < 0 ? all.get(0) : episode(t, rest.substring(slash + 1));
        if (e == null) return;
        String ep = episodeSlug(t, e);
        StringBuilder h = new StringBuilder();
        h.append("<meta property=\"og:image\" content=\"").append(base).append(backdrop(t).substring(1)).append("\">")
                .append("<meta property=\"og:image\" content=\"").append(base).append(poster(t).substring(1)).append("\">\n");
        h.append("<h1>").append(esc(t.title)).append(" - ").append(esc(e.title)).append("</h1>\n");
        h.append("<div class=\"w-full\"><a class=\"bg-green-600\" href=\"/phim/").append(t.slug).append('/').append(ep).append("\">")
                .append(esc(e.title)).append("</a></div>\n");
        h.append("<div id=\"stream-servers\">");
        for (int k = 1; k <= SERVERS; k++) {
            h.append("<a href=\"#\" data-link=\"").append(base).append("stream/").append(t.slug).append('/').append(ep).append('/').append(k)
                    .append("/index.m3u8\">Server ").append(k).append("</a>");
        }
        h.append("<a href=\"#\" data-link=\"").append(base).append("share/").append(t.slug).append('/').append(ep).append("\">Chia sẻ</a></div>\n");
        h.append("<div class=\"bg-opacity-50\"><div id=\"body-0\">");
        for (Catalogue.Episode o : all) {
            h.append("<a href=\"/phim/").append(t.slug).append('/').append(episodeSlug(t, o)).append("\" title=\"").append(esc(t.title)).append(" - ")
                    .append(esc(o.title)).append("\">").append(t.isSeries() ? "Tập " + o.number : "Full").append("</a>");
        }
        c.html(page(t.title + " - " + e.title, h.append("</div></div>").toString()));
    }

    /**
     * stream/<slug>/<episode>/<server>/index.m3u8 (master) → 3000k/hls/mixed.m3u8 (media playlist: the
     * server's own segments around an advert block) → 3000k/hls/segN.ts.
     */
    private void stream(Call c, String rest) throws Exception {
        String[] parts = rest.split("/");
        if (parts.length < 4) return;
        Catalogue.Title t = cat.title(parts[0]);
        if (t == null || episode(t, parts[1]) == null) return;
        int server;
        try {
            server = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            return;
        }
        if (server < 1 || server > SERVERS) return;
        String file = String.join("/", java.util.Arrays.copyOfRange(parts, 3, parts.length));
        if (file.equals("index.m3u8")) {
            c.text(200, "application/vnd.apple.mpegurl", "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720\n3000k/hls/mixed.m3u8\n");
        } else if (file.equals("3000k/hls/mixed.m3u8")) {
            StringBuilder pl = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < Media.SEGMENTS; i++) {
                if (i == 1) {
                    pl.append("#EXT-X-DISCONTINUITY\n");
                    for (int a = 0; a < 2; a++) pl.append("#EXTINF:2.0,\n/adjump/").append(t.slug).append("-ad").append(a).append(".ts\n");
                    pl.append("#EXT-X-DISCONTINUITY\n");
                }
                pl.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
            }
            c.text(200, "application/vnd.apple.mpegurl", pl.append("#EXT-X-ENDLIST\n").toString());
        } else if (file.matches("3000k/hls/seg\\d+\\.ts")) {
            int n = Integer.parseInt(file.replaceAll(".*seg(\\d+)\\.ts", "$1"));
            // Every title, episode and server is served the same Media segments in this stub. Only
            // the advert entries in the playlist carry the title's slug.
            if (n < Media.SEGMENTS) c.send(200, "video/mp2t", Media.segment(n));
        }
    }
}
