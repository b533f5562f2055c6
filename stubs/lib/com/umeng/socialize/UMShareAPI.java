/* Stand-in for Umeng social login (a sign-in service not rebuilt): no platform is available here,
   so every login request reports that error to its listener. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 2, new IllegalStateException(platform + " 平台不可用"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
