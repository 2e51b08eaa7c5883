/*
 * Collects the old password, the new password and a confirmation. Each field's TextWatcher copies
 * its text with spaces removed into a field and calls judgePwd, which makes the commit button
 * clickable only when all three reach MIX_PWD_COUNT (6) characters. A click checks that the new
 * password and its confirmation match, then sends the device id and both passwords through
 * MineDataCenter.editCustomerPwd. Success closes the screen, and a failure shows a toast.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.Utils.AndroidUtil;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

/**
 * 修改密码界面
 *
 */
public class ModifyPasswordActivity extends BaseFragmentActivity {

    /**
     * Set in initView and used only to read the device id when submitting.
     */
    private Context context;

    //原始密码编辑框
    private EditText edtOldPwd;
    //新的密码框
    private EditText edtNewPwd;
    //确认密码编辑框
    private EditText edtNewAgain;
    //修改密码按钮
    private Button btnCommit;

    //原始密码
    private String oldPwd = "";
    //新的密码
    private String newPwd = "";
    //确认密码
    private String newpwdAgain = "";
    //最少密码位数
    private static final int MIX_PWD_COUNT = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        initView();
    }

    private void initView(){
        context = this;

        edtOldPwd = (EditText) findViewById(R.id.edt_modify_pwd_old);
        edtNewPwd = (EditText) findViewById(R.id.edt_modify_pwd_new);
        edtNewAgain = (EditText) findViewById(R.id.edt_modify_pwd_new_again);
        btnCommit = (Button) findViewById(R.id.btn_modify_pwd_commit);

        btnCommit.setOnClickListener(commitListener);
        //设置点击监听会使按钮变为可点击，需在其后禁用
        btnCommit.setClickable(false);
        // judgePwd runs only from these watchers, so the button stays unclickable until a field
        // changes.
        edtOldPwd.addTextChangedListener(oldPwdWatcher);
        edtNewPwd.addTextChangedListener(newPwdWatcher);
        edtNewAgain.addTextChangedListener(newPwdAgainWatcher);
    }

    /**
     * Reached only while judgePwd has made the button clickable, i.e. all three stripped values
     * are at least 6 characters.
     */
    View.OnClickListener commitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //判断两次编辑的密码是否一致，一致则分别上传原始密码和新密码至服务端修改密码
            if (newpwdAgain.equals(newPwd)){
                commitPassWorld();
            } else {
                UIUtil.toast(ModifyPasswordActivity.this, "新密码输入不一致");
            }
        }
    };

    /**
     * 修改密码
     */
    private void commitPassWorld(){
        showLoading(false);
        // Sends the space-stripped values rather than the raw text, e.g. typing "abc 123" sends
        // "abc123".
        MineDataCenter.editCustomerPwd(AndroidUtil.getDevicedId(context), oldPwd, newPwd, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(ModifyPasswordActivity.this, "修改成功");
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                UIUtil.toast(ModifyPasswordActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(ModifyPasswordActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * 判断三个密码是否都至少六位
     */
    private void judgePwd(){
        //当三个密码框内容都至少6位时，设置提交按钮为可用状态
        if (oldPwd.length() >= MIX_PWD_COUNT && newPwd.length() >= MIX_PWD_COUNT && newpwdAgain.length() >= MIX_PWD_COUNT) {
            // For example, old "123456", new "abcdef" and confirmation "abcde" gives 5 < 6, so the
            // else branch disables the button and turns it gray.
            btnCommit.setClickable(true);
            btnCommit.setBackgroundResource(R.drawable.button_click);
        } else {
            btnCommit.setClickable(false);
            btnCommit.setBackgroundResource(R.mipmap.button_gray);
        }
    }

    private TextWatcher oldPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length check uses the stripped text, so "12 345" counts as 5 characters and
            // keeps the button disabled.
            oldPwd = s.toString().replaceAll(" ","");
            judgePwd();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher newPwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            newPwd = s.toString().replaceAll(" ","");
            judgePwd();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher newPwdAgainWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            newpwdAgain = s.toString().replaceAll(" ","");
            judgePwd();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
