/*
 * At startup, applies any saved font as the app's default typeface; with no saved font name it
 * returns and leaves the system font in place.
 */
package com.lorrator.goldkeyboard;

import utils.FontsOverride;
import utils.MyPrefs;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
       String name =  new MyPrefs(getBaseContext()).getFontName();
        if (name==null) {
            return;
        }
        // The folder is the text before the first hyphen, so "Arimo-Bold" loads
        // fonts/Arimo/Arimo-Bold.ttf.
        String path = name.split("-")[0];
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/" + path + "/" + name + ".ttf");

    }

}
