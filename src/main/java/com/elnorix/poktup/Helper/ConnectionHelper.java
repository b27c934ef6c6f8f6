/*
 * Fetches a JSON config over HTTP on a background thread, falling back to a private cached copy
 * when offline or when the server does not answer 200, then parses it on the UI thread. A redirect
 * switch in the config sends the user to UpdateActivity; otherwise the ad IDs go to PrefSettings
 * and the welcome steps and list entries become model lists for the OnConnectionListener. The
 * fetch starts in the constructor, so the listener must be set before the posted parse runs. Each
 * 200 response overwrites the cache file.
 */
package com.elnorix.poktup.Helper;

import static com.elnorix.poktup.Helper.JsonInfo.AdTypeNetwork;
import static com.elnorix.poktup.Helper.JsonInfo.AdsController;
import static com.elnorix.poktup.Helper.JsonInfo.AppRedirect;
import static com.elnorix.poktup.Helper.JsonInfo.BannerApplovin;
import static com.elnorix.poktup.Helper.JsonInfo.BannerUnity;
import static com.elnorix.poktup.Helper.JsonInfo.DESCRIPTION;
import static com.elnorix.poktup.Helper.JsonInfo.IMAGE;
import static com.elnorix.poktup.Helper.JsonInfo.InterstitialApplovin;
import static com.elnorix.poktup.Helper.JsonInfo.InterstitialUnity;
import static com.elnorix.poktup.Helper.JsonInfo.MY_LIST;
import static com.elnorix.poktup.Helper.JsonInfo.MY_LIST_IMAGE;
import static com.elnorix.poktup.Helper.JsonInfo.MY_LIST_PARAGRAPH;
import static com.elnorix.poktup.Helper.JsonInfo.MY_LIST_TITLE;
import static com.elnorix.poktup.Helper.JsonInfo.TITLE;
import static com.elnorix.poktup.Helper.JsonInfo.UnityGameID;
import static com.elnorix.poktup.Helper.JsonInfo.WELCOME_STEPS;
import static com.elnorix.poktup.Helper.JsonInfo.redirectLink;
import static com.elnorix.poktup.Helper.JsonInfo.redirectStatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.elnorix.poktup.Activities.UpdateActivity;
import com.elnorix.poktup.Interfaces.OnConnectionListener;
import com.elnorix.poktup.Models.InfoModel;
import com.elnorix.poktup.Models.ParagraphModels;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionHelper {

    protected String TAG = ConnectionHelper.class.getSimpleName();

    /**
     * Read through getFilesDir() and written through openFileOutput, which both resolve to the
     * app's private files directory, so the two must keep naming the same file.
     */
    private final String cacheFileName = "ConnectionHelper.json";

    private final Context context;
    private Activity activity;

    /**
     * infoList and paragraphList get one entry each per MyList element, so index i in one matches
     * index i in the other; welcomeList gets one entry per WelcomeSteps element.
     */
    private final List<InfoModel> infoList = new ArrayList<>();
    private final List<InfoModel> welcomeList = new ArrayList<>();
    private final List<ParagraphModels> paragraphList = new ArrayList<>();

    private URL url;
    private final String adLink;
    private OnConnectionListener onConnectionListener;
    private PrefSettings prefs;

    /**
     * The parse is posted back to the UI thread, so a listener set right after construction, in
     * the same UI-thread turn, is in place when results arrive.
     */
    public ConnectionHelper(Activity activity, String adLink) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.adLink = adLink;
        prefs = new PrefSettings(activity.getApplicationContext());
        setThreadConnectionAd();
    }

    /**
     * Leaves activity null and fetches through setConnectionTaskAd instead of a plain thread.
     */
    @Deprecated
    public ConnectionHelper(Context context, String adLink) {
        this.context = context;
        this.adLink = adLink;
        prefs = new PrefSettings(context);
        new setConnectionTaskAd().execute();
    }

    /*
     * Loads the config on a background thread and parses it on the UI thread
     */
    private void setThreadConnectionAd() {

        // Only the Activity constructor calls this, so activity is non-null for runOnUiThread.
        new Thread(() -> {
            String s = doInBackgroundTask();
            activity.runOnUiThread(() -> setConnectionMaps(s));
        }).start();
    }

    /**
     * Any JSONException, including one from an empty string or from exception text returned by
     * doInBackgroundTask, goes to onConnectionFailed instead.
     */
    protected void setConnectionMaps(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);

            // AdsController is read before the redirect check, so a config missing it fails even
            // when the redirect is on.
            JSONObject jsonAds = jsonObject.getJSONObject(AdsController);
            JSONObject jsonRedirect = jsonObject.getJSONObject(AppRedirect);
            String redirect = jsonRedirect.getString(redirectStatus);
            String redirectL = jsonRedirect.getString(redirectLink);

            // A status of "on" in any letter case redirects and skips the rest: no prefs are saved
            // and onConnectionSuccessful is not called.
            if (redirect.equalsIgnoreCase("on")) {

                Intent i = new Intent(context, UpdateActivity.class);
                i.putExtra(UpdateActivity.EXTRA_UPDATE, redirectL);
                if (activity == null) {
                    // The Context constructor has no activity to start from or to finish.
                    context.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    activity.startActivity(i);
                    activity.finish();
                }
            } else {

                // A missing ad key throws before later values are stored, but setters already
                // called have applied their values.
                prefs.setAdNetwork(jsonAds.getString(AdTypeNetwork));

                prefs.setApplovinBanner(jsonAds.getString(BannerApplovin));
                prefs.setApplovinInterstitial(jsonAds.getString(InterstitialApplovin));

                prefs.setUnityGameID(jsonAds.getString(UnityGameID));
                prefs.setUnityBanner(jsonAds.getString(BannerUnity));
                prefs.setUnityInterstitial(jsonAds.getString(InterstitialUnity));

                JSONArray welcomeSteps = jsonObject.getJSONArray(WELCOME_STEPS);

                for (int i = 0; i < welcomeSteps.length(); i++) {

                    // Each step needs title, description and image; one missing key aborts the
                    // whole parse.
                    JSONObject step = welcomeSteps.getJSONObject(i);

                    String title = step.getString(TITLE);
                    String description = step.getString(DESCRIPTION);
                    String image = step.getString(IMAGE);

                    InfoModel model = new InfoModel(image, title, description);

                    welcomeList.add(model);
                }

                JSONArray jsonArray = jsonObject.getJSONArray(MY_LIST);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    String my_titles = object.getString(MY_LIST_TITLE);
                    String my_image = object.getString(MY_LIST_IMAGE);
                    JSONArray my_paragraph = object.getJSONArray(MY_LIST_PARAGRAPH);

                    // Each paragraph is followed by "//", e.g. ["A", "B"] becomes "A//B//" and an
                    // empty array gives an empty string.
                    String paragraphs = "";
                    for (int p = 0; p < my_paragraph.length(); p++) {
                        paragraphs += my_paragraph.getString(p) + "//";
                    }

                    InfoModel model = new InfoModel(my_image, my_titles);

                    // The MyList index i goes with the paragraphs, which is what ties them to the
                    // infoList entry added next.
                    paragraphList.add(new ParagraphModels(paragraphs, i));
                    infoList.add(model);
                }

                if (onConnectionListener != null) {
                    onConnectionListener.onConnectionSuccessful(welcomeList, infoList, paragraphList);
                }
            }
        } catch (JSONException e) {
            if (onConnectionListener != null) {
                onConnectionListener.onConnectionFailed(e.getMessage());
            }
        }
    }

    /**
     * Returns fresh server text when online and the GET answers 200 (caching it), otherwise the
     * cached file, or an empty string with no cache; IO failures come back as exception text,
     * which later fails JSON parsing.
     */
    private String doInBackgroundTask() {

        File file = new File(context.getFilesDir().getPath() + "/" + cacheFileName);
        if (checkConnection()) {

            try {
                url = new URL(adLink);
            } catch (MalformedURLException exception) {
            }

            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) url.openConnection();
                // Waits up to 10 seconds to connect and 15 seconds between reads before an
                // IOException, which is returned as text.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
            } catch (IOException e) {
                return e.toString();
            }

            try {

                int responseCode = conn.getResponseCode();
                // Only 200 counts; any other code, such as 304 or 500, serves the cached copy
                // rather than the response body.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    return buffToString(new InputStreamReader(conn.getInputStream()), true);
                } else {

                    if (!file.exists()) {
                        return "";
                    } else {

                        return buffToString(new FileReader(file), false);
                    }
                }

            } catch (IOException e) {
                return e.toString();
            } finally {
                // Runs on every exit from the try, including the cache read, so the connection is
                // released each time.
                conn.disconnect();
            }
        } else {
            // checkConnection returned false, so no request is made and the last cached copy is
            // used if present.
            if (file.exists()) {

                try {
                    return buffToString(new FileReader(file), false);
                } catch (FileNotFoundException exception) {
                    exception.printStackTrace();
                }
                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * readLine drops line breaks and lines are joined with no separator, which JSON parses the
     * same. Only network bodies pass writeJson true, so reading the cache never rewrites it.
     */
    private String buffToString(Reader inputStream, boolean writeJson) {

        String line;
        // Closing the reader closes the stream or file under it.
        try (BufferedReader reader = new BufferedReader(inputStream)) {

            StringBuilder stringBuilder = new StringBuilder();

            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            if (writeJson) {

                // The cache is written only after the whole body was read; a read failure jumps to
                // the catch and leaves the old cache.
                writeJsonToFile(stringBuilder.toString());
            }

            return stringBuilder.toString();
        } catch (IOException exception) {
            exception.printStackTrace();
            return exception.toString();
        }
    }

    /**
     * MODE_PRIVATE replaces the previous file contents rather than appending.
     */
    private void writeJsonToFile(String resultString) {

        FileOutputStream fileOutputStream;
        OutputStreamWriter outputStreamWriter;

        //Open a [OutputStreamWriter]
        try {

            fileOutputStream = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);

            outputStreamWriter.write(resultString);
            outputStreamWriter.close();

        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same fetch as the thread path; onPostExecute runs on the main thread, so setConnectionMaps
     * can start activities and call the listener there.
     */
    @Deprecated
    private class setConnectionTaskAd extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            return doInBackgroundTask();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            setConnectionMaps(s);
        }
    }

    /**
     * A false result sends doInBackgroundTask straight to the cache.
     */
    private boolean checkConnection() {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {

            // From API 23 only cellular or Wi-Fi transports count, so an Ethernet-only device or
            // no active network returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            } else {

                // Before API 23, Wi-Fi and mobile types count as connected without checking their
                // state; other types use isConnectedOrConnecting.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null) {

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        return true;
                    } else {
                        return networkInfo.isConnectedOrConnecting();
                    }
                }
            }
            return false;
        }
    }

    /**
     * Picks one of seven fixed values with equal chance, e.g. nextInt(7) returning 2 gives 4.5f.
     */
    private float generateRating() {
        try {
            float[] array = new float[]{4.0f, 4.3f, 4.5f, 4.7f, 4.8f, 4.9f, 5.0f};
            Random rand = new Random();
            return array[rand.nextInt(array.length)];
        } catch (Exception e) {
            return 4.0f;
        }
    }

    /**
     * Must be set before the UI-thread parse runs, or both callbacks are skipped by the null
     * checks.
     */
    public void setOnConnectionListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

    private void setLog(String msg) {
        Log.d(TAG, msg);
    }
}
