package com.zenderen.android.struct;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LruCacheTest {

    @Test
    public void reusedKeysMoveToTheFrontAndTheLeastRecentIsDropped() {
        LruCache<String, String> history = new LruCache<>(3);
        history.put("a", "A");
        history.put("b", "B");
        history.put("c", "C");
        history.put("a", "A2");
        assertEquals(Arrays.asList("A2", "C", "B"), history.getSortedValues());

        history.put("d", "D");
        assertEquals(Arrays.asList("D", "A2", "C"), history.getSortedValues());
        assertEquals("C", history.remove("c"));
        assertEquals(Arrays.asList("D", "A2"), history.getSortedValues());
    }
}
