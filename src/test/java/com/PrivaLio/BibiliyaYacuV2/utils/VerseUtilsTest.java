/*
 * Unit tests of the VerseUtils string helpers, run without a screen. They cover building a
 * reference from a list of verses, joining verse texts, parsing a reference string into a
 * VerseReference, and checking whether a reference is well formed.
 */
package com.PrivaLio.BibiliyaYacuV2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.model.VerseReference;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class VerseUtilsTest {

    private static Verse verse(String number) {
        // Every test verse is in "1 Yohana" chapter "3", with its number passed as a string and
        // its text "text " plus that number.
        return new Verse(0, "1 Yohana", "3", number, "text " + number);
    }

    @Test
    public void referencesSpanTheLowestToTheHighestVerseNumber() {
        // The input is out of order (10, 12, 9) and gives "9;12", so the numbers are compared as
        // numbers. Compared as strings, "10" would be lowest and "9" highest.
        assertEquals("1 Yohana 3:9;12", VerseUtils.getVerseReference(
                Arrays.asList(verse("10"), verse("12"), verse("9"))));
        assertEquals("1 Yohana 3:9", VerseUtils.getVerseReference(Collections.singletonList(verse("9"))));
        // An empty list gives an empty string, not null.
        assertEquals("", VerseUtils.getVerseReference(Collections.<Verse>emptyList()));
    }

    @Test
    public void contentNumbersVersesOnlyWhenThereAreSeveral() {
        assertEquals("text 9\n", VerseUtils.getVerseContent(Collections.singletonList(verse("9"))));
        // A single verse gives its bare text. Several verses are each prefixed with their number.
        // In both cases every line ends with a newline.
        assertEquals("9 text 9\n10 text 10\n", VerseUtils.getVerseContent(Arrays.asList(verse("9"), verse("10"))));
    }

    @Test
    public void parsesRangesSingleVersesAndNumberedTitles() {
        // A title that starts with a digit and a space stays whole. "3;15" splits into from 3 and
        // to 15.
        VerseReference range = VerseUtils.getVerseRefence("1 Yohana 2:3;15");
        assertEquals("1 Yohana", range.getBookTitle());
        assertEquals(2, range.getChapter());
        assertEquals(3, range.getVerseNumberFrom());
        assertEquals(15, range.getVerseNumberTo());
        VerseReference single = VerseUtils.getVerseRefence("Kuva 12:4");
        assertEquals("Kuva", single.getBookTitle());
        assertEquals(4, single.getVerseNumberFrom());
        // A reference without ";" gives the same verse as both from and to.
        assertEquals(4, single.getVerseNumberTo());
        // A reference with no colon still gives an object, but with a null book title.
        assertNull(VerseUtils.getVerseRefence("Kuva 12").getBookTitle());
    }

    @Test
    public void wellFormedReferencesEndWithAVerse() {
        // Lowercase titles pass. A trailing ";" with no end verse fails, and so does a reference
        // with no verse after a colon.
        assertTrue(VerseUtils.isReferenceWellFormed("kuva 2:1;3"));
        assertTrue(VerseUtils.isReferenceWellFormed("1 yohana 2:1"));
        assertFalse(VerseUtils.isReferenceWellFormed("Kuva 2"));
        assertFalse(VerseUtils.isReferenceWellFormed("Kuva 2:1;"));
    }
}
