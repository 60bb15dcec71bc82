// Stand-in for the vivo ad network's ad server (not rebuilt). It serves the ads of a position id
// from an inventory file: stubs/ad-inventory.json, or the file that the system property
// "vivo.ad.inventory" names. Image names resolve to file: URLs beside that file. An unknown
// position, or an unreadable inventory, gets no ad.
package com.vivo.mobilead;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

public class AdServer {
    public static JSONArray fetch(String positionId) {
        JSONArray served = new JSONArray();
        try {
            File file = new File(System.getProperty("vivo.ad.inventory", "stubs/ad-inventory.json")).getAbsoluteFile();
            JSONArray ads = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")).optJSONArray(positionId);
            for (int i = 0; ads != null && i < ads.length(); i++) {
                JSONObject ad = new JSONObject(ads.getJSONObject(i).toString());
                for (String key : new String[]{"icon", "image", "logo"}) {
                    if (ad.has(key)) {
                        ad.put(key, new File(file.getParentFile(), ad.getString(key)).toURI().toString());
                    }
                }
                served.put(ad);
            }
        } catch (Exception e) {
            Log.e("AdServer", "inventory unreadable", e);
        }
        Log.i("AdServer", served.length() + " ads for position " + positionId);
        return served;
    }
}
