/*
 * Tests the CacheManager singleton's search history, which is kept separately per flag, and its
 * viewed-item cache, which is kept per author. Both are stored in LitePal tables that setUp
 * empties, so each test starts from nothing. search() and view() are thin helpers that save one
 * entity each; view() returns the saved entity so that any change made while saving can be read
 * back.
 */
package com.ralrarix.motorfans.dbcache;

import static org.junit.Assert.assertEquals;

import com.ralrarix.motorfans.dbcache.entity.SearchEntity;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private final CacheManager cache = CacheManager.getInstance();

    @Before
    public void setUp() {
        DataSupport.deleteAll(SearchEntity.class);
        DataSupport.deleteAll(ViewedCacheEntityV150.class);
    }

    /**
     * Reduces entities to their names, so whole lists can be compared in order.
     */
    private static List<String> names(List<SearchEntity> list) {
        List<String> names = new ArrayList<>();
        for (SearchEntity e : list) names.add(e.getName());
        return names;
    }

    private void search(int flag, String name) {
        SearchEntity e = new SearchEntity();
        e.setName(name);
        e.setFlag(flag);
        cache.saveSearchEntity(e);
    }

    @Test
    public void searchHistoryIsKeptPerScreenNewestFirstAndLosesItsOldest() {
        search(0, "cbr");
        search(1, "brand");
        search(0, "r1");
        search(0, "ninja");
        // Flag 0 lists newest first (ninja, r1, cbr); the flag 1 entry is not mixed in.
        assertEquals(java.util.Arrays.asList("ninja", "r1", "cbr"), names(cache.getSearchListByFlag(0)));

        // Deletes the oldest entry, cbr, of flag 0 only.
        cache.deleteFirstSearchEntity(0);
        assertEquals(java.util.Arrays.asList("ninja", "r1"), names(cache.getSearchListByFlag(0)));
        cache.deleteAllSearchEntity(0);
        assertEquals(0, cache.getSearchListByFlag(0).size());
        // Deleting all of flag 0 leaves the flag 1 history untouched.
        assertEquals(java.util.Arrays.asList("brand"), names(cache.getSearchListByFlag(1)));
    }

    /**
     * Returns the same object that was saved, so the cut applied to content while saving shows on
     * it.
     */
    private ViewedCacheEntityV150 view(String author, String id, String content) {
        ViewedCacheEntityV150 e = new ViewedCacheEntityV150();
        e.type = "post";
        e.authorId = author;
        e.cacheId = id;
        e.content = content;
        cache.saveViewedCache(e);
        return e;
    }

    @Test
    public void viewingAgainMovesAnItemToTheTopAndLongTextIsCut() {
        StringBuilder text = new StringBuilder();
        // 130 characters, longer than the 100 that are kept.
        for (int i = 0; i < 130; i++) text.append('x');
        view("7", "1", text.toString());
        view("7", "2", "b");
        view("8", "1", "other user");
        // Viewing author 7's item 1 again replaces the first entry instead of adding one, so
        // author 7 has 2 items, not 3, and item 1 is first with the new content.
        view("7", "1", "again");

        List<ViewedCacheEntityV150> mine = cache.getViewedListByUser("7");
        assertEquals(2, mine.size());
        assertEquals("1", mine.get(0).cacheId);
        assertEquals("again", mine.get(0).content);
        assertEquals("2", mine.get(1).cacheId);
        // The 130-character text comes back 100 characters long.
        assertEquals(100, view("9", "5", text.toString()).content.length());
        // Author 8's view of item 1 is kept apart from author 7's.
        assertEquals(1, cache.getViewedListByUser("8").size());
    }
}
