/*
 * Shows a user's avatar as a circular, bordered image filling the layout, with a gender badge
 * pinned to the bottom-right corner. The shorter constructors chain to the three-argument one,
 * which stores the context before initViews builds both child views. Until setUser runs, the
 * default avatar and the female icon show; setUser then loads the avatar URL and picks the icon
 * and border color from the sex value.
 */
package com.syronex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syronex.android.R;
import com.syronex.android.bean.UserBean;
import com.syronex.android.util.ImageLoader;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UserAvatarLayout extends RelativeLayout {


    private NiceImageView avatarView;
    private ImageView genderIcon;

    private Context context;

    boolean initialized = false;

    public UserAvatarLayout(Context context) {
        this(context, null);
    }

    public UserAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public UserAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();

    }

    private void initViews() {
        //avatar
        avatarView = new NiceImageView(context);
        avatarView.setCircle(true);
        avatarView.setImageResource(R.drawable.default_avatar);
        // The border width is given in AutoSize mm units and converted to pixels, not passed as
        // raw pixels.
        avatarView.setBorderWidth(AutoSizeUtils.mm2px(context,2));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        avatarView.setLayoutParams(params);
        addView(avatarView);

        //gender
        genderIcon = new ImageView(context);
        genderIcon.setImageResource(R.drawable.icon_female);
        LayoutParams genderParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        genderParams.addRule(ALIGN_PARENT_RIGHT);
        genderParams.addRule(ALIGN_PARENT_BOTTOM);
        genderIcon.setLayoutParams(genderParams);
        addView(genderIcon);

    }

    /**
     * Only sex == 1 selects the male icon and yellow border; every other value, including 0 or
     * unknown codes, gets the female icon and red border.
     */
    public void setUser(UserBean user){
        ImageLoader.getInstance().loadUrlWithAvatar(context,avatarView,user.avatar);
        genderIcon.setImageResource(user.sex == 1?R.drawable.icon_male:R.drawable.icon_female);

        if(user.sex == 1){
            avatarView.setBorderColor(getResources().getColor(R.color.app_yellow_0));
        }else {
            avatarView.setBorderColor(getResources().getColor(R.color.app_red_0));
        }
    }
}
