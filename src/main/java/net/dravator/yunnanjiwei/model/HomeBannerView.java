package net.dravator.yunnanjiwei.model;

/**
 * An article of the banner.
 */
public class HomeBannerView extends HomeListView {
}
