// Stands in for OMDb (https://www.omdbapi.com/, fixed in providers/NguonCProvider.kt OmdbService), which
// NguonC asks for a title's IMDb rating: GET /?t=<title>&apikey=<key>. Like OMDb it wants an apikey
// parameter; a title is matched by its Vietnamese or original name, without a " (Season N)" suffix.
package com.selnelor.stubs;

import com.selnelor.stubs.Catalogue.Title;
import java.util.Locale;
import java.util.Map;

public final class OmdbSite extends Site {
    @Override
    public String name() {
        return "omdb";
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
        return new String[] {"www.omdbapi.com"};
    }

    @Override
    public void remoteConfig(Map<String, String> rc) {
        // The OMDb URL is fixed in the code: the run's hosts file maps its name to this site.
    }

    @Override
    public void handle(Call c) throws Exception {
        if (!c.path.equals("/")) return;
        if (c.q("apikey", "").isEmpty()) {
            c.json(401, obj("Response", "False", "Error", "No API key provided."));
            return;
        }
        String wanted = Catalogue.fold(c.q("t", "").replaceAll("\\s*\\(Season \\d+\\)\\s*$", "")).trim();
        Title found = null;
        for (Title t : cat.titles) {
            if (Catalogue.fold(t.title).equals(wanted) || Catalogue.fold(t.originalTitle).equals(wanted)) found = t;
        }
        if (found == null) {
            c.json(obj("Response", "False", "Error", "Movie not found!"));
            return;
        }
        c.json(obj("Title", found.originalTitle, "Year", String.valueOf(found.year), "Runtime", found.runtime + " min",
                "imdbRating", String.format(Locale.ROOT, "%.1f", found.rating), "imdbVotes", String.valueOf(found.votes),
                "imdbID", String.format("tt%07d", found.id), "Type", found.isSeries() ? "series" : "movie", "Response", "True"));
    }
}
