/*
 * Serializable holder that pairs a username and a string field bg with an EMConversation, offering
 * only getters and setters and no logic tying the three together.
 */
package com.cytalin.easemob.chatuidemo.utils;

import com.easemob.chat.EMConversation;

import java.io.Serializable;

public class NewEMConversation implements Serializable {

    /**
     * Each field is null until its setter is called; no checks are made.
     */
    private String username;

    private String bg;
    private EMConversation emconversation;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public EMConversation getEmconversation() {
        return emconversation;
    }

    public void setEmconversation(EMConversation emconversation) {
        this.emconversation = emconversation;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
