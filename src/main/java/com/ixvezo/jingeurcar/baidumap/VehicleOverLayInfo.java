/*
 * Gives read access to one vehicle's marker overlay, which starts out null.
 */
package com.ixvezo.jingeurcar.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * A vehicle marker overlay, as the wrapper's vehicle lists hold it.
 */
public class VehicleOverLayInfo {

    private Overlay overlay;

    public Overlay getOverlay() {
        return overlay;
    }
}
