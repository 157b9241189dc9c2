package navigation;

import android.content.Intent;

/**
 * Result of a screen opened through PageNavigator.
 */
public interface ActivityResultCallback {
    void onActivityResult(int resultCode, Intent data);
}
