package net.dravator.yunnanjiwei.model;

/**
 * An article of the banner.
 */
public class HomeBannerView {

	private int content_id;
	private String title;
	private String info_link;
	private String image;

	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo_link() {
		return info_link;
	}

	public void setInfo_link(String info_link) {
		this.info_link = info_link;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
