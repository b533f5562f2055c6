package com.syronex.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Groups articles, activities, banners and topics as four lists in one Serializable object.
 */
public class FindPage implements Serializable {

    public List<ArticleBean> articles;
    public List<ActivitiyBean> activities;
    public List<BannerBean> banners;
    public List<TopicBean> topics;
}
