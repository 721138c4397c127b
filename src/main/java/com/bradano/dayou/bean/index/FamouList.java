/*
 * A list of FamousListBean entries, each holding an article id, author, description and file url;
 * the list is the only top-level field.
 */
package com.bradano.dayou.bean.index;

import java.util.List;

/** 名家列表 */
public class FamouList {

    private List<FamousListBean> famous_list;

    public List<FamousListBean> getFamous_list() {
        return famous_list;
    }

    /**
     * Has the same author and file_url fields as CarpenterDetail, plus article_id and description.
     */
    public static class FamousListBean {

        private String article_id;
        private String author;
        private String description;
        private String file_url;

        public String getArticle_id() {
            return article_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getFile_url() {
            return file_url;
        }
    }
}
