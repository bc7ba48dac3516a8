// Stand-in for the BlurView library (eightbitlab, not served): the blur algorithm type.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {
    Bitmap blur(Bitmap bitmap, float blurRadius);
}
