package com.telnedex.image.api;

import com.telnedex.common.ApiException;

import java.util.Date;
import java.util.List;

/**
 * 图片管理器接口
 */
public interface ImageMgrApi {
	/**
	 * Of these methods, only deleteImage declares no ApiException.
	 */
	public void uploadImage(String buz_no, String imgString, ImageType t, Date ct) throws ApiException;
	public void deleteImage(String img_no);
	public List<ImageObjectInfo> listImages(String buz_no) throws ApiException;
	public ImageObjectInfo getImageInfo(String img_no)throws ApiException;
	/**
	 * Returns one relevance record for an image number; imageRelevanceInfos lists records by
	 * business number.
	 */
	public ImageRelevanceInfo findByRelevance(String img_no)throws ApiException;
	public List<ImageRelevanceInfo> imageRelevanceInfos(String buz_no)throws ApiException;
}
