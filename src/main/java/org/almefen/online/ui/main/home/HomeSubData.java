/*
 * Holds the state of one home sub-page shared with HomeSubAdapter: banners, goods rows, request
 * state, paging and two category strings. When a list field is null, its getter creates an empty
 * list and stores it, so readers such as the adapter's size checks get an empty list rather than
 * null. Setters return this, so updates can be chained in one expression.
 */
package org.almefen.online.ui.main.home;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.BannerResponseBody;
import org.almefen.net.response.ClassCollectResponseBody;
import org.almefen.net.response.HomePageInfoResponseBody;
import org.almefen.net.response.HomeSubResponseBody;

public class HomeSubData {
    private List<BannerResponseBody.Banner> banners;//banner 列表
    /**
     * Read by the subtitle row, where false hides it and collapses its height; it starts false.
     */
    private boolean showBanner;
    private List<HomeSubResponseBody.Goods> list;
    /**
     * HomeSubAdapter shows rows only when this equals 1; it starts at 0.
     */
    private int requestState; //请求状态
    /**
     * Paging starts at page 1 with 20 items per page; nothing in this class advances them.
     */
    private int page = 1, pageSize = 20;
    /**
     * Both categories start as empty strings rather than null.
     */
    private String topCategory = "",secCategory = "";

    private List<ClassCollectResponseBody.ResultBean>resultList;
    public List<ClassCollectResponseBody.ResultBean> getResultList() {
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        return resultList;
    }

    public HomeSubData setResultList(List<ClassCollectResponseBody.ResultBean> resultList) {
        this.resultList = resultList;
        return this;
    }

    private List<HomePageInfoResponseBody.Tab> sortList;
    public List<HomePageInfoResponseBody.Tab> getSortList() {
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        return sortList;
    }

    public HomeSubData setSortList(List<HomePageInfoResponseBody.Tab> sortList) {
        this.sortList = sortList;
        return this;
    }

    public List<BannerResponseBody.Banner> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public HomeSubData setBanners(List<BannerResponseBody.Banner> banners) {
        this.banners = banners;
        return this;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public HomeSubData setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
        return this;
    }

    public List<HomeSubResponseBody.Goods> getList() {
        // The null check runs on every call, so setting a list to null brings back a fresh empty
        // list on the next get.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public HomeSubData setList(List<HomeSubResponseBody.Goods> list) {
        this.list = list;
        return this;
    }

    public int getRequestState() {
        return requestState;
    }

    public HomeSubData setRequestState(int requestState) {
        this.requestState = requestState;
        return this;
    }

    public int getPage() {
        return page;
    }

    public HomeSubData setPage(int page) {
        this.page = page;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public HomeSubData setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getTopCategory() {
        return topCategory;
    }

    public HomeSubData setTopCategory(String topCategory) {
        this.topCategory = topCategory;
        return this;
    }

    public String getSecCategory() {
        return secCategory;
    }

    public HomeSubData setSecCategory(String secCategory) {
        this.secCategory = secCategory;
        return this;
    }
}
