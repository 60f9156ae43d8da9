/*
 * Stand-in for RxPermissions (not served here): request() emits true at once when every permission
 * is already granted; otherwise a headless fragment asks Android for the missing ones and emits
 * once whether all of them were granted.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;
import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
  private final FragmentActivity activity;

  public RxPermissions(FragmentActivity activity) {
    this.activity = activity;
  }

  public Observable<Boolean> request(String... permissions) {
    List<String> missing = new ArrayList<>();
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        missing.add(permission);
      }
    }
    if (missing.isEmpty()) {
      return Observable.just(true);
    }
    RequestFragment fragment = new RequestFragment();
    fragment.permissions = missing.toArray(new String[0]);
    activity.getSupportFragmentManager().beginTransaction().add(fragment, "RxPermissions").commitAllowingStateLoss();
    return fragment.result;
  }

  public static class RequestFragment extends Fragment {
    final AsyncSubject<Boolean> result = AsyncSubject.create();
    String[] permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (permissions == null) {
        // Restored after the activity was recreated: nobody waits for it any more.
        remove();
      } else {
        requestPermissions(permissions, 42);
      }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
      boolean granted = grantResults.length > 0;
      for (int grant : grantResults) {
        granted &= grant == PackageManager.PERMISSION_GRANTED;
      }
      result.onNext(granted);
      result.onComplete();
      remove();
    }

    private void remove() {
      getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
  }
}
