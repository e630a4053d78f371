package net.dravator.yunnanjiwei.fragmentManager;

/**
 * Type codes that createFragment switches on; each value must stay distinct.
 */
public interface FragmentType {
    int HOME = 1;//首页
    int SEARCH = 2;//搜索
    int COLLECT = 3;//收藏
    int SETTING = 4;//设置
    int FEEDBACK = 5;//反馈
    int CITYDYNAMICDETAILS = 6;//同城动态详情

    int LICENSEAGREEMENT = 7;//授权协议

    int NEWDETAILS = 8;//新闻详情
    int SUBJECT = 9;//频道
}
