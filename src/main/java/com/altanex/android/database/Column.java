/*
 * Groups column-name constants under a nested interface; interface fields are implicitly public
 * static final, so they are used as Column.QUESTION.JID and so on.
 */
package com.altanex.android.database;

public class Column {
    public interface QUESTION {
        String JID = "jid";
        String STATUS = "status";
        String SERVERNAME = "servername";
        String SYSTEMNAME = "systemname";
        String NICK = "nick";
        String PHOTOURI = "photouri";
        String KEYS = "pgpkey";
        String AVATAR = "avatar";
        String LAST_PRESENCE = "last_presence";
        String LAST_TIME = "last_time";
        String GROUPCHATCONTACT = "groupchatcontact";
        String GROUPS = "groups";
        String SYSTEMACCOUNT = "systemaccount";
        String DELETED_TIMESTAMP = "deleted_timestamp";
        String ACCOUNT_UUID = "accountUuid";
        String OPTIONS = "options";
        String SHOW_AS = "show_as";
        String STARS_USER_NAME = "stars_user_name";
    }
}
