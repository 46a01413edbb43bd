/*
 * Plain holder for one collected content entry with 39 private String fields. Each field has a
 * getter and a setter that read or write it directly. The class has no constructor or logic of its
 * own.
 */
package com.alsavo.modem;

/**
 * Only the default constructor exists, so every field starts null until a setter or a deserializer
 * fills it.
 */
public class ColectionItem {
    private String id;
    private String category_id;
    private String type;
    private String title;
    private String subtitle;
    private String summary;
    private String content;
    private String thumbnail;
    private String seo_title;
    private String seo_keywords;
    private String seo_description;
    private String tags;
    private String source;
    /**
     * loves, likes, views and comment_count are held as text, so arithmetic needs parsing first.
     * Text ordering also puts "10" before "9".
     */
    private String app_source;
    private String app_id;
    private String block_data;
    private String loves;
    private String likes;
    private String views;
    private String writer;
    /**
     * The is_* flags are also strings, and this class never interprets them, so callers compare
     * the text themselves.
     */
    private String is_share;
    /**
     * Each flag has a paired *_time field that is set separately, and nothing here keeps a flag
     * and its time in step.
     */
    private String share_time;
    private String is_collection;
    private String collection_time;
    private String is_like;
    private String like_time;
    private String is_see;
    private String see_time;
    private String disallow_comment;
    private String comment_count;
    private String is_delete;
    private String delete_time;
    /**
     * published_at, time, created_at and updated_at are stored as plain text, and no date format
     * is enforced here.
     */
    private String published_at;
    private String time;
    private String status;
    private String created_by;
    private String created_at;
    private String updated_at;
    /**
     * essay_id is kept apart from id, and the two can differ.
     */
    private String essay_id;

    /**
     * Getters run in alphabetical order by field name rather than declaration order; each returns
     * the stored value, or null if it was never set.
     */
    public String getApp_id() {
        return app_id;
    }

    public String getApp_source() {
        return app_source;
    }

    public String getBlock_data() {
        return block_data;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCollection_time() {
        return collection_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public String getDisallow_comment() {
        return disallow_comment;
    }

    public String getEssay_id() {
        return essay_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_see() {
        return is_see;
    }

    public String getIs_share() {
        return is_share;
    }

    public String getLike_time() {
        return like_time;
    }

    public String getLikes() {
        return likes;
    }

    public String getLoves() {
        return loves;
    }

    public String getPublished_at() {
        return published_at;
    }

    public String getSee_time() {
        return see_time;
    }

    public String getSeo_description() {
        return seo_description;
    }

    public String getSeo_keywords() {
        return seo_keywords;
    }

    public String getSeo_title() {
        return seo_title;
    }

    public String getShare_time() {
        return share_time;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getViews() {
        return views;
    }

    public String getWriter() {
        return writer;
    }


    /**
     * Setters accept any value, including null or empty strings, and replace the field without
     * validation or trimming.
     */
    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_source(String app_source) {
        this.app_source = app_source;
    }

    public void setBlock_data(String block_data) {
        this.block_data = block_data;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCollection_time(String collection_time) {
        this.collection_time = collection_time;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setDisallow_comment(String disallow_comment) {
        this.disallow_comment = disallow_comment;
    }

    public void setEssay_id(String essay_id) {
        this.essay_id = essay_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collection(String is_collection) {
        this.is_collection = is_collection;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setIs_see(String is_see) {
        this.is_see = is_see;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public void setLike_time(String like_time) {
        this.like_time = like_time;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLoves(String loves) {
        this.loves = loves;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public void setSee_time(String see_time) {
        this.see_time = see_time;
    }

    public void setSeo_description(String seo_description) {
        this.seo_description = seo_description;
    }

    public void setSeo_keywords(String seo_keywords) {
        this.seo_keywords = seo_keywords;
    }

    public void setSeo_title(String seo_title) {
        this.seo_title = seo_title;
    }

    public void setShare_time(String share_time) {
        this.share_time = share_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
