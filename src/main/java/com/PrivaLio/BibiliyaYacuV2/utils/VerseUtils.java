/*
 * Formats lists of verses as a reference of the form "Title chapter:from;to" plus their text, and
 * parses that form, or a single "Title chapter:verse", back into a VerseReference. Parsing tries
 * the range pattern first, so the single-verse pattern applies only when no range matches.
 * Validation checks both patterns before asking the VerseDAO whether the reference exists.
 */
package com.PrivaLio.BibiliyaYacuV2.utils;

import com.PrivaLio.BibiliyaYacuV2.db.bible.VerseDAO;
import com.PrivaLio.BibiliyaYacuV2.model.Verse;
import com.PrivaLio.BibiliyaYacuV2.model.VerseReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerseUtils {
    /**
     * Matches the range form, such as "John 3:16;18"; its semicolon separator is the one
     * getVerseReference writes. The \Z anchors the match at the end of the input, while find()
     * lets it start anywhere.
     */
    private static String VERSE_REFERENCE = "(?<title>((\\d+[A-Za-z,;'\\s]+)||([A-Za-z,;'\\s]+)))\\s(?<chapter>\\d+):(?<verseNumberFrom>\\d+);(?<verseNumberTo>\\d+)\\Z";

    private static String SIMPLE_VERSE_REFERENCE = "(?<title>((\\d+[A-Za-z,;'\\s]+)||([A-Za-z,;'\\s]+)))\\s(?<chapter>\\d+):(?<verseNumber>\\d+)\\Z";

    public static String getVerseReference(List<Verse> verses) {
        if (verses.isEmpty()) {
            return "";
        }
        // A single verse gives "Title chapter:verse" with no range part.
        if (verses.size() == 1) {
            Verse verse = verses.get(0);
            return String.format("%s %s:%s", verse.getBookTitle(), verse.getChapter(), verse.getVerseNumber());
        }
        // With verse numbers "9", "10" and "11", plain string order would pick "10" as the minimum
        // and "9" as the maximum; comparing length first yields 9 and 11.
        List<String> verseNumbers = new ArrayList<>();
        // The title and chapter come from the first verse only, so the list is expected to share
        // one chapter; verses 16, 17 and 18 of John 3 give "John 3:16;18".
        String title = verses.get(0).getBookTitle();
        String chapter = verses.get(0).getChapter();
        for (Verse verse : verses) {
            verseNumbers.add(verse.getVerseNumber());
        }
        // Compare verse numbers numerically: shorter digit strings are smaller
        return String.format("%s %s:%s;%s", title, chapter,
                Collections.min(verseNumbers, (a, b) -> a.length() != b.length()
                        ? Integer.compare(a.length(), b.length()) : a.compareTo(b)),
                Collections.max(verseNumbers, (a, b) -> a.length() != b.length()
                        ? Integer.compare(a.length(), b.length()) : a.compareTo(b)));
    }

    public static String createReference(String title, int chapter, int verseNumber) {
        return String.format("%s %s:%s", title, chapter, verseNumber);
    }

    public static String getVerseContent(List<Verse> verses) {
        StringBuilder builder = new StringBuilder();
        if (verses.isEmpty()) return "";
        // One verse is returned as bare text, while several verses are each prefixed with their
        // number, and every line ends in a newline.
        if (verses.size() == 1) {
            builder.append(verses.get(0).getVerseContent());
            builder.append("\n");
        } else {
            for (Verse verse : verses) {
                builder.append(verse.getVerseNumber());
                builder.append(" ");
                builder.append(verse.getVerseContent());
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public static VerseReference getVerseRefence(String reference) {
        Pattern pattern = Pattern.compile(VERSE_REFERENCE);
        Matcher matcher = pattern.matcher(reference);

        // A matched range fills from and to separately; a number too large for int makes parseInt
        // throw NumberFormatException.
        if (matcher.find()) {
            String title = matcher.group("title");
            String chapter = matcher.group("chapter");
            String verseFrom = matcher.group("verseNumberFrom");
            String verseTo = matcher.group("verseNumberTo");
            VerseReference verseReference = new VerseReference();
            verseReference.setBookTitle(title);
            verseReference.setChapter(Integer.parseInt(chapter));
            verseReference.setVerseNumberFrom(Integer.parseInt(verseFrom));
            verseReference.setVerseNumberTo(Integer.parseInt(verseTo));
            return verseReference;
        }

        Pattern simplePattern = Pattern.compile(SIMPLE_VERSE_REFERENCE);
        Matcher simpleMatcher = simplePattern.matcher(reference);

        if (simpleMatcher.find()) {
            String simpleTitle = simpleMatcher.group("title");
            String simpleChapter = simpleMatcher.group("chapter");
            String simpleVerseNumber = simpleMatcher.group("verseNumber");
            VerseReference simpleVerseReference = new VerseReference();
            simpleVerseReference.setBookTitle(simpleTitle);
            simpleVerseReference.setChapter(Integer.parseInt(simpleChapter));
            // A single verse is stored as a range whose start and end are equal.
            simpleVerseReference.setVerseNumberFrom(Integer.parseInt(simpleVerseNumber));
            simpleVerseReference.setVerseNumberTo(Integer.parseInt(simpleVerseNumber));
            return simpleVerseReference;
        }
        // When neither pattern matches, a new VerseReference is returned with no setter called,
        // rather than null.
        return new VerseReference();
    }

    public static String formatMessage(String message, String verseReference) {
        return message + "(" + verseReference + ")";
    }

    public static boolean isVerseReferenceValide(VerseDAO verseDAO, String reference) {
        // The && short-circuits, so the DAO is queried only for strings that match one of the
        // patterns.
        return isReferenceWellFormed(reference) && isReferenceExist(verseDAO, reference);
    }

    public static boolean isReferenceWellFormed(String reference) {
        Pattern pattern = Pattern.compile(VERSE_REFERENCE);
        Pattern simplePattern = Pattern.compile(SIMPLE_VERSE_REFERENCE);
        Matcher matcher = pattern.matcher(reference);
        Matcher simpleMatcher = simplePattern.matcher(reference);
        return matcher.find() || simpleMatcher.find();
    }

    public static boolean isReferenceExist(VerseDAO verseDAO, String reference) {
        // Existence is decided by the DAO on the parsed reference.
        return verseDAO.isRefernceExist(getVerseRefence(reference));
    }
}
