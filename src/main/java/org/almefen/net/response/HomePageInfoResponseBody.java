/*
 * Holds a response that carries an elapsed-time string and a list of Tab entries, each a flat
 * record of category fields. getResult never returns null: on first use it creates and stores an
 * empty list. setResult may replace the list with any list, including null, and the next getResult
 * call turns null back into an empty list. All setters return this so calls can be chained.
 */
package org.almefen.net.response;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.BaseResponse;

public class HomePageInfoResponseBody extends BaseResponse {

    /**
     * Stored and returned as the string it was given; nothing here parses it into a number.
     */
    private String elapsedTime;
    private List<Tab> result;

    public String getElapsedTime() {
        return elapsedTime;
    }

    public HomePageInfoResponseBody setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
        return this;
    }

    public List<Tab> getResult() {
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public HomePageInfoResponseBody setResult(List<Tab> result) {
        this.result = result;
        return this;
    }

    /**
     * Reads the raw field, so result prints as null until getResult or setResult has given it a
     * list.
     */
    @Override
    public String toString() {
        return "HomePageInfoResponseBody{" +
                "result=" + result +
                ", elapsedTime='" + elapsedTime + '\'' +
                '}';
    }

    /**
     * The string fields start as empty strings rather than null, so callers can read them before
     * any setter runs.
     */
    public static class Tab {
        private String cat_id = "";
        private String cat_name = "";
        private String parent_id = "";
        private String old_cat_id = "";

        private String icon_app = "";

        /**
         * Kept as an int, 0 until set; the code attaches no meaning to particular values.
         */
        private int is_show;

        public String getIcon_app() {
            return icon_app;
        }

        public Tab setIcon_app(String icon_app) {
            this.icon_app = icon_app;
            return this;
        }

        public String getCat_id() {
            return cat_id;
        }

        public Tab setCat_id(String cat_id) {
            this.cat_id = cat_id;
            return this;
        }

        public String getCat_name() {
            return cat_name;
        }

        public Tab setCat_name(String cat_name) {
            this.cat_name = cat_name;
            return this;
        }

        public String getParent_id() {
            return parent_id;
        }

        public Tab setParent_id(String parent_id) {
            this.parent_id = parent_id;
            return this;
        }

        public String getOld_cat_id() {
            return old_cat_id;
        }

        public Tab setOld_cat_id(String old_cat_id) {
            this.old_cat_id = old_cat_id;
            return this;
        }

        public int getIs_show() {
            return is_show;
        }

        public Tab setIs_show(int is_show) {
            this.is_show = is_show;
            return this;
        }

        @Override
        public String toString() {
            return "Tab{" +
                    "cat_id='" + cat_id + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", old_cat_id='" + old_cat_id + '\'' +
                    ", icon_app='" + icon_app + '\'' +
                    ", is_show=" + is_show +
                    '}';
        }
    }



}
