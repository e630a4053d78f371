package net.dravator.yunnanjiwei.model;

/**
 * A sub-channel of the 专题 channel.
 */
public class HomeCateView extends CityDynamicListView {
}
