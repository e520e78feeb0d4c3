/*
 * Holds the picker's tree of interest categories. result.content lists the top categories, each
 * with its children, and a child's is_checked tells whether it is picked. setIs_checked is the
 * only setter and returns the child, so a screen can flip a choice in place and chain the call.
 * The name fields start as "" while both lists start null.
 */
package org.almefen.net.response;

import java.util.List;

import org.almefen.net.BaseResponse;

/**
 * The interest categories the user can pick from, each with its children; is_checked is 1 for a
 * picked child.
 */
public class HobbyIndexResponse extends BaseResponse {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String name = "";
            private List<ChildrenBean> children;

            public String getName() {
                return name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean {
                private int id;
                private String name = "";
                /**
                 * An int, so a reply without the key reads as 0, the unpicked value.
                 */
                private int is_checked;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getIs_checked() {
                    return is_checked;
                }

                /**
                 * Any int is stored as given; the class comment reads 1 as picked. Returns this so
                 * calls can chain.
                 */
                public ChildrenBean setIs_checked(int is_checked) {
                    this.is_checked = is_checked;
                    return this;
                }
            }
        }
    }
}
