/*
 * Hosts LoginFragment in a screen that slides up from the bottom and closes once a login result
 * arrives. initView installs the fragment, pads the toolbar below the status bar and observes the
 * login result of the app-level UserViewModel. A non-null result opens the jumpUrl extra, if one
 * was passed, before finishing. finish is overridden so each exit plays the slide-out animation.
 */
package com.qualedex.application.ui.login

import android.text.TextUtils
import androidx.fragment.app.Fragment
import cn.k3.xinyu.R
import app.navigation.AppController
import com.qualedex.application.databinding.ActivityLoginBinding
import com.qualedex.application.ui.K3UIKit
import com.qualedex.application.ui.base.BaseBindingActivity
import com.qualedex.application.ui.viewmodel.UserViewModel
import com.qualedex.application.util.DisplayUtils
import com.qualedex.application.util.ViewPaddingUtils

class LoginActivity : BaseBindingActivity<ActivityLoginBinding>() {

    private lateinit var loginFragment: Fragment
    private lateinit var userViewModel: UserViewModel

    //登录成功后跳转路径
    private var jumpUrl: String? = null

    override fun createBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun readIntentExtras() {
        jumpUrl = intent.getStringExtra("jumpUrl")
    }

    override fun initView() {
        super.initView()

        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none)
        initToolbar("", R.mipmap.ic_nav_back) { finish() }
        // Top padding equal to the status bar height keeps the toolbar below the status bar.
        ViewPaddingUtils.setPadding(
            binding.toolbar,
            0,
            DisplayUtils.getStatusBarHeight(),
            0,
            0
        )

        loginFragment = LoginFragment()
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.ll_content, loginFragment).commit()

        userViewModel = K3UIKit.getAppViewModel(UserViewModel::class.java)
        userViewModel.getLoginResult().observe(this) { userUiModel ->
            if (userUiModel != null) {
                // A null or empty jumpUrl skips navigation, but the activity still finishes.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    AppController.openWebUrl(getActivity(), jumpUrl)
                }
                finish()
            }
        }
    }

    override fun initListeners() {

    }

    override fun finish() {
        super.finish()
        // This runs after super.finish so the slide-out animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.none, R.anim.slide_out_bottom)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
