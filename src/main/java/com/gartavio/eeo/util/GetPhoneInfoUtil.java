package com.gartavio.eeo.util;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class GetPhoneInfoUtil {
    private Context mContext;
    TelephonyManager tm;

    public GetPhoneInfoUtil(Context mContext) {
        tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        this.mContext = mContext;
    }

    /**
     * 唯一的设备ID：
     * GSM手机的 IMEI 和 CDMA手机的 MEID.
     * Return null if device ID is not available.
     */
    public String getDeviceId(){
        return tm.getDeviceId();
    }

    /**
     * 返回手机通话状态：
     * 0 为空闲状态，1 为响铃状态，2 为摘机状态
     */
    public int getCallState(){
        return tm.getCallState();
    }

    /**
     * 当前使用的网络位置
     */
    public CellLocation getCellLocation(){
        return tm.getCellLocation();
    }

    /**
     * 返回手机当前固件版本
     * <br/>
     * Returns the software version number for the device, for example,
     * the IMEI/SV for GSM phones. null is returned if the software version is
     * not available.
     * <br/>
     * <br/>
     * 如果不可用返回null
     */
    public String getDeviceSoftwareVersion(){
        return tm.getDeviceSoftwareVersion();
    }

    /**
     * 返回手机的 MSISDN号码
     * <br/>
     * Returns the MSISDN string.
     */
    public String getLine1Number(){
        return tm.getLine1Number();
    }

    /**
     * 返回附近的基站信息列表
     * <br/>
     * Returns the neighboring cell information of the device.
     */
    public List<NeighboringCellInfo> getNeighboringCellInfo(){
        return tm.getNeighboringCellInfo();
    }

    /**
     * 返回手机当前注册的网络国家ISO代码
     */
    public String getNetworkCountryIso(){
        return tm.getNetworkCountryIso();
    }

    /**
     * 返回当前注册网络 ：<br/>
     * MCC is Mobile Country Code, MNC is Mobile Network Code
     * <br/>
     * MCC是手机国家代码,MNC是手机网络运营商代码
     */
    public String getNetworkOperator(){
        return tm.getNetworkOperator();
    }

    /**
     * 返回当前注册网络运营商的名字
     */
    public String getNetworkOperatorName(){
        return tm.getNetworkOperatorName();
    }

    /**
     * 返回当前的手机网络类型：
     * <ul><li>NETWORK_TYPE_UNKNOWN 网络类型未知 0</li>
     * <li>NETWORK_TYPE_GPRS GPRS网络 1</li>
     * <li>NETWORK_TYPE_EDGE EDGE网络 2</li>
     * <li>NETWORK_TYPE_UMTS UMTS网络 3</li>
     * <li>NETWORK_TYPE_HSDPA HSDPA网络 8</li>
     * <li>NETWORK_TYPE_HSUPA HSUPA网络 9</li>
     * <li>NETWORK_TYPE_HSPA HSPA网络 10</li>
     * <li>NETWORK_TYPE_CDMA CDMA网络,IS95A 或 IS95B. 4</li>
     * <li>NETWORK_TYPE_EVDO_0 EVDO网络, revision 0. 5</li>
     * <li>NETWORK_TYPE_EVDO_A EVDO网络, revision A. 6</li>
     * <li>NETWORK_TYPE_1xRTT 1xRTT网络 7</li></ul>
     * <p/>
     * <br/>
     * 返回  手机当前的移动数据网络
     */
    public int getNetworkType(){
        return tm.getNetworkType();
    }

    /**
     * 手机类型
     * <p/>
     * <ul><li>PHONE_TYPE_NONE  : 0 手机制式未知 </li>
     * <li>PHONE_TYPE_GSM   : 1 手机制式为GSM，移动和联通 </li>
     * <li>PHONE_TYPE_CDMA  : 2 手机制式为CDMA，电信 </li>
     * <li>PHONE_TYPE_SIP   : 3</li></ul>
     * <br/>
     * 返回  手机制式
     */
    public int getPhoneType(){
        return tm.getPhoneType();
    }

    /**
     * 返回SIM卡提供商的国家代码
     * <br/>
     * Returns the ISO country code equivalent of the SIM provider's country
     * code.
     */
    public String getSimCountryIso(){
        return tm.getSimCountryIso();
    }

    /**
     *
     * Returns the MCC+MNC (mobile country code + mobile network code) of the
     * provider of the SIM. 5 or 6 decimal digits.
     */
    public String getSimOperator(){
        return tm.getSimOperator();
    }

    /**
     * 服务商名称
     * <p/>
     * 例如：中国移动、联通
     * <br/>
     * SIM providers name
     */
    public String getSimOperatorName(){
        return tm.getSimOperatorName();
    }

    /**
     *
     * Returns the serial number of the SIM, if applicable. Return null if it is
     * unavailable.
     * 返回手机SIM卡的序列号
     * <br/>
     * 如果不可用返回null
     */
    public String getSimSerialNumber(){
        return tm.getSimSerialNumber();
    }

    /**
     * 返回手机SIM卡状态
     * <p/>
     * <ul><li>0 SIM卡未知</li>
     * <li>1 无SIM卡</li>
     * <li>2 需要PIN解锁</li>
     * <li>3 需要PUK解锁</li>
     * <li>4 需要NetworkPIN解锁</li>
     * <li>5 就绪</li></ul>
     * <br/>
     * 手机SIM卡状态
     */
    public int getSimState(){
        return tm.getSimState();
    }

    /**
     * 返回手机SIM卡用户的唯一标识
     * <br/>
     * 例如，GSM的IMSI信息
     */
    public String getSubscriberId(){
        return tm.getSubscriberId();
    }

    /**
     * 返回语音信箱号码的字母标识
     */
    public String getVoiceMailAlphaTag(){
        return tm.getVoiceMailAlphaTag();
    }

    /**
     *
     * Returns the voice mail number. Return null if it is unavailable.
     *
     * 如果不可用返回null
     */
    public String getVoiceMailNumber(){
        return tm.getVoiceMailNumber();
    }

    /**
     * 返回 SIM卡是否存在
     */
    public Boolean hasIccCard(){
        return tm.hasIccCard();
    }

    /**
     * Returns true if the device is considered roaming on the current network,
     * for GSM purposes.
     * <br/>
     * Availability: Only when user registered to a network.
     * 如果手机在当前网络下是漫游状态 返回true
     * <br/>
     * 当且仅当用户注册到网络
     */
    public Boolean isNetworkRoaming(){
        return tm.isNetworkRoaming();
    }
}
