// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): audiofx.IVirtualizer.
package com.h6ah4i.android.media.audiofx;

import com.h6ah4i.android.media.IReleasable;

public interface IVirtualizer extends IReleasable {

    void setEnabled(boolean enabled);

    void setStrength(short strength);
}
