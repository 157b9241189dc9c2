package navigation;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

/**
 * Opens screens from a fragment and hands each one's result to the callback given with it. It
 * must be created before the fragment is created (in onAttach at the latest), because it
 * registers for activity results.
 */
public class PageNavigator {

    private final Fragment fragment;
    private final ActivityResultLauncher<Intent> launcher;
    private ActivityResultCallback pendingCallback;

    public PageNavigator(Fragment fragment) {
        this.fragment = fragment;
        this.launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new androidx.activity.result.ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        ActivityResultCallback callback = pendingCallback;
                        pendingCallback = null;
                        if (callback != null) {
                            callback.onActivityResult(result.getResultCode(), result.getData());
                        }
                    }
                });
    }

    /**
     * A later call before the first result arrives replaces its callback.
     */
    public void navigateTo(Class<? extends Activity> target, ActivityResultCallback callback) {
        pendingCallback = callback;
        launcher.launch(new Intent(fragment.requireContext(), target));
    }
}
