// Stand-in for XXPermissions 9.x (served only by JitPack, not by Maven Central). Checks the asked
// permissions; those not held yet are requested through a headless fragment of the activity, and
// the answer goes to OnPermission (granted ones to hasPermission, refused ones to noPermission).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            if (callback != null) callback.noPermission(denied, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.asked = new ArrayList<>(permissions);
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        List<String> asked = new ArrayList<>();
        OnPermission callback;

        @Override
        public void onResume() {
            super.onResume();
            if (callback != null && !asked.isEmpty()) {
                requestPermissions(asked.toArray(new String[0]), 1024);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            OnPermission cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (cb == null) return;
            if (!granted.isEmpty()) cb.hasPermission(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                boolean never = false;
                Activity activity = getActivity();
                for (String p : denied) {
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(p)) never = true;
                }
                cb.noPermission(denied, never);
            }
        }
    }
}
