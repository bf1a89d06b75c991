package com.PrivaLio.BibiliyaYacuV2.utils;

public class Utils {

    /**
     * Trims the text and folds each run of white space into one space, so that typed titles and
     * words compare with the stored ones.
     */
    public static String adjustString(String text) {
        return text.trim().replaceAll("\\s+", " ");
    }
}
