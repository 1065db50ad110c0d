/*
 * Carries one person's marker overlay alongside the person's position, address, picture and phone.
 * Only the overlay can be read back, through getOverlay.
 */
package com.ixvezo.jingeurcar.baidumap;

import com.baidu.mapapi.map.Overlay;

/**
 * Pairs a person marker overlay with the person's place and contact. clearPersonOverLay calls
 * remove() on the overlay, so it must be set before the info is added.
 */
public class ServicePersonInfo {

    private Overlay overlay;
    private double latitude; //纬度
    private double longitude; //经度
    private String address;
    private String userImg;
    private String userPhone;

    public Overlay getOverlay() {
        return overlay;
    }

    /**
     * The overlay given here is the one clearPersonOverLay removes, so it must be the marker
     * already on the map.
     */
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
