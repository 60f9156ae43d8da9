/*
 * Plain SurfaceView subclass that adds nothing beyond a constructor taking only a Context.
 */
package com.bradetro.noizemeter.utils.kissfft;

import android.content.Context;
import android.view.SurfaceView;

public class SpectralSurfaceView extends SurfaceView {

    public SpectralSurfaceView(Context context) {
        super(context);
    }
}
