// Stand-in for the nornelin platform layer's Context (what the SDK needs from the host app's context).
package nornelin.content;

import nornelin.media.AudioManager;

public interface Context {
    ContentResolver getContentResolver();

    AudioManager getAudioManager();
}
