/*
 * Lets the user edit their nickname. The field is prefilled from MKStorage key "userName", and
 * SearchWather passes every edit through stringFilter, which keeps only letters, digits, CJK
 * characters, '-' and '_'. The title bar's right action strips spaces and sends the name through
 * saveUserBasicInfo. On success the new name is written back to MKStorage and the screen closes.
 */
package com.gartavio.eeo.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.Utils.UIUtil;
import com.garrovia.sdk.View.TitleBar;
import com.gartavio.eeo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改用户昵称
 *
 */
public class ModifyNameActivity extends BaseFragmentActivity {
    //导航条
    private TitleBar titleBar;
    //编辑框
    private EditText edtName;
    //删除键
    private ImageView ivDelete;

    /**
     * Only the user name is set on this model before it is sent, so its other fields keep their
     * default values.
     */
    private UserBasicInfoModel basicInfoModel = new UserBasicInfoModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);

        initView();
        initListener();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titlebar_modify_name);
        edtName = (EditText) findViewById(R.id.edt_modify_name);
        ivDelete = (ImageView) findViewById(R.id.iv_modify_name_delete);

        String name = MKStorage.getStringValue("userName","");
        if (!TextUtils.isEmpty(name)){
            edtName.setText(name);
            // The caret goes to the smaller of the length and 12, e.g. a 20-character name puts it
            // at 12 and a 5-character name at 5. The branch keeps setSelection within the text's
            // bounds.
            if (name.length() >= 12){
                edtName.setSelection(12);
            } else {
                edtName.setSelection(name.length());
            }
        }
    }

    private void initListener() {
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                // Removes every ASCII space, e.g. "a b " becomes "ab". A name made only of spaces
                // becomes empty, so the toast asking for a nickname is shown instead of saving.
                String name = edtName.getText().toString().replaceAll(" ","");
                if (!TextUtils.isEmpty(name)){
                    basicInfoModel.setUserName(name);
                    saveUserBasicInfo(basicInfoModel);
                } else {
                    UIUtil.toast(ModifyNameActivity.this, "请输入昵称");
                }
            }
        });

        edtName.addTextChangedListener(new SearchWather(edtName));
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setText("");
            }
        });
    }

    /**
     * Rewrites the field whenever filtering changes the text the user typed or pasted.
     */
    class SearchWather implements TextWatcher {

        private EditText editText;

        public SearchWather(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String editable = editText.getText().toString();
            String str = stringFilter(editable.toString()); // 过滤掉emoji表情
            // setText fires onTextChanged again, but the second pass sees already-filtered text
            // and skips setText, so the recursion stops after one extra call. The caret is then
            // moved to the end.
            if(!editable.equals(str)){
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
    }

    /**
     * 过滤emoji或其他非文字类型的字符
     *
     * @param source
     * @return String
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String source) throws PatternSyntaxException {
        // Any single character outside the class matches and is deleted, e.g. "Tom 😀_1" becomes
        // "Tom_1". Spaces are removed too, and each half of an emoji's surrogate pair matches on
        // its own.
        String regEx = "[^a-zA-Z0-9-\u4E00-\u9FA5_]"; // 只允许字母、数字、汉字、“-”和“_”
        source.replaceAll(regEx,"");
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source);
        return m.replaceAll("").trim();
    }

    /**
     *  修改用户信息
     * @param basicModel 用户信息
     */
    private void saveUserBasicInfo(UserBasicInfoModel basicModel){
        showLoading(false);
        MineDataCenter.saveUserBasicInfo(basicModel, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                // Stores the name that was just sent, so the next time this screen opens it is
                // prefilled with the new value.
                MKStorage.setStringValue("userName",basicInfoModel.getUserName());
                UIUtil.toast(ModifyNameActivity.this,"修改成功");
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                // On a business failure the screen stays open and shows the server's message, so
                // the user can edit and retry.
                UIUtil.toast(ModifyNameActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(ModifyNameActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
