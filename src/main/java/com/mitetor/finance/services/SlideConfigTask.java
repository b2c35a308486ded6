/*
 * Fetches the slideshow config on a background thread and decides on the main thread whether the
 * slide images must be downloaded again. doInBackground downloads the XML, saves it as slides.xml
 * and parses it into a QuoteGroup. onPostExecute compares its update time with the value in
 * slides_updatetime_prefs. If the time changed, if slides2.xml is empty, or if any cached image is
 * missing, it starts a SlideImageTask through RefreshSlidesService. It shares prefs and pathTime
 * with that task through the service.
 */
package com.mitetor.finance.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mitetor.finance.model.QuoteGroup;
import com.mitetor.finance.model.RecordDetail;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.XmlUtils;

import java.util.List;

class SlideConfigTask extends AsyncTask {
   
   SlideConfigTask(RefreshSlidesService service) {
      this.service = service;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.fetchSlidesConfig((Void[])params);
   }
  
   protected void onPostExecute(Object result) {
      this.onSlidesFetched((QuoteGroup)result);
   }

   
   /**
    * A failure anywhere in download, save or parse returns null, and onSlidesFetched then stops
    * the service.
    */
   protected QuoteGroup fetchSlidesConfig(Void ... params) {
	   QuoteGroup group = null;
       String urlString = "http://api.mobile.finance-app.example/slideshow/android.xml";
       try {
           String s = NetworkService.downloadText(urlString);
	   this.service.httpClient.saveToFile(s, this.service,
		   "slides.xml");
	   group = XmlUtils.loadLegacySlideshow(this.service,
		   "slides.xml");
       } catch (Exception e) {
       }
      return group;
   }

   protected void onSlidesFetched(QuoteGroup config) {
      if (config == null) {
	 this.service.stopSelf();
      } else {
	   this.service.prefs = this.service.getSharedPreferences(
		   "slides_updatetime_prefs", Context.MODE_PRIVATE);
	   String lastTime = this.service.prefs.getString("slides_updatetime",
		   "");
	   this.service.pathTime = this.service.prefs.getString(
		   "slides_pathtime", "");
	   // A first run compares "" with the real time and always counts as changed. pathTime is
	   // committed before SlideImageTask starts because that task reads it from prefs.
	   if (!lastTime.equals(config.getUpdateTime())) {
	      this.service.prefs.edit().putString("slides_updatetime", config.getUpdateTime()).commit();
	      this.service.pathTime = CacheUtils.digitsOnly(config.getUpdateTime());
              this.service.prefs.edit().putString("slides_pathtime", this.service.pathTime).commit();
	      this.service.executeImageTask(new SlideImageTask(this.service), config);
        } else {
           try {
	      String fileContent = this.service.httpClient.readFromFile(
		      this.service, "slides2.xml");
	      // An empty read is treated as no processed slides2.xml, so everything is downloaded
	      // again.
	      if (fileContent.equals("")) {
		 this.service.executeImageTask(new SlideImageTask(
			 this.service), config);//执行下载
              } else {
	         // 如果文件存在...
	         QuoteGroup xmlResult = XmlUtils.loadLegacySlideshow(
			 this.service, "slides2.xml");
        	 List<RecordDetail> imageList = xmlResult.getItems();
           if (null != imageList && imageList.size() > 0) {
	      // Names must match those written by SlideImageTask: pathTime "123" and index 0 give
	      // "nativesrc_1230.png" and "nativebgsrc_1230.png". One missing file restarts the
	      // download of the whole set.
	      for (int z = 0; z < imageList.size(); z++) {
		 Bitmap result = CacheUtils.loadBitmap("nativesrc_"
			 + this.service.pathTime + z + ".png");
		 Bitmap result2 = CacheUtils.loadBitmap("nativebgsrc_"
			 + this.service.pathTime + z + ".png");
              //如果有一张图片不存在，重新下载.
              if(null==result || null ==result2){
            	  	 this.service.executeImageTask(new SlideImageTask(this.service), config);//执行下载
                     return;
                   }
               }
            }
         }
      } catch (Exception e) {
           e.printStackTrace();
           }
       }
    }
   }
   /**
    * Owning service whose fields are shared with SlideImageTask, and which both tasks stop.
    */
   final RefreshSlidesService service;
}
