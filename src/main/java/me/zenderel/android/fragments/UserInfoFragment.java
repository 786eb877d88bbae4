/*
 * Profile editing fragment. onCreateView fills the form from UserInfoStore.getCurrentUser(),
 * starts an async avatar download and a background LoadDataRunnable, and sets up province and city
 * spinners backed by the provinces and cities lists. A photo from the camera or the gallery
 * arrives in onActivityResult. It is reduced to about 300 pixels, written as JPEG to a single temp
 * file and shown from that file's Uri, and photoChanged is set. uploadProfile sends the photo and
 * text fields as a multipart request with the login token cookie and, on status 1, stores the
 * server's reply in the local user store.
 */
package me.zenderel.android.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.zenderel.android.MyApplication;
import me.zenderel.android.R;
import me.zenderel.android.adapter.ProvinceSpinnerAdapter;
import me.zenderel.android.adapter.CitySpinnerAdapter;
import me.zenderel.android.data.Login;
import me.zenderel.android.data.SessionStore;
import me.zenderel.android.data.UserInfo;
import me.zenderel.android.data.UserInfoStore;
import me.zenderel.android.utils.BitmapUtils;
import me.zenderel.android.utils.FileLogger;
import me.zenderel.android.utils.HttpMultipartClient;
import me.zenderel.android.utils.ImageCache;
import me.zenderel.android.utils.JsonObjectParser;
import me.zenderel.android.utils.JsonValueUtils;
import me.zenderel.android.utils.location.City;
import me.zenderel.android.utils.location.LocationDatabase;
import me.zenderel.android.utils.location.Province;

import org.json.JSONObject;

/**
 * This fragment collects the user's detailed information.
 */


public class UserInfoFragment extends Fragment {

    /**
     * Request codes that onActivityResult switches on; any other code is ignored.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CAPTURE_IMAGE = 2;

    /**
     * onCreateView treats clientType 1 as photographer, matching TYPE_PHOTOGRAPHER, and every
     * other value as customer.
     */
    public static final int TYPE_PHOTOGRAPHER = 1;
    public static final int TYPE_CUSTOMER = 2;
    public static final int TYPE_OTHER = 3;

    private ProfileListener listener;
    LocationDatabase locationDatabase;
    RelativeLayout submittingLayout;
    Uri tempPhotoUri;
    EditText nameInput;
    EditText descriptionInput;
    RadioGroup genderGroup;
    Spinner provinceSpinner = null;
    Spinner citySpinner = null;
    CitySpinnerAdapter cityAdapter = null;
    ProvinceSpinnerAdapter provinceAdapter = null;
    /**
     * The spinner adapters are constructed with these same list objects in onCreateView.
     */
    public List<Province> provinces = new ArrayList<Province>();
    public List<City> cities = new ArrayList<City>();
    /**
     * Parsed from the stored location string; stays 0 when that string is not a number.
     */
    int locationId = 0;
    int selectedProvince = 0;
    boolean storedCityApplied = false;
    Button nextStepButton = null;
    ImageView profileImage = null;
    File tempPhotoFile = null;
    /**
     * Set once a new photo has been written to tempPhotoFile; a cancelled capture leaves it as it
     * was.
     */
    boolean photoChanged = false;

    /**
     * Read once from the local store when the view is created.
     */
    UserInfo currentUser = null;


