/*
 * Declares nothing of its own; everything it carries comes from MKBaseResponse.
 */
package com.garrovia.sdk.DataCenter.Home.Model;

import com.garrovia.sdk.Business.MKBaseResponse;

public class TopicInitSelecteResponse extends MKBaseResponse {

}
