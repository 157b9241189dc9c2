/*
 * Renders a QR code from the qrCodeValue extra under the title extra and offers two ways to save
 * the qrcodeSaveArea view as an image. One button writes a timestamped JPEG into the AdConfig save
 * directory and shows SaveResultDialog with the path. The other asks for image permission and,
 * once it is granted, saves to the gallery through BitmapSaver, with a toast for success or
 * failure.
 */
package com.qualedex.application.ui.merchant

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.view.drawToBitmap
import config.AdConfig
import com.qualedex.application.util.BitmapSaver
import com.qualedex.application.databinding.ActivityMerchantQrcodeBinding
import dialog.SaveResultDialog
import com.qualedex.application.util.LogUtil
import com.qualedex.application.util.QrCodeUtil
import com.qualedex.application.ui.base.BaseActivity
import com.qualedex.application.ui.base.BaseBindingActivity
import com.qualedex.application.util.BitmapUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 商家-二维码
 */
class MerchantQrCodeActivity : BaseBindingActivity<ActivityMerchantQrcodeBinding>() {

    private var title: String? = null
    private var qrCodeValue: String? = null

    override fun readIntentExtras() {
        title =
            intent.getStringExtra("title")
        qrCodeValue =
            intent.getStringExtra("qrCodeValue")
    }

    override fun initListeners() {
        binding.toolbar.setBackgroundColor(Color.TRANSPARENT)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.titleText.text = title

        // This needs qrCodeValue, which readIntentExtras() has already read.
        generateQrCode()

        //生成图片保存为图片到文件
        binding.saveImageButton.setOnClickListener {
            // drawToBitmap captures the area as it is laid out now, title and QR image included.
            val bitmap: Bitmap = binding.qrcodeSaveArea.drawToBitmap()
            // The pattern runs from year down to milliseconds, so two saves produce the same file
            // name only when they fall in the same millisecond.
            val timeStamp: String =
                SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault())
                    .format(Date())
            val fileName = String.format(
                "IMG_%s.jpg",
                timeStamp
            )
            val path = AdConfig.getSaveDirectory() + "/" + fileName
            // 100 is the highest JPEG quality setting.
            BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, 100)
            // The title is passed twice, and the saved path goes to the dialog along with the QR
            // value.
            val dialog = SaveResultDialog(
                getActivity(),
                title,
                title,
                qrCodeValue,
                path,
                null
            )
            dialog.show()
        }

        //生成图片保存为图片到相册
        binding.saveButton.setOnClickListener {
            this.requestImagePermission(
                PermissionCallback(
                    this
                )
            )
        }
    }

    override fun createBinding(): ActivityMerchantQrcodeBinding {
        return ActivityMerchantQrcodeBinding.inflate(layoutInflater)
    }

    //生成二维码
    private fun generateQrCode() {
        val bitmap = QrCodeUtil.createQrCode(
            qrCodeValue, 400, null
        )
        binding.qrCodeImage.setImageBitmap(bitmap)
    }

    /**
     * The class holds the activity explicitly because it reads the activity's binding, TAG and
     * toast helper.
     */
    class PermissionCallback(private val activity: MerchantQrCodeActivity) :
        BaseActivity.PermissionResultCallback {
        override fun onPermissionsGranted(permissions: Array<String>) {
            //存储权限已经申请过，开始保存操作
            val bitmap = activity.binding.qrcodeSaveArea.drawToBitmap()
            val uri = BitmapSaver.saveToGallery(activity, bitmap)
            // A null uri means the gallery save failed, which leads to the failure toast.
            if (uri != null) {
                activity.showToast("图片已保存到相册")
                LogUtil.debug(activity.TAG, "图片保存成功" + uri.path + "  " + uri.encodedPath)
            } else {
                activity.showToast("图片保存失败")
            }
        }

        override fun onPermissionDenied(permissions: Array<String>) {
            activity.showToast("保存图片，请开启文件存储权限")
        }
    }
}
