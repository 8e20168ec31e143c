// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): audiofx.IPresetReverb (the app only creates and releases it).
package com.h6ah4i.android.media.audiofx;

import com.h6ah4i.android.media.IReleasable;

public interface IPresetReverb extends IReleasable {
}
