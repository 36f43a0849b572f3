/*
 * Runs the compose screen for an event feed post: one click handler reads the draft text, the
 * attached photo, video or link preview and the tagged users, and turns them into a pending
 * upload. On the post button, tagged names in the text are rewritten into id markup, hashtags are
 * collected, feature switches are reread from preferences, and temporary trimmed videos are
 * deleted before anything is queued. The record is saved through UploadPrefrence under a
 * time-based id and passed to one feed fragment's static uploadMediaMessage listener, chosen from
 * feedType and cameFrom, and then the activity finishes. The other buttons open media pickers, the
 * camera, or the poll and introduce dialogs, or they clear an attachment and set feedType back to
 * DISCUSSION.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.GetVideoTrimDataInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click, focus, text-change and video-trim listener; onClick dispatches on the id
 * of the view that was clicked.
 */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * Draft text box whose content becomes the post body; on post, its text is searched for each
     * entry of taggedName.
     */
    private HashTagAutoCompleteTextView etCreatePost;
    /**
     * Preview containers for an attached photo or video and for a fetched link; the close buttons
     * hide them.
     */
    private FrameLayout frmMedia, frmLink;
    private Button btnPost;
    /**
     * Link currently previewed; the link and YouTube close buttons reset it to an empty string.
     */
    private String finalURL;
    private ImageView ivCreatePhoto,ivPlay;

    private TextView txtTitle,txtDesc,txtUrl;
    /**
     * Feature switches; onClick reloads all three from preferences on every post press, so a value
     * left from an earlier press is never used.
     */
    private boolean isVideoPostOn;
    private boolean isNormalPostOn;
    private boolean isPhotoPostOn;
    /**
     * Set true when the user closes a link or video preview; flagLink is cleared at the same
     * moment.
     */
    private boolean flagLinkClose;
    private boolean flagLink;
    private boolean isLinkeDataFetched;
    /**
     * Double-post guard: set on the first post press and cleared only when a feature switch blocks
     * the post or a preview is closed, so repeated taps do nothing while a post is queued.
     */
    private boolean btnPostClicked;
    /**
     * Preview image of a link; for LINKS posts it replaces the picked file path as the media that
     * is sent.
     */
    private String imageUrl;

    private FrameLayout frmYoutube;
    /**
     * Feed tab that opened this screen; it is compared with feedType to choose the fragment
     * listener, and SELFIE also sends the photo button straight to the camera.
     */
    private String cameFrom;
    private UploadPrefrence uploadPrefrence;
    /**
     * For non-native videos, the id from which a thumbnail URL is built; for native videos, the
     * media value itself.
     */
    private String videoId;
    /**
     * Either native or another sub-type; the post button saves and sends something only when this
     * is non-null.
     */
    private String video_sub_type;
    /**
     * Key of the latest queued upload, taken from the current time in the event's time zone and
     * shared by the saved record and the fragment callback.
     */
    String uploadId1;

    /**
     * Set to picture or video just before showBottomSheetDialog or openCamera runs.
     */
    private String selectedMedia;
    AllApiCalls allApiCalls;
    private Context context;
    /**
     * Post kind: DISCUSSION, LINKS, PHOTO, SELFIE or VIDEO; the close buttons and an empty link
     * preview reset it to DISCUSSION.
     */
    private String feedType;
    /**
     * Temporary trimmed video files, deleted on a post press whenever a connection is available.
     */
    private List<String> trimmedVideoPathsToDel;
    /**
     * Picked image; its path is the default media. ivClosePhoto sets it to null.
     */
    private File imageFile;

    /**
     * Parallel lists: index i of taggedName, taggedNameToSend and taggedUserId describe the same
     * user. taggedUserIdToSend gathers ids without duplicates for the fragment call, and
     * taggedHashTag is refilled on each post.
     */
    private ArrayList<String> taggedName;
    private ArrayList<String> taggedUserId;
    private ArrayList<String> taggedNameToSend;
    private ArrayList<String> taggedHashTag;
    private ArrayList<String> taggedUserIdToSend;
    private Activity activity;
    private GeneralHelper generalHelper;

    /**
     * Dispatches on the clicked view's id. The post branch does all its work here before finish();
     * every other branch only changes this screen or opens a dialog. A break inside the post
     * branch leaves the whole switch, and that is how a disabled feature stops a post.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPost: {
                // Raw draft text; the loop below rewrites it, and the rewritten string, not the
                // box, is what gets saved.
                String editableText = etCreatePost.getText().toString();

                // Replace each tagged name with the "@{name:id:userId}" markup
                for(int i=0;i<taggedName.size();i++) {

                    // Each tagged name is compiled as a pattern and searched in the current text,
                    // which earlier iterations may already have rewritten.
                    Pattern pattern = Pattern.compile(taggedName.get(i));
                    Matcher matcher = pattern.matcher(editableText);

                    // Example: taggedNameToSend "@user" with taggedUserId "42" gives
                    // "@{user:id:42}", and every occurrence of the found text is replaced. An id
                    // is added to taggedUserIdToSend only when its name still appears, so a user
                    // tagged and then deleted from the text is not sent.
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String converted_key = "@{" + taggedNameToSend.get(i).replace("@", "")
                                + ":id:" + taggedUserId.get(i) + "}";

                        editableText = editableText.replaceAll(matcher.group(0), converted_key);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(i))) {
                            taggedUserIdToSend.add(taggedUserId.get(i));
                        }
                    }
                }

                // Cleared first so hashtags from an earlier press do not linger; text that is only
                // spaces yields none.
                taggedHashTag.clear();
                if(!editableText.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(editableText));
                }

                // Each preference counts as on only when it equals YES, ignoring case; any other
                // stored value turns that feature off.
                if (generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("YES")) {
                    isVideoPostOn = true;

                } else {
                    isVideoPostOn = false;
                }

                if (generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("YES")) {
                    isNormalPostOn = true;
                } else {
                    isNormalPostOn = false;
                }

                if (generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("YES")) {
                    isPhotoPostOn = true;
                } else {
                    isPhotoPostOn = false;
                }

                // Without a connection nothing is deleted, saved or sent; only a toast appears,
                // and btnPostClicked is left as it was.
                if (InternetReachability.hasConnection(context)) {

                    // Trimmed copies are removed before the post is queued; a path whose file no
                    // longer exists is skipped.
                    if (trimmedVideoPathsToDel != null && trimmedVideoPathsToDel.size() > 0) {
                        for (int i = 0; i < trimmedVideoPathsToDel.size(); i++) {
                            File file = new File(trimmedVideoPathsToDel.get(i));
                            if (file.exists()) {
                                if (file.delete()) {
                                    System.out.print("Trimmed file is deleted");
                                } else {
                                    System.out.print("Trimmed file not found");
                                }
                            }
                        }
                    }

                    String ImageURL = "";

                    // Only the first press passes; after a successful queue btnPostClicked stays
                    // true because the activity finishes.
                    if (btnPostClicked == false) {

                        btnPostClicked = true;
                        // The picked file's path is the default media for every type; later steps
                        // may replace it.
                        if (imageFile != null && imageFile.getPath() != null && !imageFile.getPath().isEmpty()) {
                            ImageURL = imageFile.getPath();
                        }

                        String txtURL = "", txtDescription = "", txtHeadLine = "";
                        // LINKS takes its URL, title and description from the preview text views
                        // and its media from imageUrl. When all four are empty, the post becomes a
                        // plain DISCUSSION.
                        if (feedType.equals("LINKS")) {
                            txtURL = txtUrl.getText().toString().trim();
                            txtDescription = txtDesc.getText().toString().trim();
                            txtHeadLine = txtTitle.getText().toString().trim();
                            ImageURL = imageUrl;

                            if (txtURL.isEmpty() && txtDescription.isEmpty() && txtHeadLine.isEmpty() && ImageURL.isEmpty()) {
                                feedType = "DISCUSSION";
                            }
                        }

                        // Non-native videos get a thumbnail URL built from videoId; native videos
                        // instead use videoId as the media in the branch further down.
                        if(feedType.equals("VIDEO")){
                            if(video_sub_type!=null&&!video_sub_type.equalsIgnoreCase("native")){
                                ImageURL = "https://img.youtube.com/vi/" + videoId + "/0.jpg";
                            }
                        }

                        // Branch for every non-native sub-type. Each check pairs a feed type with
                        // its switch. For example, feedType PHOTO with photo_functionality set to
                        // NO shows the photo message, clears btnPostClicked so the user can retry,
                        // and breaks out of the switch without saving.
                        if (video_sub_type != null && !video_sub_type.equalsIgnoreCase("native")) {
                            if (feedType.equalsIgnoreCase("VIDEO") && !isVideoPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post video. Video post is disabled within the app.");
                                break;
                            } else if ((feedType.equalsIgnoreCase("LINKS") || feedType.equalsIgnoreCase("DISCUSSION")) && !isNormalPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post message. Text/Link post is disabled within the app.");
                                break;
                            } else if ((feedType.equalsIgnoreCase("PHOTO") || feedType.equalsIgnoreCase("SELFIE")) && !isPhotoPostOn) {
                                btnPostClicked = false;
                                generalHelper.showToastMessage(null, "Unable to post photo. Photo post is disabled within the app.");
                                break;
                            }

                            String media = ImageURL;

                            // The same uploadId1 goes into both the saved record and the fragment
                            // callback.
                            uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                            String eventIdtoSave = generalHelper.loadPreferences(Utility.EVENT_ID);
                            boolean isChatVideo = false;
                            String selfie="";

                            // The record is stored before any fragment is told, so it exists even
                            // when the chosen listener is null.
                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, videoId, video_sub_type,
                                    feedType, "Posting", "","","","","",selfie, isChatVideo, -1,-1,eventIdtoSave);

                            // A type-specific fragment is used only when the screen was opened
                            // from that same tab. Any mismatch goes to AllEventFeedFragment; for
                            // example, a PHOTO post opened from a DISCUSSION screen goes there.
                            // Each listener is a static field that may be null, and then only the
                            // saved record remains.
                            if (feedType.equals("PHOTO") && cameFrom.equals("PHOTO")) {
                                if (PhotosEventFeedFragment.uploadMediaMessage != null) {
                                    PhotosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("SELFIE") && cameFrom.equals("SELFIE")) {
                                if (SelfiesEventFeedFragment.uploadMediaMessage != null) {
                                    SelfiesEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("VIDEO") && cameFrom.equals("VIDEO")) {
                                if (VideosEventFeedFragment.uploadMediaMessage != null) {
                                    VideosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, "", "", "", videoId, video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("LINKS") && cameFrom.equals("LINKS")) {
                                if (LinksEventFeedFragment.uploadMediaMessage != null) {
                                    LinksEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else if (feedType.equals("DISCUSSION") && cameFrom.equals("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.uploadMediaMessage != null) {
                                    // A DISCUSSION post passes no media, URL, title or
                                    // description, even if those locals hold values.
                                    DiscussionsEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), "", "", "", "", "", "", feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else {
                                if (AllEventFeedFragment.uploadMediaMessage != null) {
                                    AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), media, txtURL, txtHeadLine, txtDescription, videoId, video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            }
                            // Closes the compose screen once the post is saved and handed on.
                            finish();

                        } else if (video_sub_type != null && video_sub_type.equalsIgnoreCase("native")) {

                            // For native videos the video id holds the media to upload
                            String mediaUrlImagThumb = videoId;

                            // Native path: no feature switch is checked here, and the saved record
                            // carries no URL, title, description or video id, only the media value
                            // and video_sub_type.
                            uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                            String eventIdtoSave = generalHelper.loadPreferences(Utility.EVENT_ID);
                            boolean isChatVideo = false;

                            uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, "", "", "", "", video_sub_type,
                                    feedType, "Posting", "", "", "", "", "", "", isChatVideo, -1,-1, eventIdtoSave);

                            // A native video can reach only VideosEventFeedFragment or
                            // AllEventFeedFragment.
                            if (feedType.equals("VIDEO") && cameFrom.equals("VIDEO")) {
                                if (VideosEventFeedFragment.uploadMediaMessage != null) {
                                    VideosEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, "", "", "", "",
                                            video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            } else {
                                if (AllEventFeedFragment.uploadMediaMessage != null) {
                                    AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(editableText.trim()), mediaUrlImagThumb, txtURL, txtHeadLine,
                                            txtDescription, "", video_sub_type, feedType, "Posting",
                                            "", "", "", "", "", "",taggedUserIdToSend);
                                }
                            }
                            finish();
                        }
                    }
                } else {
                    final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(null, "No internet connection");
                }
            }
            break;
            case R.id.linearPhoto: {

                // Photo button: a SELFIE screen goes straight to the camera, and on API 23 and
                // later only when checkPermissions returns true; every other screen opens the
                // bottom sheet.
                selectedMedia = "picture";
                if(cameFrom!=null && cameFrom.equalsIgnoreCase("SELFIE")){
                    if (Build.VERSION.SDK_INT >= 23) {

                        if (checkPermissions()) {
                            openCamera();
                        }
                    }else{
                        openCamera();
                    }
                }else{
                    showBottomSheetDialog();
                }

            }
            break;
            case R.id.linearVideo: {

                // The API client is created on first use; the static
                // isAnyFeedVideoUploadInProgress flag blocks a new video pick while an upload is
                // running.
                if (allApiCalls == null) {
                    allApiCalls = AllApiCalls.singleInstance(context);
                }

                if (!AllApiCalls.isAnyFeedVideoUploadInProgress) {
                    selectedMedia = "video";
                    showBottomSheetDialog();
                } else {
                    generalHelper.showToastMessage(null, "Previous video upload in progress. Please wait till the process is completed.");
                }
            }
            break;
            case R.id.linearConductPoll: {
                showPollDialog();
            }
            break;
            case R.id.linearIntroduce: {
                showIntroduceDialog();
            }
            break;
            case R.id.ivClosePhoto: {
                // Removing a photo or video sets the type back to DISCUSSION and clears imageFile,
                // so the next post press sends no file path.
                feedType = "DISCUSSION";
                ivCreatePhoto.setImageResource(0);
                frmMedia.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);
                imageFile = null;

                // The post button is enabled only when the text, after sanitizedHTMLtag and
                // trimming, is non-empty; otherwise it is disabled and shown in the translucent
                // colour.
                if(!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()){
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                }else{
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
                // Hiding the keyboard is wrapped so that any failure only prints a stack trace.
                try {
                    final View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case R.id.ivCloseLink: {
                // Closing a link resets all link state, clears btnPostClicked and empties the
                // preview views, so a later LINKS read would find them empty.
                feedType = "DISCUSSION";
                frmMedia.setVisibility(View.GONE);
                frmLink.setVisibility(View.GONE);
                isLinkeDataFetched=false;
                finalURL = "";
                flagLink = false;
                flagLinkClose = true;
                btnPostClicked = false;
                txtUrl.setText("");
                txtTitle.setText("");
                txtDesc.setText("");
                if (!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }
            break;
            case R.id.ivCloseYoutube: {
                // Same reset as the link close, for the YouTube preview frame, followed by hiding
                // the keyboard.
                feedType = "DISCUSSION";
                frmYoutube.setVisibility(View.GONE);
                isLinkeDataFetched=false;
                finalURL = "";
                flagLink = false;
                flagLinkClose = true;
                btnPostClicked = false;
                txtUrl.setText("");
                txtTitle.setText("");
                txtDesc.setText("");
                if (!generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim()).isEmpty()) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
                try {
                    final View v = getCurrentFocus();
                    if (v != null) {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;

            // Tapping the bottom bar only drops focus and hides the keyboard.
            case R.id.linearBottomBar:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Each button whose id ends in 1 mirrors its counterpart above but first drops focus
            // and hides the keyboard; any exception from the work inside is caught and printed.
            case R.id.linearConductPoll1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showPollDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.linearIntroduce1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showIntroduceDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same camera or bottom-sheet choice as linearPhoto, after the keyboard is hidden.
            case R.id.linearPhoto1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    selectedMedia = "picture";
                    if(cameFrom!=null && cameFrom.equalsIgnoreCase("SELFIE")) {
                        if (Build.VERSION.SDK_INT >= 23) {

                            if (checkPermissions()) {
                                openCamera();
                            }
                        }else{
                            openCamera();
                        }
                    }else {
                        showBottomSheetDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same video-upload check as linearVideo, after the keyboard is hidden.
            case R.id.linearVideo1:
                try {
                    final View v = getCurrentFocus();
                    if (v != null)
                    {
                        v.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (allApiCalls == null) {
                        allApiCalls = AllApiCalls.singleInstance(context);
                    }

                    if (!AllApiCalls.isAnyFeedVideoUploadInProgress) {
                        selectedMedia = "video";
                        showBottomSheetDialog();
                    } else {
                        generalHelper.showToastMessage(null, "Previous video upload in progress. Please wait till the process is completed.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
