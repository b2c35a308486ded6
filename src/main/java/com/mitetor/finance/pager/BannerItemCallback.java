/*
 * Receives the position of the clicked banner page.
 */
package com.mitetor.finance.pager;

/**
 *
 * @Description: 轮播图项目点击
 */
public interface BannerItemCallback {
    public void onItemClick(int position);
}
