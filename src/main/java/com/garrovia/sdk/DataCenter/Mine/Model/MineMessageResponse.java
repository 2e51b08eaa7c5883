/*
 * Paged message response pairing an array of Message items with a PagesModel, both null until set.
 */
package com.garrovia.sdk.DataCenter.Mine.Model;

import com.garrovia.sdk.Business.MKBaseResponse;
import com.garrovia.sdk.DataCenter.ContentDetails.Model.PagesModel;

public class MineMessageResponse extends MKBaseResponse {
    private Message[] messagesList;

    private PagesModel pages;

    public PagesModel getPages() {
        return pages;
    }

    public void setPages(PagesModel pages) {
        this.pages = pages;
    }

    public Message[] getMessagesList() {
        return messagesList;
    }

    /**
     * The array is stored and returned by reference, not copied.
     */
    public void setMessagesList(Message[] messagesList) {
        this.messagesList = messagesList;
    }
}
