package com.PrivaLio.BibiliyaYacuV2.regex;

/**
 * A compiled regular expression with named groups, matched through java.util.regex.
 */
public class Pattern {

    private final java.util.regex.Pattern pattern;

    private Pattern(java.util.regex.Pattern pattern) {
        this.pattern = pattern;
    }

    public static Pattern compile(String regex) {
        return new Pattern(java.util.regex.Pattern.compile(regex));
    }

    public Matcher matcher(CharSequence input) {
        return new Matcher(pattern.matcher(input));
    }
}
