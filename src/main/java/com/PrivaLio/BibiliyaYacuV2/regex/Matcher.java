package com.PrivaLio.BibiliyaYacuV2.regex;

/**
 * Finds a Pattern in a text and reads its named groups.
 */
public class Matcher {

    private final java.util.regex.Matcher matcher;

    Matcher(java.util.regex.Matcher matcher) {
        this.matcher = matcher;
    }

    public boolean find() {
        return matcher.find();
    }

    public String group(String groupName) {
        return matcher.group(groupName);
    }
}
