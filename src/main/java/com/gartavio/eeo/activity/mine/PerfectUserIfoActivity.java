/*
 * Edits the profession, education, age and sex of the UserBasicInfoModel passed in the "basicInfo"
 * intent extra. getIntentData copies the model's values and prefills the views. The watchers and
 * radio listeners write the space-stripped input both into that same model and into the *Modified
 * fields, and judgeContent enables the completion button only when all four are non-empty.
 * Completing sends the model through saveUserBasicInfo and returns the edited model in the result
 * intent under "basicInfoModel".
 */
package com.gartavio.eeo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;

/**
 * 完善用户信息
 *
 */
public class PerfectUserIfoActivity extends BaseFragmentActivity {
    //职业编辑框
    private EditText edtProfession;
    //教育程度编辑框
    private EditText edtEdu;
    //年龄编辑框
    private EditText edtAge;
    //选择性别：“男”单选按钮
    private RadioButton rbtnMale;
    //选择性别：“女”单选按钮
    private RadioButton rbtnFemale;
    //完成按钮
    private Button btnCommit;

    /**
     * Stays null until getIntentData reads it from the intent. The watchers and listeners edit
     * this one instance, and it is both sent to the server and returned to the caller.
     */
    private UserBasicInfoModel basicInfoModel;

    // 客户姓名
    private String userName = "";

    // 客户手机号码
    private String mobileNo = "";

    //性别编号：男  女
    private static final String SEXY_MALE = "1";
    private static final String SEXY_FEMALE = "0";

    //性别
    private String sex = "";

    //职业
    private String careerPath = "";

    //收入区间
    private String income = "";

    //所在城市
    private String city = "";

    //教育程度
    private String eduLevel = "";
    //去掉空格，过滤掉职业
    private String professionModified = "";

    //职位
    private String position = "";

    //年龄
    private String age = "";

    //去掉空格，过滤掉年龄
    private String ageModified = "";

    //去掉空格，过滤掉教育程度
    private String educationModified = "";

    /**
     * Holds SEXY_MALE, SEXY_FEMALE or any other non-empty sex value from the intent. It stays
     * empty until a sex is known, and judgeContent requires it to be non-empty.
     */
    private String sexyModified = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_ifo);

        initView();
        // Runs after initView has registered the watchers, so each setText here fires a watcher.
        // That fills the matching *Modified field and writes the value back into basicInfoModel,
        // which must already be loaded by then.
        getIntentData();
        // The method ends by calling judgeContent, so the button starts enabled only if the
        // prefilled data already covers all four fields.
        clickListenre();
    }

    private void initView() {
        edtProfession = (EditText) findViewById(R.id.edt_profession);
        edtEdu = (EditText) findViewById(R.id.edt_education);
        edtAge = (EditText) findViewById(R.id.edt_age);
        rbtnMale = (RadioButton) findViewById(R.id.rbtn_choose_male);
        rbtnFemale = (RadioButton) findViewById(R.id.rbtn_choose_female);
        btnCommit = (Button) findViewById(R.id.btn_perfect_commit);

        edtProfession.addTextChangedListener(proWatcher);
        edtEdu.addTextChangedListener(eduWatcher);
        edtAge.addTextChangedListener(ageWatcher);
    }

    private void getIntentData(){
        if (getIntent() != null){
            basicInfoModel = (UserBasicInfoModel) getIntent().getSerializableExtra("basicInfo");
            if (basicInfoModel != null){
                userName = basicInfoModel.getUserName();
                mobileNo = basicInfoModel.getMobileNo();
                sex = basicInfoModel.getSex();
                careerPath = basicInfoModel.getCareerPath();
                income = basicInfoModel.getIncome();
                city = basicInfoModel.getCity();
                eduLevel = basicInfoModel.getEduLevel();
                position = basicInfoModel.getPosition();
                age = basicInfoModel.getAge();
            }

            // An empty value is skipped, so its watcher never fires and the matching *Modified
            // field stays "", keeping the button disabled.
            if (!TextUtils.isEmpty(careerPath)) {
                edtProfession.setText(careerPath);
            }
            if (!TextUtils.isEmpty(eduLevel)){
                edtEdu.setText(eduLevel);
            }
            if (!TextUtils.isEmpty(age)){
                edtAge.setText(age);
            }

            if (!TextUtils.isEmpty(sex)){
                // Any non-empty sex counts as filled, even one that is neither "1" nor "0" and so
                // checks no radio button.
                sexyModified = sex;
                if (SEXY_MALE.equals(sex)){
                    rbtnMale.setChecked(true);
                } else if (SEXY_FEMALE.equals(sex)){
                    rbtnFemale.setChecked(true);
                }
            }
        }
    }

    /**
     * 职业编辑框监听
     */
    private TextWatcher proWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Removes ASCII spaces only, e.g. " 软件 工程师" becomes "软件工程师". Text made only of spaces
            // becomes empty and disables the button.
            professionModified = s.toString().replaceAll(" ","");
            basicInfoModel.setCareerPath(professionModified);
            judgeContent();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 教育程度编辑框监听
     */
    private TextWatcher eduWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            educationModified = s.toString().replaceAll(" ","");
            basicInfoModel.setEduLevel(educationModified);
            judgeContent();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 年龄编辑框监听
     */
    private TextWatcher ageWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Age is kept as text and never parsed, so any non-empty input satisfies judgeContent.
            ageModified = s.toString().replaceAll(" ","");
            basicInfoModel.setAge(ageModified);
            judgeContent();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Sex is tracked through radio button clicks, which write the code into the model and re-check
     * the button state.
     */
    private void clickListenre() {
        rbtnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexyModified = SEXY_MALE;
                basicInfoModel.setSex(sexyModified);
                judgeContent();
            }
        });

        rbtnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexyModified = SEXY_FEMALE;
                basicInfoModel.setSex(sexyModified);
                judgeContent();
            }
        });

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the model as the watchers and listeners left it. The button is clickable
                // only after judgeContent has seen all four values filled.
                saveUserBasicInfo(basicInfoModel);

            }
        });
        //默认完成按钮不可操作，带入的资料已填全时可操作
        judgeContent();
    }

    private void judgeContent(){
        // For example, profession "工程师", education "本科", age "" and sex "1" fails the age check,
        // so the button is disabled and gray.
        if (professionModified.length()>0 && educationModified.length()>0 && ageModified.length()>0 && sexyModified.length()>0){
            btnCommit.setClickable(true);
            btnCommit.setBackgroundResource(R.drawable.button_click);
        } else {
            btnCommit.setClickable(false);
            btnCommit.setBackgroundResource(R.mipmap.button_gray);
        }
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
                UIUtil.toast(PerfectUserIfoActivity.this,"修改成功");
                // Returns the edited model to the caller with result code RESULT_CANCELED.
                // setResult is called before finish so that the result is delivered.
                setResult(RESULT_CANCELED,new Intent().putExtra("basicInfoModel",basicInfoModel));
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                hideLoading();
                // On a business failure the edits stay in the model and the screen stays open, so
                // the user can retry.
                UIUtil.toast(PerfectUserIfoActivity.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(PerfectUserIfoActivity.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
