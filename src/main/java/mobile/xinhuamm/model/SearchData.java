/*
 * Groups four SimpleNews lists for a forwarded channel; the constructor creates each one empty, so
 * a new instance has no null list.
 */
package mobile.xinhuamm.model;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

    public List<SimpleNews> Contents; // 转发频道详细新闻列表
    public List<SimpleNews> Focus; // 转发频道焦点图列表
    public List<SimpleNews> ModilarData; // 转发频道模块
    public List<SimpleNews> Recommend; // 转发频道推荐

    public SearchData() {
        Contents = new ArrayList<SimpleNews>();
        Focus = new ArrayList<SimpleNews>();
        ModilarData = new ArrayList<SimpleNews>();
        Recommend = new ArrayList<SimpleNews>();
    }
}
