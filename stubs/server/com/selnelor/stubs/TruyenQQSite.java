// Stands in for the TruyenQQ comic site (providers/TruyenQQProvider.kt and its split files
// TruyenQQProviderGetTvShowDetail.kt, TruyenQQProviderSearch.kt, GetMangaListFromPath.kt, GenreLoader.kt,
// GetHomeCategories.kt, TruyenQQProviderGetServers.kt, GetVideoForServer.kt; Remote Config truyenqq_url): the home page
// (#list_suggest, #list_new, genre links), the list pages <list>.html, <list>/<page>.html and
// <list>/trang-<page>.html (truyen-moi-cap-nhat, truyen-tranh-moi, truyen-hoan-thanh, top-ngay/tuan/thang,
// truyen-ngau-nhien, the-loai/<genre>), the AJAX forms frontend/category/list and frontend/search/search,
// the search pages tim-kiem.html?q= and tim-kiem/trang-<page>.html?q=, the comic page (<id>.html and
// truyen-tranh/<id>.html) with its chapters, and the chapter page (truyen-tranh/<id>-chap-<n>.html,
// frontend/chapter/<comic number>/<n>) with its page images.
// A comic's id is "<slug>-<number>", a genre's "<slug>-<position>". No page says the word the provider
// takes for a browser challenge.
package com.selnelor.stubs;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

public final class TruyenQQSite extends Site {
    @Override
    public String name() {
        return "truyenqq";
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("truyenqq_url", base);
    }

    @Override
    public void handle(Call c) throws Exception {
        String p = c.path.replaceAll("/{2,}", "/");
        if (p.equals("/") || p.equals("/index.html")) {
            c.html(page("Truyện tranh online", home()));
        } else if (p.equals("/frontend/search/search")) {
            Map<String, String> form = form(c);
            List<Catalogue.Comic> found = cat.searchComics(form.getOrDefault("search", ""));
            c.html(searchList(Catalogue.page(found, num(form.get("page"), 1), Catalogue.MAX_PAGE)));
        } else if (p.equals("/frontend/category/list")) {
            Map<String, String> form = form(c);
            String key = form.get("category") != null ? form.get("category").replaceFirst("^/?the-loai/", "")
                    : form.get("slug") != null ? form.get("slug") : form.get("id");
            Catalogue.Named g = genre(key);
            if (g == null) return;
            List<Catalogue.Comic> all = status(cat.comics(x -> x.genres.contains(g.slug)), form.get("status"));
            c.html(grid(Catalogue.page(all, num(form.get("page"), 1), Catalogue.MAX_PAGE)));
        } else if (p.startsWith("/frontend/chapter/")) {
            chapterApi(c, p.substring(18));
        } else if (p.equals("/tim-kiem.html") || p.startsWith("/tim-kiem/")) {
            int page = p.startsWith("/tim-kiem/trang-") ? num(p.replaceAll("\\D", ""), 1) : 1;
            String q = c.q("q", "");
            List<Catalogue.Comic> found = cat.searchComics(q);
            c.html(page("Tìm kiếm: " + q, "<h1>Kết quả tìm kiếm cho \"" + esc(q) + "\"</h1>\n"
                    + grid(Catalogue.page(found, page, Catalogue.MAX_PAGE))));
        } else if (p.endsWith(".html")) {
            htmlPage(c, p.substring(1, p.length() - 5));
        }
    }

    /** A page under .html: a chapter, a comic, or a list with its page number. */
    private void htmlPage(Call c, String path) throws Exception {
        if (path.startsWith("truyen-tranh/") && path.contains("-chap-")) {
            String rest = path.substring(13);
            Catalogue.Comic comic = comic(rest.substring(0, rest.indexOf("-chap-")));
            Catalogue.Chapter chapter = comic == null ? null : chapter(comic, rest.substring(rest.indexOf("-chap-") + 6));
            if (chapter != null) c.html(chapterPage(comic, chapter));
            return;
        }
        String name = path;
        int page = 1;
        int slash = path.lastIndexOf('/');
        if (slash > 0 && path.substring(slash + 1).matches("(trang-)?\\d+")) {
            name = path.substring(0, slash);
            page = num(path.substring(slash + 1).replace("trang-", ""), 1);
        }
        List<Catalogue.Comic> list = list(name);
        if (list != null) {
            c.html(page(title(name), "<div id=\"main_homepage\"><h1>" + esc(title(name)) + "</h1>\n"
                    + grid(Catalogue.page(list, page, Catalogue.MAX_PAGE)) + "</div>"));
            return;
        }
        Catalogue.Comic comic = comic(path.startsWith("truyen-tranh/") ? path.substring(13) : path);
        if (comic != null) c.html(page(comic.title, comicPage(comic)));
    }

