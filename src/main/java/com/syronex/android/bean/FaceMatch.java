/*
 * Mirrors a face-match reply: top-level error code, message, log id and timestamp, plus a nested
 * result holding a score and a list of face tokens.
 */
package com.syronex.android.bean;

import java.util.List;

public class FaceMatch {

    public ResultBean result;
    public long log_id;
    public String error_msg;
    public int cached;
    public int error_code;
    public int timestamp;

    public static class ResultBean {

        public double score;
        public List<FaceListBean> face_list;

        public static class FaceListBean {

            public String face_token;
        }
    }
}
