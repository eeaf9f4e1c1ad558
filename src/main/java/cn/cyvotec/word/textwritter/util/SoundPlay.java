/*
 * Plays an mp3 named after the pinyin string from a folder on external storage, downloading it
 * first when it is missing. play either starts the local file at once, or shows the dialog and
 * starts a DownloadSound thread. That thread writes the file and posts message 1 or 2 to mHandler,
 * which then plays the file or shows a toast. Both paths share mp. Because the Handler binds to
 * the looper of the constructing thread, SoundPlay must be built on the UI thread.
 */
package cn.cyvotec.word.textwritter.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

 

public class SoundPlay { 
	private Activity context;
	private String pinyin;
	 

	String pinyinfolder=Environment.getExternalStorageDirectory()+File.separator+"xiezi"+File.separator+"pinyin";
	 ProgressDialog progressDialog=null;
	

	public SoundPlay(Activity context,String pinyin) {
		this.context = context;
		this.pinyin=pinyin;
		 progressDialog = new ProgressDialog(context);
	        progressDialog.setMessage("正在下载...");
	     mp=new MediaPlayer();
	}
	MediaPlayer mp;
	 /**
	  * True only for MEDIA_MOUNTED; read-only or absent storage returns false, so play does
	  * nothing.
	  */
	 private boolean ExistSDCard() {
	        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	            return true;
	        } else{

	            return false;
	        }
	    }
	/**
	 * Releasing mp before building a new player stops any sound still playing, so repeated calls
	 * on one instance never overlap. Playback errors are caught and ignored, leaving no sound and
	 * no message.
	 */
	public void play()
	{
		if(ExistSDCard())
		{
			File folder=new File(pinyinfolder);
			if(!folder.exists())
			{
				folder.mkdir();
			}
			if(new File(pinyinfolder+File.separator+pinyin+".mp3").exists())
			{
				try{
					if(mp!=null)
						mp.release();
					
					mp=new MediaPlayer();
				mp.setDataSource(pinyinfolder+File.separator+pinyin+".mp3");
				mp.prepare();
				mp.start();
				}catch(Exception e1){}
			}
			else
			{
				progressDialog.show();
				new Thread(new DownloadSound()).start();
			} 
		}
	}
	 
	class DownloadSound implements Runnable {
         public void showUiImage(int mode) {
             // Sends mode (1 for success, 2 for failure) to mHandler after 10 ms, so the dialog
             // and toast work runs on the handler's thread rather than on this download thread.
             Message msg = mHandler.obtainMessage(mode);
             mHandler.sendMessageDelayed(msg, 10);
         }

		public void run() {
			try {
	 			String url_string = "http://www.soundhost.example/xiezi/pinyin3/"+pinyin+".mp3";
			
	 			URL url = new URL(url_string);
	 			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// The connection waits at most 5000 ms; a timeout throws and is handled by the
				// catch below as a failure.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == 200) {
		    		InputStream  inputStream = conn.getInputStream();
		    		File folder=new File(pinyinfolder);
					if(!folder.exists())
					{
						folder.mkdirs();
					}
					File file=new File(pinyinfolder+File.separator+pinyin+".mp3");
		    		try {
		    		    // The result of createNewFile is only logged, because the FileOutputStream
		    		    // below creates or truncates the file either way.
		    		    if (!file.createNewFile()) {
		    		    	System.out.println("File already exists");
		    		    }
		    		}catch(IOException e) {
		    			System.out.println(e);
		    		}
		    		FileOutputStream fileOutputStream=new FileOutputStream(pinyinfolder+File.separator+pinyin+".mp3");
		    		// Copies the body in chunks of up to 1444 bytes until read returns -1.
		    		byte[] buffer = new byte[1444];
		            int hasRead = 0;
		            while ((hasRead = inputStream.read(buffer)) != -1) {
		            	fileOutputStream.write(buffer, 0, hasRead);
		            	
		            }
		            conn.disconnect();
		            inputStream.close();
		            fileOutputStream.close();
		            showUiImage(1);
				}else{
					showUiImage(2);
				}
			} catch (Exception e) {
				Log.e("ERROR", String.valueOf(e.getMessage()));
				// A download that fails midway leaves no partial file to be played as cached.
				new File(pinyinfolder+File.separator+pinyin+".mp3").delete();
				showUiImage(2);
		  		  	
			}
		}
		 
	}
	 
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialog.dismiss();
			// 1 means the download finished, so the file is played if it now exists. 2 means the
			// download failed, so an error toast is shown.
			switch (msg.what) {
			  
			case 1:
				if(new File(pinyinfolder+File.separator+pinyin+".mp3").exists())
				{
					try{
						if(mp!=null)
							mp.release();
						mp=new MediaPlayer();
					mp.setDataSource(pinyinfolder+File.separator+pinyin+".mp3");
					mp.prepare();
					mp.start();
					}catch(Exception e1){}
				}
				break;
			case 2:
				Toast.makeText(context, "加载网络资源失败", Toast.LENGTH_LONG).show();
				break;
			  
			}
			if(progressDialog!=null)
	    	  progressDialog.dismiss();
		}
		
	};
}
