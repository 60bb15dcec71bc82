/*
 * Pulls the title, the description and at most one image URL out of an ad's JSON when constructed.
 * Absent text keys become empty strings. An absent image key leaves the list empty, so
 * loadMaterial's loop downloads nothing.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Texts and image URLs of an ad. */
public class AdMaterial {
    private final String title;
    private final String description;
    private final List<String> imageUrls = new ArrayList<>();

    public AdMaterial(JSONObject json) {
        title = json.optString("title");
        description = json.optString("desc");
        if (json.has("image")) {
            imageUrls.add(json.optString("image"));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