    Handler messageHandler = new UserInfoHandler(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View viewLayout = inflater.inflate(R.layout.fragment_user_info, container, false);

        provinceSpinner = (Spinner)viewLayout.findViewById(R.id.provinces);
        citySpinner = (Spinner)viewLayout.findViewById(R.id.cities);
        // The lists are still empty here unless filled earlier; LoadDataRunnable is started only
        // at the end of this method.
        cityAdapter = new CitySpinnerAdapter(getActivity(), cities);
        citySpinner.setAdapter(cityAdapter);
        provinceAdapter = new ProvinceSpinnerAdapter(getActivity(), provinces);
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
        citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));

        profileImage = (ImageView) viewLayout.findViewById(R.id.profile);

        // Fixed path on external storage, so every capture or pick overwrites the same file.
        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "LXS/temp/reg.jpg");
        if(!tempPhotoFile.exists()) {
            // Only the parent directories are created; the file itself is written by the capture
            // or by onActivityResult.
            tempPhotoFile.getParentFile().mkdirs();
        }
        // The capture result is read from this Uri, and refreshProfileImage decodes from it.
        tempPhotoUri = Uri.fromFile(tempPhotoFile);

        profileImage.setOnClickListener(new ProfileImageClickListener(this));

        nextStepButton = (Button)viewLayout.findViewById(R.id.next_step);
        nextStepButton.setOnClickListener(new SubmitClickListener(this));

        submittingLayout = (RelativeLayout) viewLayout.findViewById(R.id.submitting_layout);

        nameInput = (EditText)viewLayout.findViewById(R.id.name);
        genderGroup = (RadioGroup) viewLayout.findViewById(R.id.gender);
        TextView clientTypeTextView = (TextView)viewLayout.findViewById(R.id.client_type_text);

        currentUser = UserInfoStore.getCurrentUser();
        if (currentUser.clientType == 1) {
            clientTypeTextView.setText(R.string.photographer);
        } else {
            clientTypeTextView.setText(R.string.customer);
        }
        nameInput.setText(currentUser.name);
        // Only the exact value "女" switches the radio selection to the female button; any other
        // value keeps the layout's default.
        if (currentUser.gender.equals("女")) {
            RadioButton maleButton = (RadioButton)viewLayout.findViewById(R.id.gender_male);
            RadioButton femaleButton = (RadioButton)viewLayout.findViewById(R.id.gender_female);
            maleButton.setChecked(false);
            femaleButton.setChecked(true);
        }
        descriptionInput = (EditText)viewLayout.findViewById(R.id.description_input);
        descriptionInput.setText(currentUser.introduction);

        // The cache key is the photo name before its first dot, the key UserInfoStore and
        // UserInfoFetcher use; the listener gets the result.
        if (!currentUser.photo.equals("")) {
            ImageCache.fetchAsync("http://app.photoapp.example/" + currentUser.photo,
                    currentUser.photo.split("\\.")[0], null, new ProfilePhotoDownloadListener(this));
        }

        try {
            // Integer.valueOf throws NumberFormatException for "" or null as well as for
            // non-digits, and each of these leaves locationId at 0.
            locationId = Integer.valueOf(currentUser.location);
        } catch (NumberFormatException e) {
        }

        // locationId is assigned before this thread starts.
        new Thread(new LoadDataRunnable(this)).start();

        return viewLayout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement ProfileListener, or attaching throws
            // ClassCastException.
            listener = (ProfileListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Null when no location database was opened, hence the check.
        if (locationDatabase != null) {
            locationDatabase.close();
        }
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface ProfileListener {
        public void onProfileUpdated();
    }

    public void refreshProfileImage() {
        // Decodes from the temp file Uri, so it shows whatever photo onActivityResult last wrote
        // there.
        profileImage.setImageBitmap(BitmapUtils.decodeBitmapFromUri(tempPhotoUri));
    }

    /**
     * Returns true only for status 1. It returns false for an empty body, for status -10 (after
     * logging out), for any other status and for any exception. A null photo leaves the headPhoto
     * part out of the request. It blocks on the network, so callers run it off the UI thread.
     */
    final boolean uploadProfile(File photo, String name, String gender, String city, String desc) {
        HttpMultipartClient client = null;
        try {
            client = new HttpMultipartClient(
                    "https://app.photoapp.example/info");
            // Here the token goes as a cookie, while UserInfoFetcher sends it in the form body.
            client.setCookie("token=" + SessionStore.getLoginToken());
            if (null != photo) {
                client.addFileParam("headPhoto", photo);
            }
            client.addTextParam("userName", name);
            client.addTextParam("userSex", gender);
            client.addTextParam("userCity", city);
            client.addTextParam("userDescription", desc);

            byte[] result = client.execute();
            // new String decodes with the platform default charset.
            String resultString = new String(result);
            if (resultString.equals("")) {
                return false;
            }
            JSONObject resultJSON = JsonObjectParser.parseJsonObject(resultString);
            int status = resultJSON.getInt("status");
            if (status == -10) {
                // Status -10 signs the user out locally before the upload is reported as failed.
                Login.logout();
                return false;
            } else if (status != 1) {
                FileLogger.logDebug(
                        "uploadProfile", "status=" + resultJSON.getInt("status"));
                return false;
            } else {
                // The edited profile comes back under successEditInfo and is stored under the
                // current user's id, with the same field mapping as UserInfoFetcher: status
                // becomes clientType, userStar renqi and isStar isBookmarked.
                resultJSON = resultJSON.getJSONObject("successEditInfo");
                int userId = UserInfoStore.getCurrentUserId();
                UserInfoStore.saveUserInfo(userId,
                        JsonValueUtils.optString(resultJSON, "userName", ""),
                        JsonValueUtils.optString(resultJSON, "headPhoto", ""),
                        JsonValueUtils.optString(resultJSON, "userSex", ""),
                        JsonValueUtils.optInt(resultJSON, "status", 0),
                        JsonValueUtils.optString(resultJSON, "userCity", ""),
                        JsonValueUtils.optInt(resultJSON, "userStar", 0),
                        JsonValueUtils.optString(resultJSON, "userDescription", ""),
                        JsonValueUtils.optInt(resultJSON, "isStar", 0));
                // The chat nickname comes from "name", falling back to the chat manager's current
                // user; any failure is swallowed so that it cannot turn an already saved profile
                // into a false result.
                try {
                    EMChatManager.getInstance().updateCurrentUserNick(
                            JsonValueUtils.optString(resultJSON, "name",
                                    String.valueOf(EMChatManager.getInstance().getCurrentUser())));
                } catch (Exception e) {
                    // do nothing
                }
                return true;
            }
        } catch (IOException e) {
            // Logs the HTTP response code along with the failure.
            FileLogger.logException(
                    "uploadProfile", "IOException code=" + String.valueOf(client.getResponseCode()), e);
            return false;
        } catch (Exception e) {
            FileLogger.logException(
                    "uploadProfile", "Exception=" + e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both request codes write their result over tempPhotoFile, so the most recent photo wins.
        switch (requestCode) {
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The camera wrote its picture to tempPhotoUri. The picture is decoded,
                        // scaled and written back over the same file, so the input is closed
                        // before the output stream opens.
                        InputStream in = getActivity().getContentResolver().openInputStream(tempPhotoUri);
                        Bitmap bm = BitmapFactory.decodeStream(in);
                        in.close();
                        // Scaled only when wider than 300, e.g. 1200×1600 becomes 300×300, while a
                        // 240×320 photo is kept as is.
                        Bitmap originImage = scaleBitmap(bm, 300, 300);
                        FileOutputStream out = new FileOutputStream(tempPhotoFile);
                        // JPEG quality 80 keeps the uploaded file small.
                        originImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        out.flush();
                        out.close();
                        photoChanged = true;
                        refreshProfileImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On cancel the placeholder is shown, while photoChanged and the temp file
                    // keep their earlier state.
                    profileImage.setImageResource(R.drawable.sample_profile);
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the picked content Uri to a file and decodes a 300×300 center crop
                    // of it.
                    Bitmap bm = BitmapUtils.decodeCenterCroppedBitmap(
                            BitmapUtils.getFileFromUri(MyApplication.getAppContext(), intent.getData()),
                            300, 300);
                    // A null decode leaves the photo and photoChanged unchanged.
                    if (bm != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(tempPhotoFile);
                            bm.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            out.flush();
                            out.close();
                            photoChanged = true;
                            refreshProfileImage();
                        } catch (Exception e) {
                            FileLogger.logException(
                                    "updateInfo", "Exception=" + e.getMessage(), e);
                        }
                    }
                }
                break;
            default:
                // do nothing
        }
    }

    /**
     * Scales to exactly newWidth×newHeight only when the source is wider than newWidth, and
     * otherwise returns the same bitmap. Width and height scale independently: e.g. 600×800 to
     * 300×300 uses 0.5 and 0.375, so the aspect ratio is not kept. A 200×800 image is returned
     * untouched even though it is taller than newHeight.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width > newWidth) {
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // The true flag turns on filtering, which smooths the scaled pixels.
            return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        } else {
            return origin;
        }
    }
}
