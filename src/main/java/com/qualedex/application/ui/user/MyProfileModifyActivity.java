/*
 * Lets the signed-in user edit their profile in one of two forms, picked by user type: a personal
 * form for TYPE_MJ users and a shop form for everyone else. In the shop form, title edits queue a
 * debounced server check through ProfileHandler. A check that passes fills the brand field and
 * sets shopNameValid, which saveShopInfo needs when the title differs from the cached one. When
 * the new UI is on, loadSupperValues can then lock or prefill fields from the server. A successful
 * save copies the submitted values into the cached User, and for shops also supplierInfo, then
 * closes the screen.
 */
package com.qualedex.application.ui.user;

import network.ApiRequest;
import network.ResponseCallback;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import api.request.InfoModifyBlockRequest;
import api.request.SellerUpdateRequest;
import api.request.SupplierRepeatCheckRequest;
import api.request.SupplierUpdateRequest;

import cn.k3.xinyu.R;

import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityMyprofileModifyBinding;
import com.qualedex.application.model.SupperValue;
import com.qualedex.application.model.SupplierInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.base.BaseBindingActivity;

import java.util.List;
import java.util.regex.Pattern;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.PhoneValidator;

import app.navigation.UiHelper;

public class MyProfileModifyActivity extends BaseBindingActivity<ActivityMyprofileModifyBinding> {

    private User user;
    /**
     * Message id for the pending title check. afterTextChanged removes any queued copy before
     * posting a new one, so at most one check waits at a time.
     */
    private final int checkMessageWhat = 2;
    /**
     * Nulled in onDestroy after its pending messages are removed.
     */
    private Handler handler = new ProfileHandler();
    /**
     * True only after a check passed for the exact text now in the title field. Every title edit
     * or failed check sets it back to false.
     */
    private boolean shopNameValid = false;

