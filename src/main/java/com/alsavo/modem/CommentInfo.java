/*
 * Holds a comment listing: counts per category in CommentNumInfo and the comments themselves as
 * CommentItem entries. Both nested classes are inner (non-static) classes, so creating one
 * directly needs an enclosing CommentInfo instance.
 */
package com.alsavo.modem;

import java.util.ArrayList;
import java.util.List;

public class CommentInfo {
    private CommentNumInfo count;
    private List<CommentItem> list;

    public CommentNumInfo getCount() {
        return count;
    }

    /**
     * Creates and stores an empty list when none is set, so callers never get null; after
     * setList(null), the next call makes a fresh list.
     */
    public List<CommentItem> getList() {
        if (list == null) {
            list = new ArrayList<CommentItem>();
        }
        return list;
    }

    public void setCount(CommentNumInfo count) {
        this.count = count;
    }

    public void setList(List<CommentItem> list) {
        this.list = list;
    }


    public class CommentItem {
        private String addTime_info;
        private int b5mRate;
        private String content;
        /**
         * Stored as 1 or 0 by setHasImage; getHasImage treats only 1 as true, so any other stored
         * value reads as false.
         */
        private int hasImage;
        private List<String> imageslist;
        private String nickName_n;


        public String getAddTime_info() {
            return addTime_info;
        }


        public int getB5mRate() {
            // Clamps the stored rating to 1..5: 0 gives 1, 7 gives 5, and 3 stays 3.
            return Math.min(Math.max(b5mRate,1),5);
        }


        public String getContent() {
            return content;
        }


        public boolean getHasImage() {
            return hasImage == 1;
        }


        public List<String> getImageslist() {
            // Unlike getList, this returns the field as it is, so the result can be null.
            return imageslist;
        }


        public String getNickName_n() {
            return nickName_n;
        }


        public void setAddTime_info(String addTime_info) {
            this.addTime_info = addTime_info;
        }


        public void setB5mRate(int b5mRate) {
            this.b5mRate = b5mRate;
        }


        public void setContent(String content) {
            this.content = content;
        }


        public void setHasImage(boolean hasImages) {
            this.hasImage = hasImages ? 1 : 0;
        }


        public void setImageslist(List<String> imageslist) {
            this.imageslist = imageslist;
        }


        public void setNickName_n(String nickName_n) {
            this.nickName_n = nickName_n;
        }

    }

    /**
     * "count": {
     * "allComment": 91,
     * "goodComment": 41,
     * "midComment": 8,
     * "badComment": 42,
     * "containImageComment": 10
     * }
     */
    public class CommentNumInfo {
        /**
         * In the sample above, goodComment, midComment and badComment add up to allComment (41 + 8
         * + 42 = 91); nothing here enforces that.
         */
        private int allComment;
        private int badComment;
        private int containImageComment;
        private int goodComment;
        private int midComment;


        public int getAllComment() {
            return allComment;
        }


        public int getBadComment() {
            return badComment;
        }


        public int getContainImageComment() {
            return containImageComment;
        }


        public int getGoodComment() {
            return goodComment;
        }


        public int getMidComment() {
            return midComment;
        }


        public void setAllComment(int allComment) {
            this.allComment = allComment;
        }


        public void setBadComment(int badComment) {
            this.badComment = badComment;
        }


        public void setContainImageComment(int containImageComment) {
            this.containImageComment = containImageComment;
        }


        public void setGoodComment(int goodComment) {
            this.goodComment = goodComment;
        }


        public void setMidComment(int midComment) {
            this.midComment = midComment;
        }

    }
}
