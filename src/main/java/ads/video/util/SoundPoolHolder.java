/*
 * Static holder for a single shared SoundPool reference.
 */
package ads.video.util;

import android.media.SoundPool;

public class SoundPoolHolder {
    public static SoundPoolHolder instance;
    public SoundPool soundPool;
}
