package com.gartavio.eeo.service;

import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.Business.MKNetworkWrap;
import com.garrovia.sdk.Business.MKResponseCode;
import com.garrovia.sdk.Network.MKNetwork;
import com.garrovia.sdk.Utils.L;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateService {
    public static void getAppVersion(final MKBusinessListener mkBusinessListener){
        Map<String,String> param = new HashMap<>();
        param.put("type","1");
        MKNetworkWrap.getInstance().post("getAppVersion", param, new MKNetwork.NetworkListener() {
            @Override
            public void onError() {
                mkBusinessListener.onError();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                L.i("jsonObject getAppVersion = " + jsonObject.toString());
                AppVersionResponse appVersionResponse = AppVersionResponse.parseModel(jsonObject.toString(),AppVersionResponse.class);
                if(MKResponseCode.SUCCESS.equals(appVersionResponse.getReturn_code())){
                    mkBusinessListener.onSuccess(appVersionResponse);
                }else{
                    mkBusinessListener.onFail(appVersionResponse);
                }
            }
        });
    }
}
