/*
 * Lets the user attach one photo or one video to a new feed post, either captured with the camera
 * or picked from the gallery, and shows a preview. The bottom sheet leads to a permission check
 * and then to a camera or gallery intent, and each intent's request code (1, 103, 104, 123)
 * chooses the branch in onActivityResult. Photos are compressed into an internal folder and
 * previewed, while videos go to TrimmerVideoActivity. The fields selectedMedia and cameFrom are
 * read at each step, so they must be set before the sheet opens. When a runtime permission is
 * missing, the flow pauses and resumes in onRequestPermissionsResult.
 */
package com.torritra.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.VideoTrimmer.TrimmerVideoActivity;
import com.torritra.VideoTrimmer.VideoTrimmer.utils.FileUtils;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.ImageCompression;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.GetVideoTrimDataInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * Class name is CreateFeedPostActivity.
 * This class is used to create the new feed.
 * */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * When this equals "SELFIE" (ignoring case), openCamera asks for the front lens and a captured
     * photo is tagged with feed type SELFIE instead of PHOTO.
     */
    private String cameFrom;
    private Context context;
    private Activity activity;
    /**
     * Set by openCamera just before the camera intent starts, because the camera app writes the
     * photo to this URI. It is read back only when request 123 returns.
     */
    private Uri capturedImageUriPath;
    private GeneralHelper generalHelper;
    /**
     * Reset to false on every activity result, so each returned media item re-arms the post
     * action.
     */
    private boolean btnPostClicked = false;
    private ImageView ivCreatePhoto, ivPlay;
    private FrameLayout frmMedia;
    private FrameLayout frmLink;
    private FrameLayout frmYoutube;
    /**
     * Holds the compressed copy of the chosen or captured photo, not the original. The preview is
     * loaded from this file.
     */
    private File imageFile;
    private Button btnPost;
    /**
     * A value of "video" (ignoring case) sends every branch to the video flows. Any other value,
     * or null where it is checked, means photo.
     */
    private String selectedMedia;
    /**
     * Set to "PHOTO" or "SELFIE" once an image result is accepted.
     */
    private String feedType;
    /**
     * Cleared to an empty string whenever a photo replaces the current media.
     */
    private String video_sub_type;

    /**
     * Method used to open the Bottom sheet dialog with the option to capture media or select media from the gallery.
     */
    public void showBottomSheetDialog() {
        // Builds a new sheet on each call, so the click listeners below capture this dialog
        // instance and dismiss only it.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheet_media_selection, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(bottomSheetView);

        LinearLayout menuTakeProfilePic = (LinearLayout) bottomSheetView.findViewById(R.id.menuTakeProfilePic);
        LinearLayout menuSelectProfilePic = (LinearLayout) bottomSheetView.findViewById(R.id.menuSelectProfilePic);

        TextView tvTakeProfilePic = (TextView) bottomSheetView.findViewById(R.id.tvTakeProfilePic);
        TextView tvSelectProfilePic = (TextView) bottomSheetView.findViewById(R.id.tvSelectProfilePic);

        // Only the capture label changes with the media type; the album label is the same in both
        // branches.
        if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.capture));
        } else {
            tvSelectProfilePic.setText(context.getResources().getString(R.string.select_from_album));
            tvTakeProfilePic.setText(context.getResources().getString(R.string.take_a_photo));
        }

        // On API 23 and above, the camera or video capture starts only if checkPermissions reports
        // that everything is already granted. Otherwise the request it raises resumes the flow
        // under request code 1 in onRequestPermissionsResult.
        menuTakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Below API 23, permissions are granted at install time, so capture starts
                // straight away.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        if (selectedMedia.equalsIgnoreCase("video")) {
                            startVideoCapture();
                        } else {
                            openCamera();
                        }

                    }
                } else {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                }
            }
        });

        // The gallery path needs only storage permission, which is handled by
        // checkForStoragePermission on API 23 and above.
        menuSelectProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkForStoragePermission();
                } else {
                    if (selectedMedia.equalsIgnoreCase("video")) {
                        openGallery("Video");
                    } else {
                        openGallery("Picture");
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Check For Storage permission (SDK > 23)
     */
    public void checkForStoragePermission() {
        // Asks for WRITE_EXTERNAL_STORAGE with request code 102 when it is denied. Case 102 of
        // onRequestPermissionsResult then reopens the gallery. If the permission is already held,
        // the gallery opens at once.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        } else {
            if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                openGallery("Video");
            } else {
                openGallery("Picture");
            }
        }
    }

    /**
     * This method is to check permissions at run time.
     */
    private boolean checkPermissions() {
        // Collects every entry of PERMISSIONS that is not yet granted and requests only those, in
        // one dialog, with request code 1. It returns true only when nothing is missing. Because
        // only the missing entries are requested, the grantResults array can be shorter than
        // PERMISSIONS, and case 1 of onRequestPermissionsResult allows for that.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;
    }

    /**
     * Open Camera to capture a photo.
     */
    public void openCamera() {
        // The file title is the time value plus ".jpg", so a value of 1234 gives "1234.jpg".
        long date = generalHelper.getCurrentTimeInTimeZone();
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileNameWithExtension = String.valueOf(date) + ".jpg";
        System.out.println("File Name -- " + fileNameWithExtension);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileNameWithExtension);

        // Inserting a row into the external images table yields a content URI that the camera app
        // fills in. No bitmap comes back in the result intent, which is why the URI is kept in a
        // field.
        capturedImageUriPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath);

        // Lens extras are numeric: 1 asks for the front lens and 0 for the back. The key name
        // depends on the API level, with the LENS_FACING_FRONT key on O and above and
        // CAMERA_FACING below. The front lens is asked for only for SELFIE when checkCameraFront
        // reports a front camera.
        if (cameFrom != null && cameFrom.equalsIgnoreCase("SELFIE")) {
            if (checkCameraFront(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                } else {
                    photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                } else {
                    photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                photoCaptureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
            } else {
                photoCaptureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
            }
        }

        // Request code 123 selects the captured-photo branch in onActivityResult.
        startActivityForResult(photoCaptureIntent, 123);
    }

    /**
     * Starts the system video recorder with request code 1. The recorded clip's URI comes back in
     * the result intent's data and is handled by the last branch of onActivityResult.
     */
    public void startVideoCapture() {
        //Create an Intent with action as ACTION_VIDEO_CAPTURE
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("from", "video");
        //Start Video Capture Activity
        startActivityForResult(intent, 1);
    }

    /**
     * Open Gallery to select a photo or a video.
     */
    public void openGallery(String from) {
        // The argument is compared ignoring case, so "Video" and "video" both pick videos (request
        // 104). Any other value, including null, picks images (request 103).
        Intent pickIntent;
        if (from != null && from.equalsIgnoreCase("video")) {
            pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType("video/*");
            startActivityForResult(pickIntent, 104);
        } else {
            pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickIntent, 103);
        }

    }

    /**
     * Request code 103:- to identify the photo selected from the gallery
     * Request code 104:- to identify the video selected from the gallery
     * Request code 123:- to identify captured from camera
     * Request code 1:- to identify the captured video
     * <p>
     * Get result for the media (photo and video) Capture action and gallery action.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Runs for every result, including cancelled ones, before any branch is chosen.
        btnPostClicked = false;

        // Branches require RESULT_OK, so a cancelled camera or picker leaves the current preview
        // and post button untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 103) {

            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    String imagePath = null;
                    if (selectedImageUri != null) {
                        // The MediaStore DATA lookup comes first. GeneralHelper's resolver is the
                        // fallback only when that lookup returns null.
                        imagePath = getPath(selectedImageUri);
                    }

                    if (imagePath == null) {
                        imagePath = generalHelper.getPath(selectedImageUri, CreateFeedPostActivity.this);
                    }

                    // A path that is null or empty ends the branch silently, with no message.
                    if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                        final File imageFileZeroCheck = new File(imagePath);
                        boolean isZeroByte = false;
                        // A missing file is treated the same as an empty one, so both show the
                        // zero-byte message instead of being compressed.
                        if (imageFileZeroCheck.exists()) {
                            if (imageFileZeroCheck.length() == 0) {
                                isZeroByte = true;
                            } else {
                                isZeroByte = false;
                            }
                        } else {
                            isZeroByte = true;
                        }

                        String imageFolderPath = getImageFolderPath();
                        File compressImageFolder = new File(imageFolderPath);
                        if (!isZeroByte) {
                            // Compresses into the internal "compressed image" folder and returns
                            // the new file's path. That path, not the picked original, becomes
                            // imageFile.
                            String compressedFilePath = ImageCompression.with(getApplicationContext()).compress(imagePath, compressImageFolder, false);
                            imageFile = new File(compressedFilePath);

                            // A photo replaces any link or YouTube attachment, so those frames are
                            // hidden and the play overlay is removed. The post button is enabled
                            // and turned white.
                            video_sub_type = "";
                            feedType = "PHOTO";
                            btnPost.setEnabled(true);
                            btnPost.setTextColor(getResources().getColor(R.color.white));

                            frmMedia.setVisibility(View.VISIBLE);
                            frmYoutube.setVisibility(View.GONE);
                            frmLink.setVisibility(View.GONE);
                            ivPlay.setVisibility(View.GONE);
                            Glide.with(context).load(imageFile).into(ivCreatePhoto);
                        } else {
                            ViewGroup v = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            // The message is shown through GeneralHelper with a null view
                            // argument.
                            generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_image_err_msg));
                        }
                    }
                }
            }

        } else if (resultCode == RESULT_OK && requestCode == 104) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri selectedImageUri = data.getData();
                    String imagePath = "";

                    if (selectedImageUri != null) {
                        // Video paths are resolved only through GeneralHelper, with no MediaStore
                        // DATA lookup first.
                        imagePath = generalHelper.getPath(selectedImageUri, CreateFeedPostActivity.this);
                    }

                    if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                        final File imageFileZeroCheck = new File(imagePath);
                        boolean isZeroByte = false;
                        if (imageFileZeroCheck.exists()) {
                            if (imageFileZeroCheck.length() == 0) {
                                isZeroByte = true;
                            } else {
                                isZeroByte = false;
                            }
                        } else {
                            isZeroByte = true;
                        }

                        // Despite the variable name, this reuses the image folder path.
                        String videoFolderPath = getImageFolderPath();
                        if (!isZeroByte) {
                            if (selectedImageUri != null) {
                                File folder = new File(videoFolderPath);
                                // mkdirs returns false when the folder already exists, so
                                // isDirectory is what lets an existing folder through. Trimming
                                // starts only if the folder exists afterwards.
                                if (folder.mkdirs() || folder.isDirectory()) {
                                    startTrimActivity(selectedImageUri);
                                }
                            } else {
                                Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ViewGroup v = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(null, context.getResources().getString(R.string.zero_byte_video_err_msg));
                        }
                    }
                }
            }
        } else if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // Needs the URI saved by openCamera. If that field is null, for example because the
            // activity was recreated, the result is ignored.
            if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                generalHelper.printLog("seleted", capturedImageUriPath.getPath());

                String imageFolderPath = getImageFolderPath();
                File compressImageFolder = new File(imageFolderPath);
                // The content URI is turned into a filesystem path through GeneralHelper before
                // the size check and compression.
                File fileKeptInGivenPath = new File(generalHelper.getPath(capturedImageUriPath, context));
                boolean isZeroByte = false;
                if (fileKeptInGivenPath.exists()) {
                    if (fileKeptInGivenPath.length() == 0) {
                        isZeroByte = true;
                    } else {
                        isZeroByte = false;
                    }
                } else {
                    isZeroByte = true;
                }
                // Compression runs for this branch whatever the zero-byte check found.
                String compressedFile = ImageCompression.with(getApplicationContext()).compress(generalHelper.getPath(capturedImageUriPath, context), compressImageFolder, false);
                imageFile = new File(compressedFile);

                // Only this camera branch can produce SELFIE; gallery picks are always PHOTO.
                if (cameFrom != null && cameFrom.equalsIgnoreCase("SELFIE")) {
                    feedType = "SELFIE";
                } else {
                    feedType = "PHOTO";
                }
                video_sub_type = "";

                btnPost.setEnabled(true);
                btnPost.setTextColor(getResources().getColor(R.color.white));

                frmMedia.setVisibility(View.VISIBLE);
                frmLink.setVisibility(View.GONE);
                frmYoutube.setVisibility(View.GONE);
                ivPlay.setVisibility(View.GONE);

                Glide.with(context).load(imageFile).into(ivCreatePhoto);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A recorder result without data shows a generic error toast instead of starting the
            // trimmer.
            if (data != null && data.getData() != null) {
                Uri videoUri = data.getData();
                Log.e("activity_result_", "" + getPathFromURI(getApplicationContext(), videoUri));
                getImageFolderPath();
                try {
                    // Any Throwable from thumbnail creation is caught and printed, so a bad path
                    // here does not stop the hand-off to the trimmer.
                    ThumbnailUtils.createVideoThumbnail(getPathFromURI(getApplicationContext(), videoUri), MediaStore.Images.Thumbnails.MINI_KIND);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (videoUri != null) {
                    startTrimActivity(videoUri);
                } else {
                    Toast.makeText(context, "Could not retrieve uploaded video", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes a filesystem path, resolved by FileUtils, rather than the URI, together with a "from"
     * marker naming this screen. It uses startActivity, so no result comes back to
     * onActivityResult.
     */
    private void startTrimActivity(@NonNull Uri uri) {
        Intent intent = new Intent(this, TrimmerVideoActivity.class);
        intent.putExtra("videopath", FileUtils.getPath(this, uri));
        intent.putExtra("from", "CreateFeedPostActivity");
        startActivity(intent);
    }

    /**
     * Reads the first row's MediaStore DATA column for the URI and closes the cursor before
     * returning. It returns null when the resolver gives no cursor, which lets the caller fall
     * back to GeneralHelper.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) return null;
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String s = cursor.getString(column_index);
        cursor.close();
        return s;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 comes from checkPermissions and code 102 from checkForStoragePermission. Each
        // case resumes the action that was waiting for the grant, or offers the app settings
        // screen.
        switch (requestCode) {
            case 1: {
                // The first test fits the case where two permissions were requested and both were
                // granted.
                if ((grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else if (grantResults.length > 0
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Reached when fewer permissions were requested, for example only one that was
                    // missing. Here the code checks CAMERA and WRITE_EXTERNAL_STORAGE directly
                    // instead of trusting the array's length.
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else {
                    // Joins the requested permission names with newlines so that one contains test
                    // can pick the message. Any CAMERA entry gives the camera text; otherwise the
                    // storage text is shown.
                    String p = "";
                    for (String s : permissions) {
                        p = p + "\n" + s;
                    }
                    if (p.contains("CAMERA")) {
                        generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                                getResources().getString(R.string.camera_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        // Opens this app's details page in system settings, where
                                        // a permission can be granted by hand. Cancelling does
                                        // nothing.
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    } else {
                        generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                                getResources().getString(R.string.storage_permission_for_photo_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }
                }

                break;
            }
            // Checks only the first grant result, then resumes capture in the same way as case 1.
            case 101: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        startVideoCapture();
                    } else {
                        openCamera();
                    }
                } else {
                    generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                            getResources().getString(R.string.camera_permission_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
                break;
            }
            // Any non-video selection passes "image", which openGallery treats as the image picker
            // because only "video" is matched.
            case 102: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (selectedMedia != null && selectedMedia.equalsIgnoreCase("video")) {
                        openGallery("video");
                    } else {
                        openGallery("image");
                    }
                } else {
                    generalHelper.openAlertDialog(CreateFeedPostActivity.this, getApplicationContext(), getResources().getString(R.string.permission),
                            getResources().getString(R.string.storage_permission_for_photo_msg), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
            }
        }
    }

    /**
     * Read by checkPermissions as the full set a capture needs. Entries that are already granted
     * are skipped there.
     */
    private String[] PERMISSIONS;


    /**
     * Returns a folder under the app's private files directory, creating it and any parents when
     * absent, so compression always has a target. If mkdirs fails, the path is still returned.
     */
    public String getImageFolderPath() {
        String folderPath = getFilesDir().getAbsolutePath() + File.separator + "compressed image";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

    public String getVideoFolderPath() {
        // Built from Utility.ROOT_DIR, the app name string and Utility.SENT_DIR, joined with "/",
        // and created when absent.
        String folderPath = Utility.ROOT_DIR + "/" + context.getResources().getString(R.string.app_name) + "/" + Utility.SENT_DIR;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getPath();
    }

}
