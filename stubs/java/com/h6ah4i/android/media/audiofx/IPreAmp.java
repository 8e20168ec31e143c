// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): audiofx.IPreAmp.
package com.h6ah4i.android.media.audiofx;

import com.h6ah4i.android.media.IReleasable;

public interface IPreAmp extends IReleasable {

    void setEnabled(boolean enabled);

    /** Linear gain; 1.0 leaves the level unchanged. */
    void setLevel(float level);
}
