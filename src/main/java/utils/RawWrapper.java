/*
 * Maps a key-sound file name, including its .mp3 extension, to the id of the matching raw audio
 * resource.
 */
package utils;

import com.lorrator.goldkeyboard.R;

public class RawWrapper {

    public static int getRaw(String path) {
        // Stays -1 for any unmatched name, such as "click.mp3" or "android" without its extension,
        // so callers must check for -1 before using it.
        int result = -1;
        switch (path) {
            case "android.mp3":
                result = R.raw.android;
                break;
            case "samsung.mp3":
                result = R.raw.samsung;
                break;
            case "iphone.mp3":
                result = R.raw.iphone;
                break;
            case "water.mp3":
                result = R.raw.water;
                break;
            case "wood.mp3":
                result = R.raw.wood;
                break;
            case "hard.mp3":
                result = R.raw.hard;
                break;
            case "typewriter.mp3":
                result = R.raw.typewriter;
                break;

        }
        return result;
    }
}
