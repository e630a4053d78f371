package net.dravator.yunnanjiwei.model;

/**
 * 关于信息
 */
@SuppressWarnings("all")
public class AboutInfoDataView {
}
