/*
 * Keeps a list of upload entries (Post) as one JSON array string under the key "UploadContests" in
 * a private SharedPreferences file. Every method reads that whole string afresh, deserializes it
 * with Gson, and scans for the first entry whose trimmed uploadId matches, and in most methods
 * whose trimmed contestId matches too. Writers change the matched entry or the list, serialize the
 * whole list back and commit. An empty string stands for "no entries", so the store is empty both
 * before the first save and after deleteAllPendingUploads. There is no in-memory cache, so an
 * entry must be saved with saveMediaUploadPrefrence before the change, get or delete methods can
 * find it.
 */
package com.torritra.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadContestPrefrence {

    private SharedPreferences sharedPreferences;
    /**
     * Created once in the constructor and reused by every writer; commit() writes synchronously,
     * so a following read on any instance sees the new value.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    /**
     * Every instance built on the same application opens the same "UploadContestPref" file, so
     * separate instances share one list rather than holding private copies.
     */
    public UploadContestPrefrence(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("UploadContestPref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Appends without checking for an existing entry with the same uploadId and contestId, so
     * saving twice keeps both, and the first-match methods below then act only on the earlier one.
     */
    public void saveMediaUploadPrefrence(String uploadId, String info, String mediaPath, String url,
                                         String title, String desc, String videoId, String videoSubType, String feedType,
                                         String status, String pollQuestion, String pollStartMilli,
                                         String pollEndMilli, String options, String isOther, String pollType, boolean posting, Integer observerIdVideo, Integer  observerIdImage, String event_id, String contest_id) {
        List<Post> postList;
        String json = sharedPreferences.getString("UploadContests", "");

        Gson gson = new Gson();
        Post currentPost = new Post(uploadId, info, mediaPath, url, title, desc, videoId, videoSubType, feedType,
                status, pollQuestion, pollStartMilli, pollEndMilli, options, isOther, pollType, posting, observerIdVideo, observerIdImage, event_id, contest_id);
        // An empty string means nothing has been stored yet, so a fresh one-element list is
        // started instead of parsing.
        if (json.isEmpty()) {
            postList = new ArrayList<Post>();
            postList.add(currentPost);
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            // Parsing the stored array and appending at its end keeps entries in insertion order,
            // which the first-match loops elsewhere rely on when ids repeat.
            postList = gson.fromJson(json, type);

            postList.add(currentPost);
        }
        // The whole list is re-serialized and overwrites the previous value; there is no per-entry
        // key.
        json = gson.toJson(postList);
        editor.putString("UploadContests", json);
        editor.commit();
    }

    /**
     * Sets the status of the first entry whose trimmed uploadId and contestId both equal the
     * arguments, so " 12 " matches a stored "12". When nothing is stored or no entry matches,
     * nothing is written.
     */
    public void changeMediaUploadPrefrence(String uploadId, String contestId, String feedType, String uploadStatus) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {

        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                  Post p = postList.get(i);
                  p.setStatus(uploadStatus);
                  postList.set(i,p);
                    // Writing only inside the match branch leaves the stored string untouched on a
                    // miss, and break stops after the first match.
                    json = gson.toJson(postList);
                    editor.putString("UploadContests", json);
                    editor.commit();
                    break;
                }
            }
        }
    }

    /**
     * Same matching as changeMediaUploadPrefrence, but also stores both observer ids; the int
     * arguments are boxed into the Integer fields that the two observer-id getters later return.
     */
    public void changeMediaUploadNativeVideoPrefrence(String uploadId, String contestId, String feedType, String uploadStatus, int observerIdVideo, int observerIdImage) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {

        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    Post p = postList.get(i);
                    p.setStatus(uploadStatus);
                    p.setObserverIdVideo(observerIdVideo);
                    p.setObserverIdImage(observerIdImage);
                    postList.set(i, p);
                    json = gson.toJson(postList);
                    editor.putString("UploadContests", json);
                    editor.commit();
                    break;
                }
            }
        }
    }

    /**
     * Sets the postingCurrently flag on the first entry matching uploadId and contestId;
     * isMediaUploadStatusUploadingPreference and getPendingVideoPost read this flag back.
     */
    public void changeMediaUploadingStatusPrefrence(String uploadId, String contestId, Boolean posting) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {

        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();

            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    Post p = postList.get(i);
                    p.setPostingCurrently(posting);
                    postList.set(i,p);
                    json = gson.toJson(postList);
                    editor.putString("UploadContests", json);
                    editor.commit();
                    break;
                }
            }
        }
    }

    /**
     * Removes the first entry matching both uploadId and contestId and commits the shortened list;
     * a miss writes nothing.
     */
    public void deleteMediaUploadPreference(String uploadId, String contestId, String feedType, String uploadStatus) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {

        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    Post p = postList.get(i);
                    p.setStatus(uploadStatus);
                    // The loop breaks right after remove(i), so the index shift caused by removal
                    // never skips an entry.
                    postList.remove(i);
                    json = gson.toJson(postList);
                    editor.putString("UploadContests", json);
                    editor.commit();
                    break;
                }
            }
        }
    }

    /**
     * Matches on uploadId alone, so it removes the earliest entry with that id whatever its
     * contest.
     */
    public void deleteMediaUploadPreference(String uploadId, String feedType, String uploadStatus) {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {

        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    Post p = postList.get(i);
                    p.setStatus(uploadStatus);
                    postList.remove(i);
                    json = gson.toJson(postList);
                    editor.putString("UploadContests", json);
                    editor.commit();
                    break;
                }
            }
        }
    }

    /**
     * Returns the observerIdVideo of the first entry matching uploadId and contestId, or -1 when
     * nothing is stored or nothing matches. An entry saved with -1 and never updated also yields
     * -1, so callers cannot tell "no entry" from "no observer".
     */
    public int getVideoObserverIdPreference(String uploadId, String contestId){
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        int videoObserverId = -1;
        if (json.isEmpty()) {
           return videoObserverId;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    return postList.get(i).getObserverIdVideo() ;
                }
            }
        }
        return videoObserverId;
    }

    /**
     * Same lookup as getVideoObserverIdPreference but returns observerIdImage, again -1 on an
     * empty store or a miss.
     */
    public int getVideoImageObserverIdPreference(String uploadId, String contestId){
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        int videoObserverId = -1;
        if (json.isEmpty()) {
            return videoObserverId;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    return postList.get(i).getObserverIdImage() ;
                }
            }
        }
        return videoObserverId;
    }


    /**
     * Keeps scanning past entries with the right uploadId whose status differs, so it returns true
     * if any entry with that id, in any contest, has status "Posted" in any letter case, such as
     * "POSTED".
     */
    public boolean isMediaUploadedStatusPreference(String uploadId) {
        Gson gson = new Gson();

        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {
            return false;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();

            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim()) &&
                        postList.get(i).getStatus().equalsIgnoreCase("Posted")) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Returns the posting flag of the first entry with this uploadId, in whatever contest, and
     * false when nothing is stored or none matches.
     */
    public boolean isMediaUploadStatusUploadingPreference(String uploadId) {
        Gson gson = new Gson();

        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {
            return false;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();

            List<Post> postList = gson.fromJson(json, type);
            for (int i = 0; i < postList.size(); i++) {
                if (postList != null && postList.get(i) != null && postList.get(i).getUploadId() != null
                        && postList.get(i).getUploadId().trim().equals(uploadId.trim())) {
                    return postList.get(i).getPostingCurrently();
                }
            }

        }
        return false;
    }

    /**
     * Returns null when nothing has ever been stored, but an empty list when entries exist and
     * none match. Callers must handle both cases. An entry must match both event_id and
     * contestId.
     */
    public List<Post> getMediaUploadPreference(String event_id, String contestId) {
        List<Post> postList;
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            // Parsing happens before the filter so the null return above is reserved for the
            // empty-store case.
            postList = gson.fromJson(json, type);
        }

        List<Post> postList1 = new ArrayList<>();
        if (postList != null && postList.size() > 0) {
            for (int i = 0; i < postList.size(); i++) {
                // Comparison here is case-sensitive after trimming, unlike getPendingVideoPost,
                // which ignores case.
                if (postList.get(i) != null && postList.get(i).getEvent_id() != null && postList.get(i).getEvent_id().trim().equals(event_id.trim())
                && postList.get(i).getContestId() != null && postList.get(i).getContestId().trim().equals(contestId.trim())) {
                    postList1.add(postList.get(i));
                }
            }
        }

        return postList1;

    }

    /**
     * Returns the entries whose event_id, feedType and videoSubType match (trimmed,
     * case-insensitive) in ascending numeric uploadId order. It returns null both when nothing is
     * stored and when any matching entry is currently posting, and an empty list when entries
     * exist but none match.
     */
    public List<Post> getPendingVideoPost(String event_id, String feedType, String videoSubType) {
        List<Post> postList;
        Gson gson = new Gson();
        String json = sharedPreferences.getString("UploadContests", "");
        if (json.isEmpty()) {
            return null;
        } else {
            Type type = new TypeToken<List<Post>>() {
            }.getType();
            postList = gson.fromJson(json, type);
        }

        List<Post> postList1 = new ArrayList<>();
        if (postList != null && postList.size() > 0) {
            // Sorts only the freshly parsed copy; the stored order is unchanged. Each uploadId
            // must parse as a long, or Long.valueOf throws NumberFormatException. Example: ids
            // "30", "4", "12" sort to 4, 12, 30, where string order would give 12, 30, 4.
            Collections.sort(postList, new Comparator<Post>() {
                @Override
                public int compare(Post firstPost, Post secondPost) {
                    return Long.valueOf(firstPost.uploadId).compareTo(
                            Long.valueOf(secondPost.uploadId));
                }
            });

            for (int i = 0; i < postList.size(); i++) {
                if (postList.get(i) != null && postList.get(i).getEvent_id() != null && postList.get(i).getEvent_id().trim().equalsIgnoreCase(event_id.trim())
                        && postList.get(i).getFeedType() != null && postList.get(i).getFeedType().trim().equalsIgnoreCase(feedType.trim()) &&
                postList.get(i).getVideoSubType() != null && postList.get(i).getVideoSubType().trim().equalsIgnoreCase(videoSubType.trim())) {
                    // One matching entry that is still posting makes the whole call return null,
                    // dropping matches already collected, even when they come earlier in sorted
                    // order.
                    if (postList.get(i).getPostingCurrently()){
                        return null;
                    }
                    else {
                        postList1.add(postList.get(i));
                    }
                }
            }
        }

        return postList1;

    }

    /**
     * Stores an empty string rather than removing the key; every reader treats that as an empty
     * store, so getMediaUploadPreference and getPendingVideoPost return null afterwards.
     */
    public void deleteAllPendingUploads(){
        if (editor != null) {
            editor.putString("UploadContests", "");
            editor.commit();
        }
    }

    /**
     * One stored upload. With no serialized-name annotations, Gson uses the field names as JSON
     * keys, so renaming a field changes the stored format and entries already on disk lose that
     * value when read back.
     */
    public class Post {
        String uploadId = "";
        String mediaPath = "";
        String feedType = "";
        String desc = "";
        String title = "";
        String videoId = "";
        String videoSubType = "";
        String info = "";
        String status = "";
        String url = "";
        String pollQuestion = "";
        String pollStartMilli = "";
        String pollEndMilli = "";
        String options = "";
        String isOther = "";
        String pollType = "";
        /**
         * Boxed Boolean; getPostingCurrently returns it and callers unbox it directly in
         * conditions and returns.
         */
        Boolean postingCurrently = false;
        /**
         * -1 is the value the observer-id getters report when no observer has been stored for the
         * entry.
         */
        Integer observerIdVideo = -1;
        Integer observerIdImage = -1;
        String event_id = "";
        String contest_id = "";

        /**
         * The description argument is stored in the desc field, so its JSON key is "desc"; the
         * argument order here differs from the field order.
         */
        public Post(String uploadId, String info, String mediaPath, String url, String title, String description,
                    String videoId, String videoSubType, String feedType, String status, String pollQuestion,
                    String pollStartMilli, String pollEndMilli, String options, String isOther,
                    String pollType, Boolean postingCurrently, Integer observerIdVideo, Integer observerIdImage, String event_id, String contest_id) {
            this.uploadId = uploadId;
            this.mediaPath = mediaPath;
            this.feedType = feedType;
            this.status = status;
            this.info = info;
            this.url = url;
            this.desc = description;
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
            this.contest_id = contest_id;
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
            return this.pollQuestion;
        }

        public void setPollQuestion(String pollQuestion) {
            this.pollQuestion = pollQuestion;
        }

        public String getPollStartMilli() {
            return this.pollStartMilli;
        }

        public void setPollStartMilli(String pollStartMilli) {
            this.pollStartMilli = pollStartMilli;
        }

        public String getPollEndMilli() {
            return this.pollEndMilli;
        }

        public void setPollEndMilli(String pollEndMilli) {
            this.pollEndMilli = pollEndMilli;
        }

        public String getOptions() {
            return this.options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getIsOther() {
            return this.isOther;
        }

        public void setIsOther(String isOther) {
            this.isOther = isOther;
        }

        public String getPollType() {
            return this.pollType;
        }

        public void setPollType(String pollType) {
            this.pollType = pollType;
        }

        public Boolean getPostingCurrently() {
            return this.postingCurrently;
        }

        public void setPostingCurrently(Boolean postingCurrently) {
            this.postingCurrently = postingCurrently;
        }

        public Integer getObserverIdVideo() {
            return this.observerIdVideo;
        }

        public void setObserverIdVideo(Integer observerIdVideo) {
            this.observerIdVideo = observerIdVideo;
        }

        public Integer getObserverIdImage() {
            return this.observerIdImage;
        }

        public void setObserverIdImage(Integer observerIdImage) {
            this.observerIdImage = observerIdImage;
        }

        public String getEvent_id() {
            return this.event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }


        /**
         * Reads the contest_id field, so the JSON key for this value is "contest_id" even though
         * the accessor is named getContestId.
         */
        public String getContestId() {
            return this.contest_id;
        }

        public void setContestId(String contest_id) {
            this.contest_id = contest_id;
        }
    }
}
