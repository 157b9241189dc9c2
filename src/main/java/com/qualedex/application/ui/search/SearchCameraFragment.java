/*
 * Takes a photo with a CameraView, or picks one from the album, and reports an image path to the
 * host through activityCallback with action 1, while the back button sends action 2. The camera
 * view follows the fragment's lifecycle, and the shutter is enabled by onCameraOpened and disabled
 * by onCameraClosed. A taken picture is turned into a bitmap, saved under a timestamped path and
 * passed to handleCapturedUri on the main thread. The flash button cycles through three modes.
 */
package com.qualedex.application.ui.search;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.k3.xinyu.R;

import com.qualedex.application.databinding.ActivityCameraSearchBinding;
import com.qualedex.application.helper.PathConfigurationHelper;
import com.qualedex.application.ui.base.BasePickImageFragment;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.io.IOException;

import com.qualedex.application.util.BitmapUtils;
import com.qualedex.application.util.DisplayUtils;

import com.qualedex.application.util.LogUtil;

import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;

public class SearchCameraFragment extends BasePickImageFragment<ActivityCameraSearchBinding> implements View.OnClickListener {

    private TextView titleView;
    private ImageButton backButton;
    private TextView albumButton;
    private CameraView cameraView;
    private ImageButton takePictureButton;

    @Override
    protected ActivityCameraSearchBinding createBinding() {
        return ActivityCameraSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_search;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        titleView = findView(R.id.actionbar_title);
        titleView.setText("拍照识别");
        backButton = findView(R.id.actionbar_left_img);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityCallback != null) {
                    // Action 2 makes the host activity finish.
                    activityCallback.onResult(2, "");
                }
            }
        });
        albumButton = findView(R.id.actionbar_right_btn);
        albumButton.setText("相册");
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFromAlbum();
            }
        });

        cameraView = findView(R.id.camera);
        // Pictures only: with audio on, the camera would need the RECORD_AUDIO permission.
        cameraView.setAudio(Audio.OFF);
        // Binding to the fragment's lifecycle lets CameraView open and close the camera along with
        // the fragment.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(cameraListener);
        cameraView.setPlaySounds(false); // disable sounds

        findView(R.id.switch_camera).setOnClickListener(this);
        findView(R.id.aspect_ratio).setOnClickListener(this);

        flashButton = findView(R.id.take_flash);
        flashButton.setImageResource(FLASH_ICONS[0]);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length, 3, matters: presses move flashMode from 0 (auto) to 1 (off),
                // then 2 (on), then back to 0.
                flashMode = (flashMode + 1) % FLASH_MODES.length;
                flashButton.setImageResource(FLASH_ICONS[flashMode]);
                if (cameraView != null) {
                    // Index 0 maps to AUTO, 1 to OFF and 2 to ON, matching the FLASH_ICONS order.
                    cameraView.setFlash(flashMode == 0 ? Flash.AUTO : flashMode == 1 ? Flash.OFF : Flash.ON);
                }
            }
        });
        takePictureButton = findView(R.id.take_picture);
        takePictureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat presses stay blocked until onCameraOpened runs or saving the picture
                // fails; those are the places that enable the button again.
                view.setEnabled(false);
                if (cameraView != null && !cameraView.isTakingPicture()) {
                    cameraView.takePicture();
                }
            }
        });
    }

    private ImageButton flashButton;

    /**
     * Only its length is read, giving three flash states; the values themselves are not used.
     */
    private static final int[] FLASH_MODES = {1, 2, 3};
    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on};
    /**
     * Starts at 0 with the auto icon showing, but setFlash is first called only on a press.
     */
    private int flashMode;

    @Override
    protected void initListeners() {

    }

    @Override
    public void onPictureSelected(Uri imageUri, int requestCode) {
        // Passes the Uri's path part as it is, with no further resolution.
        notifyPathSelected(imageUri.getPath());
    }

    private void pickFromAlbum() {
        pickImage(2, true);
    }

    private CameraListener cameraListener = new CameraListener() {

        @Override
        public void onCameraOpened(com.otaliastudios.cameraview.CameraOptions options) {
            takePictureButton.setEnabled(true);
        }

        @Override
        public void onCameraClosed() {
            // Closing keeps the shutter disabled until the camera opens again.
            takePictureButton.setEnabled(false);
        }

        @Override
        public void onPictureTaken(@NonNull com.otaliastudios.cameraview.PictureResult preview) {
            super.onPictureTaken(preview);
            try {
                // The indicator is dismissed after the file is saved or fails to save. An
                // UnsupportedOperationException posts nothing, so it is not dismissed in that
                // case.
                showLoading();
                // The decoded bitmap is kept within 1280 by 1280.
                preview.toBitmap(1280, 1280, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(@Nullable Bitmap bitmap) {
                        try {
                            // Each capture gets its own file named after the current milliseconds.
                            String filepath = createPhotoPath();
                            BitmapUtils.saveBitmap(bitmap, filepath, Bitmap.CompressFormat.PNG, 70);
                            final File file = new File(filepath);
                            DisplayUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    // The shutter is not re-enabled on success; this path leaves
                                    // it disabled.
                                    handleCapturedUri(Uri.fromFile(file));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            DisplayUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    takePictureButton.setEnabled(true);
                                }
                            });
                        }
                    }
                });
            } catch (UnsupportedOperationException e) {
                // Logs the picture format that could not be turned into a bitmap.
                LogUtil.warn("MainActivity", "Can't preview this format: " + preview.getFormat());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private String createPhotoPath() {
        // The file name is the current millisecond count followed by ".jpg", resolved through
        // PathConfigurationHelper.getSearchUrl.
        return PathConfigurationHelper.getSearchUrl(System.currentTimeMillis() + ".jpg");
    }

    private void notifyPathSelected(String imgPath) {
        // With no activity callback attached, the selected path is dropped.
        if (activityCallback != null) {
            activityCallback.onResult(1, imgPath);
        }
    }
}
