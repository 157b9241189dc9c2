/*
 * Runs the signup screen for a supplier merchant or an online seller, chosen by the "user_type"
 * intent extra. After the role dialog, initView shows or hides the merchant-only fields. It also
 * wires the shop-name field so that each edit resets the verified flag and posts a delayed check
 * through timerHandler, the same handler that drives the SMS button countdown after a code is
 * sent. On submit, submitRegister validates the shared fields, registerMerchant or registerSeller
 * sends the signup request, and onRegisterSuccess stores the returned user and navigates. A
 * merchant request goes out only after a shop-name check has passed for the current text.
 */
package com.qualedex.application.ui.login;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import api.request.GetVerificationCodeRequest;
import api.request.SellerSignupRequest;
import api.request.SupplierRepeatCheckRequest;
import api.request.SupplierSignupRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityRegisterBinding;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.user.MerchantIdentityAuthActivity;
import com.qualedex.application.util.SpanUtils;

import dialog.CaptchaDialog;
import dialog.RoleSelectDialog;

import com.qualedex.application.util.DisplayUtils;

import app.navigation.AppController;
import app.navigation.UiHelper;

/**
 * Registration screen for two roles, supplier merchant (TYPE_MERCHANT) and online seller
 * (TYPE_SELLER). The role is fixed once readIntentExtras runs and decides which fields are shown, which
 * checks apply and which signup request is sent.
 */
public class RegisterActivity extends BaseBindingActivity<ActivityRegisterBinding> implements View.OnClickListener {
    /**
     * Every role test in this class compares userType with TYPE_MERCHANT only, so any other extra
     * value takes the seller branches.
     */
    private final int TYPE_MERCHANT = 1;// 商家
    private final int TYPE_SELLER = 0; // 卖家

    /**
     * 用户注册类型
     */
    private int userType;

    /**
     * Carries two message kinds: what 1 is one countdown tick for the SMS button, and what 2 is a
     * debounced shop-name check. It is nulled in onDestroy.
     */
    private Handler timerHandler = new CountdownHandler();
    /**
     * Seconds left before the SMS button is enabled again; each tick lowers it by one, and it is
     * reset to 60 on reaching zero so the next send starts a full countdown.
     */
    private int countdown = 60;

    /**
     * Records which of the two input types both password fields use now; togglePasswordVisibility
     * flips it.
     */
    private boolean passwordVisible;

    /**
     * True only after a shop-name check succeeded for the text now in the field; any edit sets it
     * back to false, and registerMerchant will not send while it is false.
     */
    private boolean shopNameVerified = false;

