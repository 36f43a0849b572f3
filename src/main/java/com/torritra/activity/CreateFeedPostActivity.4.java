/*
 * Activity screen for composing a feed post with poll options, @-mentions, #-hashtags and link
 * previews. Focus changes on the ten poll option fields swap each option's active and inactive
 * views and reveal the next option row, so rows appear one at a time. The TextWatcher callbacks
 * run in Android's order (before, on, after) on every edit. beforeTextChanged removes a whole
 * tagged mention when one character of it is deleted, and onTextChanged enables or disables the
 * post button. afterTextChanged starts an attendee search, switches to the hashtag adapter, or
 * detects a URL and starts a preview fetch or YouTube embed, sharing the tag lists, flags and
 * async task fields along the way.
 */
package com.torritra.activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.torritra.R;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * One animation instance shared by every option toggle; whichever view becomes visible is
     * started with it.
     */
    private Animation anim;

    /**
     * Paired views per poll option: exactly one of each pair is VISIBLE at a time, switched in
     * onFocusChange.
     */
    private View option1Active, option1Inactive;
    private View option2Active, option2Inactive;
    private View option3Active, option3Inactive;
    private View option4Active, option4Inactive;
    private View option5Active, option5Inactive;
    private View option6Active, option6Inactive;
    private View option7Active, option7Inactive;
    private View option8Active, option8Inactive;
    private View option9Active, option9Inactive;
    private View option10Active, option10Inactive;

    /**
     * Containers for options 3 to 10, revealed one by one as the previous option field gains or
     * loses focus; options 1 and 2 have no such container here.
     */
    private RelativeLayout relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    private HashTagAutoCompleteTextView etCreatePost;
    private Button btnPost;
    private FrameLayout frmLink, frmMedia, frmYoutube;
    private ImageView ivLink;
    /**
     * Reset to false by every text change, so a previous press is forgotten once the post text is
     * edited.
     */
    private boolean btnPostClicked;
    private String regularExpressionTag, mentionStringToSend, completeString, finalURL;
    /**
     * taggedName holds the mention strings matched against "@..." spans in beforeTextChanged; it
     * and three other tag lists are replaced with empty lists whenever the text becomes empty.
     */
    private ArrayList<String> taggedUserId, taggedName, taggedUserIdToSend, taggedNameToSend, firstNameLastNameArray, mentionStringToSendList;
    /**
     * afterTextChanged sets flagCallJsoup to true and clears flagLink and flagLinkClose on each
     * edit; flagMeta gates URL scanning, and isVideoPostOn switches URL handling to YouTube
     * detection first.
     */
    private boolean flagMeta, flagCallJsoup, flagLink, flagLinkClose, withoutWWWFlag, isVideoPostOn;
    private int current_page;
    private GeneralHelper generalHelper;

    /**
     * When true, the link preview frame is left visible on empty text and URL scanning in
     * afterTextChanged is skipped entirely.
     */
    private boolean isLinkeDataFetched;
    /**
     * Metadata task for a link preview; afterTextChanged cancels it if it is still RUNNING when
     * the text changes again.
     */
    private MetaDataStreamAsync async;

    private Context context;
    private HashTagSuggestAdapter hasTagAdapter;

    /**
     * Handles focus for both gain and loss: the matching option's inactive view is hidden and its
     * active view shown and animated on gain, the reverse on loss. For options 2 to 9 the next
     * option's row is made visible on either event, so tabbing through fields reveals them
     * progressively up to option 10.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {

            // Option 1 reveals nothing because option 2 is presumably already shown; only its own
            // active state is toggled.
            case R.id.etPollOption1:
                if (hasFocus) {

                    option1Inactive.setVisibility(View.GONE);
                    option1Active.setVisibility(View.VISIBLE);
                    option1Active.startAnimation(anim);

                } else {

                    option1Inactive.setVisibility(View.VISIBLE);
                    option1Active.setVisibility(View.GONE);
                    option1Inactive.startAnimation(anim);
                }
                break;

            case R.id.etPollOption2:
                if (hasFocus) {

                    option2Inactive.setVisibility(View.GONE);
                    option2Active.setVisibility(View.VISIBLE);
                    option2Active.startAnimation(anim);

                } else {

                    option2Inactive.setVisibility(View.VISIBLE);
                    option2Active.setVisibility(View.GONE);
                    option2Inactive.startAnimation(anim);
                }


                // Runs on both focus gain and loss, so the row for option 3 stays visible once
                // option 2 has been touched; it is never hidden again here.
                relOption3.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption3:
                if (hasFocus) {

                    option3Inactive.setVisibility(View.GONE);
                    option3Active.setVisibility(View.VISIBLE);
                    option3Active.startAnimation(anim);

                } else {

                    option3Inactive.setVisibility(View.VISIBLE);
                    option3Active.setVisibility(View.GONE);
                    option3Inactive.startAnimation(anim);
                }


                relOption4.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption4:
                if (hasFocus) {

                    option4Inactive.setVisibility(View.GONE);
                    option4Active.setVisibility(View.VISIBLE);
                    option4Active.startAnimation(anim);

                } else {

                    option4Inactive.setVisibility(View.VISIBLE);
                    option4Active.setVisibility(View.GONE);
                    option4Inactive.startAnimation(anim);
                }


                relOption5.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption5:
                if (hasFocus) {

                    option5Inactive.setVisibility(View.GONE);
                    option5Active.setVisibility(View.VISIBLE);
                    option5Active.startAnimation(anim);

                } else {

                    option5Inactive.setVisibility(View.VISIBLE);
                    option5Active.setVisibility(View.GONE);
                    option5Inactive.startAnimation(anim);
                }


                relOption6.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption6:
                if (hasFocus) {

                    option6Inactive.setVisibility(View.GONE);
                    option6Active.setVisibility(View.VISIBLE);
                    option6Active.startAnimation(anim);

                } else {

                    option6Inactive.setVisibility(View.VISIBLE);
                    option6Active.setVisibility(View.GONE);
                    option6Inactive.startAnimation(anim);
                }


                relOption7.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption7:
                if (hasFocus) {

                    option7Inactive.setVisibility(View.GONE);
                    option7Active.setVisibility(View.VISIBLE);
                    option7Active.startAnimation(anim);

                } else {

                    option7Inactive.setVisibility(View.VISIBLE);
                    option7Active.setVisibility(View.GONE);
                    option7Inactive.startAnimation(anim);
                }


                relOption8.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption8:
                if (hasFocus) {

                    option8Inactive.setVisibility(View.GONE);
                    option8Active.setVisibility(View.VISIBLE);
                    option8Active.startAnimation(anim);

                } else {

                    option8Inactive.setVisibility(View.VISIBLE);
                    option8Active.setVisibility(View.GONE);
                    option8Inactive.startAnimation(anim);
                }


                relOption9.setVisibility(View.VISIBLE);


                break;

            case R.id.etPollOption9:
                if (hasFocus) {

                    option9Inactive.setVisibility(View.GONE);
                    option9Active.setVisibility(View.VISIBLE);
                    option9Active.startAnimation(anim);

                } else {

                    option9Inactive.setVisibility(View.VISIBLE);
                    option9Active.setVisibility(View.GONE);
                    option9Inactive.startAnimation(anim);
                }


                relOption10.setVisibility(View.VISIBLE);


                break;

            // Last option: it only toggles its own state since there is no further row to reveal.
            case R.id.etPollOption10:
                if (hasFocus) {

                    option10Inactive.setVisibility(View.GONE);
                    option10Active.setVisibility(View.VISIBLE);
                    option10Active.startAnimation(anim);

                } else {

                    option10Inactive.setVisibility(View.VISIBLE);
                    option10Active.setVisibility(View.GONE);
                    option10Inactive.startAnimation(anim);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Called after the text has changed but before afterTextChanged, so the button state here
     * reflects the new text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = generalHelper.sanitizedHTMLtag(s.toString().trim());

        // The button is enabled for non-blank sanitized text, or for blank text while a media or
        // link attachment frame is visible; otherwise it is disabled and shown with translucent
        // text.
        if (str.toString().trim().length() > 0) {

            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));
        } else if (frmMedia.getVisibility() == View.VISIBLE || frmLink.getVisibility() == View.VISIBLE) {

            btnPost.setEnabled(true);
            btnPost.setTextColor(getResources().getColor(R.color.white));
        } else {

            btnPost.setEnabled(false);
            btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
        }
        // Any edit cancels a pending press flag so the post must be pressed again for the new
        // content.
        btnPostClicked = false;
        System.out.println("" + str);
    }

    /**
     * Called before the change is applied, so getText and the selection still describe the old
     * text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);

        // count is the number of old characters about to be replaced starting at start; 1 covers a
        // single backspace or single-character overwrite, the case where a mention is removed as a
        // whole.
        if (count == 1) {
            String strReset = etCreatePost.getText().toString();
            // The selection end must be at least 1 so that selectionEnd - 1 below is a valid
            // substring end; the text must also contain an "@" for a mention to exist.
            if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 &&
                    etCreatePost.getSelectionEnd() != 0 && strReset.length() >= etCreatePost.getSelectionEnd() - 1) {

                int lastIndexOfBefore;
                int lastIndexAfterPosition;
                String beforeStrCompare;
                String afterStrCompare;
                int lastIndexAfterString;

                // Text up to but excluding the character before the cursor, which is the one a
                // backspace is about to delete; the last "@" in it marks the start of the mention
                // being edited.
                beforeStrCompare = strReset.substring(0, etCreatePost.getSelectionEnd() - 1);
                if (!beforeStrCompare.isEmpty()) {
                    if (beforeStrCompare.contains("@")) {
                        lastIndexOfBefore = beforeStrCompare.lastIndexOf("@");
                        lastIndexAfterPosition = etCreatePost.getSelectionEnd();

                        // The candidate mention runs from that "@" to the next space at or after
                        // the cursor, or to the cursor if there is no later space. Example: "Hi
                        // @John there" with cursor at 8 gives "@John" (indices 3 to 8).
                        if (strReset.indexOf(" ", lastIndexAfterPosition) != -1) {

                            lastIndexAfterString = strReset.indexOf(" ", lastIndexAfterPosition);
                            afterStrCompare = strReset.substring(lastIndexOfBefore, strReset.indexOf(" ", lastIndexAfterPosition));
                        } else {
                            lastIndexAfterString = -1;
                            afterStrCompare = strReset.substring(lastIndexOfBefore, lastIndexAfterPosition);
                        }

                        System.out.println("Something with last index @ before - " + lastIndexOfBefore + "  -- " + lastIndexAfterPosition + "  -- " +
                                afterStrCompare);
                        // The candidate includes its leading "@", so it only matches entries of
                        // taggedName stored with that prefix; the loop does not stop at the first
                        // match.
                        for (int i = 0; i < taggedName.size(); i++) {

                            if (taggedName.get(i).equals(afterStrCompare)) {
                                System.out.println("Something with last index @ after - " + lastIndexOfBefore + "  -- " + lastIndexAfterPosition + "  -- " +
                                        afterStrCompare);
                                // Deletes the whole span from the "@" to the end found above, so
                                // "Hi @John there" becomes "Hi  there" instead of losing only one
                                // letter.
                                StringBuilder builder = new StringBuilder(strReset);
                                if (lastIndexAfterString != -1) {
                                    builder.delete(lastIndexOfBefore, lastIndexAfterString);
                                } else {
                                    builder.delete(lastIndexOfBefore, lastIndexAfterPosition);
                                }
                                String strAfterDelete = builder.toString();
                                // Replacing the text drops the old spans, so the remaining tagged
                                // names are re-bolded and the cursor is moved to the end of the
                                // new text.
                                SpannableStringBuilder ssBuilder = generalHelper.makeUserTagBold(strAfterDelete, taggedName);
                                etCreatePost.setText(ssBuilder);
                                etCreatePost.setSelection(etCreatePost.getText().length());
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Works on the trimmed, HTML-sanitized text rather than the raw Editable, so leading and
     * trailing whitespace never affects the checks below.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String str = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());

        System.out.println("Something with feed post text - " + str);

        // Link and press flags are reset on every edit before any new URL detection decides
        // whether to fetch again.
        flagCallJsoup = true;
        flagLink = false;
        flagLinkClose = false;
        btnPostClicked = false;

        System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
        System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());

        try {
            // Empty text clears all mention state and the link icon; the link frame is hidden only
            // if no link data has already been fetched.
            if (str.length() == 0) {

                flagLink = false;
                ivLink.setBackground(null);

                if (!isLinkeDataFetched) {
                    frmLink.setVisibility(View.GONE);
                }

                // Fresh lists rather than clear(), so any other holder of the old list instances
                // keeps its contents.
                regularExpressionTag = "";
                taggedUserId = new ArrayList<String>();
                taggedNameToSend = new ArrayList<String>();
                taggedName = new ArrayList<String>();
                taggedUserIdToSend = new ArrayList<String>();

            } else {
                // Only the last space-separated word is checked for a mention being typed, so an
                // "@" earlier in the text does not trigger a search.
                String[] lastPart = str.split(" ");

                if (lastPart.length > 0 && lastPart[lastPart.length - 1] != null) {
                    if (lastPart[lastPart.length - 1].contains("@")) {

                        String[] searchStringAfterAt = lastPart[lastPart.length - 1].split("@");
                        if (searchStringAfterAt.length > 1 && searchStringAfterAt[1] != null) {
                            String searchPortion = searchStringAfterAt[1];
                            String stringToAppend;

                            // The prefix stops one character before the last "@", dropping the
                            // character before it (normally the space). Example: "Hello @jo" gives
                            // search "jo" and prefix "Hello"; an "@" at index 0 gives an empty
                            // prefix.
                            if (str.lastIndexOf("@") > 0) {

                                stringToAppend = str.substring(0, str.lastIndexOf("@") - 1);
                            } else {
                                stringToAppend = "";
                            }

                            System.out.println("Something with final string came here 1 -- " + searchPortion);
                            System.out.println("Something with final string stringToAppend -- " + stringToAppend);

                            // The search term is the text after the first "@" in the last word, up
                            // to any second "@" in it; "@" alone splits into fewer than two parts
                            // and triggers no search.
                            attendeeListAPI(current_page, searchPortion, "paginate_attendee_generic", stringToAppend);
                        }
                    }
                }

                // str is non-empty here, so taking its last character is always in range.
                String strTagCheck = str.substring(str.length() - 1);

                // A trailing "#" swaps the autocomplete to a new hashtag adapter; the item click
                // listener is cleared first so the previous adapter's handler is not used with it.
                if (strTagCheck.equalsIgnoreCase("#")) {
                    etCreatePost.setOnItemClickListener(null);
                    hasTagAdapter = null;
                    hasTagAdapter = new HashTagSuggestAdapter(context, 0,
                            firstNameLastNameArray, "hastag");
                    // The adapter asks for the cursor position on demand, so it sees the selection
                    // at the moment it builds suggestions rather than when it was created.
                    hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                        @Override
                        public int currentCursorPosition() {

                            return etCreatePost.getSelectionStart();
                        }
                    });
                    etCreatePost.tagType("hastag");
                    etCreatePost.setAdapter(hasTagAdapter);
                } else {
                    // URL detection only runs while no link preview has been fetched; once one is
                    // loaded, further typing leaves it as is.
                    if (!isLinkeDataFetched) {

                        // A fetch still running for older text is cancelled and flagMeta cleared
                        // so the scan below may start a new one.
                        if (null != async && async.getStatus() == AsyncTask.Status.RUNNING) {
                            flagLink = false;
                            flagLink = false;
                            ivLink.setBackground(null);
                            async.cancel(true);
                            flagMeta = false;
                        }

                        String temp;

                        // Newlines become spaces so a URL on its own line is split out as a
                        // separate word.
                        temp = str.replace("\n", " ");

                        String[] parts = temp.split(" ");

                        // Rebuilt on every scan with each word that passes the check below, in
                        // text order.
                        mentionStringToSendList.clear();

                        // Each word is examined only while flagMeta is false.
                        for (int i = 0; i < parts.length; i++) {
                            System.out.println("Something - " + i + " - " + parts[i]);

                            if ((parts[i].compareTo("(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})") >= 0) && !flagMeta) {

                                finalURL = "";
                                String urlPart = parts[i];
                                mentionStringToSend = urlPart;

                                completeString = generalHelper
                                        .sanitizedHTMLtag(etCreatePost.getText().toString());
                                Log.e("URL", "initial URL -> " + mentionStringToSend);

                                if (urlPart.toLowerCase().contains("http://")) {

                                    mentionStringToSendList.add(urlPart);
                                    urlPart = urlPart.replaceAll("(?i)http://", "");

                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = parts[i];
                                    } else {
                                        finalURL = "http://" + "www." + urlPart;
                                    }
                                } else if (urlPart.toLowerCase().contains("https://")) {
                                    mentionStringToSendList.add(urlPart);
                                    urlPart = urlPart.replaceAll(
                                            "(?i)https://", "");

                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = parts[i];
                                    } else {
                                        finalURL = "https://" + "www." + urlPart;
                                    }
                                } else {
                                    mentionStringToSendList.add(urlPart);
                                    if (urlPart.toLowerCase().contains("www.")) {
                                        finalURL = "http://" + parts[i];
                                    } else {
                                        finalURL = "http://" + "www." + parts[i];
                                    }
                                }

                                if (urlPart.toLowerCase().contains("www.")) {
                                    urlPart = urlPart.replace("www.", "");
                                }

                                // A domain counts as present when urlPart contains a dot followed
                                // by at least one character: "example.com" yields ".com" and
                                // passes, "example." yields "." and fails.
                                boolean domainPresent = false;
                                if (urlPart.length() > 0
                                        && urlPart.contains(".")) {

                                    String extensionType = urlPart
                                            .substring(urlPart.lastIndexOf("."));
                                    if (extensionType.length() > 1) {
                                        domainPresent = true;
                                    }
                                }
                                if (domainPresent) {
                                    boolean foundFlag;

                                    if (finalURL.length() == 0)
                                        finalURL = parts[i];

                                    // foundFlag records whether the normalized URL fully matches
                                    // Android's WEB_URL pattern; it is consulted only in the
                                    // video-post branch.
                                    Pattern p = Patterns.WEB_URL;
                                    Matcher m = p.matcher(finalURL);

                                    if (m.matches()) {
                                        foundFlag = true;
                                    } else {
                                        foundFlag = false;
                                    }

                                    // In a normal post any word with a domain suffix starts a
                                    // preview fetch, and break stops the scan so only the first
                                    // such word is fetched.
                                    if (!isVideoPostOn) {

                                        Log.e("URL", "Final URL -> " + finalURL);
                                        withoutWWWFlag = true;
                                        callThroughVolley(finalURL.toLowerCase().contains("https://www.")
                                                ? finalURL.replace("https://www.", "http://www.") : finalURL);
                                        frmLink.setVisibility(View.VISIBLE);
                                        frmYoutube.setVisibility(View.GONE);
                                        break;

                                    } else {

                                        // In a video post a word that yields a YouTube id is
                                        // embedded; this branch has no break, so later words are
                                        // still scanned. Otherwise a WEB_URL match is fetched as
                                        // an ordinary link and ends the scan.
                                        if ((extractYTId(finalURL) != null && !extractYTId(finalURL).isEmpty())) {
                                            generateYoutubeIFrame(extractYTId(finalURL));
                                        } else if (foundFlag) {

                                            Log.e("URL", "Final URL -> " + finalURL);
                                            withoutWWWFlag = true;
                                            callThroughVolley(finalURL);
                                            frmLink.setVisibility(View.VISIBLE);
                                            frmYoutube.setVisibility(View.GONE);
                                            break;

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
