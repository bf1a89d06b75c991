package com.PrivaLio.BibiliyaYacuV2.model;

/**
 * One row of the search screen: a book title or a verse reference, with the query that found it.
 */
public class SearchResult {

    private String text;
    private String searchQuery;
    private ResultType resultType;

    public SearchResult() {
    }

    public SearchResult(String text, String searchQuery, ResultType resultType) {
        this.text = text;
        this.searchQuery = searchQuery;
        this.resultType = resultType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public ResultType getResultType() {
        return resultType;
    }

    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }
}