    @Override
    protected ActivityRegisterBinding createBinding() {
        return ActivityRegisterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readIntentExtras() {
        // With no extra present, the screen defaults to merchant registration.
        userType = getIntent().getIntExtra("user_type", TYPE_MERCHANT);
    }

    @Override
    protected void loadData() {
        // The role dialog cannot be dismissed by the back key or an outside touch; the only action
        // wired here is its back listener, which finishes this activity.
        RoleSelectDialog dialog = new RoleSelectDialog(getActivity(), this.userType);
        dialog.setBackListener(v -> finish());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void initView() {
        super.initView();
        if (this.userType == TYPE_MERCHANT) {
            setActionBarTitle("供货商家注册");
        } else {
            setActionBarTitle("网销卖家注册");
        }

        //用户协议
        SpanUtils spanUtils = SpanUtils.with(((ActivityRegisterBinding) binding).tvAgreement)
                .append("注册即同意");
        if (userType == TYPE_MERCHANT) {
            // The banner shows only in debug mode, with the image width set to the screen width
            // minus 30dp and the height derived from it, e.g. a 1000px width gives (int)(1000 /
            // 2.63) = 380px.
            if (UiHelper.isDebugModeEnabled()) {
                ((ActivityRegisterBinding) binding).layoutBanner.setVisibility(View.VISIBLE);

                int width = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(30);
                ((ActivityRegisterBinding) binding).ivBanner.getLayoutParams().width = width;
                ((ActivityRegisterBinding) binding).ivBanner.getLayoutParams().height = (int) (width / 2.63);
            } else {
                ((ActivityRegisterBinding) binding).layoutBanner.setVisibility(View.GONE);
            }

            ((ActivityRegisterBinding) binding).layoutShopName.setVisibility(View.VISIBLE);
            ((ActivityRegisterBinding) binding).layoutShopShortName.setVisibility(View.VISIBLE);
            ((ActivityRegisterBinding) binding).layoutAddress.setVisibility(View.VISIBLE);
            ((ActivityRegisterBinding) binding).layoutReferrer.setVisibility(View.VISIBLE);
            ((ActivityRegisterBinding) binding).etShopName.setOnFocusChangeListener((view, hasFocus) -> {
                // Losing focus on an unverified name runs a silent check, so a name that is typed
                // and left before the debounce fires still gets checked.
                if (!hasFocus) {
                    if (!shopNameVerified) {
                        checkShopName(((ActivityRegisterBinding) binding).etShopName.getText().toString(), false);
                    }
                }
            });
            ((ActivityRegisterBinding) binding).etShopName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Both this callback and afterTextChanged clear the flag, so an earlier
                    // successful check never counts for text that has changed since.
                    shopNameVerified = false;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    shopNameVerified = false;
                    // Debounce: any pending check is dropped and a new one posted one second
                    // later, so quickly typing three characters leads to a single check about a
                    // second after the last key.
                    if (timerHandler.hasMessages(2)) {
                        timerHandler.removeMessages(2);
                    }
                    // An empty name clears the short name instead of posting a check, since
                    // checkShopName would only show the empty-name toast.
                    if (TextUtils.isEmpty(s)) {
                        ((ActivityRegisterBinding) binding).etShopShortName.setText("");
                    } else {
                        timerHandler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            });

            // The label matches the route in onRegisterSuccess: with this flag on, a merchant
            // continues to identity authentication, so the button reads as a next step.
            if (UiHelper.isFeatureEnabled()) {
                ((ActivityRegisterBinding) binding).btnSubmit.setText(R.string.register_next);
            } else {
                ((ActivityRegisterBinding) binding).btnSubmit.setText(R.string.register);
            }

            //供货商家协议
            spanUtils.append(getString(R.string.supplier_agreement)).setClickSpan(ContextCompat.getColor(getActivity(), R.color.common_theme), false, new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    AppController.openAgreement(getActivity(), "supplier");
                }
            }).setBold();

            // Merchants get a second bold link after the supplier agreement, which opens the
            // conduct rules page in a titled web view.
            spanUtils.append(getString(R.string.seller_conduct_agreement)).setClickSpan(ContextCompat.getColor(getActivity(), R.color.common_theme), false, new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    AppController.openWebPageWithTitle(getActivity(), "商家违规行为管理规则", "http://notice.shop.example/seller_conduct.html");
                }
            }).setBold();
        } else { // 卖家
            //卖家协议
            spanUtils.append(getString(R.string.seller_agreement)).setClickSpan(ContextCompat.getColor(getActivity(), R.color.common_theme), false, new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View v) {
                    AppController.openAgreement(getActivity(), "seller");
                }
            }).setBold();

            ((ActivityRegisterBinding) binding).layoutBanner.setVisibility(View.GONE);
            ((ActivityRegisterBinding) binding).layoutShopName.setVisibility(View.GONE);
            ((ActivityRegisterBinding) binding).layoutShopShortName.setVisibility(View.GONE);
            ((ActivityRegisterBinding) binding).layoutAddress.setVisibility(View.GONE);
            ((ActivityRegisterBinding) binding).layoutReferrer.setVisibility(View.GONE);

            ((ActivityRegisterBinding) binding).btnSubmit.setText(R.string.register);
        }
        // Finishes the span chain built on the agreement text view, after either branch has
        // appended its role's links.
        spanUtils.create();

        ((ActivityRegisterBinding) binding).btnSubmit.setOnClickListener(this);
        ((ActivityRegisterBinding) binding).btnSmsCode.setOnClickListener(this);
        ((ActivityRegisterBinding) binding).ivSeePassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Dispatches by view id to the three views registered at the end of initView; clicks from
        // any other id do nothing.
        if (viewId == R.id.btnSmsCode) {
            sendSmsCode();
        } else if (viewId == R.id.ivSeePassword) {
            togglePasswordVisibility();
        } else if (viewId == R.id.btnSubmit) {
            submitRegister();
        }
    }

    private void sendSmsCode() {
        String phone = ((ActivityRegisterBinding) binding).etPhone.getText().toString();
        // Only emptiness and an exact length of 11 characters are checked; the content is not
        // tested for digits.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
        } else {
            // Passing message 1 makes a successful send start the countdown; the first attempt
            // carries no captcha.
            requestSmsCode(1, phone, null);
        }
    }

    /**
     * msg is the handler message posted after a successful send; every call in this class passes
     * 1, the countdown tick.
     */
    private void requestSmsCode(final int msg, String phone, String code) {
        ApiRequest<String> request = new GetVerificationCodeRequest(phone, "signup", code);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                // The button is disabled before the request runs and stays disabled after success,
                // because the countdown ticks keep it so; only a failure or the end of the
                // countdown enables it again.
                super.onStart();
                ((ActivityRegisterBinding) binding).btnSmsCode.setEnabled(false);
                showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(String element) {
                showToast("验证码已发送，请注意查收");
                // Posts the first tick at once. Tracing from 60, the button then shows 59 down to
                // 1, once a second, and is enabled again on the sixtieth tick, about 59 seconds
                // after the send.
                timerHandler.sendEmptyMessage(msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Error code 9999 opens a captcha dialog whose result retries the same phone with
                // the captcha entered; in this callback msg is the server's error text, which
                // shadows the message-number parameter.
                if (code == 9999) {
                    CaptchaDialog dialog = new CaptchaDialog(getActivity());
                    dialog.setResultListener(new CaptchaDialog.CaptchaResultListener() {
                        @Override
                        public void onResult(String captcha) {
                            requestSmsCode(1, phone, captcha);
                        }
                    });
                    dialog.show();
                } else {
                    showToast(msg);
                }
                ((ActivityRegisterBinding) binding).btnSmsCode.setEnabled(true);
                ((ActivityRegisterBinding) binding).btnSmsCode.setText(R.string.register_check_code);
            }
        });
        request.execute(this);
    }

    private void togglePasswordVisibility() {
        // Both password fields switch together between the two input types, and the eye icon
        // follows the new state.
        if (passwordVisible) {
            passwordVisible = false;
            ((ActivityRegisterBinding) binding).etPassword.setInputType(129);
            ((ActivityRegisterBinding) binding).etConfirmPassword.setInputType(129);
            ((ActivityRegisterBinding) binding).ivSeePassword.setImageResource(R.mipmap.icon_close_eye);
        } else {
            passwordVisible = true;
            ((ActivityRegisterBinding) binding).etPassword.setInputType(1);
            ((ActivityRegisterBinding) binding).etConfirmPassword.setInputType(1);
            ((ActivityRegisterBinding) binding).ivSeePassword.setImageResource(R.mipmap.icon_eye);
        }
        // Afterwards the cursor is placed at the end of each non-empty field, so typing continues
        // after the existing text.
        String pwd = ((ActivityRegisterBinding) binding).etPassword.getText().toString();
        if (!TextUtils.isEmpty(pwd)) {
            ((ActivityRegisterBinding) binding).etPassword.setSelection(pwd.length());
        }
        String co = ((ActivityRegisterBinding) binding).etConfirmPassword.getText().toString();
        if (!TextUtils.isEmpty(co)) {
            ((ActivityRegisterBinding) binding).etConfirmPassword.setSelection(co.length());
        }
    }

    /**
     * 用户注册
     */
    private void submitRegister() {
        String phone = ((ActivityRegisterBinding) binding).etPhone.getText().toString();
        String password = ((ActivityRegisterBinding) binding).etPassword.getText().toString();
        String confirmPwd = ((ActivityRegisterBinding) binding).etConfirmPassword.getText().toString();
        String verifyCode = ((ActivityRegisterBinding) binding).etSmsCode.getText().toString();
        // Checks run in order and only the first failure is shown; e.g. password "12345" with a
        // matching confirmation stops at the length rule, while "123456" against "123457" passes
        // it and fails on the mismatch.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            showToast("请输入确认密码");
        } else if (password.length() < 6) {
            showToast("密码不能小于6位");
        } else if (!password.equals(confirmPwd)) {
            showToast("两次输入密码不一致");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("请输入验证码");
        } else if (verifyCode.length() < 4) {
            showToast("请输入正确的验证码");
        } else if (!((ActivityRegisterBinding) binding).cbAgreement.isChecked()) {
            showToast("请阅读并勾选协议");
        } else {
            // The role picks the request: merchants add the shop fields and need a verified shop
            // name, while sellers only add a QQ number.
            if (userType == TYPE_MERCHANT) {
                registerMerchant(phone, password, verifyCode);
            } else {
                registerSeller(phone, password, verifyCode);
            }
        }
    }

    /**
     * 注册成功
     *
     * @param data 用户信息数据
     */
    private void onRegisterSuccess(User data) {
        // The user is stored and the login notification sent before either navigation branch runs.
        K3Application.getInstance().getUserManager().saveUser(data);
        AppController.notifyLoggedIn();

        //默认进入首页
        if (userType == TYPE_MERCHANT && UiHelper.isFeatureEnabled()) {
            showToast("资料提交成功");
            //商家注册
            Intent intent = new Intent(this, MerchantIdentityAuthActivity.class);
            startActivity(intent);
            finish();
        } else {
            showToast("注册成功");
            AppController.goHome(this);
        }
    }

    private void registerMerchant(String mobile, String password, String code) {
        // An unverified name triggers a check with a progress message, and the method returns. A
        // passing check only sets the flag, so the user must press submit again to send the
        // request.
        if (!shopNameVerified) {
            checkShopName(((ActivityRegisterBinding) binding).etShopName.getText().toString(), true);
            return;
        }

        String shopName = ((ActivityRegisterBinding) binding).etShopName.getText().toString();
        String shortName = ((ActivityRegisterBinding) binding).etShopShortName.getText().toString();
        String address = ((ActivityRegisterBinding) binding).etAddress.getText().toString();
        String qqNo = ((ActivityRegisterBinding) binding).etQq.getText().toString();
        String referrer = ((ActivityRegisterBinding) binding).etReferrer.getText().toString();
        // Shop name, short name, address and QQ number are required; the referrer field is sent as
        // typed, even when empty.
        if (TextUtils.isEmpty(shopName)) {
            showToast("请输入店招");

        } else if (TextUtils.isEmpty(shortName)) {
            showToast("请输入店招简称");

        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");

        } else if (TextUtils.isEmpty(qqNo)) {
            showToast("请输入QQ号码");

        } else {
            ApiRequest<User> request = new SupplierSignupRequest(password, mobile, code, shopName, shortName, address, qqNo, referrer);
            request.setCallback(new ResponseCallback<User>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onSuccess(User element) {
                    onRegisterSuccess(element);
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
            request.execute(this);
        }
    }

    private void registerSeller(String phone, String password, String code) {
        String qqNo = ((ActivityRegisterBinding) binding).etQq.getText().toString();
        if (TextUtils.isEmpty(qqNo)) {
            showToast("请输入QQ号码");
        } else {
            // The seller request always carries an empty invite code; beyond the shared fields,
            // only the QQ number is checked here.
            String inviteCode = "";
            ApiRequest<User> request = new SellerSignupRequest(inviteCode, password, phone, code, qqNo);
            request.setCallback(new ResponseCallback<User>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissLoading();
                }

                @Override
                public void onSuccess(User element) {
                    onRegisterSuccess(element);
                }

                @Override
                public void onFailure(int code, String msg) {
                    showToast(msg);
                }
            });
            request.execute(this);
        }
    }

    /**
     * Asks the server whether the shop name is free. On success, while the field still holds that
     * name, the returned text goes into the short-name field and the name counts as verified. On
     * failure the short name is cleared and the flag stays false. An empty name only shows a toast.
     */
    private void checkShopName(String name, final boolean showProgress) {
        if (TextUtils.isEmpty(name)) {
            showToast("店招不能空");
        } else {
            ApiRequest<String> request = new SupplierRepeatCheckRequest(name);
            request.setCallback(new ResponseCallback<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Progress is shown only for checks started from registerMerchant; the focus
                    // and debounce checks pass false and run silently.
                    if (showProgress) {
                        showLoadingMessage("正在检查店招...");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (showProgress) {
                        dismissLoading();
                    }
                }

                @Override
                public void onSuccess(String element) {
                    // A response for a name that was typed over while the request was in flight is
                    // dropped, e.g. a check of "AB" answered after the field became "ABC" leaves
                    // the flag and the short name untouched.
                    if (!name.equals(((ActivityRegisterBinding) binding).etShopName.getText().toString())) {
                        return;
                    }
                    ((ActivityRegisterBinding) binding).etShopShortName.setText(element);
                    if (showProgress) {
                        DisplayUtils.showToast("店招检测通过");
                    }
                    shopNameVerified = true;
                }

                @Override
                public void onFailure(int code, String msg) {
                    ((ActivityRegisterBinding) binding).etShopShortName.setText("");
                    // The error toast appears even for silent checks, so a rejected name is
                    // reported as soon as focus leaves the field or typing pauses.
                    DisplayUtils.showToast(msg);
                    shopNameVerified = false;
                }
            });
            request.execute(this);
        }
    }

    /**
     * Handles both message kinds for timerHandler; as an inner class it reads the activity's
     * binding and countdown field directly.
     */
    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    countdown--;
                    if (countdown <= 0) {
                        countdown = 60;
                        ((ActivityRegisterBinding) binding).btnSmsCode.setEnabled(true);
                        ((ActivityRegisterBinding) binding).btnSmsCode.setText(R.string.register_check_code);
                    } else {
                        ((ActivityRegisterBinding) binding).btnSmsCode.setEnabled(false);
                        ((ActivityRegisterBinding) binding).btnSmsCode.setText(countdown + getResources().getString(R.string.register_retry_code));
                        // Each tick schedules the next one a second later; the chain stops only
                        // when the count reaches zero or onDestroy removes the queued tick.
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                }

                case 2: {
                    // Reads the field when the debounce fires, not the text that posted the
                    // message, so the check uses the latest name.
                    checkShopName(((ActivityRegisterBinding) binding).etShopName.getText().toString(), false);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Queued ticks and shop-name checks are removed before teardown, so none of them reaches
        // the views after the activity is destroyed.
        if (timerHandler != null) {
            timerHandler.removeMessages(1);
            timerHandler.removeMessages(2);
            timerHandler = null;
        }
        super.onDestroy();
    }
}