    // ── Lookups ──

    /** The comics of a list page, or null for a name that is no list. */
    private List<Catalogue.Comic> list(String name) {
        switch (name) {
            case "truyen-moi-cap-nhat":
                return cat.comics(x -> true);
            case "truyen-tranh-moi": {
                List<Catalogue.Comic> all = cat.comics(x -> true);
                all.sort(Comparator.comparingInt((Catalogue.Comic x) -> x.id).reversed());
                return all;
            }
            case "truyen-hoan-thanh":
                return cat.comics(x -> x.status.equals("completed"));
            // All three top lists sort the whole catalogue by total views and apply no day, week
            // or month window, so in this stub top-ngay, top-tuan and top-thang return the same
            // comics in the same order.
            case "top-ngay":
            case "top-tuan":
            case "top-thang": {
                List<Catalogue.Comic> all = cat.comics(x -> true);
                all.sort(Comparator.comparingInt((Catalogue.Comic x) -> x.views).reversed());
                return all;
            }
            // The random list is shuffled anew on each request, so in this stub its later pages
            // can repeat or skip comics already shown on earlier pages.
            case "truyen-ngau-nhien": {
                List<Catalogue.Comic> all = cat.comics(x -> true);
                Collections.shuffle(all, new Random());
                return all;
            }
            default:
                if (name.startsWith("the-loai/")) {
                    Catalogue.Named g = genre(name.substring(9));
                    return g == null ? null : cat.comics(x -> x.genres.contains(g.slug));
                }
                return null;
        }
    }

    private static String title(String list) {
        switch (list) {
            case "truyen-moi-cap-nhat": return "Truyện Mới Cập Nhật";
            case "truyen-tranh-moi": return "Truyện Tranh Mới";
            case "truyen-hoan-thanh": return "Truyện Hoàn Thành";
            case "top-ngay": return "Top Ngày";
            case "top-tuan": return "Top Tuần";
            case "top-thang": return "Top Tháng";
            case "truyen-ngau-nhien": return "Truyện Ngẫu Nhiên";
            default: return "Thể loại";
        }
    }

    /** status form field: 1 ongoing, 2 completed; anything else keeps all. */
    private static List<Catalogue.Comic> status(List<Catalogue.Comic> all, String status) {
        if ("1".equals(status)) return all.stream().filter(x -> x.status.equals("ongoing")).collect(Collectors.toList());
        if ("2".equals(status)) return all.stream().filter(x -> x.status.equals("completed")).collect(Collectors.toList());
        return all;
    }

    private String genreId(Catalogue.Named g) {
        return g.slugFor(name()) + "-" + (cat.comicGenres.indexOf(g) + 1);
    }

    /** A genre by "<slug>-<n>", "<n>-<slug>", "<slug>" or "<n>". */
    private Catalogue.Named genre(String key) {
        if (key == null) return null;
        for (Catalogue.Named g : cat.comicGenres) {
            String n = String.valueOf(cat.comicGenres.indexOf(g) + 1), s = g.slugFor(name());
            if (key.equals(genreId(g)) || key.equals(n + "-" + s) || key.equals(s) || key.equals(g.slug) || key.equals(n)) return g;
        }
        return null;
    }

    private static String comicId(Catalogue.Comic comic) {
        return comic.slug + "-" + comic.id;
    }

    /** A comic by its id "<slug>-<n>" or its number. */
    private Catalogue.Comic comic(String key) {
        for (Catalogue.Comic x : cat.comics) {
            if (key.equals(comicId(x)) || key.equals(String.valueOf(x.id))) return x;
        }
        return null;
    }

    private static String chapterSlug(Catalogue.Chapter ch) {
        return ch.number.replace('.', '-');
    }

    private static Catalogue.Chapter chapter(Catalogue.Comic comic, String key) {
        for (Catalogue.Chapter ch : comic.chapters) {
            if (key.equals(chapterSlug(ch)) || key.equals(ch.number)) return ch;
        }
        return null;
    }

