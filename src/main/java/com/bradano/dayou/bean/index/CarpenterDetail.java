/*
 * Detail text for one author entry: content, author name, author_honor and a file url, all strings
 * with getters only.
 */
package com.bradano.dayou.bean.index;

/** 名家详情 */
public class CarpenterDetail {

    private String content;
    private String author;
    private String author_honor;
    private String file_url;

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_honor() {
        return author_honor;
    }

    public String getFile_url() {
        return file_url;
    }
}
