/*
 * Uploads an image to an HTTP endpoint as a multipart POST. Each saveImage overload builds the
 * form fields buz_no, type and filename. It then hands them, with the image stream, to
 * postRequest. postRequest adds the stream as the "file" part, sends the request with a fresh
 * client, and returns the response body on status 200 or null otherwise.
 */
package com.telnedex.image.api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;

/**
 * 图片上传调度器实现
 */
public class ImageUploadApiImpl implements ImageUploadApi{
	/**
	 * Returns the response body lines joined without separators; a non-200 status or an exception,
	 * which is only printed, yields null, so callers must treat null as failure.
	 */
	private String postRequest(List<NameValuePair> paras,String url,InputStream in){
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams params = new BasicHttpParams();
			
		    HttpPost request = new HttpPost(url);
			MultipartEntity me = new MultipartEntity();
			for(NameValuePair nvp:paras){
				me.addPart(nvp.getName(),new StringBody(nvp.getValue()));
			}
			
			InputStreamBody inBody = new InputStreamBody(in, "file");
			me.addPart("file", inBody);
		    request.setEntity(me);
		    
		    // Disables Expect: 100-continue so the body is sent at once instead of after waiting
		    // for an interim reply from the server.
		    params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		    request.setParams(params);
		    
		   HttpResponse response = httpClient.execute(request);
		   if (response.getStatusLine().getStatusCode() == 200) {
			    InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is), 8192);
				String s = null;
				StringBuffer buffer = new StringBuffer();
				while((s = br.readLine()) != null){
					buffer.append(s);
				}
				is.close();
				br.close();
				return buffer.toString();
		    }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Shuts down the connection manager of the client created for this call, on success,
			// non-200 status and exception alike.
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	public String saveImage(File file, String buz_no, String type,
			String imageUrl) throws Exception {
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("buz_no", buz_no));
		paras.add(new BasicNameValuePair("type", type));
		// The file's own name is sent as filename, while the stream overload sends the fixed text
		// "file".
		paras.add(new BasicNameValuePair("filename", file.getName()));
		return postRequest(paras,imageUrl,new FileInputStream(file));
	}

	@Override
	public String saveImage(InputStream in, String buz_no, String type,
			String imageUrl) throws Exception {
		List<NameValuePair> paras = new ArrayList<NameValuePair>();
		paras.add(new BasicNameValuePair("buz_no", buz_no));
		paras.add(new BasicNameValuePair("type", type));
		paras.add(new BasicNameValuePair("filename", "file"));
		return postRequest(paras,imageUrl,in);
	}

}
