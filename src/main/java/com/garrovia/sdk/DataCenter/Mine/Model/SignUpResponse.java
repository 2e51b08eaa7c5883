/*
 * Paged sign-up response: an array of SignUp entries for one page and a PagesModel, both null
 * until set and held by reference.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

public class SignUpResponse extends MKBaseResponse {
    private SignUp[] signUpList;

    private PagesModel pages;

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    public SignUp[] getSignUpList() {
        return signUpList;
    }

    public void setSignUpList(SignUp[] signUpList) {
        this.signUpList = signUpList;
    }
}
