/*
 * Exposes two React methods that hand a destination to an external navigation app through a URL
 * intent, plus a helper that checks whether a package is installed. gaodeMapGuide needs the stored
 * user location and passes both points through LocalCoordinatorConvertor before building the route
 * URL. baiduMapGuide sends the destination strings as given. Both show a short toast instead of
 * navigating when a coordinate is missing or the target app is absent.
 */
package com.ixvezo.jingeurcar.baidumap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.ixvezo.jingeurcar.MainApplication;

public class MapNavigateModule extends ReactContextBaseJavaModule {
   /**
    * This is the application context, not an activity, so each startActivity here needs
    * FLAG_ACTIVITY_NEW_TASK.
    */
   private Context context;
   public MapNavigateModule(ReactApplicationContext reactContext) {
      super(reactContext);
      this.context=reactContext.getApplicationContext();
   }

   @Override
   public String getName() {
      // The name under which JS finds this module.
      return "MapNavigateModule";
   }

   @ReactMethod
    public void gaodeMapGuide(String destinationLatitude, String destinationLongitude, String destinationName){//高德
        if(destinationLatitude!=null && destinationLongitude!=null){
            // The start point comes from the static MainApplication.userLocation; while it is
            // null, the method stops here with a toast.
            if(MainApplication.userLocation==null){
                Toast.makeText(this.context, "用户位置错误", Toast.LENGTH_SHORT).show();
                return;
            }
            Point bd_start=LocalCoordinatorConvertor.bd_google_encrypt(MainApplication.userLocation.latitude, MainApplication.userLocation.longitude);
            // These parses run outside the try, so a non-numeric coordinate throws out of the
            // method instead of being caught.
            Point bd_end=LocalCoordinatorConvertor.bd_google_encrypt(Double.parseDouble(destinationLatitude), Double.parseDouble(destinationLongitude));

            Intent intent = null;
            try {
                // destinationName is encoded, but a null name still becomes the text "null".
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("androidamap://route?sourceApplication=softname" +
                                "&slat=" + bd_start.getLat() + "&slon=" + bd_start.getLng() +
                                "&sname=当前位置&dlat=" + bd_end.getLat() + "&dlon=" + bd_end.getLng() +
                                "&dname=" + Uri.encode(destinationName) + "&dev=0&m=0&t=0&showType=1"));
                intent.setPackage("com.autonavi.minimap");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The intent is built first but started only when the package is found.
                if(isInstalled("com.autonavi.minimap")){
                    this.context.startActivity(intent);
                } else {
                    Toast.makeText(this.context, "请先安装高德地图客户端", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            Toast.makeText(this.context, "未获取到目标位置", Toast.LENGTH_SHORT).show();
        }
    }

    @ReactMethod
    public void baiduMapGuide(String destinationLatitude, String destinationLongitude, String destinationName){//百度
        if(destinationLatitude!=null && destinationLongitude!=null){
            if(!isInstalled("com.baidu.BaiduMap")){
               Toast.makeText(this.context, "请先安装百度地图客户端", Toast.LENGTH_SHORT).show();
               return;
            }
            // The URL carries no origin and passes the raw destination strings without conversion;
            // with no try here, a failing startActivity propagates.
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "destination=latlng:"+destinationLatitude+","+destinationLongitude+"|name:"+Uri.encode(destinationName) +
                    "&mode=driving&src="+this.context.getPackageName()));
            this.context.startActivity(intent);
        }else{
            Toast.makeText(this.context, "未获取到目标位置", Toast.LENGTH_SHORT).show();
        }
    }

    //判断对应的app是否安装
   public Boolean isInstalled(String packageName) {
      try{
          // Other apps' data directories are hidden; the package manager sees the packages that
          // the manifest queries.
          context.getPackageManager().getPackageInfo(packageName, 0);
          return true;
      }catch(Exception e){
          e.printStackTrace();
      }
      return false;
   }
}
