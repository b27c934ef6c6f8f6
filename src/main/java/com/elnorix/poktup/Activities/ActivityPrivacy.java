package com.elnorix.poktup.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elnorix.poktup.Helper.PrefSettings;
import com.elnorix.poktup.Helper.Utils;
import com.elnorix.poktup.R;
import com.elnorix.poktup.Views.ButtonView;

/**
 * Shows the privacy notice. The policy button opens the full policy, and Accept records the
 * acceptance and closes this screen.
 */
public class ActivityPrivacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButtonView buttonPolicy = findViewById(R.id.button_policy);
        ButtonView buttonAccept = findViewById(R.id.button_accept);

        buttonPolicy.setOnClickListener(v -> Utils.setPrivacyPolicyApplication(this));

        buttonAccept.setOnClickListener(v -> {
            new PrefSettings(getApplicationContext()).setAcceptPolicy(true);
            finish();
        });
    }
}
