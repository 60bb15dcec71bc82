/*
 * Read-only view over an ad's interaction JSON object. Each getter uses optInt, so a missing key
 * reads as 0, not the download value 1.
 */
package com.vivo.ad.model;

import org.json.JSONObject;

/** How clicks on an ad act: 1 means a click downloads the app. */
public class AdInteraction {
    private final JSONObject json;

    public AdInteraction(JSONObject json) {
        this.json = json;
    }

    public int getClickableViewDldType() {
        return json.optInt("clickableViewDldType");
    }

    public int getClickAreaDldType() {
        return json.optInt("clickAreaDldType");
    }
}
