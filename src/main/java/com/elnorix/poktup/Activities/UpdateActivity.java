/*
 * Shows an update prompt. Its button opens the link passed in under EXTRA_UPDATE, and its close
 * area just finishes the activity. The link is read once in onCreate. On a tap it is checked,
 * wrapped in a VIEW intent, and started only when some installed app can handle it; otherwise a
 * toast is shown.
 */
package com.elnorix.poktup.Activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.elnorix.poktup.R;

import java.util.List;

public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirection);

        String updateLink = getIntent().getStringExtra(EXTRA_UPDATE);
        AppCompatButton btnUpdate = findViewById(R.id.update);
        RelativeLayout layoutClose = findViewById(R.id.close);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing extra and the literal string "null" both count as having no link and
                // give a toast instead.
                if (updateLink != null && !updateLink.equals("null"))
                    openLink(updateLink);
                else
                    Toast.makeText(getApplicationContext(), "failed to open update link.", Toast.LENGTH_SHORT).show();
            }
        });

        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK together with CLEAR_TASK starts the viewer as the root of a freshly cleared
        // task, apart from this activity's stack.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (isIntentAvailable(intent)) {
            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "There is no app available", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits the query to activities that accept the default category,
        // which is the set an implicit startActivity resolves against; an empty list means
        // starting the intent would throw.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Key under which the caller must put the update link for this activity to read it.
     */
    public static String EXTRA_UPDATE = "EXTRA_UPDATE";
}
