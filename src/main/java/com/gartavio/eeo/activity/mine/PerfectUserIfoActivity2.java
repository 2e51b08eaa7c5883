/*
 * Lets the user complete seven profile fields (city, sex, age, education, trade, profession,
 * salary) by picking each from a fixed list in a bottom popup, then saves them to the server.
 * getIntentData copies an incoming UserBasicInfoModel into string fields and pre-fills the
 * matching TextViews. Each arrow icon opens showPopupWindows with a KeyConstant array, and tapping
 * an item writes that text into the field's TextView. commitData reads all seven TextViews back,
 * copies them into the model and calls saveUserBasicInfo only when none is empty. The TextViews
 * are the state shared by pre-fill, picking and commit.
 */
package com.gartavio.eeo.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrovia.sdk.Base.BaseFragmentActivity;
import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.Utils.UIUtil;
import com.gartavio.eeo.R;
import com.gartavio.eeo.adapter.PerfectIfoAdapter;
import com.gartavio.eeo.constant.KeyConstant;

public class PerfectUserIfoActivity2 extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvCity, tvSexy, tvAge, tvEdu, tvTrade, tvProfession, tvSalary;
    /**
     * Each arrow icon routes through onClick to open the picker for the TextView beside it.
     */
    private ImageView ivCity, ivSexy, ivAge, ivEdu, ivTrade, ivProfession, ivSalary;
    private Button btnCommit;
    private PerfectIfoAdapter perfectIfoAdapter;
    private RecyclerView rvItems;
    /**
     * Replaced by a new instance on every showPopupWindows call; the item-click and dismiss
     * callbacks act on whichever popup is current.
     */
    private PopupWindow popupWindow;
    /**
     * Plain copies of the incoming model's values, used only to pre-fill the TextViews; commit
     * reads the TextViews, not these.
     */
    private String userName = "";
    private String mobileNo = "";
    private String sex = "";
    private String careerPath = "";
    private String income = "";
    private String city = "";
    private String eduLevel = "";
    private String position = "";
    private String age = "";
    /**
     * Sex is stored in the model as the codes "1"/"0" but shown as these labels; getIntentData
     * maps code to label and commitData maps it back.
     */
    private static final String MALE = "男";
    private static final String FEMALE = "女";
    private static final String SEXY_MALE = "1";
    private static final String SEXY_FEMALE = "0";
    private static final String TIPS = "请将信息补充完整";
    /**
     * Snapshots of the TextViews taken in commitData just before validation.
     */
    private String modifiedCity = "";
    private String modifiedSexy = "";
    private String modifiedAge = "";
    private String modifiedEdu = "";
    private String modifiedTrade = "";
    private String modifiedProfession = "";
    private String modifiedSalary = "";
    /**
     * Starts as an empty model but is replaced by the intent extra in getIntentData; it is the
     * object filled in and sent by commitData.
     */
    private UserBasicInfoModel basicInfoModel = new UserBasicInfoModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user_ifo_2);
        // initView must run first because getIntentData writes into the TextViews it looks up.
        initView();
        getIntentData();

    }

    private void initView() {
        tvCity = findViewById(R.id.tv_show_city);
        tvSexy = findViewById(R.id.tv_show_sexy);
        tvAge = findViewById(R.id.tv_show_age);
        tvEdu = findViewById(R.id.tv_show_edu);
        tvTrade = findViewById(R.id.tv_show_trade);
        tvProfession = findViewById(R.id.tv_show_profession);
        tvSalary = findViewById(R.id.tv_show_salary);
        ivCity = findViewById(R.id.iv_select_city);
        ivSexy = findViewById(R.id.iv_select_sexy);
        ivAge = findViewById(R.id.iv_select_age);
        ivEdu = findViewById(R.id.iv_select_edu);
        ivTrade = findViewById(R.id.iv_select_trade);
        ivProfession = findViewById(R.id.iv_select_profession);
        ivSalary = findViewById(R.id.iv_select_salary);
        btnCommit = findViewById(R.id.btn_perfect_ifo_commit);
        ivCity.setOnClickListener(this);
        ivSexy.setOnClickListener(this);
        ivAge.setOnClickListener(this);
        ivEdu.setOnClickListener(this);
        ivTrade.setOnClickListener(this);
        ivProfession.setOnClickListener(this);
        ivSalary.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // When the "basicInfo" extra is absent the string fields keep their empty defaults, so
            // none of the checks below pre-fills a TextView.
            basicInfoModel = (UserBasicInfoModel) getIntent().getSerializableExtra("basicInfo");
            if (basicInfoModel != null) {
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

            if (!TextUtils.isEmpty(city)) {
                tvCity.setText(city);
            }
            if (!TextUtils.isEmpty(age)) {
                tvAge.setText(age);
            }
            if (!TextUtils.isEmpty(sex)) {
                // A sex code other than "1" or "0" leaves tvSexy with its layout text.
                if (SEXY_MALE.equals(sex)) {
                    tvSexy.setText(MALE);
                } else if (SEXY_FEMALE.equals(sex)) {
                    tvSexy.setText(FEMALE);
                }
            }
            if (!TextUtils.isEmpty(eduLevel)) {
                tvEdu.setText(eduLevel);
            }
            if (!TextUtils.isEmpty(careerPath)) {
                tvTrade.setText(careerPath);
            }
            if (!TextUtils.isEmpty(position)) {
                tvProfession.setText(position);
            }
            if (!TextUtils.isEmpty(income)) {
                tvSalary.setText(income);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Every picker is shown with ivAge as its anchor; showAtLocation only takes that view's
        // window token, so the popup always sits at the bottom of the screen whichever icon was
        // tapped.
        switch (view.getId()) {
            case R.id.iv_select_city:
                showPopupWindows(ivAge, KeyConstant.CITIES, tvCity);
                break;
            case R.id.iv_select_sexy:
                showPopupWindows(ivAge, KeyConstant.SEXY, tvSexy);
                break;
            case R.id.iv_select_age:
                showPopupWindows(ivAge, KeyConstant.AGE, tvAge);
                break;
            case R.id.iv_select_edu:
                showPopupWindows(ivAge, KeyConstant.EDULEVEL, tvEdu);
                break;
            case R.id.iv_select_trade:
                showPopupWindows(ivAge, KeyConstant.TRADES, tvTrade);
                break;
            case R.id.iv_select_profession:
                showPopupWindows(ivAge, KeyConstant.PROFESSION, tvProfession);
                break;
            case R.id.iv_select_salary:
                showPopupWindows(ivAge, KeyConstant.SALARY, tvSalary);
                break;
            case R.id.btn_perfect_ifo_commit:
                commitData();
                break;
        }
    }

    private void commitData() {
        // The current text of each TextView is what gets validated, so a value picked in a popup
        // or pre-filled from the intent counts equally.
        modifiedCity = "" + tvCity.getText().toString();
        modifiedSexy = "" + tvSexy.getText().toString();
        modifiedAge = "" + tvAge.getText().toString();
        modifiedEdu = "" + tvEdu.getText().toString();
        modifiedTrade = "" + tvTrade.getText().toString();
        modifiedProfession = "" + tvProfession.getText().toString();
        modifiedSalary = "" + tvSalary.getText().toString();
        // Checks run in field order and each setter runs before the next check, so an empty later
        // field leaves earlier values already written into basicInfoModel but unsaved. Example:
        // city and sex filled, age empty means city and sex are set, TIPS is shown and nothing is
        // sent.
        if (!TextUtils.isEmpty(modifiedCity)) {
            basicInfoModel.setCity(modifiedCity);
            if (!TextUtils.isEmpty(modifiedSexy)) {
                // Text matching neither label leaves the model's sex unchanged, yet validation
                // still continues to age.
                if (modifiedSexy.equals(MALE)) {
                    basicInfoModel.setSex(SEXY_MALE);
                } else if (modifiedSexy.equals(FEMALE)) {
                    basicInfoModel.setSex(SEXY_FEMALE);
                }
                if (!TextUtils.isEmpty(modifiedAge)) {
                    basicInfoModel.setAge(modifiedAge);
                    if (!TextUtils.isEmpty(modifiedEdu)) {
                        basicInfoModel.setEduLevel(modifiedEdu);
                        if (!TextUtils.isEmpty(modifiedTrade)) {
                            basicInfoModel.setCareerPath(modifiedTrade);
                            if (!TextUtils.isEmpty(modifiedProfession)) {
                                basicInfoModel.setPosition(modifiedProfession);
                                if (!TextUtils.isEmpty(modifiedSalary)) {
                                    basicInfoModel.setIncome(modifiedSalary);
                                    saveUserBasicInfo(basicInfoModel);
                                } else {
                                    UIUtil.toast(this, TIPS);
                                }
                            } else {
                                UIUtil.toast(this, TIPS);
                            }
                        } else {
                            UIUtil.toast(this, TIPS);
                        }
                    } else {
                        UIUtil.toast(this, TIPS);
                    }
                } else {
                    UIUtil.toast(this, TIPS);
                }
            } else {
                UIUtil.toast(this, TIPS);
            }
        } else {
            UIUtil.toast(this, TIPS);
        }
    }

    /**
     * Builds a fresh popup, list and adapter on each call; the item listener captures textView, so
     * the pick lands in the field whose icon opened this popup.
     */
    private void showPopupWindows(View view, String[] contents, TextView textView) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_perfect_ifo, null);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        rvItems = popupView.findViewById(R.id.rv_perfect_ifo);
        perfectIfoAdapter = new PerfectIfoAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvItems.setLayoutManager(layoutManager);
        rvItems.setAdapter(perfectIfoAdapter);
        perfectIfoAdapter.setContents(contents);
        perfectIfoAdapter.setOnItemClickListener(new PerfectIfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from the adapter's own contents array, so position must index the array
                // given by setContents above.
                textView.setText(perfectIfoAdapter.getContents()[position]);
                popupWindow.dismiss();
            }
        });
        ColorDrawable colorDrawable = new ColorDrawable(Color.RED);
        popupWindow.setBackgroundDrawable(colorDrawable);
        //设置弹出窗口显示的父视图以及自身的对齐方式
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Dims the activity while the popup is open; the dismiss listener restores full opacity,
        // so any way the popup closes undoes the dimming.
        backgroundAlpha(this, 0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(PerfectUserIfoActivity2.this, 1.0f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; setAttributes is what applies the edited
     * params, since changing lp alone has no effect. FLAG_DIM_BEHIND is added on every call and
     * not cleared here.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    //完善用户信息
    private void saveUserBasicInfo(UserBasicInfoModel infoModel) {
        showLoading(false);
        MineDataCenter.saveUserBasicInfo(infoModel, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                hideLoading();
                // On success the server's completion hint is shown, and the caller receives the
                // updated model under "basicInfoModel" with result code RESULT_CANCELED before the
                // screen closes.
                UIUtil.toast(PerfectUserIfoActivity2.this, object.getInfoCompleteHint());
                setResult(RESULT_CANCELED, new Intent().putExtra("basicInfoModel", basicInfoModel));
                finish();
            }

            @Override
            public void onFail(MKBaseObject object) {
                // On failure the screen stays open so the user can edit and commit again;
                // basicInfoModel keeps the values already set.
                hideLoading();
                UIUtil.toast(PerfectUserIfoActivity2.this, object.getMessage());
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.toast(PerfectUserIfoActivity2.this, getResources().getString(R.string.toast_net_error));
            }
        });
    }
}
