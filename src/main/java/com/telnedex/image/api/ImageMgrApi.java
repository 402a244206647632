/*
 * Declares the image-management operations: upload an image string under a business number with a
 * batch, type and time, delete, list and look up images, read relevance records, find the highest
 * batch number, save named images and query image configuration.
 */
package com.telnedex.image.api;

import com.telnedex.common.ApiException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 图片管理器接口
 */
public interface ImageMgrApi {
	public void uploadImage(String buz_no, String imgString, Long batch_no, ImageType t, Date ct) throws ApiException;
	/**
	 * Unlike the other operations, deletion declares no ApiException.
	 */
	public void deleteImage(String img_no);
	public List<ImageObjectInfo> listImages(String buz_no) throws ApiException;
	public ImageObjectInfo getImageInfo(String img_no)throws ApiException;
	/**
	 * Returns one relevance record for an image number; imageRelevanceInfos lists records by
	 * business number and batch.
	 */
	public ImageRelevanceInfo findByRelevance(String img_no)throws ApiException;
	public List<ImageRelevanceInfo> imageRelevanceInfos(String buz_no, Long batch_no)throws ApiException;
	/**
	 * 业务号码下已上传影像的最大批次号
	 */
	public Long getMaxBatchNo(String buz_no) throws ApiException;
	/**
	 * 保存证件影像(名称到图片数据)，关联到业务号码
	 */
	public void upImageInfo(Map<String, String> imgs, String buz_no) throws ApiException;
	/**
	 * 按地区、保险公司、应用及渠道查询影像件配置
	 */
	public List<ImageConfInfo> imageConf(ImageConfInfo imageConfInfo) throws ApiException;
}
