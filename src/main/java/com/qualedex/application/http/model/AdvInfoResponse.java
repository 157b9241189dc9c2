/*
 * Response model for four advert slots, each held as an AdvInfo with a total count, a list of
 * Advert items and a message. Fields are public and are also exposed through matching getters and
 * setters.
 */
package com.qualedex.application.http.model;

import com.qualedex.application.model.Advert;

import java.util.List;

/**
 *  广告信息.
 */
public class AdvInfoResponse {

	/**
	 * Each slot stays null when absent. AdvInfo is a non-static inner class, so code that creates
	 * one needs an enclosing AdvInfoResponse instance.
	 */
	public AdvInfo AD_APPKP;
	public AdvInfo AD_APPRS;
	public AdvInfo AD_APPQ;
	public AdvInfo ADBANNER;

	/**
	 * 广告
	 */
	public class AdvInfo {
		/**
		 * total : 1
		 * items ： [{}]
		 * msg ：""
		 */
		public int total;
		public List<Advert> items;
		public String msg;

		public List<Advert> getItems() {
			return items;
		}

		public String getMsg() {
			return msg;
		}

		/**
		 * total is a separate count and is not derived from items.size().
		 */
		public int getTotal() {
			return total;
		}

		public void setItems(List<Advert> items) {
			this.items = items;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public void setTotal(int total) {
			this.total = total;
		}

	}

	public AdvInfo getADBANNER() {
		return ADBANNER;
	}

	public AdvInfo getAD_APPKP() {
		return AD_APPKP;
	}

	public AdvInfo getAD_APPQ() {
		return AD_APPQ;
	}

	public AdvInfo getAD_APPRS() {
		return AD_APPRS;
	}

	public void setADBANNER(AdvInfo ADBANNER) {
		this.ADBANNER = ADBANNER;
	}

	public void setAD_APPKP(AdvInfo AD_APPKP) {
		this.AD_APPKP = AD_APPKP;
	}

	public void setAD_APPQ(AdvInfo AD_APPQ) {
		this.AD_APPQ = AD_APPQ;
	}

	public void setAD_APPRS(AdvInfo AD_APPRS) {
		this.AD_APPRS = AD_APPRS;
	}


}