    private static Catalogue.Chapter last(Catalogue.Comic comic) {
        return comic.chapters.get(comic.chapters.size() - 1);
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(Call c) throws Exception {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        for (String pair : c.body().split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(Call.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : Call.decode(pair.substring(eq + 1)));
        }
        return form;
    }

    // ── HTML ──

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String page(String title, String body) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html lang=\"vi\"><head><meta charset=\"utf-8\"><title>")
                .append(esc(title)).append(" - TruyenQQ</title></head><body>\n<div class=\"book_tags hidden_menu\"><div class=\"book_tags_content\">");
        for (Catalogue.Named g : cat.comicGenres) {
            h.append("<a href=\"").append(base).append("the-loai/").append(genreId(g)).append(".html\" title=\"").append(esc(g.name)).append("\">")
                    .append(esc(g.name)).append("</a>");
        }
        return h.append("</div></div>\n").append(body).append("\n<footer>Đọc truyện tranh online</footer></body></html>\n").toString();
    }

    private String home() {
        List<Catalogue.Comic> suggest = cat.comics(x -> true);
        suggest.sort(Comparator.comparingDouble((Catalogue.Comic x) -> x.rating).reversed());
        return "<div id=\"main_homepage\"><h2>Truyện Hay</h2>\n<ul class=\"list_grid grid\" id=\"list_suggest\">"
                + items(Catalogue.page(suggest, 1, Catalogue.MAX_PAGE)) + "</ul>\n"
                + "<h2>Truyện Mới Cập Nhật</h2>\n<ul class=\"list_grid grid\" id=\"list_new\">"
                + items(Catalogue.page(cat.comics(x -> true), 1, Catalogue.MAX_PAGE)) + "</ul></div>";
    }

    private String grid(List<Catalogue.Comic> comics) {
        return "<div class=\"list_grid_out\"><ul class=\"list_grid grid\">" + items(comics) + "</ul></div>";
    }

    /** List items in the book_avatar / book_info layout. */
    private String items(List<Catalogue.Comic> comics) {
        StringBuilder h = new StringBuilder();
        for (Catalogue.Comic x : comics) {
            String href = base + "truyen-tranh/" + comicId(x) + ".html";
            Catalogue.Chapter last = last(x);
            h.append("\n<li><div class=\"book_avatar\"><a href=\"").append(href).append("\"><img class=\"center\" src=\"")
                    .append(img("qq-" + x.slug)).append("\" alt=\"").append(esc(x.title)).append("\"></a></div>")
                    .append("<div class=\"book_info\"><div class=\"book_name qtip\"><h3 itemprop=\"name\"><a href=\"").append(href)
                    .append("\" title=\"").append(esc(x.title)).append("\">").append(esc(x.title)).append("</a></h3></div>")
                    .append("<div class=\"last_chapter\"><a href=\"").append(base).append("truyen-tranh/").append(comicId(x)).append("-chap-")
                    .append(chapterSlug(last)).append(".html\" title=\"").append(esc(last.title)).append("\">").append(esc(last.title)).append("</a></div>")
                    .append("<div class=\"text_detail\"><span><i class=\"fa fa-eye\"></i> ").append(x.views).append("</span></div>")
                    .append("<div class=\"more-info\"><div class=\"list-tags\">");
            for (String g : x.genres) {
                Catalogue.Named n = cat.comicGenre(g);
                h.append("<p class=\"blue\">").append(esc(n == null ? g : n.name)).append("</p>");
            }
            h.append("</div></div></div></li>");
        }
        return h.toString();
    }

    /** The AJAX search answer, in the search_avatar / search_info layout. */
    private String searchList(List<Catalogue.Comic> comics) {
        StringBuilder h = new StringBuilder("<ul class=\"list_search\">");
        for (Catalogue.Comic x : comics) {
            String href = base + "truyen-tranh/" + comicId(x) + ".html";
            h.append("<li><div class=\"search_avatar\"><a href=\"").append(href).append("\"><img src=\"").append(img("qq-" + x.slug))
                    .append("\" alt=\"\"></a></div><div class=\"search_info\"><p class=\"name\"><a href=\"").append(href).append("\">")
                    .append(esc(x.title)).append("</a></p><p>").append(esc(last(x).title)).append("</p></div></li>");
        }
        return h.append("</ul>").toString();
    }

    private String comicPage(Catalogue.Comic x) {
        boolean done = x.status.equals("completed");
        StringBuilder h = new StringBuilder("<div class=\"book_detail\"><div class=\"book_info\">");
        h.append("<div class=\"book_avatar\"><img itemprop=\"image\" src=\"").append(img("qq-" + x.slug)).append("\" alt=\"").append(esc(x.title)).append("\"></div>");
        h.append("<div class=\"book_other\"><h1 itemprop=\"name\" class=\"news_title\">").append(esc(x.title)).append("</h1>");
        h.append("<ul class=\"list-info\">");
        for (String a : x.authors) {
            h.append("<li class=\"author row\"><p class=\"name col-xs-3\">Tác giả</p><p class=\"col-xs-9\"><a class=\"org\" href=\"")
                    .append(base).append("tac-gia/").append(Catalogue.fold(a).replace(' ', '-')).append(".html\">").append(esc(a)).append("</a></p></li>");
        }
        h.append("<li class=\"status row\"><p class=\"name col-xs-3\">Tình trạng</p><p class=\"col-xs-9\">")
                .append(done ? "Hoàn Thành" : x.status.equals("ongoing") ? "Đang Cập Nhật" : "Sắp Ra Mắt").append("</p></li></ul>");
        h.append("<div class=\"broadcast-item\"><span class=\"label\">Trạng thái:</span><span class=\"ones color-1\">")
                .append(done ? "Hoàn thành" : "Đang tiến hành").append("</span></div>");
        h.append("<div class=\"broadcast-item\"><span class=\"label\">Tác giả:</span>");
        for (String a : x.authors) {
            h.append("<span class=\"ones\"><a href=\"").append(base).append("tac-gia/").append(Catalogue.fold(a).replace(' ', '-')).append(".html\">")
                    .append(esc(a)).append("</a></span>");
        }
        h.append("</div><ul class=\"list01\">");
        for (String g : x.genres) {
            Catalogue.Named n = cat.comicGenre(g);
            if (n != null) h.append("<li class=\"li03\"><a href=\"").append(base).append("the-loai/").append(genreId(n)).append(".html\">").append(esc(n.name)).append("</a></li>");
        }
        h.append("</ul><div class=\"list-tags\">");
        for (String g : x.genres) {
            Catalogue.Named n = cat.comicGenre(g);
            h.append("<p class=\"blue\">").append(esc(n == null ? g : n.name)).append("</p>");
        }
        h.append("</div><p>Đánh giá: <span id=\"avgrate\">").append(x.rating).append("</span> / 5 - ").append(x.views).append(" lượt xem</p>");
        h.append("</div></div>\n<div class=\"story-detail-info detail-content\"><p>").append(esc(x.description)).append("</p></div>\n");
        h.append("<div class=\"list_chapter\"><div class=\"works-chapter-list\">");
        for (int i = x.chapters.size() - 1; i >= 0; i--) {
            Catalogue.Chapter ch = x.chapters.get(i);
            h.append("\n<div class=\"works-chapter-item\"><div class=\"name-chap\"><a href=\"").append(base).append("truyen-tranh/").append(comicId(x))
                    .append("-chap-").append(chapterSlug(ch)).append(".html\">").append(esc(ch.title)).append("</a></div><div class=\"time-chap\">")
                    .append(esc(x.updated)).append("</div></div>");
        }
        return h.append("</div></div></div>").toString();
    }

    /** The chapter's page images: data-original, data-cdn, data-src and src all name the same picture. */
    private String images(Catalogue.Comic x, Catalogue.Chapter ch) {
        StringBuilder h = new StringBuilder("<div class=\"chapter_content\"><div class=\"run-data\">");
        for (int i = 1; i <= ch.pages; i++) {
            String src = img("qq-" + x.slug + "/chap-" + chapterSlug(ch) + "/" + i);
            h.append("\n<div class=\"page-chapter\" id=\"page_").append(i).append("\"><img class=\"lazy\" src=\"").append(src)
                    .append("\" data-original=\"").append(src).append("\" data-cdn=\"").append(src).append("\" data-src=\"").append(src)
                    .append("\" alt=\"").append(esc(x.title)).append(" - ").append(esc(ch.title)).append(" - trang ").append(i).append("\"></div>");
        }
        return h.append("</div></div>").toString();
    }

    private String chapterPage(Catalogue.Comic x, Catalogue.Chapter ch) {
        return page(x.title + " " + ch.title, "<h1>" + esc(x.title) + " - " + esc(ch.title) + "</h1>\n" + images(x, ch));
    }

    /** frontend/chapter/<comic>/<chapter>: the comic by id or number (or in the chapter key "<comic>_<chapter>"). */
    private void chapterApi(Call c, String rest) throws Exception {
        int slash = rest.indexOf('/');
        if (slash < 0) return;
        String comicKey = rest.substring(0, slash), chapterKey = rest.substring(slash + 1);
        if (comicKey.isEmpty() && chapterKey.contains("_")) {
            comicKey = chapterKey.substring(0, chapterKey.indexOf('_'));
            chapterKey = chapterKey.substring(chapterKey.indexOf('_') + 1);
        }
        Catalogue.Comic comic = comic(comicKey);
        Catalogue.Chapter chapter = comic == null ? null : chapter(comic, chapterKey);
        if (chapter != null) c.html(images(comic, chapter));
    }
}
