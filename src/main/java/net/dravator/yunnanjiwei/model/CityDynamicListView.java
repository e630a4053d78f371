/*
 * Holds one entry's name and cate_link strings, each reached through a plain getter and setter,
 * with no checks and null until set.
 */
package net.dravator.yunnanjiwei.model;

public class CityDynamicListView {

    private String cate_link;
    private String name;

    public String getCate_link() {
        return cate_link;
    }

    public void setCate_link(String cate_link) {
        this.cate_link = cate_link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
