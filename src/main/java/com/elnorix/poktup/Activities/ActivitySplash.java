/*
 * Entry screen. It fetches the app content from contentLink through ConnectionHelper and stores it
 * in three static lists that the later screens read directly. Once all three lists arrive
 * non-null, it waits three seconds and then replaces itself with ActivityMain. On failure it shows
 * a toast and stays put, since the back key is disabled and nothing retries.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnorix.poktup.Helper.ConnectionHelper;
import com.elnorix.poktup.Interfaces.OnConnectionListener;
import com.elnorix.poktup.Models.InfoModel;
import com.elnorix.poktup.Models.ParagraphModels;
import com.elnorix.poktup.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitySplash extends AppCompatActivity {
    /**
     * These lists are shared by the welcome, list and preview screens. They start empty, so a
     * reader sees size 0 rather than null before the content loads.
     */
    public static List<InfoModel> welcomeModels = new ArrayList<>();
    public static List<InfoModel> infoModels = new ArrayList<>();
    public static List<ParagraphModels> paragraphModels = new ArrayList<>();
    /**
     * Where the config is loaded from; a run points it at its own content server.
     */
    public static String contentLink = "https://content.example/game_data.json";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView imageRotate = findViewById(R.id.rotate);
        setRotateAnimation(imageRotate);
        makeConnection();
    }
    private void makeConnection() {
        ConnectionHelper connectionHelper = new ConnectionHelper(this, contentLink);
        connectionHelper.setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful(List<InfoModel> welcomeModels, List<InfoModel> infoModels, List<ParagraphModels> paragraphModels) {
                // If any list is null, the callback does nothing at all: no data is stored, no
                // message is shown, and the app stays on this screen.
                if (welcomeModels != null && infoModels != null && paragraphModels != null){
                    ActivitySplash.welcomeModels = welcomeModels;
                    ActivitySplash.infoModels = infoModels;
                    ActivitySplash.paragraphModels = paragraphModels;
                    startHomeActivity();
                }
            }

            @Override
            public void onConnectionFailed(String error) {
                Toast.makeText(getApplicationContext(), "Failed to connection, try again !", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void startHomeActivity() {
        // new Handler() binds to the looper of the thread that runs this callback. The splash
        // stays up for 3000 ms after the data is stored, then ActivityMain starts and this
        // activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), ActivityMain.class));
                finish();
            }
        }, 3000);
    }

    private void setRotateAnimation(ImageView imageView) {
        // The same centred linear spin as on the main screen: one full turn every 8000 ms,
        // repeated indefinitely.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(8000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    public void onBackPressed() {
        // back press is disabled
    }
}
