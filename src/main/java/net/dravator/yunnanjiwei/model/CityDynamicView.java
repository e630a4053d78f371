/*
 * Wraps a cate list of CityDynamicListView entries; the list stays null until setCate is called.
 */
package net.dravator.yunnanjiwei.model;

import java.util.List;

/**
 * 地方动态
 *
 */
public class CityDynamicView {

    private List<CityDynamicListView> cate;

    public List<CityDynamicListView> getCate() {
        return cate;
    }

    public void setCate(List<CityDynamicListView> cate) {
        this.cate = cate;
    }
}
