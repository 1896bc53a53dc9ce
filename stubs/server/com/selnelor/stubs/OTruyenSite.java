// Stands in for the OTruyen comic API and its image CDN (providers/OTruyenProvider.kt OTruyenService;
// Remote Config otruyen_api_url and otruyen_cdn_image): danh-sach/ (newest), danh-sach/{type}
// (hoan-thanh, dang-phat-hanh, sap-ra-mat, truyen-moi), truyen-tranh/{slug} (detail with chapters),
// tim-kiem, the-loai and the-loai/{slug}, and chapter/{id} (a chapter's page images on the CDN).
package com.selnelor.stubs;

import com.selnelor.stubs.Catalogue.Chapter;
import com.selnelor.stubs.Catalogue.Comic;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class OTruyenSite extends Site {
    private static final String API = "v1/api/";
    private static final int PER_PAGE = 24;

    @Override
    public String name() {
        return "otruyen";
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        rc.put("otruyen_api_url", base + API);
        rc.put("otruyen_cdn_image", cdn());
    }

    /** The image CDN: this site, without the trailing "/" (the app joins "$cdn/uploads/…"). */
    private String cdn() {
        return base.substring(0, base.length() - 1);
    }

    @Override
    public void handle(Call c) throws Exception {
        if (!c.path.startsWith("/" + API)) return;
        String p = c.path.substring(API.length() + 1);
        int page = c.qInt("page", 1);
        if (p.equals("danh-sach/") || p.equals("danh-sach") || p.equals("danh-sach/truyen-moi")) {
            list(c, "truyen-moi", "Truyện mới", cat.comics(x -> true), page);
        } else if (p.startsWith("danh-sach/")) {
            String type = p.substring("danh-sach/".length());
            String status = TYPES.get(type);
            if (status == null) {
                c.json(404, obj("status", "error", "message", "Không tìm thấy danh sách", "data", null));
                return;
            }
            list(c, type, TYPE_NAMES.get(type), cat.comics(x -> x.status.equals(status)), page);
        } else if (p.equals("tim-kiem")) {
            String keyword = c.q("keyword", "");
            list(c, "", "Tìm kiếm: " + keyword, cat.searchComics(keyword), page);
        } else if (p.equals("the-loai")) {
            c.json(response(obj("items", cat.comicGenres.stream()
                    .map(g -> obj("_id", id(g.slug.hashCode()), "slug", g.slug, "name", g.name)).collect(Collectors.toList()))));
        } else if (p.startsWith("the-loai/")) {
            String slug = p.substring("the-loai/".length());
            Catalogue.Named g = cat.comicGenre(slug);
            list(c, slug, g == null ? slug : g.name, cat.comics(x -> x.genres.contains(slug)), page);
        } else if (p.startsWith("truyen-tranh/")) {
            Comic x = cat.comic(p.substring("truyen-tranh/".length()));
            if (x == null) {
                c.json(404, obj("status", "error", "message", "Không tìm thấy truyện", "data", null));
                return;
            }
            Map<String, Object> item = item(x);
            item.put("content", "<p>" + x.description + "</p>");
            item.put("author", x.authors);
            item.put("chapters", List.of(obj("server_name", "Server #1",
                    "server_data", x.chapters.stream().map(ch -> chapter(x, ch)).collect(Collectors.toList()))));
            c.json(response(obj("seoOnPage", obj("titleHead", x.title), "item", item, "APP_DOMAIN_CDN_IMAGE", cdn())));
        } else if (p.startsWith("chapter/")) {
            String chapterId = p.substring("chapter/".length());
            for (Comic x : cat.comics) {
                for (Chapter ch : x.chapters) {
                    if (!chapterId(x, ch).equals(chapterId)) continue;
                    List<Object> images = new ArrayList<>();
                    for (int i = 1; i <= ch.pages; i++) images.add(obj("image_page", i, "image_file", "page_" + i + ".jpg"));
                    c.json(response(obj("domain_cdn", cdn(), "item", obj("_id", chapterId, "comic_name", x.title,
                            "chapter_name", ch.number, "chapter_title", ch.title, "chapter_path", chapterPath(x, ch),
                            "chapter_image", images))));
                    return;
                }
            }
            c.json(404, obj("status", "error", "message", "Không tìm thấy chương", "data", null));
        }
    }

    static final Map<String, String> TYPES = Map.of("hoan-thanh", "completed", "dang-phat-hanh", "ongoing", "sap-ra-mat", "coming_soon");
    static final Map<String, String> TYPE_NAMES = Map.of("hoan-thanh", "Truyện đã hoàn thành", "dang-phat-hanh", "Truyện đang phát hành",
            "sap-ra-mat", "Truyện sắp ra mắt");

    private void list(Call c, String slug, String title, List<Comic> all, int page) throws Exception {
        c.json(response(obj("seoOnPage", obj("titleHead", title), "titlePage", title,
                "items", Catalogue.page(all, page, PER_PAGE).stream().map(this::item).collect(Collectors.toList()),
                "params", obj("type_slug", slug, "pagination", obj("totalItems", all.size(),
                        "totalItemsPerPage", Math.min(PER_PAGE, Catalogue.MAX_PAGE), "currentPage", page, "pageRanges", 5)),
                "APP_DOMAIN_CDN_IMAGE", cdn())));
    }

    private static Map<String, Object> response(Object data) {
        return obj("status", "success", "message", "", "data", data);
    }

    private Map<String, Object> item(Comic x) {
        Chapter last = x.chapters.isEmpty() ? null : x.chapters.get(x.chapters.size() - 1);
        return obj("_id", id(x.id), "name", x.title, "slug", x.slug, "origin_name", List.of(x.originalTitle),
                "status", x.status, "thumb_url", x.slug + "-thumb.jpg", "sub_docquyen", false,
                "category", x.genres.stream().map(s -> {
                    Catalogue.Named g = cat.comicGenre(s);
                    return obj("id", id(s.hashCode()), "name", g == null ? s : g.name, "slug", s);
                }).collect(Collectors.toList()),
                "updatedAt", x.updated + "T08:00:00.000Z",
                "chaptersLatest", last == null ? List.of() : List.of(chapter(x, last)));
    }

    private Map<String, Object> chapter(Comic x, Chapter ch) {
        return obj("filename", "", "chapter_name", ch.number, "chapter_title", ch.title,
                "chapter_api_data", base + API + "chapter/" + chapterId(x, ch));
    }

    private static String chapterId(Comic x, Chapter ch) {
        return String.format("%016x%08x", x.id, Integer.parseInt(ch.number));
    }

    private static String chapterPath(Comic x, Chapter ch) {
        return "uploads/" + x.updated.replace("-", "") + "/" + x.slug + "/chapter_" + ch.number;
    }

    private static String id(long n) {
        return String.format("%024x", n & 0xffffffffL);
    }
}
