/*
 * Composes a feed post by loading a picked or compressed video as the post's media and by feeding
 * two kinds of autocomplete into the post text field: hashtag names and attendee names fetched
 * from the server. A picked video arrives through getVideoData, which sets the post type to native
 * video, shows a thumbnail with a play button and stores the path in videoId. compressVideo writes
 * a medium-quality mp4 beside it and swaps videoId and imageFile to that output. The tag lookups
 * share the singleton API client and rewrite the text field's adapter and item-click listener, so
 * whichever lookup answered last decides what a picked suggestion does. Views, context, activity
 * and generalHelper must already be assigned before any of these methods run, since every path
 * dereferences them.
 */
package com.torritra.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.HorizontalProgressBarDialog;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.videocompressor.VideoCompress;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    private Button btnPost;
    private ImageView ivCreatePhoto, ivPlay;
    private HashTagAutoCompleteTextView etCreatePost;
    private Context context;
    private GeneralHelper generalHelper;
    //    regex for tag
    private String regularExpressionTag;
    private ArrayList<String> taggedName, taggedNameToSend;
    /**
     * Hashtag suggestions, replaced with a fresh list at the start of every custom tag request.
     */
    private ArrayList<String> firstNameLastNameArray;
    private HashTagSuggestAdapter hasTagAdapter;
    private int current_page;
    AllApiCalls allApiCalls;
    private Activity activity;
    /**
     * Receives the user id on every attendee pick, before the duplicate check, so picking the same
     * person twice adds the id twice.
     */
    private ArrayList<String> taggedUserId;
    private boolean btnPostClicked;
    /**
     * Points at the compressed output file once compression succeeds.
     */
    private File imageFile;
    private RelativeLayout relVideoCompressed;
    private TextView txtProgress;
    /**
     * Path of the video to post; it changes only when the candidate file has a non-zero length.
     */
    private String videoId;
    private String feedType, video_sub_type;
    private FrameLayout frmMedia, frmYoutube, frmLink;
    /**
     * Created lazily on the first successful compression and collects every compressed output
     * path.
     */
    private List<String> trimmedVideoPathsToDel;


    /**
     * Joins date and time with one space and parses them as day/month/year plus 24-hour time in
     * the time zone saved in preferences. A parse failure is only printed and 0 is returned, so
     * callers cannot tell a failure from the epoch itself. An unknown zone name makes TimeZone
     * fall back to GMT.
     */
    public long getMillisFromDate(String startDate, String startTime) {
        String startDateTimeStr = startDate + " " + startTime;
        long longTime = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

        try {
            Date objDate = dateFormat.parse(startDateTimeStr);
            System.out.println(objDate);
            longTime = objDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return longTime;
    }

    @Override
    public void getVideoData(final Uri uri) {
        btnPostClicked = false;
        feedType = "VIDEO";
        video_sub_type = "native";
        btnPost.setEnabled(true);
        btnPost.setTextColor(getResources().getColor(R.color.white));
        getVideoFolderPath();
        final String videoPath = uri.toString();
        // A null thumbnail is the only test for an unreadable video and leads to the
        // unsupported-format toast in the outer else.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        if (thumb != null) {
            frmMedia.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            frmYoutube.setVisibility(View.GONE);
            frmLink.setVisibility(View.GONE);
            if (thumb != null) {
                BitmapDrawable bdrawable = new BitmapDrawable(thumb);
                ivCreatePhoto.setImageDrawable(bdrawable);
            }
            // Tapping play opens the full-screen player on the same path; the new-task flag lets
            // it start from the stored context.
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent openFullScreenVideo = new Intent(context, FullScreenVideoPlay.class);
                    openFullScreenVideo.putExtra("videoUrl", videoPath);
                    openFullScreenVideo.putExtra("camefrom", "native");
                    openFullScreenVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openFullScreenVideo);
                }
            });

            // File.length() is 0 both for an empty file and for a path that does not exist, so
            // either case shows the zero-byte message and leaves videoId unchanged.
            if (new File(videoPath).length() > 0) {
                videoId = videoPath;
            } else {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
            }
        } else {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
        }

    }


    public void compressVideo(final String sourcePath, String outputfolderPath) {
        // Output is named VID_ plus a timestamp to the second in the device locale, then .mp4, so
        // two compressions started in the same second get the same name.
        final String destPath = outputfolderPath + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";

        HorizontalProgressBarDialog horizontalProgressBarDialog = new HorizontalProgressBarDialog(context, false);
        horizontalProgressBarDialog.setCancelable(false);

        // The listener callbacks below run in the order onStart, then onProgress repeatedly, then
        // exactly one of onSuccess or onFail, and they toggle the post button around that span.
        VideoCompress.compressVideoMedium(sourcePath, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                //Start Compress
                System.out.print("Video compressing...");
                // Posting is blocked while the encoder runs so a half-written file cannot be sent.
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess() {
                //Finish successfully
                txtProgress.setText("100%");
                System.out.print("Video compression successfully done!");

                // Every successful output is recorded so the compressed copies can be found and
                // removed later.
                if (trimmedVideoPathsToDel == null) {
                    trimmedVideoPathsToDel = new ArrayList<>();
                }
                trimmedVideoPathsToDel.add(destPath);

                // imageFile moves to the compressed file even when the thumbnail check below
                // fails.
                imageFile = new File(destPath);

                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(destPath, 1);
                if (thumb != null) {
                    frmMedia.setVisibility(View.VISIBLE);
                    ivPlay.setVisibility(View.VISIBLE);
                    frmYoutube.setVisibility(View.GONE);
                    frmLink.setVisibility(View.GONE);
                    if (thumb != null) {
                        BitmapDrawable bdrawable = new BitmapDrawable(thumb);
                        ivCreatePhoto.setImageDrawable(bdrawable);
                    }
                    ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent openFullScreenVideo = new Intent(context, FullScreenVideoPlay.class);
                            openFullScreenVideo.putExtra("videoUrl", sourcePath);
                            openFullScreenVideo.putExtra("camefrom", "native");
                            openFullScreenVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(openFullScreenVideo);
                        }
                    });

                    // videoId switches to the compressed path only when the output has content;
                    // otherwise it keeps its previous value.
                    if (new File(destPath).length() > 0) {
                        videoId = destPath;
                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                    }
                } else {
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(null, "Unsupported video format. Kindly upload valid video.");
                }

                // Reached after either thumbnail outcome, so the button always comes back and the
                // overlay always hides after success.
                btnPost.setEnabled(true);
                relVideoCompressed.setVisibility(View.GONE);
            }

            @Override
            public void onFail() {
                //Failed
                System.out.print("Video compression Failed");

                // Both the input and any partial output are deleted when compression fails, so the
                // input is treated as a disposable copy, not the user's original.
                if (sourcePath != null && !sourcePath.isEmpty()) {
                    File f = new File(sourcePath);
                    if (f.exists()) {
                        if (f.delete()) {
                            System.out.print("Trimmed file is deleted");
                        } else {
                            System.out.print("Trimmed file not found");
                        }
                    }
                }
                if (destPath != null && !destPath.isEmpty()) {
                    File f = new File(destPath);
                    if (f.exists()) {
                        if (f.delete()) {
                            System.out.print("Compressed file is deleted");
                        } else {
                            System.out.print("Compressed file not found");
                        }
                    }
                }
                // Unlike success, failure leaves posting disabled until getVideoData enables the
                // button again for a new pick.
                btnPost.setEnabled(false);
                relVideoCompressed.setVisibility(View.GONE);
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(null, "Something went wrong");
            }

            @Override
            public void onProgress(float percent) {
                //Progress
                System.out.print("Video compression progress = " + percent);
                // The cast truncates rather than rounds, so 42.7 shows as 42%.
                txtProgress.setText((int) percent + "%");
            }
        });
    }

    /**
     * Picks the first entry of the locale list on API 24 and later, and the single deprecated
     * locale field on older releases; it is used only to format the output file name.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();

        Locale sysLocale = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Asks the custom_tag_list endpoint for one paginated page of FEED tags and, on a 200 reply
     * with items, installs them as hashtag suggestions. With no connection nothing happens, and
     * error callbacks are ignored, so the previous adapter stays in place.
     */
    public void customTagListApiCall(int current_page, String s, String tag) {
        if (InternetReachability.hasConnection(context)) {

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + current_page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.type = "FEED";
            // Reset before the request, so a reply replaces the old suggestions instead of adding
            // to them.
            firstNameLastNameArray = new ArrayList<>();
            if (allApiCalls == null) {
                allApiCalls = AllApiCalls.singleInstance(context);
            }
            allApiCalls.mainResonseApiCall(activity, "custom_tag_list", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse responseModels) {
                    if (responseModels != null) {
                        if (responseModels.getStatus() == 200) {
                            if (responseModels.getData() != null) {
                                System.out.println("Something with custom tag response - " + responseModels.getStatus());
                                Data data = responseModels.getData();
                                if (data != null && data.getList() != null && data.getList().size() > 0) {
                                    for (int i = 0; i < data.getList().size(); i++) {
                                        // Each tag name is prefixed with # and stripped of spaces,
                                        // so a tag named "Tech Talk" is suggested as #TechTalk.
                                        firstNameLastNameArray.add("#" + ((com.torritra.reponsemodels.List) data.getList().get(i)).getName().replace(" ", ""));
                                    }

                                    hasTagAdapter = new HashTagSuggestAdapter(context, 0, firstNameLastNameArray, "hastag");
                                    // The adapter asks the field for its selection start on
                                    // demand, so matching follows the live cursor instead of a
                                    // stored position.
                                    hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                        @Override
                                        public int currentCursorPosition() {
                                            return etCreatePost.getSelectionStart();
                                        }
                                    });
                                    etCreatePost.tagType("hastag");
                                    etCreatePost.setAdapter(hasTagAdapter);

                                    // An empty listener replaces any attendee-pick listener, so
                                    // choosing a hashtag just inserts the text and does not touch
                                    // the user tag lists.
                                    etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                                        }
                                    });
                                }
                            }
                        } else {
                            // Non-200 statuses go to the shared status handler together with the
                            // server message.
                            generalHelper.statusCodeResponse(activity, context, "" + responseModels.getStatus(), "" + responseModels.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Sets the view's text to its own plain string, which drops any spans it had; the url and
     * anotherString arguments are not used.
     */
    public void addLink(TextView textView, String url, final String anotherString) {
        textView.setText(textView.getText().toString());
    }

    /**
     * Looks up attendees matching s on the endpoint named by usertag and shows the results as a
     * name dropdown. The name and id lists are local, so each click listener reads the lists from
     * its own response. On a pick, the text becomes stringToAppend followed by the chosen tag.
     */
    private void attendeeListAPI(int current_page, String s, String usertag, String stringToAppend) {
        ArrayList<String> firstNameLastNameArray, useridArray;
        firstNameLastNameArray = new ArrayList<>();
        useridArray = new ArrayList<>();
        if (InternetReachability.hasConnection(CreateFeedPostActivity.this)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + current_page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.input = s;
            System.out.println("Something with search text - " + s);
            if (allApiCalls == null) {
                allApiCalls = AllApiCalls.singleInstance(context);
                allApiCalls.cancelMainResponseCall();
            }
            allApiCalls.mainResonseApiCall(CreateFeedPostActivity.this, usertag, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse responseModels) {
                    if (responseModels != null) {
                        if (responseModels.getData() != null && responseModels.getData().getList() != null &&
                                !responseModels.getData().getList().isEmpty()) {
                            for (int i = 0; i < responseModels.getData().getList().size(); i++) {
                                String name;
                                // The full name is used only when both parts are present;
                                // otherwise the first name alone is used.
                                if (((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).getFirstName() != null && ((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).getLastName() != null) {
                                    name = ((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).getFirstName() + " " + ((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).getLastName();
                                } else {
                                    name = ((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).getFirstName();
                                }
                                firstNameLastNameArray.add(name);
                                if (((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).get_id() != null) {
                                    useridArray.add(((com.torritra.reponsemodels.List) responseModels.getData().getList().get(i)).get_id().toString());
                                }
                            }
                            if (!firstNameLastNameArray.isEmpty()) {

                                // A threshold of 1 makes the dropdown open after a single typed
                                // character.
                                etCreatePost.setThreshold(1);
                                ArrayAdapter<String> nameArrayAdapter = new ArrayAdapter<String>(CreateFeedPostActivity.this, android.R.layout.simple_dropdown_item_1line, firstNameLastNameArray);
                                etCreatePost.tagType("usertag");
                                etCreatePost.setAdapter(nameArrayAdapter);
                                nameArrayAdapter.notifyDataSetChanged();

                                etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Example: picking "First Last" with id a1b2 builds
                                        // @{First Last:id:a1b2} and sets the text to
                                        // stringToAppend plus a space plus that token, ready for
                                        // the regex below to rewrite.
                                        String name = "@{" + adapterView.getItemAtPosition(i).toString() + ":id:" + useridArray.get(i) + "}";
                                        taggedUserId.add(useridArray.get(i));
                                        regularExpressionTag = regularExpressionTag + name;
                                        etCreatePost.setText(stringToAppend + " " + name);
                                        // Group 1 captures the display name, which starts with
                                        // word characters and may contain spaces; the id must be
                                        // at least two word characters long for the token to
                                        // match.
                                        Pattern pattern = Pattern.compile("@\\{(\\w+([\\s\\w]*)):id:([A-Z|a-z|0-9])\\w+\\}");
                                        Matcher matcher = pattern.matcher(etCreatePost.getText().toString().trim());
                                        if (matcher.find()) {
                                            // Every matching token in the text is replaced by the
                                            // first match's name, lowercased and without spaces,
                                            // plus a trailing space; the example becomes
                                            // "@firstlast ".
                                            etCreatePost.setText(etCreatePost.getText().toString().replaceAll("@\\{(\\w+([\\s\\w]*)):id:([A-Z|a-z|0-9])\\w+\\}", "@" + matcher.group(1).replace(" ", "").toLowerCase()) + " ");
                                            // Only a new handle is recorded, and taggedNameToSend
                                            // keeps the unmodified name "First Last" for the same
                                            // pick.
                                            if (!taggedName.contains("@" + matcher.group(1).replace(" ", "").toLowerCase())) {
                                                taggedName.add("@" + matcher.group(1).replace(" ", "").toLowerCase());
                                                taggedNameToSend.add(matcher.group(1));
                                            }
                                        }

                                        // The text is rebuilt with every known handle in bold, and
                                        // the cursor goes to the end so typing continues after the
                                        // tag.
                                        SpannableStringBuilder spannableString = generalHelper.makeUserTagBold(etCreatePost.getText().toString(), taggedName);
                                        etCreatePost.setText(spannableString);
                                        etCreatePost.setSelection(etCreatePost.getText().length());
                                    }
                                });

                            }
                        }
                    }
                }

                // Failures are ignored, so the previous dropdown and listener stay as they were.
                @Override
                public void onError(String msg) {

                }
            });
        }
    }
}
