/*
 * Keeps a queue of pending feed uploads as one JSON array string under the key "UploadFeeds" in
 * the preferences file "UploadFeedPref". Every method reads that whole string and parses it with
 * Gson into a list of Post records. It then either returns something derived from the list, or
 * changes one entry and writes the whole list back with a synchronous commit. Entries are found by
 * comparing trimmed upload ids, and most methods act only on the first match. An empty stored
 * string stands for no uploads; it is the initial state and what deleteAllPendingUploads restores.
 */
package com.torritra.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadPrefrence {
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is created in the constructor and reused for every write in this instance.
     */
    private SharedPreferences.Editor editor;

    public UploadPrefrence(Context context) {
        this.context = context;
        // The preferences are opened by file name, so instances built on the same app share one
        // file and see the same queue.
        sharedPreferences = this.context.getSharedPreferences("UploadFeedPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * One queued upload as it is stored in the JSON. Every text value, including poll times and
     * options, is held as a String. The observer ids default to -1, the same value the observer
     * getters return when no entry matches.
     */
    public class Post {
        String uploadId = "";
        String mediaPath = "";
        String feedType = "";
        String info = "";
        String status = "";
        String url = "";
        String desc = "";
        String title = "";
        String videoId = "";
        String videoSubType = "";
        String pollQuestion = "";
        String pollStartMilli = "";
        String pollEndMilli = "";
        String options = "";
        String isOther = "";
        String pollType = "";
        /**
         * Marks an upload in progress: isMediaUploadStatusUploadingPreference reads it, and
         * getPendingVideoPost returns null while any matching entry has it set.
         */
        Boolean postingCurrently = false;
        Integer observerIdVideo = -1;
        Integer observerIdImage = -1;
        String event_id = "";

        /**
         * Parameter order differs from field order: info comes before mediaPath, and
         * observerIdVideo before observerIdImage. Callers must follow this signature, which
         * saveMediaUploadPrefrence mirrors.
         */
        public Post(String uploadId, String info, String mediaPath, String url, String title, String desc, String videoId,
                    String videoSubType, String feedType, String status, String pollQuestion,
                    String pollStartMilli, String pollEndMilli, String options,
                    String isOther, String pollType, Boolean postingCurrently,
                    Integer observerIdVideo, Integer observerIdImage, String event_id) {
            this.uploadId = uploadId;
            this.mediaPath = mediaPath;
            this.feedType = feedType;
            this.status = status;
            this.info = info;
            this.url = url;
            this.desc = desc;
            this.title = title;
            this.videoId = videoId;
            this.videoSubType = videoSubType;
            this.pollQuestion = pollQuestion;
            this.pollStartMilli = pollStartMilli;
            this.pollEndMilli = pollEndMilli;
            this.options = options;
            this.isOther = isOther;
            this.pollType = pollType;
            this.postingCurrently = postingCurrently;
            this.observerIdImage = observerIdImage;
            this.observerIdVideo = observerIdVideo;
            this.event_id = event_id;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoSubType() {
            return videoSubType;
        }

        public void setVideoSubType(String videoSubType) {
            this.videoSubType = videoSubType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getUploadId() {
            return uploadId;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }

        public String getMediaPath() {
            return mediaPath;
        }

        public void setMediaPath(String mediaPath) {
            this.mediaPath = mediaPath;
        }

        public String getFeedType() {
            return feedType;
        }

        public void setFeedType(String feedType) {
            this.feedType = feedType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPollQuestion() {
            return pollQuestion;
        }

        public void setPollQuestion(String pollQuestion) {
            this.pollQuestion = pollQuestion;
        }

        public String getPollStartMilli() {
            return pollStartMilli;
        }

        public void setPollStartMilli(String pollStartMilli) {
            this.pollStartMilli = pollStartMilli;
        }

        public String getPollEndMilli() {
            return pollEndMilli;
        }

        public void setPollEndMilli(String pollEndMilli) {
            this.pollEndMilli = pollEndMilli;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getIsOther() {
            return isOther;
        }

        public void setIsOther(String isOther) {
            this.isOther = isOther;
        }

        public String getPollType() {
            return pollType;
        }

        public void setPollType(String pollType) {
            this.pollType = pollType;
        }

        public Boolean getPostingCurrently() {
            return postingCurrently;
        }

        public void setPostingCurrently(Boolean postingCurrently) {
            this.postingCurrently = postingCurrently;
        }

        public Integer getObserverIdVideo() {
            return observerIdVideo;
        }

        public void setObserverIdVideo(Integer observerIdVideo) {
            this.observerIdVideo = observerIdVideo;
        }

        public Integer getObserverIdImage() {
            return observerIdImage;
        }

        public void setObserverIdImage(Integer observerIdImage) {
            this.observerIdImage = observerIdImage;
        }
        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }
    }

    /**
     * Appends one new entry to the end of the stored list. It does not look for an existing entry
     * with the same uploadId, so saving one id twice leaves two entries, and the single-entry
     * lookups below act on the first of them.
     */
    public void saveMediaUploadPrefrence(String uploadId, String info, String mediaPath, String url, String title, String desc, String videoId, String videoSubType,
                                         String feedType, String status, String pollQuestion, String pollStartMilli,
                                         String pollEndMilli, String options, String isOther, String pollType, boolean postingCurrently, Integer observerIdVideo, Integer observerIdImage, String event_id) {

        List<Post> posts = null;
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        Gson gson = new Gson();
        Post obj = new Post(uploadId, info, mediaPath, url, title, desc, videoId, videoSubType,
                feedType, status, pollQuestion, pollStartMilli, pollEndMilli, options, isOther, pollType, postingCurrently, observerIdVideo, observerIdImage, event_id);
        // An empty string means nothing was stored yet or the queue was cleared, so a fresh list
        // is started instead of parsing.
        if (previousData.isEmpty()) {
            posts = new ArrayList<>();
            posts.add(obj);
        } else {
            // The anonymous TypeToken subclass passes the generic type List<Post> to Gson, which a
            // plain List.class could not, so the elements come back as Post objects.
            posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            posts.add(obj);
        }

        // The whole list, old entries plus the new one, is serialised again and replaces the
        // previous string; commit writes synchronously before returning.
        String json = gson.toJson(posts);
        editor.putString("UploadFeeds", json);
        editor.commit();
    }

    /**
     * Sets the status of the first entry whose trimmed uploadId equals the given id trimmed, so a
     * stored " 42" matches "42". If nothing matches or nothing is stored, the preferences stay
     * unchanged.
     */
    public void changeMediaUploadPrefrence(String uploadId, String feedType, String status) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                // A parsed list can hold null elements, and Gson leaves uploadId null when an
                // entry's JSON lacks it, so both are checked before trim is called.
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    Post post = posts.get(i);
                    post.setStatus(status);
                    // set(i, post) keeps the entry at its index. The write sits inside the loop so
                    // that return ends the method right after the first match is saved.
                    posts.set(i, post);
                    String json = gson.toJson(posts);
                    editor.putString("UploadFeeds", json);
                    editor.commit();
                    return;
                }
            }
        }
    }

    /**
     * Uses the same lookup as changeMediaUploadPrefrence, but also stores both observer ids, which
     * the two observer getters later return for this uploadId.
     */
    public void changeMediaUploadNativeVideoPrefrence(String uploadId, String feedType, String status, int observerIdVideo, int observerIdImage) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    Post post = posts.get(i);
                    post.setStatus(status);
                    post.setObserverIdVideo(observerIdVideo);
                    post.setObserverIdImage(observerIdImage);
                    posts.set(i, post);
                    String json = gson.toJson(posts);
                    editor.putString("UploadFeeds", json);
                    editor.commit();
                    return;
                }
            }
        }
    }


    /**
     * Changes only the postingCurrently flag of the first matching entry and leaves its status as
     * it was.
     */
    public void changeMediaUploadingStatusPrefrence(String uploadId, Boolean status) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    Post post = posts.get(i);
                    post.setPostingCurrently(status);
                    posts.set(i, post);
                    String json = gson.toJson(posts);
                    editor.putString("UploadFeeds", json);
                    editor.commit();
                    return;
                }
            }
        }
    }

    /**
     * Removes the first entry that matches uploadId and saves the shorter list. A list emptied
     * this way is stored as "[]", not as the empty string, so later reads parse an empty list
     * instead of taking the empty-string branch.
     */
    public void deleteMediaUploadPreference(String uploadId, String feedType, String status) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    Post post = posts.get(i);
                    post.setStatus(status);
                    // Returning right after remove(i) means the loop never walks the indices that
                    // the removal has shifted.
                    posts.remove(i);
                    String json = gson.toJson(posts);
                    editor.putString("UploadFeeds", json);
                    editor.commit();
                    return;
                }
            }
        }
    }

    /**
     * Returns the video observer id of the first matching entry, or -1 when no entry matches or
     * nothing is stored.
     */
    public int getVideoObserverIdPreference(String uploadId) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    // The stored Integer is unboxed to the int return type here.
                    return posts.get(i).getObserverIdVideo();
                }
            }
        }
        return -1;
    }

    /**
     * Works like getVideoObserverIdPreference but reads observerIdImage instead.
     */
    public int getVideoImageObserverIdPreference(String uploadId) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    return posts.get(i).getObserverIdImage();
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the lookups above, the loop goes on past an id match whose status differs. The result
     * is true when any entry with this uploadId has status "Posted" in any letter case, for
     * example "POSTED". The status is tested only after the id matches.
     */
    public boolean isMediaUploadedStatusPreference(String uploadId) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())
                        && posts.get(i).getStatus().equalsIgnoreCase("Posted")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reports the postingCurrently flag of the first matching entry, and false when no entry
     * matches or nothing is stored.
     */
    public boolean isMediaUploadStatusUploadingPreference(String uploadId) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            for (int i = 0; i < posts.size(); i++) {
                if (posts.get(i) != null && posts.get(i).getUploadId() != null && posts.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    return posts.get(i).getPostingCurrently();
                }
            }
        }
        return false;
    }

    /**
     * Returns every entry whose trimmed event_id equals the given one exactly, case included, in
     * stored order. Two empty cases differ: nothing stored gives null, while stored entries with
     * no match, or a stored "[]", give an empty list.
     */
    public List<Post> getMediaUploadPreference(String event_id) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            List<Post> posts1 = new ArrayList<>();
            // The null check covers Gson returning null, as it does when the stored text is the
            // JSON literal null.
            if (posts != null && posts.size() > 0) {
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i) != null && posts.get(i).getEvent_id() !=null && posts.get(i).getEvent_id().trim().equals(event_id.trim())) {
                        posts1.add(posts.get(i));
                    }
                }
            }
            return posts1;
        } else {
            return null;
        }
    }

    /**
     * Collects the entries whose event_id, feedType and videoSubType match the arguments, each
     * compared trimmed and ignoring case, sorted by uploadId as numbers. It returns null when
     * nothing is stored or when any matching entry is still posting. Otherwise it returns the
     * matches, which may be an empty list.
     */
    public List<Post> getPendingVideoPost(String event_id, String feedType, String videoSubType) {

        Gson gson = new Gson();
        String previousData = sharedPreferences.getString("UploadFeeds", "");
        if (!previousData.isEmpty()) {
            List<Post> posts = gson.fromJson(previousData, new TypeToken<List<Post>>() {
            }.getType());
            List<Post> posts1 = new ArrayList<>();
            if (posts != null && posts.size() > 0) {
                // The comparator parses each uploadId with Long.valueOf, so the order is numeric.
                // For ids "9" and "10" the result is 9 then 10, where a string compare would put
                // "10" first. Every stored uploadId must therefore be a numeric string.
                Collections.sort(posts,new Comparator<Post>(){
                    public int compare(Post obj1, Post obj2) {
                        return Long.valueOf(obj1.uploadId).compareTo(Long.valueOf(obj2.uploadId));
                    }
                });
                for (int i = 0; i < posts.size(); i++) {
                    if (posts.get(i) != null && posts.get(i).getEvent_id() != null && posts.get(i).getEvent_id().trim().equalsIgnoreCase(event_id.trim()) && posts.get(i).getFeedType().trim().equalsIgnoreCase(feedType.trim())
                            && posts.get(i).getVideoSubType().trim().equalsIgnoreCase(videoSubType.trim())) {

                        // A matching post is still uploading, so nothing is pending yet
                        if (posts.get(i).getPostingCurrently() == true) {
                            return null;
                        }
                        // The in-progress check runs on the matches in id order, so a posting
                        // entry makes the whole result null even after earlier matches were added
                        // here.
                        posts1.add(posts.get(i));
                    }

                }
            }
            return posts1;
        } else {
            return null;
        }
    }

    /**
     * Overwrites the stored array with the empty string, the same value an unset key reads as.
     * Every reader afterwards takes its empty branch: the getters return -1, false or null, and
     * the next save starts a new list.
     */
    public void deleteAllPendingUploads() {
        if (editor != null) {
            editor.putString("UploadFeeds", "");
            editor.commit();
        }
    }
}
