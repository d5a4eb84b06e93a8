package com.WellaVik.mVaccine.b2b2c.util;

/** One bottom banner of the about screen, as the banner server lists it: title, content and link. */
public final class MainBottomBanner {

	private String title;
	private String content;
	private String url;

	public MainBottomBanner(String title, String content, String url) {
		this.title = title;
		this.content = content;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	// Hidden-string decoder of the rooting check: hands back what it is given.
	public static String decode(String s) {
		return s;
	}
}
