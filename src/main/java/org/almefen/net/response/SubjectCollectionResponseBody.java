/*
 * Wraps the per-category counts of wrong answers: result has one Item per subject category, with
 * its id, display name and count. The Strings start as "", count as 0, and result starts null.
 */
package org.almefen.net.response;

import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * Wrongly answered questions, counted per subject category.
 */
public class SubjectCollectionResponseBody extends BaseResponse {
    private List<Item> result;

    public List<Item> getResult() {
        return result;
    }

    public static class Item {
        private String subjectCategory = "";
        private String subjectCategoryName = "";
        private int count;

        public String getSubjectCategory() {
            return subjectCategory;
        }

        public String getSubjectCategoryName() {
            return subjectCategoryName;
        }

        public int getCount() {
            return count;
        }
    }
}
