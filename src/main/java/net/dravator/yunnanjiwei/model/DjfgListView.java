package net.dravator.yunnanjiwei.model;

/**
 * An article of party rules.
 */
public class DjfgListView extends HomeListView {
}
