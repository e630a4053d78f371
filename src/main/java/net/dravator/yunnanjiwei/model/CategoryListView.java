package net.dravator.yunnanjiwei.model;

/**
 * One channel of Category.index.
 */
public class CategoryListView extends CityDynamicListView {
}
