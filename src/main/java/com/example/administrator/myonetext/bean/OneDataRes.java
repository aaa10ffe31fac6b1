/*
 * Holds a Msg list of store entries, each with its own nested pros list.
 */
package com.example.administrator.myonetext.bean;

import java.util.List;

public class OneDataRes {
    private List<MsgBean> Msg;

    public List<MsgBean> getMsg() {
        return Msg;
    }

    /**
     * Each entry carries an int bid, the strings bname, blogopic, bpicmain, b_gradeType and
     * b_Grade, and the pros list; all of them are read-only.
     */
    public static class MsgBean {
        private int bid;
        private String bname;
        private String blogopic;
        private String bpicmain;
        private String b_gradeType;
        private String b_Grade;
        private List<ProsBean> pros;

        public int getBid() {
            return bid;
        }

        public String getBname() {
            return bname;
        }

        public String getBlogopic() {
            return blogopic;
        }

        public String getBpicmain() {
            return bpicmain;
        }

        public String getB_gradeType() {
            return b_gradeType;
        }

        public String getB_Grade() {
            return b_Grade;
        }

        public List<ProsBean> getPros() {
            return pros;
        }

        /**
         * A pros item holds only one picurl string, so a store's pros list yields nothing but
         * those strings.
         */
        public static class ProsBean {
            private String picurl;

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
