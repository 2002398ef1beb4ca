package com.altanex.android.modal;

/**
 * A side menu row: its title and a drawable resource id for the icon.
 */
public class MenuModal {

    String title;
    int icon;

    public MenuModal(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
