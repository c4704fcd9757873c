package com.obbedor.fun.business.community.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Host of the community feed: no bottom tab hosts CommunityFragment, so this screen shows it on its
 * own (declared in the manifest, started like any other activity).
 */
public class CommunityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new CommunityFragment())
                    .commit();
        }
    }
}
