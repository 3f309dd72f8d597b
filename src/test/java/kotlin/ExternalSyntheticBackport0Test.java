/*
 * Tests ExternalSyntheticBackport0's unmodifiable list and set copies and its suppressed-exception
 * helpers. The copies are independent of their source, refuse changes and reject null elements.
 */
package kotlin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ExternalSyntheticBackport0Test {

    @Test
    public void unmodifiableCopiesRejectNullElements() {
        // The source is cleared after copying, so equal contents prove the copies own their
        // elements. The list keeps order and the duplicate "a", while the set keeps 2 elements.
        List<String> source = new ArrayList<>(Arrays.asList("a", "b", "a"));
        List<Object> list = ExternalSyntheticBackport0.toUnmodifiableList(source);
        Set<Object> set = ExternalSyntheticBackport0.toUnmodifiableSet(source);
        source.clear();
        assertEquals(Arrays.asList("a", "b", "a"), list);
        assertEquals(2, set.size());
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> set.add("c"));
        // A null element is rejected wherever it sits in the source, first or last.
        assertThrows(NullPointerException.class, () -> ExternalSyntheticBackport0.toUnmodifiableList(Arrays.asList("a", null)));
        assertThrows(NullPointerException.class, () -> ExternalSyntheticBackport0.toUnmodifiableSet(Arrays.asList(null, "a")));
    }

    @Test
    public void suppressedExceptionsAreAddedAndRead() {
        Exception main = new Exception("main");
        Exception other = new Exception("other");
        ExternalSyntheticBackport0.addSuppressed(main, other);
        assertArrayEquals(new Throwable[]{other}, ExternalSyntheticBackport0.getSuppressed(main));
        // A null throwable gives an empty array instead of an exception.
        assertEquals(0, ExternalSyntheticBackport0.getSuppressed(null).length);
    }
}
