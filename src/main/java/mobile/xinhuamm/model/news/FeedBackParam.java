/*
 * Parameter object that adds one content string to BaseParam for feedback.
 */
package mobile.xinhuamm.model.news;

import mobile.xinhuamm.model.BaseParam;

/**
 * Feed back param
 */
public class FeedBackParam extends BaseParam {
    public String content;
}
