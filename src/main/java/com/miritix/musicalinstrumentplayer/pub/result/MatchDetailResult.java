/*
 * Wraps a code and one DataBean that pairs a single MatchResBean with a list of PayerResBean
 * entries. The two parts are filled and read independently, so either can be null while the other
 * is set, and readers must check each before use.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

import com.miritix.musicalinstrumentplayer.pub.entity.PayerResBean;
import java.util.List;

/**
 * One contest, the user's part in it and a preview of its entries.
 */
public class MatchDetailResult {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MatchResBean match_res;
        /**
         * Elements are PayerResBean from the entity package; this class only holds the list
         * reference and returns it as is, null until set.
         */
        private List<PayerResBean> payer_res;

        public MatchResBean getMatch_res() {
            return match_res;
        }

        public void setMatch_res(MatchResBean match_res) {
            this.match_res = match_res;
        }

        public List<PayerResBean> getPayer_res() {
            return payer_res;
        }

        public void setPayer_res(List<PayerResBean> payer_res) {
            this.payer_res = payer_res;
        }

        /**
         * Nested inside DataBean, so outside code names it
         * MatchDetailResult.DataBean.MatchResBean.
         */
        public static class MatchResBean {
            private String name;
            private String poster;
            /**
             * Raw text, not parsed here, so any comparison with the current time needs the caller
             * to parse it first.
             */
            private String time_limit;
            private int channel;
            /**
             * is_player, is_rater and status are plain ints defaulting to 0; the class does not
             * restrict their values, so a 0 read back means either a real 0 or a field that was
             * never set.
             */
            private int is_player;
            private int is_rater;
            private int status;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPoster() {
                return poster;
            }

            public void setPoster(String poster) {
                this.poster = poster;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public void setTime_limit(String time_limit) {
                this.time_limit = time_limit;
            }

            public int getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public int getIs_player() {
                return is_player;
            }

            public void setIs_player(int is_player) {
                this.is_player = is_player;
            }

            public int getIs_rater() {
                return is_rater;
            }

            public void setIs_rater(int is_rater) {
                this.is_rater = is_rater;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
