/*
 * Shows the user's stored icon and name, and sends taps on four rows to separate screens for
 * changing the icon, name and password and for completing profile details. onCreate binds every
 * row to one shared click listener and reads a UserBasicInfoModel from the launching intent.
 * onResume reloads the picture and name from MKStorage each time the screen comes back to the
 * front, so values written there while another screen was open are shown. The model is passed to
 * PerfectUserIfoActivity2 and replaced by the model that screen returns under request code 0.
 */
package com.gartavio.eeo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.Network.MKImage;
import com.garrovia.sdk.Utils.MKStorage;
import com.garrovia.sdk.View.RoundImageView;
import com.gartavio.eeo.R;

public class UserIfoActivity extends AppCompatActivity {
    private RelativeLayout rlayIcon;//Modify Icon
    private RelativeLayout rlayName;//Modify Name
    private RelativeLayout rlayModifyPwd;//Modify Password
    private RelativeLayout rlayPerfectIfo;//Get Point
    private RoundImageView roundIvIcon;
    private TextView tvName;
    private static final int MODIFY_ICON = 1;
    private static final int MODIFY_NAME = 2;
    /**
     * Starts as an empty model, but getIntentData overwrites it with the intent's "basicInfo"
     * extra, which is null when that extra is absent.
     */
    private UserBasicInfoModel basicInfoModel = new UserBasicInfoModel();
    /**
     * One listener serves all four rows and dispatches on the clicked view's id, so a new row
     * needs both a case here and a setOnClickListener call in initView.
     */
    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                //Modify Icon
                case R.id.rlay_mine_userifo_icon:
                    Intent intent = new Intent(UserIfoActivity.this,SelectIconActivity.class);
                    startActivity(intent);
                    break;
                //Modify Name
                case R.id.rlay_mine_userifo_name:
                    Intent intent1 = new Intent(UserIfoActivity.this,ModifyNameActivity.class);
                    startActivity(intent1);
                    break;
                //Modify New Password
                case R.id.rlay_userifo_modify_pwd:
                    Intent intent2 = new Intent(UserIfoActivity.this,ModifyPasswordActivity.class);
                    startActivity(intent2);
                    break;
                //Get Points
                case R.id.rlay_userifo_get_point:
                    // Only this screen is started for a result, with request code 0, which
                    // onActivityResult checks for; it receives the current model as a Serializable
                    // extra.
                    Intent intent3 = new Intent(UserIfoActivity.this,PerfectUserIfoActivity2.class);
                    intent3.putExtra("basicInfo", basicInfoModel);
                    startActivityForResult(intent3,0);
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ifo);
        // initView runs first so the views exist and have listeners; getIntentData then fills the
        // model before any click can pass it on.
        initView();
        getIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate keeps the icon and name current after a child
        // screen closes.
        initData();
    }

    private void initView() {
        rlayIcon = (RelativeLayout) findViewById(R.id.rlay_mine_userifo_icon);
        rlayName = (RelativeLayout) findViewById(R.id.rlay_mine_userifo_name);
        rlayModifyPwd = (RelativeLayout) findViewById(R.id.rlay_userifo_modify_pwd);
        roundIvIcon = (RoundImageView) findViewById(R.id.roundiv_mine_userifo_icon);
        tvName = (TextView) findViewById(R.id.tv_mine_userifo_name);
        rlayPerfectIfo = (RelativeLayout) findViewById(R.id.rlay_userifo_get_point);
        rlayIcon.setOnClickListener(clickListener);
        rlayName.setOnClickListener(clickListener);
        rlayModifyPwd.setOnClickListener(clickListener);
        rlayPerfectIfo.setOnClickListener(clickListener);
    }
    private void getIntentData(){
        if (getIntent()!=null){
            basicInfoModel = (UserBasicInfoModel) getIntent().getSerializableExtra("basicInfo");
        }
    }

    private void initData() {
        // An empty default means nothing is stored; in that case the image view and the name keep
        // their layout defaults.
        String pic = MKStorage.getStringValue("userPic","");
        if (!TextUtils.isEmpty(pic)){
            MKImage.getInstance().getImage(""+pic,roundIvIcon);
        }
        String name = MKStorage.getStringValue("userName","");
        if (!TextUtils.isEmpty(name)){
            tvName.setText(name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent replaces the model, and a missing
        // "basicInfoModel" extra sets it to null.
        if (requestCode==0&&data!=null){
            basicInfoModel = (UserBasicInfoModel) data.getSerializableExtra("basicInfoModel");
        }
    }
}
