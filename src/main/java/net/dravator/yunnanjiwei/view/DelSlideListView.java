/*
 * Empty class with no fields or methods.
 */
package net.dravator.yunnanjiwei.view;

public class DelSlideListView {

}
