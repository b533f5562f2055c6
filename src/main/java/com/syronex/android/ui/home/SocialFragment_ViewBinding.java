/*
 * Connects SocialFragment's view fields to the views in its inflated layout and routes the three
 * "more" links' clicks to onViewClicked; unbind undoes all of it. The constructor looks up each id
 * in the source view, casts it to the field's type, and keeps the clickable views so their
 * listeners can be removed later. unbind clears the target first, so a second call throws. It then
 * nulls every field and detaches each click listener.
 */
package com.syronex.android.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.android.R;
import com.syronex.android.views.mzbanner.MZBannerView;

public class SocialFragment_ViewBinding implements Unbinder {
    private SocialFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View topicMoreView;
    private View activityMoreView;
    private View articleMoreView;

    /**
     * Each required lookup throws if the id is missing from the layout or has the wrong type. The
     * description string names the field and method for that error.
     */
    @UiThread
    public SocialFragment_ViewBinding(SocialFragment target, View source) {
        this.target = target;

        target.edtSearchKey = Utils.findRequiredViewAsType(source, R.id.edtSearchKey, "field 'edtSearchKey'", EditText.class);
        target.bannerTop = Utils.findRequiredViewAsType(source, R.id.bannerTop, "field 'bannerTop'", MZBannerView.class);
        target.rvTopics = Utils.findRequiredViewAsType(source, R.id.rvTopics, "field 'rvTopics'", RecyclerView.class);

        // The lookup and the cast are split because the same view is also kept and given a click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tvMoreTopic, "field 'tvMoreTopic' and method 'onViewClicked'");
        target.tvMoreTopic = Utils.castView(view, R.id.tvMoreTopic, "field 'tvMoreTopic'", TextView.class);
        topicMoreView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding the tapped
        // view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.articleLayout = Utils.findRequiredView(source, R.id.articleLayout, "field 'articleLayout'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView( source, R.id.tvMoreActivity, "field 'tvMoreActivity' and method 'onViewClicked'");
        target.tvMoreActivity = Utils.castView(view, R.id.tvMoreActivity, "field 'tvMoreActivity'", TextView.class);
        activityMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source , R.id.tvMoreArticle, "field 'tvMoreArticle' and method 'onViewClicked'");
        target.tvMoreArticle = Utils.castView(view, R.id.tvMoreArticle, "field 'tvMoreArticle'", TextView.class);
        articleMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recyclerViewArticle, "field 'recyclerViewArticle'", RecyclerView.class);
        target.rlActivityLayoutTitle = Utils.findRequiredViewAsType(source, R.id.rlActivityLayoutTitle, "field 'rlActivityLayoutTitle'", RelativeLayout.class);
        target.rlActivityLayout = Utils.findRequiredViewAsType(source, R.id.rlActivityLayout, "field 'rlActivityLayout'", RelativeLayout.class);
    }

    /**
     * Fails on a second call, because target is set to null before anything else is cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        SocialFragment localTarget = target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        localTarget.edtSearchKey = null;
        localTarget.bannerTop = null;
        localTarget.rvTopics = null;
        localTarget.tvMoreTopic = null;
        localTarget.articleLayout = null;
        localTarget.swipeRefreshLayout = null;
        localTarget.tvMoreActivity = null;
        localTarget.recyclerView = null;
        localTarget.tvMoreArticle = null;
        localTarget.recyclerViewArticle = null;
        localTarget.rlActivityLayoutTitle = null;
        localTarget.rlActivityLayout = null;

        // Removing the listeners drops the anonymous classes' hold on the fragment, so these views
        // no longer keep it reachable.
        topicMoreView.setOnClickListener(null);
        topicMoreView = null;

        activityMoreView.setOnClickListener(null);
        activityMoreView = null;

        articleMoreView.setOnClickListener(null);
        articleMoreView = null;
    }
}
