/*
 * Tests DiskCache, built through its non-public (String, int) constructor by reflection, on a
 * fresh temporary directory for each test instance, with PrefsManager set up first. One test fills
 * the directory past the cap, then polls until only the newest files remain, so trimming need not
 * finish inside the constructor. The other test checks that needsFetch and needsDownload answer by
 * whether the file named by getFileName exists.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velromex.ad.GameTestBase;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.PrefsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

public class DiskCacheTest extends GameTestBase {
    private final File dir;

    public DiskCacheTest() throws Exception {
        dir = Files.createTempDirectory("cache").toFile();
    }

    private DiskCache newCache(int maxCount) throws Exception {
        PrefsManager.init(RuntimeEnvironment.getApplication());
        Constructor<DiskCache> constructor = DiskCache.class.getDeclaredConstructor(String.class, int.class);
        constructor.setAccessible(true);
        return constructor.newInstance(dir.getPath(), maxCount);
    }

    @Test
    public void moreFilesThanTheCapEvictsTheOldest() throws Exception {
        for (int i = 0; i < 5; i++) {
            File file = new File(dir, "f" + i);
            assertTrue(file.createNewFile());
            // Times rise with i, from 1e9 ms for f0 to 5e9 ms for f4, so with a cap of 3 the two
            // oldest (f0, f1) go and f2, f3 and f4 stay.
            file.setLastModified(1_000_000_000L * (i + 1));
        }
        newCache(3);
        idleUntil(() -> dir.list().length == 3);
        assertEquals(new HashSet<>(Arrays.asList("f2", "f3", "f4")), new HashSet<>(Arrays.asList(dir.list())));
    }

    @Test
    public void needsFetchAndNeedsDownloadAnswerByWhatIsOnDisk() throws Exception {
        DiskCache cache = newCache(100);
        // The file is created under the name the cache itself computes, so one URL counts as
        // present and the other as missing. An empty URL is expected to need no download.
        assertTrue(new File(dir, cache.getFileName("http://ads/cached.png")).createNewFile());
        assertFalse(cache.needsFetch(new AdMaterial(new JSONObject().put("image", "http://ads/cached.png"))));
        assertTrue(cache.needsFetch(new AdMaterial(new JSONObject().put("image", "http://ads/missing.png"))));
        assertFalse(cache.needsDownload("http://ads/cached.png"));
        assertTrue(cache.needsDownload("http://ads/missing.png"));
        assertFalse(cache.needsDownload(""));
    }
}
