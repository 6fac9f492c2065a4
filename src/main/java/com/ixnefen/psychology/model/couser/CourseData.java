package com.ixnefen.psychology.model.couser;

import java.io.Serializable;
import java.util.List;

/**
 * 云课堂发布内容(course.post)
 */
public class CourseData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String startTime;
	private String endTime;
	private String experts;
	private String priceTitle;
	private int isPay;
	private int price;
	private String picurl;
	private List<AddressData> addressDatas;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getExperts() {
		return experts;
	}

	public void setExperts(String experts) {
		this.experts = experts;
	}

	public String getPriceTitle() {
		return priceTitle;
	}

	public void setPriceTitle(String priceTitle) {
		this.priceTitle = priceTitle;
	}

	public int getIsPay() {
		return isPay;
	}

	public void setIsPay(int isPay) {
		this.isPay = isPay;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public List<AddressData> getAddressDatas() {
		return addressDatas;
	}

	public void setAddressDatas(List<AddressData> addressDatas) {
		this.addressDatas = addressDatas;
	}

	/** 课程地点, 由Gson转成 locals 参数: provId, cityId, address */
	public static class AddressData implements Serializable {

		private static final long serialVersionUID = 1L;
		private int provId;
		private int cityId;
		private String address;

		public void setProvId(int provId) {
			this.provId = provId;
		}

		public void setCityId(int cityId) {
			this.cityId = cityId;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
