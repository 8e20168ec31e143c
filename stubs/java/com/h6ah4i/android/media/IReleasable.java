// Stand-in for the OpenSL ES media library (com.h6ah4i.android.media): IReleasable.
package com.h6ah4i.android.media;

public interface IReleasable {
    void release();
}
