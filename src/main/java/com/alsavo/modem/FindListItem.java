/*
 * Carries one article-style list entry as a mutable bean. It holds identifiers, author, titles,
 * body and summary, url and thumbnail, tags, status, publish and editor fields, SEO texts,
 * counters and two per-viewer flags. Every field, the counters included, is a String with no
 * parsing and no default, so unset values are null.
 */
package com.alsavo.modem;

public class FindListItem {
	private String id;
	private String category_id;
	private String writer;
	private String type;
	private String title;
	private String subtitle;
	private String summary;
	private String content;
	private String disallow_comment;
	private String url;
	private String source;
	private String thumbnail;
	private String block_data;
	private String tags;
	private String status;
	/**
	 * Stored as text with no format check; sorting on it compares characters, not times, unless
	 * callers parse it first.
	 */
	private String published_at;
	private String created_by;
	private String updated_by;
	private String seo_title;
	private String seo_keywords;
	private String seo_description;
	/**
	 * likes, loves, views, comment_count and viewnum are Strings, so a caller that needs numbers
	 * must convert them; Integer.parseInt throws on null or on text that is not digits.
	 */
	private String likes;
	private String loves;
	private String views;
	private String comment_count;
	/**
	 * The accessors are getViewNum and setViewNum, so JavaBeans-based tools see a property named
	 * viewNum while field-based mapping sees viewnum. Renaming either side changes which name a
	 * mapper uses.
	 */
	private String viewnum;
	/**
	 * is_see and is_like are Strings, not booleans, so any test on them is a string comparison,
	 * and both are null until set.
	 */
	private String is_see;
	private String is_like;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	
	public String getWriter() {
		return writer;
	}
	public void setWriter(String writer) {
		this.writer = writer;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getDisallow_comment() {
		return disallow_comment;
	}
	public void setDisallow_comment(String disallow_comment) {
		this.disallow_comment = disallow_comment;
	}
	
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public String getBlock_data() {
		return block_data;
	}
	public void setBlock_data(String block_data) {
		this.block_data = block_data;
	}
	
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getPublished_at() {
		return published_at;
	}
	public void setPublished_at(String published_at) {
		this.published_at = published_at;
	}
	
	public String getCreated_by() {
		return created_by;
	}
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}
	
	public String getUpdated_by() {
		return updated_by;
	}
	public void setUpdated_by(String updated_by) {
		this.updated_by = updated_by;
	}
	
	public String getSeo_title() {
		return seo_title;
	}
	public void setSeo_title(String seo_title) {
		this.seo_title = seo_title;
	}	
	
	public String getSeo_keywords() {
		return seo_keywords;
	}
	public void setSeo_keywords(String seo_keywords) {
		this.seo_keywords = seo_keywords;
	}	
	
	public String getSeo_description() {
		return seo_description;
	}
	public void setSeo_description(String seo_description) {
		this.seo_description = seo_description;
	}
	
	public String getLikes() {
		return likes;
	}
	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getLoves() {
		return loves;
	}
	public void setLoves(String loves) {
		this.loves = loves;
	}

	public String getViews() {
		return views;
	}
	public void setViews(String views) {
		this.views = views;
	}

	public String getComment_count() {
		return comment_count;
	}
	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}
	
	public String getViewNum() {
		return viewnum;
	}
	public void setViewNum(String viewnum) {
		this.viewnum = viewnum;
	}
	
	public String getIs_see() {
		return is_see;
	}
	public void setIs_see(String is_see) {
		this.is_see = is_see;
	}
	
	public String getIs_like() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	
}
