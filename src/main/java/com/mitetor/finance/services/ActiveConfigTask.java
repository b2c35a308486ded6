/*
 * Fetches the activity slideshow config on a background thread and decides on the main thread
 * whether its images must be downloaded again. doInBackground downloads the XML, saves it as
 * actionimg.xml through the service's httpClient and parses it into a Group. onPostExecute
 * compares the config's update time with the one stored in prefs. If the time changed, if no
 * processed copy exists, or if any cached image is missing, it starts an ActiveImageTask through
 * the owning RefreshActiveService. The service's prefs and pathTime fields are shared with
 * ActiveImageTask, which reads the pathTime committed here.
 */
package com.mitetor.finance.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mitetor.finance.model.Group;
import com.mitetor.finance.model.Row;
import com.mitetor.finance.util.CacheUtils;
import com.mitetor.finance.util.NetworkService;
import com.mitetor.finance.util.XmlUtils;

import java.util.List;

class ActiveConfigTask extends AsyncTask {
   
   ActiveConfigTask(RefreshActiveService service) {
      this.service = service;
   }
   
   protected Object doInBackground(Object[] params) {
      return this.fetchConfig((Void[])params);
   }
  
   protected void onPostExecute(Object result) {
      this.onConfigFetched((Group)result);
   }

   /**
    * Any failure in download, save or parse leaves group null, which onConfigFetched handles by
    * stopping the service.
    */
   protected Group fetchConfig(Void ... params) {
	   Group group = null;
       String urlString = "http://m.finance-app.example/actity/tjjy.xml";
       try {
           String s = NetworkService.downloadText(urlString);
	   this.service.httpClient.saveToFile(s, this.service,
		   "actionimg.xml");
	   group = XmlUtils.loadSlideshow(this.service,
		   "actionimg.xml");
       } catch (Exception e) {
       }
      return group;
   }

   protected void onConfigFetched(Group config) {
      if (config == null) {
	 this.service.stopSelf();
      } else {
	   this.service.prefs = this.service.getSharedPreferences(
		   "action_updatetime_prefs", Context.MODE_PRIVATE);
	   String lastTime = this.service.prefs.getString("action_updatetime",
		   "");
	   this.service.pathTime = this.service.prefs.getString(
		   "action_pathtime", "");
	   // On first run the stored time is "", so any real update time counts as changed. The new
	   // pathTime is committed before the image task starts because that task reloads it from
	   // prefs.
	   if (!lastTime.equals(config.getUpdateTime())) {
	      this.service.prefs.edit().putString("action_updatetime", config.getUpdateTime()).commit();
	      this.service.pathTime = CacheUtils.digitsOnly(config.getUpdateTime());
              //保存图片文件的路径...
              this.service.prefs.edit().putString("action_pathtime", this.service.pathTime).commit();
	      this.service.executeImageTask(new ActiveImageTask(this.service), config);
        } else {
           try {
	      String fileContent = this.service.httpClient.readFromFile(
		      this.service, "actionimg2.xml");
	      // An empty read is taken to mean no processed actionimg2.xml was saved yet, so the
	      // images are downloaded again.
	      if (fileContent.equals("")) {
		 this.service.executeImageTask(new ActiveImageTask(
			 this.service), config);//执行下载
              } else {
	         // 如果文件存在...
	         Group xmlResult = XmlUtils.loadSlideshow(
			 this.service, "actionimg2.xml");
        	 List<Row> imageList = xmlResult.getRows();
           if (null != imageList && imageList.size() > 0) {
	      // Names must match those ActiveImageTask writes: pathTime followed directly by the row
	      // index, e.g. pathTime "123" and z 4 give "nativesrcac_1234.png".
	      for (int z = 0; z < imageList.size(); z++) {
		 Bitmap result = CacheUtils
			 .loadBitmap("nativesrcac_"
				 + this.service.pathTime + z + ".png");
		 Bitmap result2 = CacheUtils
			 .loadBitmap("nativebgsrcac_"
				 + this.service.pathTime + z + ".png");
              //如果有一张图片不存在，重新下载.
              if(null==result || null ==result2){
            	  	 this.service.executeImageTask(new ActiveImageTask(this.service), config);//执行下载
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
    * Owning service whose fields both tasks read and write, and which the tasks stop when done.
    */
   final RefreshActiveService service;
}
