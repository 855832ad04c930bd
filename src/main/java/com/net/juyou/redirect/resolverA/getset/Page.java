package com.net.juyou.redirect.resolverA.getset;

import java.util.List;

/**
 * One page of a paged reply: the page number (current and pageNo carry the same number), the
 * number of pages ("totlePage", spelled as the server sends it) and the page's beans.
 */
public class Page {
	private int current;
	private int pageNo;
	private int totlePage;
	private List list;

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotlePage() {
		return totlePage;
	}

	public void setTotlePage(int totlePage) {
		this.totlePage = totlePage;
	}

	public List getList() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
