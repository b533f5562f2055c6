/*
 * Mirrors a face-detection reply: error fields at top level, and a result with face token, score,
 * face list and a location box.
 */
package com.syronex.android.bean;

import java.util.List;

public class FaceResult {

    public ResultBean result;
    public long log_id;
    public int timestamp;
    public int cached;
    public int error_code;
    public String error_msg;

    public static class ResultBean {

        public String face_token;
        public LocationBean location;
        /**
         * An int here, whereas FaceMatch.ResultBean holds its score as a double.
         */
        public int score;
        public List<String> face_list;

        /**
         * Box position uses doubles for left and top but ints for width, height and rotation.
         */
        public static class LocationBean {

            public double left;
            public double top;
            public int width;
            public int height;
            public int rotation;
        }
    }
}
