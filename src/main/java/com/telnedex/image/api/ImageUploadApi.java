package com.telnedex.image.api;

import java.io.File;
import java.io.InputStream;

 /**
 * 图片上传调度器
 */
public interface ImageUploadApi {
	/**
	 * 上传图片
	 * @param in 图片数据流
	 * @param key 业务号码
	 * @param type 图片类型
	 * @param actionurl 上传地址, e.g. http://images.example/ImageUpload
	 * @return
	 * @throws Exception 
	 */
	public String saveImage(InputStream in, String key, String type, String actionurl) throws Exception;
	
	/**
	 * 上传图片
	 * @param file 源文件
	 * @param key 业务号码
	 * @param type 图片类型
	 * @param actionurl 上传地址, e.g. http://images.example/ImageUpload
	 * @return
	 */
	public String saveImage(File file, String key, String type, String actionurl) throws Exception;

}
