/*
 * Header view for a news list that stacks an auto-turning image carousel above a rolling
 * recommendation strip, both taken from the t_header_jiwei layout. init binds and sizes the two
 * child views once, either from the one-argument constructor or, when built from XML, from
 * onFinishInflate. Callers give the same CarouselNews list to initCarousel for the banner and to
 * initRollingView for the strip, and can then pause, resume or hide them.
 */
package com.ixsafen.dznews.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixsafen.dznews.R;
import com.ixsafen.dznews.UITemplateMatcher;
import com.ixsafen.dznews.model.recommend.RollingModel;
import com.ixsafen.dznews.view.RollingJiWeiView;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.common.util.UiUtils;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.uibase.control.CusConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;
import mobile.xinhuamm.uibase.control.convenientbanner.holder.CBViewHolderCreator;

public class T_ListHeader_JiWei extends LinearLayout {

    private CusConvenientBanner mBanner;
    private RollingJiWeiView mRecommendView;
    /**
     * Turn interval in seconds; each start multiplies it by 1000, so pages change every 5000 ms.
     */
    private final int TURNING_TIME = 5;
    private Context mContext;

    public T_ListHeader_JiWei(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Used by XML inflation; init waits for onFinishInflate here, unlike the one-argument
     * constructor, so the layout is inflated only once.
     */
    public T_ListHeader_JiWei(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    private void init() {
        inflate(mContext, R.layout.t_header_jiwei, this);
        mBanner = (CusConvenientBanner) findViewById(R.id.t_header_rat_banner);
        // Makes the banner as wide as the screen and as tall as that width times FLASHWH, cut down
        // to an int; for example, a 1080 px width with a ratio of 0.5 gives 540 px.
        mBanner.getLayoutParams().width = (int) UiUtils.getWidth(mContext);
        mBanner.getLayoutParams().height = (int) (UiUtils.getWidth(mContext) * UITemplateMatcher.FLASHWH);
        mBanner.requestLayout();
        mRecommendView = (RollingJiWeiView) findViewById(R.id.t_header_rat_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }


    /**
     * Null data leaves the banner untouched and an empty list hides it; otherwise the pages are
     * rebuilt and turning restarts at the five-second interval. A non-null list is also handed to
     * the banner as its parent view.
     */
    public void initCarousel(List<CarouselNews> data, ViewGroup list) {
        if (data != null) {
            if (data.size() == 0) {
                // 当头图数量为0时不需要显示轮播，应收起轮播
                mBanner.setVisibility(View.GONE);
            } else {
                mBanner.setVisibility(View.VISIBLE);
                //如果有轮播先停掉
                mBanner.stopTurning();

                mBanner.setPages(new CBViewHolderCreator<CarouselHolderView>() {
                    @Override
                    public CarouselHolderView createHolder() {
                        return new CarouselHolderView();
                    }
                }, data)
                        .setPageIndicator(new int[]{R.mipmap.ic_page_indicator,
                                R.mipmap.ic_page_indicator_focused});
                if (list != null) {
                    mBanner.setParentView(list);
                }
                mBanner.notifyDataSetChanged();
                mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

                mBanner.startTurning(TURNING_TIME * 1000);
            }
        }
    }

    public boolean isTurning() {
        return mBanner.isTurning();
    }

    public void startTuring() {
        mBanner.startTurning(TURNING_TIME * 1000);
    }

    public void stopTurning() {
        mBanner.stopTurning();
    }

    /**
     * Wraps each CarouselNews in a RollingModel in the same order; an empty list still reaches the
     * strip as an empty list, while null changes nothing.
     */
    public void initRollingView(List<CarouselNews> data) {
        if (data != null) {
            List<RollingModel> rollingData = new ArrayList<RollingModel>();
            for (CarouselNews c : data) {
                rollingData.add(new RollingModel(c));
            }
            mRecommendView.setRollingData(rollingData);
        }
    }

    public void showRecommend(boolean isShow) {
        if (isShow) {
            mRecommendView.setVisibility(View.VISIBLE);
        } else {
            mRecommendView.setVisibility(View.GONE);
        }
    }
}