    @Override
    protected ActivityMyprofileModifyBinding createBinding() {
        return ActivityMyprofileModifyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        setActionBarTitle("修改个人资料");
        // The cached user is dereferenced straight away, so this screen needs a signed-in user to
        // exist.
        user = K3Application.getInstance().getUserManager().getUser();
        binding.tvUsername.setText("用户名：" + user.getUsername());
        // Personal form: hides the shop-only title tips, brand and disabled-title rows, and shows
        // sex, email and shop URL.
        if (user.getType() == User.TYPE_MJ) {
            binding.tvTitleLabel.setText("姓名：");
            binding.tvTitleTips.setVisibility(View.GONE);
            binding.tvTitleDisabled.setVisibility(View.GONE);
            binding.layoutTitleTips.setVisibility(View.GONE);
            binding.layoutExtra.setVisibility(View.GONE);
            binding.layoutBrand.setVisibility(View.GONE);
            binding.layoutTitleDisabled.setVisibility(View.GONE);
            binding.etTitle.setText(user.getTitle());
            // Only "f" selects female. Any other value, null included, falls back to male.
            if ("f".equals(user.getSex())) {
                binding.rbFemale.setChecked(true);
            } else {
                binding.rbMale.setChecked(true);
            }
            binding.etQq.setText(user.getQq());
            binding.etPhone.setText(user.getPhone());
            binding.etEmail.setText(user.getEmail());
            binding.etShopUrl.setText(user.getShop_url());
            binding.etAddress.setText(user.getAddress());
        } else {
            binding.tvTitleLabel.setText("店招：");
            binding.tvTitleTips.setVisibility(View.VISIBLE);
            binding.tvTitleDisabled.setVisibility(View.VISIBLE);
            binding.layoutTitleTips.setVisibility(View.VISIBLE);
            binding.layoutTitleDisabled.setVisibility(View.VISIBLE);
            binding.layoutBrand.setVisibility(View.VISIBLE);
            binding.tvAddressLabel.setText("拿货地址：");

            binding.layoutSex.setVisibility(View.GONE);
            binding.layoutExtra.setVisibility(View.GONE);
            binding.layoutShopUrl.setVisibility(View.GONE);

            // When supplierInfo is null, title and brand start empty and no focus listener is
            // added, but the text watcher below is still attached.
            SupplierInfo supplierInfo = K3Application.getInstance().getUserManager().supplierInfo;
            if (supplierInfo != null) {
                binding.etTitle.setText(supplierInfo.getTitle());
                binding.etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Losing focus starts a silent check (no dialog) unless the current title
                        // has already passed.
                        if (!hasFocus && !shopNameValid) {
                            checkShopName(binding.etTitle.getText().toString(), false);
                        }
                    }
                });
                binding.etBrand.setText(supplierInfo.getBrand());
            }
            binding.etTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Cleared on every change so a passed result never outlives the text it was
                    // for.
                    shopNameValid = false;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    shopNameValid = false;
                    // Drops the previous pending check so only the last edit counts. For example,
                    // three keystrokes 300 ms apart give one check, 1000 ms after the third.
                    if (handler.hasMessages(checkMessageWhat)) {
                        handler.removeMessages(checkMessageWhat);
                    }
                    // An emptied title clears the brand and schedules nothing, since checkShopName
                    // would only toast on empty text.
                    if (TextUtils.isEmpty(s)) {
                        binding.etBrand.setText("");
                    } else {
                        handler.sendEmptyMessageDelayed(checkMessageWhat, 1000);
                    }
                }
            });
            binding.etQq.setText(user.getQq());
            binding.etPhone.setText(user.getPhone());
            binding.etAddress.setText(user.getAddress());
            // A locked address is disabled and greyed, and its tip text switches to the
            // cannot-modify message.
            if (K3Application.getInstance().getUserManager().isAddressLocked()) {
                binding.etAddress.setEnabled(false);
                binding.etAddress.setBackgroundResource(R.drawable.bg_e5e5e4_r2);
                binding.tvAddressTips.setText(R.string.profile_cant_modify_tips);
            } else {
                binding.etAddress.setEnabled(true);
                binding.etAddress.setBackgroundResource(R.drawable.bg_white_r4_gray_br);
                binding.tvAddressTips.setText(R.string.profile_modify_tips);
            }
            binding.layoutAddressTips.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is chosen again at click time from the same user type that built it.
                if (user.getType() == User.TYPE_MJ) {
                    savePersonalInfo();
                } else {
                    saveShopInfo();
                }
            }
        });

        // Runs after the local values are set, so its server-sent title, brand and lock states
        // overwrite them.
        if (UiHelper.isNewUiEnabled()) {
            loadSupperValues();
        }
    }

    // Debounced shop name check after the title stops changing
    private class ProfileHandler extends android.os.Handler {
        @Override
        public void handleMessage(Message msg) {
            // Reads the title as it is when the message fires, not as it was when the message was
            // queued.
            if (msg.what == checkMessageWhat) {
                checkShopName(binding.etTitle.getText().toString(), false);
            }
        }
    }

    private void loadSupperValues() {
        final ApiRequest<List<SupperValue>> request = new InfoModifyBlockRequest();
        request.setCallback(new ResponseCallback<List<SupperValue>>() {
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
            public void onSuccess(List<SupperValue> entity) {
                // Assumes a non-null list. Keys other than "address" and "title" are ignored.
                for (int i = 0; i < entity.size(); i++) {
                    SupperValue sv = entity.get(i);
                    if ("address".equals(sv.getKey())) {
                        // The "address" entry always disables the field, whatever its other values
                        // are.
                        binding.etAddress.setEnabled(false);
                        binding.etAddress.setBackgroundResource(R.drawable.bg_e5e5e4_r2);
                        binding.tvAddressTips.setText(sv.getText());
                    } else if ("title".equals(sv.getKey())) {
                        // The title entry controls whether the title can be edited through its
                        // disable flag, and supplies the tip texts.
                        binding.etTitle.setEnabled(!sv.isIs_disable());
                        binding.tvTitleDisabled.setText(sv.getDisabled_text());
                        binding.tvTitleTips.setText(sv.getText());
                        if (!TextUtils.isEmpty(sv.getNew_title())) {
                            // In the shop form this goes through the text watcher, which resets
                            // shopNameValid and queues a fresh check of the new title.
                            binding.etTitle.setText(sv.getNew_title());
                        }
                        if (!TextUtils.isEmpty(sv.getNew_brand())) {
                            binding.etBrand.setText(sv.getNew_brand());
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                DisplayUtils.showToast(message);
            }
        });
        request.execute(this);
    }

    /**
     * Empty text toasts and returns without touching shopNameValid or the brand. A pass for a title
     * that has since been edited is ignored. With showDialog false there is no progress dialog or
     * success toast, but failures still toast.
     */
    private void checkShopName(String text, final boolean showDialog) {
        if (TextUtils.isEmpty(text)) {
            showToast("店招不能空");
            return;
        }
        final ApiRequest<String> request = new SupplierRepeatCheckRequest(text);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (showDialog) {
                    showLoadingMessage("正在检查店招...");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (showDialog) {
                    dismissLoading();
                }
            }

            @Override
            public void onSuccess(String entity) {
                // A reply for a title that has since been edited is dropped, so shopNameValid
                // stays false for the new text.
                if (!text.equals(binding.etTitle.getText().toString())) {
                    return;
                }
                binding.etBrand.setText(entity);
                if (showDialog) {
                    DisplayUtils.showToast("店招检测通过");
                }
                shopNameValid = true;
            }

            @Override
            public void onFailure(int code, String message) {
                // Any failure clears the brand and the flag. The toast shows even for silent
                // checks.
                binding.etBrand.setText("");
                DisplayUtils.showToast(message);
                shopNameValid = false;
            }
        });
        request.execute(this);
    }

    private void savePersonalInfo() {
        final String title = binding.etTitle.getText().toString();
        // Sex comes from the male radio button alone, so "f" is sent whenever male is unchecked.
        final String sex = binding.rbMale.isChecked() ? "m" : "f";
        final String phone = binding.etPhone.getText().toString();
        final String qq = binding.etQq.getText().toString();
        final String email = binding.etEmail.getText().toString();
        final String shop_url = binding.etShopUrl.getText().toString();
        final String address = binding.etAddress.getText().toString();

        // Phone is optional but must pass PhoneValidator when filled in.
        if (!TextUtils.isEmpty(phone) && !PhoneValidator.isValid(phone)) {
            showToast("手机号码格式错误！");
            return;
        }
        if (TextUtils.isEmpty(qq)) {
            showToast("QQ号必须填写！");
            return;
        }
        // QQ must be all digits, at least five long, with no leading zero. "10001" passes, while
        // "01234" and "1234" fail.
        if (!Pattern.matches("[1-9][0-9]{4,}", qq)) {
            showToast("QQ号格式有误！");
            return;
        }
        if (TextUtils.isEmpty(email)) {
            showToast("请填写邮箱！");
            return;
        }
        if (!PhoneValidator.isEmail(email)) {
            showToast("邮箱格式错误！");
            return;
        }

        // Title, shop URL and address are sent without checks.
        final ApiRequest<String> request = new SellerUpdateRequest(title, sex, phone, qq, email, shop_url, address);
        request.setCallback(new ResponseCallback<String>() {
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
            public void onSuccess(String entity) {
                showToast("修改成功");
                // The cached user takes the values captured before the request, so edits made
                // while it is in flight are not saved.
                User u = K3Application.getInstance().getUserManager().getUser();
                u.setTitle(title);
                u.setPhone(phone);
                u.setQq(qq);
                u.setSex(sex);
                u.setEmail(email);
                u.setShop_url(shop_url);
                u.setAddress(address);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }


    /**
     * Title and brand are required, an edited title must pass the name check first, phone and QQ
     * follow the same rules as the personal form, and address is sent unchecked.
     */
    private void saveShopInfo() {
        final String title = binding.etTitle.getText().toString();
        final String brand = binding.etBrand.getText().toString();
        final String phone = binding.etPhone.getText().toString();
        final String qq = binding.etQq.getText().toString();
        final String address = binding.etAddress.getText().toString();

        if (TextUtils.isEmpty(title)) {
            showToast("店招不能为空");
            return;
        }
        if (TextUtils.isEmpty(brand)) {
            showToast("店招简称名不能为空");
            return;
        }
        // An unchanged title (compared with the cached user's title) skips the check. Otherwise a
        // visible check starts and saving stops here, and the user must submit again once it
        // passes.
        if (!shopNameValid && !title.equals(user.getTitle())) {
            checkShopName(title, true);
            return;
        }
        if (!TextUtils.isEmpty(phone) && !PhoneValidator.isValid(phone)) {
            showToast("手机号码格式错误！");
            return;
        }
        if (TextUtils.isEmpty(qq)) {
            showToast("QQ号必须填写！");
            return;
        }
        if (!Pattern.matches("[1-9][0-9]{4,}", qq)) {
            showToast("QQ号格式有误！");
            return;
        }

        // Sex, email and shop URL are not part of the shop update.
        final ApiRequest<String> request = new SupplierUpdateRequest(title, brand, phone, qq, address);
        request.setCallback(new ResponseCallback<String>() {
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
            public void onSuccess(String entity) {
                showToast("修改成功");

                // Only the four fields sent for a shop are copied into the cached user.
                User u = K3Application.getInstance().getUserManager().getUser();
                u.setTitle(title);
                u.setPhone(phone);
                u.setQq(qq);
                u.setAddress(address);

                // The title and brand also go into supplierInfo, which fills this form next time.
                SupplierInfo supplierInfo = K3Application.getInstance().getUserManager().supplierInfo;
                if (supplierInfo != null) {
                    supplierInfo.setTitle(title);
                    supplierInfo.setBrand(brand);
                }
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }

    @Override
    protected void onDestroy() {
        // Removes queued checks so handleMessage cannot fire against this screen after it is
        // destroyed.
        if (handler != null) {
            handler.removeMessages(checkMessageWhat);
            handler = null;
        }
        super.onDestroy();
    }
}
