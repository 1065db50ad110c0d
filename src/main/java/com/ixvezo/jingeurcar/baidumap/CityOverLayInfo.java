/*
 * Holds one city marker's overlay together with the figures shown for that city, as a plain bean
 * with no logic. BaiduMapWraper.clearCityOverLay removes the overlay through getOverlay, so the
 * overlay must be set before that runs.
 */
package com.ixvezo.jingeurcar.baidumap;

import com.baidu.mapapi.map.Overlay;

public class CityOverLayInfo {

    private Overlay overlay;
    private String cityName;
    /**
     * Boxed, unlike the other numbers, so it is null until set, and unboxing it to int then
     * throws.
     */
    private Integer totalTime;
    private double latitude; //纬度
    private double longitude; //经度
    private int totalMiles; //车辆使用公里数
    private int vehicleNum; //车辆数量

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTotalMiles() {
        return totalMiles;
    }

    public void setTotalMiles(int totalMiles) {
        this.totalMiles = totalMiles;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
