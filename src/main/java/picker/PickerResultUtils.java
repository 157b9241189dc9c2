package picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.qualedex.component.mediapacker.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import capture.CaptureConfig;
import engine.PickerImageEngine;

/**
 * Image picking through the system's document picker (ACTION_GET_CONTENT, openable images).
 * Start it with from(...).choose(...)...forResult(requestCode); read the picked uris in
 * onActivityResult with {@link #getPickedUris(Intent)}.
 */
public final class PickerResultUtils {

    /** The limit of the last started pick; getPickedUris returns at most this many uris. */
    private static int lastMaxSelectable = Integer.MAX_VALUE;

    private final Activity activity;
    private final Fragment fragment;

    private PickerResultUtils(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PickerResultUtils from(Activity activity) {
        return new PickerResultUtils(activity, null);
    }

    public static PickerResultUtils from(Fragment fragment) {
        return new PickerResultUtils(null, fragment);
    }

    /**
     * @param mimeTypes   the types offered
     * @param exclusive   whether a selection holds one media kind only (always so: images only)
     */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean exclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The uris the user picked: every item of a multiple selection (up to the limit of the last
     * pick), else the single result uri; empty when there is none.
     */
    public static List<Uri> getPickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < lastMaxSelectable; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * The pick settings. The system picker has its own screen, so the options that style the
     * library gallery (counting badges, camera tile, orientation, thumbnail scale, engine,
     * original-size toggle, toolbar, preview) are accepted and have no effect there.
     */
    public static final class SelectionCreator {

        private final PickerResultUtils picker;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        SelectionCreator(PickerResultUtils picker, Set<MimeType> mimeTypes) {
            this.picker = picker;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureConfig(CaptureConfig config) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = Math.max(1, maxSelectable);
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(PickerImageEngine engine) {
            return this;
        }

        public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
            return this;
        }

        public SelectionCreator originalEnable(boolean enable) {
            return this;
        }

        public SelectionCreator maxOriginalSize(int sizeInMb) {
            return this;
        }

        public SelectionCreator autoHideToolbar(boolean autoHide) {
            return this;
        }

        public SelectionCreator showPreview(boolean showPreview) {
            return this;
        }

        /**
         * Opens the system picker for the chosen types, allowing several items when more than one
         * may be selected.
         */
        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            lastMaxSelectable = maxSelectable;
            if (picker.fragment != null) {
                picker.fragment.startActivityForResult(intent, requestCode);
            } else {
                picker.activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}
