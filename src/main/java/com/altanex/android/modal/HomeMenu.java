package com.altanex.android.modal;

/**
 * A home screen tile. color_code is a "#RRGGBB" string and icon a drawable resource id.
 */
public class HomeMenu {

    String title;
    String type;
    String color_code;
    int icon;

    public HomeMenu(String title, String type, String color_code, int icon) {
        this.title = title;
        this.type = type;
        this.color_code = color_code;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getColor_code() {
        return color_code;
    }

    public int getIcon() {
        return icon;
    }
}
