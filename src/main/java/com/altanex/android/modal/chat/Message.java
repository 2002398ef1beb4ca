package com.altanex.android.modal.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * A chat message kept in the Firebase database under /live-messages/<thread>/<key>. It is read
 * back with DataSnapshot.getValue(Message.class), so it keeps the implicit no-argument
 * constructor and a getter and setter per stored key. status is "1" for active and "-1" for
 * reported; timestamp is in milliseconds and tells messages apart.
 */
public class Message {

    String key;
    String message;
    String name;
    String mobile;
    String type;
    String status;
    long timestamp;
    boolean admin;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * The stored form of the message: every key, admin included, so that writing a read message
     * back (as reporting does) keeps all of it.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("key", key);
        result.put("message", message);
        result.put("name", name);
        result.put("mobile", mobile);
        result.put("type", type);
        result.put("status", status);
        result.put("timestamp", timestamp);
        result.put("admin", admin);
        return result;
    }
}
