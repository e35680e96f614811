/*
 * Checks by reflection that the constants in R follow the packed resource id layout. The first
 * test covers every nested class except styleable: each id must have 0x7f in its top byte, all of
 * a class's ids must share one type byte that no other class uses, and no id may repeat. The
 * second test matches each styleable int index to the int[] set its name starts with. It then
 * checks that the index selects the named attribute's id and that each set's positions are all
 * named exactly once.
 */
package com.greedygame.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    @Test
    public void eachResourceClassHasItsOwnTypeByteAndNoRepeatedId() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int[] sets and plain indexes rather than packed ids, so it cannot
            // pass these checks.
            if (type == R.styleable.class) {
                continue;
            }
            Integer typeByte = null;
            Set<Integer> seen = new HashSet<>();
            for (Field field : type.getDeclaredFields()) {
                String name = type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                assertEquals(name + " is not in package 0x7f", 0x7f, id >>> 24);
                if (typeByte == null) {
                    // Bits 16 to 23 hold the type, so 0x7f030001 gives 0x03.
                    typeByte = (id >>> 16) & 0xff;
                    // put returns the class that already held this byte, or null if none did.
                    String owner = typeOwners.put(typeByte, type.getSimpleName());
                    assertNull(name + " shares its type byte with " + owner, owner);
                }
                assertEquals(name + " has another type byte", (int) typeByte, (id >>> 16) & 0xff);
                assertTrue(name + " repeats an id", seen.add(id));
            }
        }
    }

    @Test
    public void eachStyleableIndexPointsAtItsAttributeAndCoversTheSet() throws Exception {
        Map<String, int[]> sets = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() == int[].class) {
                sets.put(field.getName(), (int[]) field.get(null));
            }
        }
        Map<String, Set<Integer>> named = new HashMap<>();
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getType() != int.class) {
                continue;
            }
            String name = field.getName();
            String set = null;
            for (String candidate : sets.keySet()) {
                // The longest matching set name wins, so a field under a set named CardView_Layout
                // is not claimed by CardView.
                if (name.startsWith(candidate + "_") && (set == null || candidate.length() > set.length())) {
                    set = candidate;
                }
            }
            assertNotNull(name + " belongs to no set", set);
            String attr = name.substring(set.length() + 1);
            // getField throws for an attribute that is absent, which fails the test.
            int expected = attr.startsWith("android_")
                    ? android.R.attr.class.getField(attr.substring("android_".length())).getInt(null)
                    : R.attr.class.getField(attr).getInt(null);
            int index = field.getInt(null);
            int[] ids = sets.get(set);
            assertTrue(name + " points outside its set", index >= 0 && index < ids.length);
            assertEquals(name + " points at another attribute", expected, ids[index]);
            assertTrue(name + " names a position named already",
                    named.computeIfAbsent(set, k -> new HashSet<>()).add(index));
        }
        // The named indexes are distinct and in range, so a count equal to the length proves full
        // coverage.
        for (Map.Entry<String, int[]> set : sets.entrySet()) {
            assertEquals(set.getKey() + " has unnamed positions",
                    set.getValue().length, named.getOrDefault(set.getKey(), Set.of()).size());
        }
    }
}
