/*
 * Plays a sound once its load finishes successfully, using the sound id and playback rate given at
 * construction.
 */
package ads.video.util;

import android.media.SoundPool;

public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int soundId;
    public final float rate;

    public SoundLoadListener(SoundPoolHolder holder, int soundId, float rate) {
        this.soundId = soundId;
        this.rate = rate;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status){
        // Status 0 means the load succeeded; the stored soundId is played, not sampleId, at full
        // volume, priority 1, no loop.
        if(status == 0){
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, rate);
            return;
        }
    }
}
